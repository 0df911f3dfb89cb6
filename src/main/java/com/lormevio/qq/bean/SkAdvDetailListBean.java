/*
 * Describes one ad in a rolling carousel and implements RollViewPager.RollMarker by returning its
 * own fields, so an instance can be handed straight to the pager. The marker methods read the same
 * fields as the plain getters, so a setter call changes what the pager sees on its next read.
 * Serializable lets it travel inside a serialized RollAdBean.
 */
package com.lormevio.qq.bean;

import com.lormevio.qq.ui.widget.RollViewPager;

import java.io.Serializable;

/**
 * Serializable is needed because RollAdBean, itself Serializable, holds a list of these; a
 * non-serializable element would make serializing the whole carousel fail with
 * NotSerializableException.
 */
public class SkAdvDetailListBean implements RollViewPager.RollMarker, Serializable {

    private String id;
    private String advSpaceId;
    private int userId;
    private String advPicUrl;
    private String advLinkUrl;
    /**
     * Kept as a string and read by no marker method, so code that acts on a click must read it
     * through getLinkType.
     */
    private String linkType;
    private String startTime;
    private String endTime;
    private int clickNum;
    private boolean putFlag;
    /**
     * An int, unlike the string startTime and endTime.
     */
    private int createTime;
    private String reference;
    private String name;
    private int sort;
    private boolean delFlag;

    public String getId() {
        return id;
    }

    public String getAdvSpaceId() {
        return advSpaceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getAdvPicUrl() {
        return advPicUrl;
    }

    public String getAdvLinkUrl() {
        return advLinkUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public boolean isPutFlag() {
        return putFlag;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getReference() {
        return reference;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAdvSpaceId(String advSpaceId) {
        this.advSpaceId = advSpaceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAdvPicUrl(String advPicUrl) {
        this.advPicUrl = advPicUrl;
    }

    public void setAdvLinkUrl(String advLinkUrl) {
        this.advLinkUrl = advLinkUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setPutFlag(boolean putFlag) {
        this.putFlag = putFlag;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Marker image: returns advPicUrl, the same value as getAdvPicUrl.
     */
    @Override
    public String getImageUrl() {
        return advPicUrl;
    }

    /**
     * Marker click target: returns advLinkUrl, so it is null when no link was set.
     */
    @Override
    public String getClickLink() {
        return advLinkUrl;
    }

    /**
     * Marker name: returns name, so it is null when no name was set.
     */
    @Override
    public String getAdName() {
        return name;
    }

    /**
     * Marker id: returns the string id, the same value as getId.
     */
    @Override
    public String getAdId() {
        return id;
    }

    @Override
    public String getAdSpcaceId() {
        return advSpaceId;
    }
}
