/*
 * Carries one player's row in a bull-game detail list: user name, stake, money, hand text, score
 * and profit or loss. Only profitLoss is numeric; the rest stay as strings, so formatting is left
 * to the caller. It implements neither Serializable nor Parcelable, so it cannot go into an Intent
 * or Bundle as it is.
 */
package com.lormevio.qq.bean;

/**
 * 斗牛详情
 */
public class QzGameDetailItem {
    private String money;
    private double profitLoss;
    private String betting;
    private String niuStr;
    private String score;
    private String userName;

    public String getBetting() {
        return betting;
    }

    public String getMoney() {
        return money;
    }

    public String getNiuStr() {
        return niuStr;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public String getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }

    public void setBetting(String betting) {
        this.betting = betting;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNiuStr(String niuStr) {
        this.niuStr = niuStr;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
