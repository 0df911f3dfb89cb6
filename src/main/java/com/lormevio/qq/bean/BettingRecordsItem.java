/*
 * Mutable holder for one betting record: the betting content, period and creation time as strings,
 * and profitLoss as a double, each read and written through accessors.
 */
package com.lormevio.qq.bean;

public class BettingRecordsItem {
    private String betting;//投注内容
    /**
     * A primitive double, so it is 0.0 until set and cannot be null.
     */
    private double profitLoss;//盈亏
    private String createTime;//投注时间
    private String period;//投注期号

    public String getBetting() {
        return betting;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPeriod() {
        return period;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public void setBetting(String betting) {
        this.betting = betting;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }
}
