/*
 * Bundles the details of one grab tied to a redpacketId: a count, an amount, a type code, a user
 * name and head image, and a nested NograbContentBean. It holds them as mutable fields with
 * getters and setters and no logic.
 */
package com.lormevio.qq.bean;

public class ContendGrabExtra {
    private int count;
    private String headImg;
    /**
     * money is an int and holds whole numbers only, so a fractional amount has to be converted by
     * whoever calls setMoney.
     */
    private int money;
    /**
     * Stays null unless setNograbContent is called, so a reader has to check it before using it.
     */
    private NograbContentBean nograbContent;
    private int redpacketId;
    private int type;
    private String username;

    public int getCount() {
        return count;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getMoney() {
        return money;
    }

    public NograbContentBean getNograbContent() {
        return nograbContent;
    }

    public int getRedpacketId() {
        return redpacketId;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNograbContent(NograbContentBean nograbContent) {
        this.nograbContent = nograbContent;
    }

    public void setRedpacketId(int redpacketId) {
        this.redpacketId = redpacketId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
