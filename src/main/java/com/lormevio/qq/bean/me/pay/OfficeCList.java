/*
 * Describes one entry of an OfficeCInfo list: bank and payee details, an id, a sort number, enable
 * and delete flags, an amount range as whole ints and its own PayType. Fields are set one by one
 * through setters that store values as given, and the object is flattened to a Parcel field by
 * field in a fixed order that the Parcel constructor repeats exactly.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OfficeCList  implements Parcelable, Serializable {
    private String bank;
    private String bankAddress;
    private String bankNum;
    private String createTime;
    private boolean  delFlag;
    private boolean enableFlag;
    private int id;
    /**
     * Amount bounds are whole ints, and the setters accept any pair, so callers cannot rely on
     * minAmount being at most maxAmount.
     */
    private int maxAmount;
    private int minAmount;
    private String payeeName;
    private String payeeAccount;
    private int sortNum;
    private PayType type;

    public OfficeCList() {
    }

    public String getBank() {
        return bank;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public int getId() {
        return id;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public PayType getType() {
        return type;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setType(PayType type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; because neighbouring fields
     * often share a type, a mismatch would not throw but would put values in the wrong fields, for
     * example swapping payeeName and payeeAccount.
     */
    protected OfficeCList(Parcel in) {
        bank = in.readString();
        bankAddress = in.readString();
        bankNum = in.readString();
        createTime = in.readString();
        // Booleans travel as one byte each; any non-zero byte reads back as true.
        delFlag = in.readByte() != 0;
        enableFlag = in.readByte() != 0;
        id = in.readInt();
        maxAmount = in.readInt();
        minAmount = in.readInt();
        payeeName = in.readString();
        payeeAccount = in.readString();
        sortNum = in.readInt();
        // PayType's class loader lets readParcelable resolve the class name stored by
        // writeParcelable; a null type written there reads back as null.
        type = in.readParcelable(PayType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bank);
        dest.writeString(bankAddress);
        dest.writeString(bankNum);
        dest.writeString(createTime);
        // Writes 1 for true and 0 for false, matching the != 0 test on the reading side.
        dest.writeByte((byte) (delFlag ? 1 : 0));
        dest.writeByte((byte) (enableFlag ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(maxAmount);
        dest.writeInt(minAmount);
        dest.writeString(payeeName);
        dest.writeString(payeeAccount);
        dest.writeInt(sortNum);
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfficeCList> CREATOR = new Creator<OfficeCList>() {
        @Override
        public OfficeCList createFromParcel(Parcel in) {
            return new OfficeCList(in);
        }

        @Override
        public OfficeCList[] newArray(int size) {
            return new OfficeCList[size];
        }
    };
}
