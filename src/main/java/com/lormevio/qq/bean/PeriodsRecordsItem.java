/*
 * One row of results held as five Strings, with getters and setters that do no parsing or checks.
 */
package com.lormevio.qq.bean;

/**
 * 开奖记录
 */
public class PeriodsRecordsItem {

    /**
     * bankScore and period are Strings, not numbers, so values are kept exactly as received, and
     * any ordering or arithmetic on them needs parsing first.
     */
    private String bankScore;
    private String niuStr;
    private String period;
    private String result;
    private String userName;

    public String getBankScore() {
        return bankScore;
    }

    public String getNiuStr() {
        return niuStr;
    }

    public String getPeriod() {
        return period;
    }

    public String getResult() {
        return result;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankScore(String bankScore) {
        this.bankScore = bankScore;
    }

    public void setNiuStr(String niuStr) {
        this.niuStr = niuStr;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
