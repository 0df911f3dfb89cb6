/*
 * Pairs a name and an int value with a TChanelTypeIdCategory, serving as the channel type of each
 * ThirdpartyCList. Parceling writes the category first through writeParcelable, then the name and
 * the value, and the Parcel constructor reads them back in that order.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ThirdpartyChanelTypeId  implements Parcelable, Serializable {
    private TChanelTypeIdCategory category;
    private String name;
    private int value;

    public ThirdpartyChanelTypeId() {
    }

    public TChanelTypeIdCategory getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setCategory(TChanelTypeIdCategory category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The category is printed with Object's default toString, since TChanelTypeIdCategory does
        // not override it, so it shows as class name and hash rather than its fields.
        return "ThirdpartyChanelTypeId{" +
                "category=" + category +
                ", name='" + name + '\'' +
                ", value=" + value +
                '}';
    }

    protected ThirdpartyChanelTypeId(Parcel in) {
        // TChanelTypeIdCategory's class loader lets the class name written by writeParcelable be
        // found; a null category reads back as null.
        category = in.readParcelable(TChanelTypeIdCategory.class.getClassLoader());
        name = in.readString();
        value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(category, flags);
        dest.writeString(name);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdpartyChanelTypeId> CREATOR = new Creator<ThirdpartyChanelTypeId>() {
        @Override
        public ThirdpartyChanelTypeId createFromParcel(Parcel in) {
            return new ThirdpartyChanelTypeId(in);
        }

        @Override
        public ThirdpartyChanelTypeId[] newArray(int size) {
            return new ThirdpartyChanelTypeId[size];
        }
    };
}
