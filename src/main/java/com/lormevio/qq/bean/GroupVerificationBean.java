/*
 * Represents one group verification entry (group id, name, image, type values, a message, an entry
 * id, a user id and an opFlag) and implements Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in one fixed order, the protected Parcel constructor
 * reads them in that same order, and CREATOR exposes that constructor to the framework.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupVerificationBean implements Parcelable {
    private String createTime;
    private int groupId;
    private String groupImg;
    private String groupName;
    private int groupOfficeFlag;
    private int groupType;
    private int id;
    private String message;
    private int type;
    private int userId;
    /**
     * opFlag is declared after userId, but the parcel code writes and reads opFlag before userId.
     * As long as both sides keep that order, each value lands in the right field.
     */
    private int opFlag;

    public String getCreateTime() {
        return createTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupOfficeFlag() {
        return groupOfficeFlag;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getOpFlag() {
        return opFlag;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOfficeFlag(int groupOfficeFlag) {
        this.groupOfficeFlag = groupOfficeFlag;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupImg);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupOfficeFlag);
        dest.writeInt(this.groupType);
        dest.writeInt(this.id);
        dest.writeString(this.message);
        dest.writeInt(this.type);
        // Swapping only these two writes, or only the matching two reads, would put userId into
        // opFlag and the reverse without any error, since both are ints.
        dest.writeInt(this.opFlag);
        dest.writeInt(this.userId);
    }

    /**
     * The no-arg constructor leaves the strings null and the ints 0 for the setters to fill.
     */
    public GroupVerificationBean() {
    }

    /**
     * A new field has to be added at the same position here and in writeToParcel; otherwise every
     * later value shifts onto the wrong field.
     */
    protected GroupVerificationBean(Parcel in) {
        this.createTime = in.readString();
        this.groupId = in.readInt();
        this.groupImg = in.readString();
        this.groupName = in.readString();
        this.groupOfficeFlag = in.readInt();
        this.groupType = in.readInt();
        this.id = in.readInt();
        this.message = in.readString();
        this.type = in.readInt();
        this.opFlag = in.readInt();
        this.userId = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an empty typed
     * array of the given size.
     */
    public static final Parcelable.Creator<GroupVerificationBean> CREATOR = new Parcelable.Creator<GroupVerificationBean>() {
        @Override
        public GroupVerificationBean createFromParcel(Parcel source) {
            return new GroupVerificationBean(source);
        }

        @Override
        public GroupVerificationBean[] newArray(int size) {
            return new GroupVerificationBean[size];
        }
    };
}
