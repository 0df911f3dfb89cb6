/*
 * Plain data holder for one record: fifteen private fields, each exposed through a getter and a
 * setter that read or assign it with no checks, conversion or other logic. Values arrive only
 * through the setters, so a field that is never set keeps the Java default: null for the String
 * fields and 0 for the int fields. The class keeps no rule tying one field to another.
 */
package com.lormevio.qq.bean;

public class NewestTxRecord {

    private String bankName;
    private String bankRegion;
    private int createBy;
    /**
     * Timestamps are kept as raw strings; nothing here parses them, so their format is whatever
     * the setter receives.
     */
    private String createTime;
    /**
     * An int rather than a boolean, so any integer is accepted and stored exactly as given.
     */
    private int delFlag;
    private int id;
    private String img;
    private int lastUpdateBy;
    private String lastUpdateTime;
    private int targetId;
    private String title;
    /**
     * upayNo and upayNoHideStr are set independently; neither setter derives or updates the other,
     * so a caller that reads both must fill both.
     */
    private String upayNo;
    private String upayNoHideStr;
    private int upaytId;
    private String user;

    public String getBankName() {
        return bankName;
    }

    public String getBankRegion() {
        return bankRegion;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getLastUpdateBy() {
        return lastUpdateBy;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpayNo() {
        return upayNo;
    }

    public String getUpayNoHideStr() {
        return upayNoHideStr;
    }

    public int getUpaytId() {
        return upaytId;
    }

    public String getUser() {
        return user;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankRegion(String bankRegion) {
        this.bankRegion = bankRegion;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastUpdateBy(int lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpayNo(String upayNo) {
        this.upayNo = upayNo;
    }

    public void setUpayNoHideStr(String upayNoHideStr) {
        this.upayNoHideStr = upayNoHideStr;
    }

    public void setUpaytId(int upaytId) {
        this.upaytId = upaytId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
