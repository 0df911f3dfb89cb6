package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * One grab of a red packet. Serializable because the packet detail holding it is written
 * to the disk cache. The last digit of money is the bomb digit; score indexes the cow icons.
 */
public class SkRedbonusGrabModel implements Serializable {

    private int userId;
    /**
     * Kept as text so trailing digits survive: for "1.20" the last character, 0, is the bomb
     * digit, which a number would drop.
     */
    private String money;
    /**
     * Used as an index, so it must fall within the bounds of the cow icons.
     */
    private int score;
    private String nick;
    private String createTime;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getNick() {
        return nick;
    }

    public int getScore() {
        return score;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
