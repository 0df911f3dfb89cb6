/*
 * Serializable record that serves as the element type of BankCardInfo's paymentList. It holds the
 * bank name, image, upayNo and upayNoHideStr strings, audit fields such as createBy and
 * lastUpdateTime, and two flags. Every field is a private value read and written through accessors
 * with no validation. isBankItem starts true unless the boolean constructor or setBankItem changes
 * it.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

public class BankItemInfo implements Serializable {

    private String bankName;
    private String createBy;
    private String code;
    private String createTime;
    /**
     * A primitive boolean, so it reads false until set and has no null state.
     */
    private boolean delFlag;
    private String id;
    private String img;
    private String lastUpdateBy;
    private String lastUpdateTime;
    private String title;
    private String upayNo;
    private String upayNoHideStr;
    private String upaytId;

    private String user;

    //用于判断是否为银行卡，true银行卡
    private boolean isBankItem = true;


    private String eventFlag;

    /**
     * Leaves isBankItem at its field default of true, so an entry built this way counts as a bank
     * card.
     */
    public BankItemInfo() {
    }

    /**
     * Passing false creates an entry that is not a bank card; all string fields stay null.
     */
    public BankItemInfo(boolean isBankItem) {
        this.isBankItem = isBankItem;
    }


    public String getBankName() {
        return bankName;
    }

    public String getCode() {
        return code;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEventFlag() {
        return eventFlag;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLastUpdateBy() {
        return lastUpdateBy;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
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

    public String getUpaytId() {
        return upaytId;
    }

    public String getUser() {
        return user;
    }

    /**
     * isBankItem and setBankItem follow JavaBeans naming for a boolean property called bankItem,
     * while the field itself is named isBankItem.
     */
    public boolean isBankItem() {
        return isBankItem;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setBankItem(boolean bankItem) {
        isBankItem = bankItem;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setEventFlag(String eventFlag) {
        this.eventFlag = eventFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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

    public void setUpaytId(String upaytId) {
        this.upaytId = upaytId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Fields print in declaration order. Strings are wrapped in single quotes and booleans are
        // not, so an unset string shows as bankName='null' while delFlag shows as delFlag=false.
        return "BankItemInfo{" +
                "bankName='" + bankName + '\'' +
                ", createBy='" + createBy + '\'' +
                ", code='" + code + '\'' +
                ", createTime='" + createTime + '\'' +
                ", delFlag=" + delFlag +
                ", id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", lastUpdateBy='" + lastUpdateBy + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", title='" + title + '\'' +
                ", upayNo='" + upayNo + '\'' +
                ", upayNoHideStr='" + upayNoHideStr + '\'' +
                ", upaytId='" + upaytId + '\'' +
                ", user='" + user + '\'' +
                ", isBankItem=" + isBankItem +
                ", eventFlag='" + eventFlag + '\'' +
                '}';
    }
}
