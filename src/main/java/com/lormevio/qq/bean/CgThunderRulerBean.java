/*
 * Public-field holder for a rule entry: a number string with limit and atLeast, or a no-mode
 * variant with noLimit and noAtLeast.
 */
package com.lormevio.qq.bean;

public class CgThunderRulerBean {

     public boolean hasNoMode;

     public String number;
     public int limit;//可赔
     public int atLeast;//起投

     public  int noLimit;
     public  int noAtLeast;



     /**
      * Leaves hasNoMode false and noLimit and noAtLeast at 0.
      */
     public CgThunderRulerBean(String number, int limit, int atLeast) {
          this.number = number;
          this.limit = limit;
          this.atLeast = atLeast;
     }


     /**
      * Fills only the no-mode fields and leaves limit and atLeast at 0.
      */
     public CgThunderRulerBean(String number, boolean hasNoMode, int noLimit, int noAtLeast) {
          this.number = number;
          this.hasNoMode = hasNoMode;
          this.noLimit = noLimit;
          this.noAtLeast = noAtLeast;
     }


}
