/*
 * Carries the result fields for one game entry, identified by id within a group, together with the
 * user's id, name and avatar. It holds them as plain mutable values with getters and setters and
 * no logic.
 */
package com.lormevio.qq.bean;

public class CowEndExtra {
    private int bankScore ; //坐庄点数
    /**
     * The winnings fields are int while preMoney and serviceFee are double, so arithmetic that
     * mixes them is promoted to double. For example, bankWin 10 minus serviceFee 0.5 gives 9.5.
     */
    private int bankWin ;  //坐庄赚取
    private int groupId ; //群id
    private int groupOnwerId  ; //群主id
    private int id ;  //牛牛id
    /**
     * The boolean accessor is named isOverFlag rather than getOverFlag. Until they are set, every
     * numeric field reads 0 and overFlag reads false.
     */
    private boolean overFlag ;//结束标志
    private int playerWin  ;  //联席赚取
    private  double preMoney ;  //上庄保证金
    private double serviceFee ;  //服务费
    private String userAvatar ; //用户头像
    private int userId  ; //用户ID
    private String userName ; //用户呢称

    public int getBankScore() {
        return bankScore;
    }

    public int getBankWin() {
        return bankWin;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupOnwerId() {
        return groupOnwerId;
    }

    public int getId() {
        return id;
    }



    public int getPlayerWin() {
        return playerWin;
    }

    public double getPreMoney() {
        return preMoney;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankScore(int bankScore) {
        this.bankScore = bankScore;
    }

    public void setBankWin(int bankWin) {
        this.bankWin = bankWin;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupOnwerId(int groupOnwerId) {
        this.groupOnwerId = groupOnwerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOverFlag() {
        return overFlag;
    }

    public void setOverFlag(boolean overFlag) {
        this.overFlag = overFlag;
    }

    public void setPlayerWin(int playerWin) {
        this.playerWin = playerWin;
    }

    public void setPreMoney(double preMoney) {
        this.preMoney = preMoney;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
