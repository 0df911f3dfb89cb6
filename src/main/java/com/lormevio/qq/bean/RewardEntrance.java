/*
 * Describes one invite activity whose reward can be claimed: main title, content, image links,
 * type, delete flag, two timestamps, and who created and last updated it. It is a plain holder
 * with no logic or serialization interface.
 */
package com.lormevio.qq.bean;

/**
 * 可以领取奖励的邀请活动
 */
public class RewardEntrance {


    /**
     * bodyImg :               0
     * content : string 备注
     * createBy :               0
     * createTime : 0 创建时间
     * delFlag : true 删除状态
     * id : 0 主键
     * img : string 广告图
     * lastUpdateBy :               0
     * lastUpdateTime : 0 更新时间
     * mainTitle : string 主标题
     * type : 0 类型
     */

    private String bodyImg;
    private String content;
    /**
     * Typed Object so it accepts whatever the parser produces for this key, such as a number, a
     * string or null; callers must check the type before casting.
     */
    private Object createBy;
    /**
     * Raw long; the class does no conversion, and it is 0 when never set.
     */
    private long createTime;
    /**
     * Only stored; nothing here skips or filters entries whose flag is set.
     */
    private boolean delFlag;
    /**
     * Kept as a String even though the sample shows it as a number.
     */
    private String id;
    private String img;
    private Object lastUpdateBy;
    private long lastUpdateTime;
    private String mainTitle;
    private int type;

    public String getBodyImg() {
        return bodyImg;
    }

    public String getContent() {
        return content;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public Object getLastUpdateBy() {
        return lastUpdateBy;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getType() {
        return type;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setBodyImg(String bodyImg) {
        this.bodyImg = bodyImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastUpdateBy(Object lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
