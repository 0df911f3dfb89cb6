/*
 * Describes a chat group's settings, limits and display texts, and moves them between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed order, the protected
 * Parcel constructor reads them back in that same order with matching types, and CREATOR calls
 * that constructor when the system unparcels an instance. A Parcel stores no field names, so the
 * two sequences must stay in step: adding, removing or reordering a field on one side alone shifts
 * every later read. The nested robNiuniu config travels as a nested Parcelable.
 */
package com.lormevio.qq.bean;

import android.arch.persistence.room.Ignore;
import android.os.Parcel;
import android.os.Parcelable;

public class SkChatGroupModel implements Parcelable {

    private String id;
    private String chatgName;
    private int type;
    private String img;
    private int userId;
    private String notice;
    private String know;
    private String rule;
    private int rpOverdueTime;
    private String createTime;
    private boolean delFlag;
    /**
     * Money limits are kept as strings while count limits are int, so range checks must parse
     * first; nothing here checks that a min is at most its max.
     */
    private String minMoney;
    private String maxMoney;
    private int minCount;
    private int maxCount;
    /**
     * A second set of limits with the same types as minMoney through maxCount, and likewise
     * unchecked.
     */
    private String simpMinMoney;
    private String simpMaxMoney;
    private int simpMinCount;
    private int simpMaxCount;
    private String avatar;
    private String nick;
    private String ruleImg;
    private String attr;
    private String password;
    private String howplay;
    private String howplayImg;
    private int groupNum;
    /**
     * Starts true for instances built with the no-arg constructor. The Parcel constructor then
     * overwrites it with the parcelled value, because field initializers run before the
     * constructor body.
     */
    private boolean officeFlag = true;
    /**
     * Room's Ignore annotation makes Room skip this field when mapping the class to a table.
     */
    @Ignore
    private QzConfigInfo robNiuniu;

    public String getAttr() {
        return attr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatgName() {
        return chatgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public String getHowplay() {
        return howplay;
    }

    public String getHowplayImg() {
        return howplayImg;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getKnow() {
        return know;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public int getMinCount() {
        return minCount;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public String getNick() {
        return nick;
    }

    public String getNotice() {
        return notice;
    }

    public String getPassword() {
        return password;
    }

    public QzConfigInfo getRobNiuniu() {
        return robNiuniu;
    }

    public int getRpOverdueTime() {
        return rpOverdueTime;
    }

    public String getRule() {
        return rule;
    }

    public String getRuleImg() {
        return ruleImg;
    }

    public int getSimpMaxCount() {
        return simpMaxCount;
    }

    public String getSimpMaxMoney() {
        return simpMaxMoney;
    }

    public int getSimpMinCount() {
        return simpMinCount;
    }

    public String getSimpMinMoney() {
        return simpMinMoney;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isOfficeFlag() {
        return officeFlag;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatgName(String chatgName) {
        this.chatgName = chatgName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setHowplay(String howplay) {
        this.howplay = howplay;
    }

    public void setHowplayImg(String howplayImg) {
        this.howplayImg = howplayImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOfficeFlag(boolean officeFlag) {
        this.officeFlag = officeFlag;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRobNiuniu(QzConfigInfo robNiuniu) {
        this.robNiuniu = robNiuniu;
    }

    public void setRpOverdueTime(int rpOverdueTime) {
        this.rpOverdueTime = rpOverdueTime;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRuleImg(String ruleImg) {
        this.ruleImg = ruleImg;
    }

    public void setSimpMaxCount(int simpMaxCount) {
        this.simpMaxCount = simpMaxCount;
    }

    public void setSimpMaxMoney(String simpMaxMoney) {
        this.simpMaxMoney = simpMaxMoney;
    }

    public void setSimpMinCount(int simpMinCount) {
        this.simpMinCount = simpMinCount;
    }

    public void setSimpMinMoney(String simpMinMoney) {
        this.simpMinMoney = simpMinMoney;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Public no-arg constructor, so callers can build an instance and fill it through setters; all
     * fields start at null, 0 or false except officeFlag, which starts true.
     */
    public SkChatGroupModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order; the Parcel constructor must read the same types in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.chatgName);
        dest.writeInt(this.type);
        dest.writeString(this.img);
        dest.writeInt(this.userId);
        dest.writeString(this.notice);
        dest.writeString(this.know);
        dest.writeString(this.rule);
        dest.writeInt(this.rpOverdueTime);
        dest.writeString(this.createTime);
        // Booleans go out as one byte, 1 for true and 0 for false; for example, delFlag true
        // writes 1, and the reader turns it back into true.
        dest.writeByte(this.delFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.minMoney);
        dest.writeString(this.maxMoney);
        dest.writeInt(this.minCount);
        dest.writeInt(this.maxCount);
        dest.writeString(this.simpMinMoney);
        dest.writeString(this.simpMaxMoney);
        dest.writeInt(this.simpMinCount);
        dest.writeInt(this.simpMaxCount);
        dest.writeString(this.avatar);
        dest.writeString(this.nick);
        dest.writeString(this.ruleImg);
        dest.writeString(this.attr);
        dest.writeString(this.password);
        dest.writeString(this.howplay);
        dest.writeString(this.howplayImg);
        dest.writeInt(this.groupNum);
        dest.writeByte(this.officeFlag ? (byte) 1 : (byte) 0);
        // Written last with writeParcelable, which records the class name so the reader can
        // recreate the object; a null robNiuniu is written as null.
        dest.writeParcelable(this.robNiuniu, flags);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. For example, after id and
     * chatgName comes type as an int, so swapping those two writes would make readInt consume
     * string data.
     */
    protected SkChatGroupModel(Parcel in) {
        this.id = in.readString();
        this.chatgName = in.readString();
        this.type = in.readInt();
        this.img = in.readString();
        this.userId = in.readInt();
        this.notice = in.readString();
        this.know = in.readString();
        this.rule = in.readString();
        this.rpOverdueTime = in.readInt();
        this.createTime = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written earlier restores the original
        // value.
        this.delFlag = in.readByte() != 0;
        this.minMoney = in.readString();
        this.maxMoney = in.readString();
        this.minCount = in.readInt();
        this.maxCount = in.readInt();
        this.simpMinMoney = in.readString();
        this.simpMaxMoney = in.readString();
        this.simpMinCount = in.readInt();
        this.simpMaxCount = in.readInt();
        this.avatar = in.readString();
        this.nick = in.readString();
        this.ruleImg = in.readString();
        this.attr = in.readString();
        this.password = in.readString();
        this.howplay = in.readString();
        this.howplayImg = in.readString();
        this.groupNum = in.readInt();
        this.officeFlag = in.readByte() != 0;
        // QzConfigInfo's class loader is passed so the Parcel can load the nested class by name; a
        // null written earlier comes back as null.
        this.robNiuniu = in.readParcelable(QzConfigInfo.class.getClassLoader());
    }

    /**
     * The framework looks up this public static final field by the name CREATOR to rebuild
     * instances, so it must keep that name.
     */
    public static final Creator<SkChatGroupModel> CREATOR = new Creator<SkChatGroupModel>() {
        @Override
        public SkChatGroupModel createFromParcel(Parcel source) {
            return new SkChatGroupModel(source);
        }

        @Override
        public SkChatGroupModel[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new SkChatGroupModel[size];
        }
    };
}
