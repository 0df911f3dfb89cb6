/*
 * Describes one payment channel (name, title, image, url, amount limits, sequence, type and two
 * flags) and makes it Parcelable so Android can copy it between components. writeToParcel flattens
 * the fields in a fixed order, the protected Parcel constructor reads them back in that same
 * order, and CREATOR hands that constructor to the framework. Adding or moving a field means
 * changing both lists in step.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstChoicePayChannel  implements Parcelable{

    private boolean adviceFlag;
    private String allocationAmount;
    private String chanelName;
    private boolean enableFlag;
    private String id;
    private String img;
    /**
     * The amount limits are Strings, so they need parsing before any comparison. Compared as text,
     * "100" sorts before "20".
     */
    private String maxAmount;
    private String minAmount;
    private int sequence;
    private String title;
    private int type;
    private String typeBean;
    private String url;

    public boolean isAdviceFlag() {
        return adviceFlag;
    }

    public String getAllocationAmount() {
        return allocationAmount;
    }

    public String getChanelName() {
        return chanelName;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeBean() {
        return typeBean;
    }

    public String getUrl() {
        return url;
    }

    public void setAdviceFlag(boolean adviceFlag) {
        this.adviceFlag = adviceFlag;
    }

    public void setAllocationAmount(String allocationAmount) {
        this.allocationAmount = allocationAmount;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeBean(String typeBean) {
        this.typeBean = typeBean;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.adviceFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.allocationAmount);
        dest.writeString(this.chanelName);
        dest.writeByte(this.enableFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.maxAmount);
        dest.writeString(this.minAmount);
        dest.writeInt(this.sequence);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.typeBean);
        dest.writeString(this.url);
    }

    /**
     * The no-arg constructor leaves the strings null, the ints 0 and the flags false until the
     * setters fill them.
     */
    public FirstChoicePayChannel() {
    }

    protected FirstChoicePayChannel(Parcel in) {
        // Any non-zero byte reads back as true, so the byte 1 written for adviceFlag true restores
        // true. Each read must sit at the same position as its write; skipping or reordering one
        // shifts every later value onto the wrong field.
        this.adviceFlag = in.readByte() != 0;
        this.allocationAmount = in.readString();
        this.chanelName = in.readString();
        this.enableFlag = in.readByte() != 0;
        this.id = in.readString();
        this.img = in.readString();
        this.maxAmount = in.readString();
        this.minAmount = in.readString();
        this.sequence = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.typeBean = in.readString();
        this.url = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an instance and newArray to allocate a typed
     * array. Both only delegate.
     */
    public static final Parcelable.Creator<FirstChoicePayChannel> CREATOR = new Parcelable.Creator<FirstChoicePayChannel>() {
        @Override
        public FirstChoicePayChannel createFromParcel(Parcel source) {
            return new FirstChoicePayChannel(source);
        }

        @Override
        public FirstChoicePayChannel[] newArray(int size) {
            return new FirstChoicePayChannel[size];
        }
    };
}
