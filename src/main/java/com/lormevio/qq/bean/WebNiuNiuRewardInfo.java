/*
 * Plain data holder with bankScore, bankWin, playerWin, ten handicap values, money and preMoney,
 * serviceFee, the group and owner ids, overFlag, and the user's id, name and avatar. It has no
 * annotations, constructors or logic. Every value arrives through the setters and stays at its
 * Java default (0, 0.0, false or null) until it is set.
 */
package com.lormevio.qq.bean;

public class WebNiuNiuRewardInfo{
    private int bankScore;
    private int bankWin;
    /**
     * groupId is an int here, while UserWebInfo and the websocket beans carry group ids as String.
     * Moving between them needs String.valueOf or Integer.parseInt, and parseInt throws
     * NumberFormatException on a non-numeric id.
     */
    private int groupId;
    private int groupOnwerId;
    /**
     * handicap0 to handicap9 are ten separate int fields, not an array. Code that walks them in
     * order must call each getter by name, and adding an eleventh needs a new field, getter and
     * setter.
     */
    private int handicap0;
    private int handicap1;
    private int handicap2;
    private int handicap3;
    private int handicap4;
    private int handicap5;
    private int handicap6;
    private int handicap7;
    private int handicap8;
    private int handicap9;
    private int id;
    /**
     * money and preMoney are the only double fields; every other number here is an int.
     */
    private double money;
    /**
     * Because this is a boolean, its accessor follows the bean convention isOverFlag rather than
     * getOverFlag, and the property name stays overFlag.
     */
    private boolean overFlag;
    private int playerWin;
    private double preMoney;
    private int serviceFee;
    private String userAvatar;
    /**
     * userId is an int, while WebUser and WebSendMessage hold user ids as String, so the same
     * conversion rules apply as for groupId.
     */
    private int userId;
    private String userName;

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

    public int getHandicap0() {
        return handicap0;
    }

    public int getHandicap1() {
        return handicap1;
    }

    public int getHandicap2() {
        return handicap2;
    }

    public int getHandicap3() {
        return handicap3;
    }

    public int getHandicap4() {
        return handicap4;
    }

    public int getHandicap5() {
        return handicap5;
    }

    public int getHandicap6() {
        return handicap6;
    }

    public int getHandicap7() {
        return handicap7;
    }

    public int getHandicap8() {
        return handicap8;
    }

    public int getHandicap9() {
        return handicap9;
    }

    public int getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public int getPlayerWin() {
        return playerWin;
    }

    public double getPreMoney() {
        return preMoney;
    }

    public int getServiceFee() {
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

    /**
     * Returns false until setOverFlag(true) is called.
     */
    public boolean isOverFlag() {
        return overFlag;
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

    public void setHandicap0(int handicap0) {
        this.handicap0 = handicap0;
    }

    public void setHandicap1(int handicap1) {
        this.handicap1 = handicap1;
    }

    public void setHandicap2(int handicap2) {
        this.handicap2 = handicap2;
    }

    public void setHandicap3(int handicap3) {
        this.handicap3 = handicap3;
    }

    public void setHandicap4(int handicap4) {
        this.handicap4 = handicap4;
    }

    public void setHandicap5(int handicap5) {
        this.handicap5 = handicap5;
    }

    public void setHandicap6(int handicap6) {
        this.handicap6 = handicap6;
    }

    public void setHandicap7(int handicap7) {
        this.handicap7 = handicap7;
    }

    public void setHandicap8(int handicap8) {
        this.handicap8 = handicap8;
    }

    public void setHandicap9(int handicap9) {
        this.handicap9 = handicap9;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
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

    public void setServiceFee(int serviceFee) {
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
