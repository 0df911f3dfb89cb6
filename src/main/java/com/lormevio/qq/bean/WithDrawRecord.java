/*
 * Holds sixteen fields, mostly strings, and can travel between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must stay aligned
 * field for field.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithDrawRecord  implements Parcelable {

	private int id;
	private String bankName;
	private String bankNo;
	/**
	 * The amount is kept as a String, so it is parceled as text and never converted to a number
	 * here.
	 */
	private String money;
	private String cashNo;
	private String operatorTime;
	private String createTime;
	/**
	 * status is an int and strStatus is a separate string; the setters keep them independent, and
	 * nothing here derives one from the other.
	 */
	private int status;
	private String createBy;
	private String delFlag;
	private String lastUpdateBy;
	private String lastUpdateTime;
	private String cause;
	private int version;
	private String strStatus;
	private String title;

    /**
     * Leaves every int at 0 and every reference at null. It must be declared because the Parcel
     * constructor suppresses Java's implicit no-arg constructor.
     */
    public WithDrawRecord() {
    }

    public String getBankName() {
		return bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getCashNo() {
		return cashNo;
	}

	public String getCause() {
		return cause;
	}

	/**
	 * Returns the String field typed as Object, as the delFlag, lastUpdateBy and lastUpdateTime
	 * getters also do, so callers must cast to use String methods.
	 */
	public Object getCreateBy() {
		return createBy;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Object getDelFlag() {
		return delFlag;
	}

	public int getId() {
		return id;
	}

	public Object getLastUpdateBy() {
		return lastUpdateBy;
	}

	public Object getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getMoney() {
		return money;
	}

	public String getOperatorTime() {
		return operatorTime;
	}

	public int getStatus() {
		return status;
	}

	public String getStrStatus() {
		return strStatus;
	}

	public String getTitle() {
		return title;
	}

	public int getVersion() {
		return version;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCashNo(String cashNo) {
		this.cashNo = cashNo;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastUpdateBy(String lastUpdateBy) {
		this.lastUpdateBy = lastUpdateBy;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOperatorTime(String operatorTime) {
		this.operatorTime = operatorTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStrStatus(String strStatus) {
		this.strStatus = strStatus;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersion(int version) {
		this.version = version;
	}


    /**
     * Android's unparceling looks up this public static CREATOR field, and each createFromParcel
     * call delegates to the protected constructor.
     */
    public static final Parcelable.Creator<WithDrawRecord> CREATOR = new Parcelable.Creator<WithDrawRecord>() {
        @Override
        public WithDrawRecord createFromParcel(Parcel source) {
            return new WithDrawRecord(source);
        }

        @Override
        public WithDrawRecord[] newArray(int size) {
            return new WithDrawRecord[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 3 ints and 13 strings in declaration order: id, six strings, status, five
        // strings, version, then two strings. A null string is written as a null marker and read
        // back as null.
        dest.writeInt(this.id);
        dest.writeString(this.bankName);
        dest.writeString(this.bankNo);
        dest.writeString(this.money);
        dest.writeString(this.cashNo);
        dest.writeString(this.operatorTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.delFlag);
        dest.writeString(this.lastUpdateBy);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.cause);
        dest.writeInt(this.version);
        dest.writeString(this.strStatus);
        dest.writeString(this.title);
    }

    /**
     * Must read exactly the sequence writeToParcel wrote. Swapping two adjacent readString calls
     * would silently swap those fields, and reading an int where a string was written misaligns
     * every later field.
     */
    protected WithDrawRecord(Parcel in) {
        this.id = in.readInt();
        this.bankName = in.readString();
        this.bankNo = in.readString();
        this.money = in.readString();
        this.cashNo = in.readString();
        this.operatorTime = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.delFlag = in.readString();
        this.lastUpdateBy = in.readString();
        this.lastUpdateTime = in.readString();
        this.cause = in.readString();
        this.version = in.readInt();
        this.strStatus = in.readString();
        this.title = in.readString();
    }



}
