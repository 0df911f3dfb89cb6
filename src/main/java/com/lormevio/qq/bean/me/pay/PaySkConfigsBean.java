/*
 * Holds one channel entry whose single field, name, is copied unchanged through a Parcel or by
 * Java serialization, and printed by toString.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One enabled recharge channel. name holds its number: 1 official, 2 WeChat, 3 Alipay, 4 UnionPay.
 */
public class PaySkConfigsBean implements Parcelable, Serializable {
    private String name;

    public PaySkConfigsBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // With name "2" this prints PaySkConfigsBean{name='2'}; a null name prints as name='null'.
        return "PaySkConfigsBean{" +
                "name='" + name + '\'' +
                '}';
    }

    protected PaySkConfigsBean(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written, so the Parcel constructor reads just one string back; adding a
        // field means adding it on both sides in the same order.
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaySkConfigsBean> CREATOR = new Creator<PaySkConfigsBean>() {
        @Override
        public PaySkConfigsBean createFromParcel(Parcel in) {
            return new PaySkConfigsBean(in);
        }

        @Override
        public PaySkConfigsBean[] newArray(int size) {
            return new PaySkConfigsBean[size];
        }
    };
}
