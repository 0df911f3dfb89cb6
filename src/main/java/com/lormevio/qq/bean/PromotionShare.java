/*
 * Data holder for one shared item: a title and url, a click count, an avatar string, an id,
 * timestamps and a deletion flag, all stored and returned unchanged.
 */
package com.lormevio.qq.bean;

public class PromotionShare {

    /**
     * An int, so the count tops out at Integer.MAX_VALUE (2147483647). The class never increments
     * it itself; only setClickNum changes it.
     */
    private int clickNum;
    /**
     * Times are raw strings; nothing here parses or compares them.
     */
    private String createTime;
    /**
     * A boolean delFlag with its getter named isDelFlag, unlike NewestTxRecord, which keeps its
     * delFlag as an int.
     */
    private boolean delFlag;
    private String firstAvatar;
    private int id;
    private String lastUpdateTime;
    private String title;
    private String url;

    public int getClickNum() {
        return clickNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFirstAvatar() {
        return firstAvatar;
    }

    public int getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDelFlag() {
        return delFlag;
    }


    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setFirstAvatar(String firstAvatar) {
        this.firstAvatar = firstAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
