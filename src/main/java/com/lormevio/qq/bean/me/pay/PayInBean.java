/*
 * Holds a money amount as a double together with begin, end and create times kept as plain
 * strings, with no parsing or checking of their format. The Parcel form is the three strings
 * followed by the double.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PayInBean  implements Parcelable, Serializable {
    private String beginTime;
    private String createTime;
    private String endTime;

    public PayInBean() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Declared after its getter; source position does not affect the Parcel layout, which
     * writeToParcel alone fixes.
     */
    private double money;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Reads the three strings and then the double, mirroring writeToParcel; reading money first
     * would take the bytes meant for beginTime as a double.
     */
    protected PayInBean(Parcel in) {
        beginTime = in.readString();
        createTime = in.readString();
        endTime = in.readString();
        money = in.readDouble();
    }

    public static final Creator<PayInBean> CREATOR = new Creator<PayInBean>() {
        @Override
        public PayInBean createFromParcel(Parcel in) {
            return new PayInBean(in);
        }

        @Override
        public PayInBean[] newArray(int size) {
            return new PayInBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beginTime);
        dest.writeString(createTime);
        dest.writeString(endTime);
        dest.writeDouble(money);
    }
}
