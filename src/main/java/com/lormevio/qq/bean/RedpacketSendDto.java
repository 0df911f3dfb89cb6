/*
 * Carries the fields of a send-red-packet request: count and money as strings, type and userId as
 * ints, the target groupId, and an Ext object of extra options. It is a plain holder with no
 * Serializable or Parcelable support.
 */
package com.lormevio.qq.bean;

/**
 * 发红包
 */
public class RedpacketSendDto{
    /**
     * count : 6
     * ext : {"mineLose":"NO","num":0,"winNiu":"OFF"}
     * groupId : 4a8af574cf8a4f28a6daceb67b146ff3
     * money : 0.01
     * type : 1
     * userId : 23
     */
    private String count;
    /**
     * Ext is a separate type; the sample above shows it as a nested JSON object rather than a
     * string.
     */
    private Ext ext;
    private String groupId;
    private String money;
    /**
     * Plain ints; both are 0 when never set.
     */
    private int type;

    private int userId;

    public String getCount() {
        return count;
    }

    public Ext getExt() {
        return ext;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
