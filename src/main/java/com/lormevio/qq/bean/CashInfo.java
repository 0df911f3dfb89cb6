/*
 * Serializable holder of two float money bounds and an int daily count, read and written through
 * accessors, with a toString that prints all three.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

public class CashInfo implements Serializable {
    /**
     * Nothing here checks that brokerageMinMoney stays at or below brokerageMaxMoney; the setters
     * accept any float.
     */
    private float brokerageMaxMoney;
    private float brokerageMinMoney;
    private int dayCashNum;

    public float getBrokerageMaxMoney() {
        return brokerageMaxMoney;
    }

    public float getBrokerageMinMoney() {
        return brokerageMinMoney;
    }

    public int getDayCashNum() {
        return dayCashNum;
    }

    public void setBrokerageMaxMoney(float brokerageMaxMoney) {
        this.brokerageMaxMoney = brokerageMaxMoney;
    }

    public void setBrokerageMinMoney(float brokerageMinMoney) {
        this.brokerageMinMoney = brokerageMinMoney;
    }

    public void setDayCashNum(int dayCashNum) {
        this.dayCashNum = dayCashNum;
    }

    @Override
    public String toString() {
        // Floats print in Java's float format, so a maximum set to 500 shows as
        // brokerageMaxMoney=500.0.
        return "CashInfo{" +
                "brokerageMaxMoney=" + brokerageMaxMoney +
                ", brokerageMinMoney=" + brokerageMinMoney +
                ", dayCashNum=" + dayCashNum +
                '}';
    }
}
