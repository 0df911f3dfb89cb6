/*
 * Summary of one payment channel that can pass between Android components as a Parcelable.
 * writeToParcel flattens the fourteen fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to
 * rebuild single instances and arrays. The public no-argument constructor and the setters build an
 * instance by hand. Amount limits are Strings, while id and typeCode are ints, unlike in
 * PayChannelDetial.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *支付渠道大概信息
 */
public class PayChannelInfo implements Parcelable {

    private boolean adviceFlag;//是否推荐
    private String allocationAmount;//可用金额
    private String chanelName;//渠道名称
    private int id;//渠道id
    private String img;//图片地址
    /**
     * The minimum and maximum are kept as Strings, so they pass through the Parcel unchanged with
     * no numeric parsing.
     */
    private String maxAmount;//最大金额
    private String minAmount;//最小金额
    private int sequence;//排序
    private String title;//标题
    private int type;//渠道类型
    private String typeBean;//类型详细
    private int typeCode;//类型代码
    private boolean typeEnableFlag;//类型是否使用
    private String url;//支付提交地址

    /**
     * Leaves every field at its default (null, 0 or false) until the setters run.
     */
    public PayChannelInfo() {
    }

    public boolean isAdviceFlag() {
        return adviceFlag;
    }

    public String getAllocationAmount() {
        return allocationAmount;
    }

    public String getChanelName() {
        return chanelName;
    }

    public int getId() {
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

    public int getTypeCode() {
        return typeCode;
    }

    public boolean isTypeEnableFlag() {
        return typeEnableFlag;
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

    public void setId(int id) {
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

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeEnableFlag(boolean typeEnableFlag) {
        this.typeEnableFlag = typeEnableFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.adviceFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.allocationAmount);
        dest.writeString(this.chanelName);
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.maxAmount);
        dest.writeString(this.minAmount);
        dest.writeInt(this.sequence);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.typeBean);
        dest.writeInt(this.typeCode);
        dest.writeByte(this.typeEnableFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so outside
     * code builds instances through CREATOR or the public constructor.
     */
    protected PayChannelInfo(Parcel in) {
        // Any nonzero byte becomes true, so the 1/0 written above round-trips: 1 reads as true and
        // 0 as false.
        this.adviceFlag = in.readByte() != 0;
        this.allocationAmount = in.readString();
        this.chanelName = in.readString();
        this.id = in.readInt();
        this.img = in.readString();
        this.maxAmount = in.readString();
        this.minAmount = in.readString();
        this.sequence = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.typeBean = in.readString();
        this.typeCode = in.readInt();
        this.typeEnableFlag = in.readByte() != 0;
        this.url = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal the class;
     * without it, reading a PayChannelInfo from a Parcel fails.
     */
    public static final Parcelable.Creator<PayChannelInfo> CREATOR = new Parcelable.Creator<PayChannelInfo>() {
        @Override
        public PayChannelInfo createFromParcel(Parcel source) {
            return new PayChannelInfo(source);
        }

        @Override
        public PayChannelInfo[] newArray(int size) {
            return new PayChannelInfo[size];
        }
    };
}
