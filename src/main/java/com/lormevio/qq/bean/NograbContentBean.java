/*
 * Mutable holder of eight fields whose getters and setters store and return values unchanged.
 * Unset int fields read as 0, handicap as 0.0 and bombList as null.
 */
package com.lormevio.qq.bean;

public class NograbContentBean {

    /**
     * bombCnt and bombHitCnt are independent ints; no check here keeps the hit count at or below
     * the total.
     */
    private int bombCnt;
    private int bombHitCnt;
    /**
     * Held as a single String rather than a list; this class does no splitting or parsing of it.
     */
    private String bombList;
    private int groupId;
    /**
     * A double, so fractional values are held as binary floating point.
     */
    private double handicap;
    private int id;
    private int packetCnt;
    private int type;

    public int getBombCnt() {
        return bombCnt;
    }

    public int getBombHitCnt() {
        return bombHitCnt;
    }

    public String getBombList() {
        return bombList;
    }

    public int getGroupId() {
        return groupId;
    }

    public double getHandicap() {
        return handicap;
    }

    public int getId() {
        return id;
    }

    public int getPacketCnt() {
        return packetCnt;
    }

    public int getType() {
        return type;
    }

    public void setBombCnt(int bombCnt) {
        this.bombCnt = bombCnt;
    }

    public void setBombHitCnt(int bombHitCnt) {
        this.bombHitCnt = bombHitCnt;
    }

    public void setBombList(String bombList) {
        this.bombList = bombList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHandicap(double handicap) {
        this.handicap = handicap;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPacketCnt(int packetCnt) {
        this.packetCnt = packetCnt;
    }

    public void setType(int type) {
        this.type = type;
    }
}
