/*
 * Holds three optional String values that describe a message's extra data. Which of them are
 * filled depends on the constructor or setters used.
 */
package com.lormevio.qq.bean;

/**
 * 扩展参数
 **/
public class Ext {

    //扩展参数   根据消息类型判断

    private String bombNum;       //炸弹数量

    private String bombList;

    private String type;//escapeMsgTypeFlag区分  initBom爆炸初始化数据    bombNum抢红包状态改变 输给对方

    public Ext(){

    }

    public String getBombList() {
        return bombList;
    }

    public String getBombNum() {
        return bombNum;
    }

    public String getType() {
        return type;
    }

    public void setBombList(String bombList) {
        this.bombList = bombList;
    }

    public void setBombNum(String bombNum) {
        this.bombNum = bombNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets only bombNum and leaves bombList and type null.
     */
    public Ext(String bombNum) {
        this.bombNum = bombNum;
    }

    /**
     * Sets bombList and type but leaves bombNum null, so a reader cannot assume all three are
     * present.
     */
    public Ext(String bombList,String type){
        this.bombList=bombList;
        this.type=type;
    }


}
