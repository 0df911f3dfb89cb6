/*
 * Serializable record of one entry with user, period and amount fields, each stored and returned
 * by plain getters and setters with no checks.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
public class RobRewardItem implements Serializable {
    private String betting;
    /**
     * createTime is a long while updateTime is a String, so the two times cannot be compared
     * without converting one of them.
     */
    private long createTime;
    private String id;
    private String mainId;
    /**
     * Amount fields use mixed types: money and score are text that callers must parse, while
     * profitLoss is a double that defaults to 0.0 when unset.
     */
    private String money;
    private String niuStr;
    private String period;
    private double profitLoss;
    private String score;
    private String updateTime;
    private String userId;
    private String userName;

    public String getBetting() {
        return betting;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMainId() {
        return mainId;
    }

    public String getMoney() {
        return money;
    }

    public String getNiuStr() {
        return niuStr;
    }

    public String getPeriod() {
        return period;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public String getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBetting(String betting) {
        this.betting = betting;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNiuStr(String niuStr) {
        this.niuStr = niuStr;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
