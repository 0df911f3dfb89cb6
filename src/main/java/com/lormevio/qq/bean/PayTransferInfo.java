/*
 * Payment details for one transfer, passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR is what Android calls to rebuild instances. money is
 * a String and validTime an int, both stored as given, and the public no-argument constructor
 * leaves every field at its default.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 私人网银的付款信息
 */
public class PayTransferInfo implements Parcelable {

    private String bankAddress;
    private String bankName;
    private String bankNum;
    private int id;
    private String money;
    private String orderId;
    private String payeeName;
    private boolean validFlag;
    private int validTime;

    public PayTransferInfo() {
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public int getValidTime() {
        return validTime;
    }

    public boolean isValidFlag() {
        return validFlag;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setValidFlag(boolean validFlag) {
        this.validFlag = validFlag;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankAddress);
        dest.writeString(this.bankName);
        dest.writeString(this.bankNum);
        dest.writeInt(this.id);
        dest.writeString(this.money);
        dest.writeString(this.orderId);
        dest.writeString(this.payeeName);
        // validFlag is written as a single byte, 1 for true and 0 for false, and is read back as
        // true for any nonzero byte.
        dest.writeByte(this.validFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.validTime);
    }

    /**
     * Protected, so outside code reaches it only through CREATOR.createFromParcel.
     */
    protected PayTransferInfo(Parcel in) {
        this.bankAddress = in.readString();
        this.bankName = in.readString();
        this.bankNum = in.readString();
        this.id = in.readInt();
        this.money = in.readString();
        this.orderId = in.readString();
        this.payeeName = in.readString();
        this.validFlag = in.readByte() != 0;
        this.validTime = in.readInt();
    }

    /**
     * Public static field named CREATOR, which Android needs to turn a Parcel back into a
     * PayTransferInfo; newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PayTransferInfo> CREATOR = new Parcelable.Creator<PayTransferInfo>() {
        @Override
        public PayTransferInfo createFromParcel(Parcel source) {
            return new PayTransferInfo(source);
        }

        @Override
        public PayTransferInfo[] newArray(int size) {
            return new PayTransferInfo[size];
        }
    };
}
