/*
 * Holds a system notice that can be passed between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor, called
 * through CREATOR, reads them back in the same order. Booleans travel as single bytes, 1 for true
 * and 0 for false, and any nonzero byte reads back as true.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysNotice implements Parcelable {

    private String     content;
    private String     releaseTime;
    private String     createTime;
    private boolean    delFlag;
    private int        id;
    private String     lastUpdateTime;
    private String     title;
    private int        noticeType;//1.房间2.全平台3.特定玩家
    /**
     * Because the field name starts with "is", its accessors are isOpen() and setOpen(boolean).
     */
    private boolean    isOpen;

    public SysNotice() {}
    public String getContent() {
        return content;
    }
    public String getCreateTime() {
        return createTime;
    }
    public int getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android uses CREATOR to rebuild instances: createFromParcel calls the Parcel constructor,
     * and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<SysNotice> CREATOR = new Creator<SysNotice>() {
        @Override
        public SysNotice createFromParcel(Parcel in) {
            return new SysNotice(in);
        }

        @Override
        public SysNotice[] newArray(int size) {
            return new SysNotice[size];
        }
    };
    /**
     * Returns 0 because every field is a String or a primitive, with no file descriptor among
     * them.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write has to match the read order in SysNotice(Parcel) exactly: content,
        // releaseTime, createTime, delFlag, id, lastUpdateTime, title, noticeType, isOpen. A new
        // field must go at the same position in both methods, or every later value is read from
        // the wrong place.
        dest.writeString(content);
        dest.writeString(releaseTime);
        dest.writeString(createTime);
        // delFlag is sent as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte((byte) (delFlag ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(lastUpdateTime);
        dest.writeString(title);
        dest.writeInt(noticeType);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }
    /**
     * Being protected, this constructor is reached from outside the package only through CREATOR
     * or a subclass.
     */
    protected SysNotice(Parcel in) {
        content = in.readString();
        releaseTime = in.readString();
        createTime = in.readString();
        delFlag = in.readByte() != 0;
        id = in.readInt();
        lastUpdateTime = in.readString();
        title = in.readString();
        noticeType = in.readInt();
        isOpen = in.readByte() != 0;
    }
}
