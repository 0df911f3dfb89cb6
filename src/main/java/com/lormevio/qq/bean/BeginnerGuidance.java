/*
 * Parcelable data holder for one guide article. writeToParcel writes it field by field, and the
 * protected Parcel constructor, reached through CREATOR, reads it back in the same order. The
 * public no-argument constructor and the setters build instances directly.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新手指引实体类
 */
public class BeginnerGuidance implements Parcelable {
    private String content; // 文章内容
    private String createTime; // 创建时间
    private boolean delFlag; // 删除标记
    private boolean enableFlag; // 启用标记
    private int helpType; // 帮助类型
    private int id; // 新手指引ID
    private int sort;
    private String title; // 文章标题

    public BeginnerGuidance() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHelpType() {
        return helpType;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isEnableFlag() {
        return enableFlag;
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

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setHelpType(int helpType) {
        this.helpType = helpType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }




    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need a special flag.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order content, createTime, delFlag, enableFlag, helpType, id, sort, title must
        // match the reads in the Parcel constructor exactly; swapping two writes would shift every
        // later read.
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.delFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.helpType);
        dest.writeInt(this.id);
        dest.writeInt(this.sort);
        dest.writeString(this.title);
    }

    /**
     * 反序列化时通过该 Creator 创建实例
     */
    public static final Creator<BeginnerGuidance> CREATOR = new Creator<BeginnerGuidance>() {
        @Override
        public BeginnerGuidance createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields back in write order.
            return new BeginnerGuidance(source);
        }

        @Override
        public BeginnerGuidance[] newArray(int size) {
            // Returns an array of the requested size, filled with nulls, for the platform to fill.
            return new BeginnerGuidance[size];
        }
    };

    protected BeginnerGuidance(Parcel in) {
        this.content = in.readString();
        this.createTime = in.readString();
        this.delFlag = in.readByte() != 0;
        this.enableFlag = in.readByte() != 0;
        this.helpType = in.readInt();
        this.id = in.readInt();
        this.sort = in.readInt();
        this.title = in.readString();
    }
}
