/*
 * Holds four agent figures, two counts as ints and two amounts as doubles, each reachable only
 * through its getter and setter with no checks; unset counts read 0 and unset amounts read 0.0.
 */
package com.lormevio.qq.bean.me.proxy;

/**
 * 代理中心: today's figures of the agent.
 */
public class ProxyDetailsBean {

    private int allSubordinate;
    private int todayRegisterCount;
    /**
     * These two money amounts are doubles, so they carry binary rounding and are not exact decimal
     * sums.
     */
    private double todayCommission;
    private double todayRechargeMoney;

    public int getAllSubordinate() {
        return allSubordinate;
    }

    public double getTodayCommission() {
        return todayCommission;
    }

    public double getTodayRechargeMoney() {
        return todayRechargeMoney;
    }

    public int getTodayRegisterCount() {
        return todayRegisterCount;
    }

    public void setAllSubordinate(int allSubordinate) {
        this.allSubordinate = allSubordinate;
    }

    public void setTodayCommission(double todayCommission) {
        this.todayCommission = todayCommission;
    }

    public void setTodayRechargeMoney(double todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    public void setTodayRegisterCount(int todayRegisterCount) {
        this.todayRegisterCount = todayRegisterCount;
    }
}
