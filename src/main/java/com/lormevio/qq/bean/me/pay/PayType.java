/*
 * Holds one payment type as a label and an int code, and can travel between Android components
 * either as a Parcelable or through Java serialization. Parceling writes name first and value
 * second, and the CREATOR reads them back in that same order.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A payment type: value 1 WeChat, 2 Alipay, 3 online banking; name is the tab label.
 */
public class PayType implements Parcelable, Serializable {
    private String name;
    private int value;

    /**
     * Leaves name null and value 0 until the setters are called.
     */
    public PayType() {
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PayType{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes, string then int; changing one order without the
     * other would swap the two fields.
     */
    protected PayType(Parcel in) {
        name = in.readString();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild a PayType through the protected constructor and to make arrays
     * of it.
     */
    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel in) {
            return new PayType(in);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };
}
