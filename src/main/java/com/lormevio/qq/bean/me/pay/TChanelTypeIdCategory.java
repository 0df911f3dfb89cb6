/*
 * Holds a name, an int value and an int sort, used as the category inside ThirdpartyChanelTypeId,
 * and parcels them as name, value, sort.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TChanelTypeIdCategory  implements Parcelable, Serializable {
    private String name;
    private int value;

    public TChanelTypeIdCategory() {
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getValue() {
        return value;
    }

    /**
     * Declared below the getters but still written last, after value, by writeToParcel.
     */
    private int sort;


    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * value and sort are both ints, so reading them swapped would not fail but would exchange
     * their contents; keep this order equal to writeToParcel.
     */
    protected TChanelTypeIdCategory(Parcel in) {
        name = in.readString();
        value = in.readInt();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TChanelTypeIdCategory> CREATOR = new Creator<TChanelTypeIdCategory>() {
        @Override
        public TChanelTypeIdCategory createFromParcel(Parcel in) {
            return new TChanelTypeIdCategory(in);
        }

        @Override
        public TChanelTypeIdCategory[] newArray(int size) {
            return new TChanelTypeIdCategory[size];
        }
    };
}
