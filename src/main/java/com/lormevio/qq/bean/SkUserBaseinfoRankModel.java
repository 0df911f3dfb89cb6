/*
 * Holds one entry of a user ranking, with agent counts and commission, all set through setters.
 * The counts are Strings and agentFlag is an int, not a boolean. Only getProfitCommission changes
 * a value on the way out, giving "0.00" for a null or empty commission.
 */
package com.lormevio.qq.bean;

import android.text.TextUtils;

public class SkUserBaseinfoRankModel {
    private int agentFlag;//"是否代理",
    private String avatar; // 头像路径
    private String childAgentCount;//"下级代理数量",
    private String childPlayerCount;//: "下级玩家数量",
    private String createTime;
    private int gender;//"性别(1-男,2-女)",
    private int id;
    private String nick;
    private String profitCommission;//"总返佣",
    /**
     * Here status is 1 for enabled and 2 for disabled, so an unset status of 0 matches neither
     * code.
     */
    private int status;//"状态:1-启用,2-禁用",
    private int userId;//"用户ID",

    public int getAgentFlag() {
        return agentFlag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChildAgentCount() {
        return childAgentCount;
    }

    public String getChildPlayerCount() {
        return childPlayerCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getProfitCommission() {
        // Null and "" both give "0.00" while the field stays as it is. Other Strings such as
        // childAgentCount or childPlayerCount get no default and may come back null.
        if (TextUtils.isEmpty(profitCommission)) {
            return "0.00";
        }
        return profitCommission;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setAgentFlag(int agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChildAgentCount(String childAgentCount) {
        this.childAgentCount = childAgentCount;
    }

    public void setChildPlayerCount(String childPlayerCount) {
        this.childPlayerCount = childPlayerCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProfitCommission(String profitCommission) {
        this.profitCommission = profitCommission;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
