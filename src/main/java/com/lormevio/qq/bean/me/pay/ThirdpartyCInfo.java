/*
 * Groups a list of ThirdpartyCList entries under one PayType, parallel to OfficeCInfo, and forms
 * one element of PayChannelNew's third-party list. The Parcel form is the typed list followed by
 * the type, read back in that same order.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ThirdpartyCInfo  implements Parcelable, Serializable {
    private ArrayList<ThirdpartyCList> detailList;
    private PayType type;

    public ThirdpartyCInfo() {
    }

    public ArrayList<ThirdpartyCList> getDetailList() {
        return detailList;
    }

    public PayType getType() {
        return type;
    }

    public void setDetailList(ArrayList<ThirdpartyCList> detailList) {
        this.detailList = detailList;
    }

    public void setType(PayType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList.toString; ThirdpartyCList has no override, so entries
        // show as class name and hash.
        return "ThirdpartyCInfo{" +
                "detailList=" + detailList +
                ", type=" + type +
                '}';
    }

    /**
     * createTypedArrayList applies ThirdpartyCList.CREATOR to each element, so each entry's own
     * field order decides how its bytes are consumed; a null list reads back as null.
     */
    protected ThirdpartyCInfo(Parcel in) {
        detailList = in.createTypedArrayList(ThirdpartyCList.CREATOR);
        type = in.readParcelable(PayType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(detailList);
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdpartyCInfo> CREATOR = new Creator<ThirdpartyCInfo>() {
        @Override
        public ThirdpartyCInfo createFromParcel(Parcel in) {
            return new ThirdpartyCInfo(in);
        }

        @Override
        public ThirdpartyCInfo[] newArray(int size) {
            return new ThirdpartyCInfo[size];
        }
    };
}
