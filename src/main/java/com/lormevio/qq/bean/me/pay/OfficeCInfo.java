/*
 * Groups a list of OfficeCList entries under one PayType, and can travel between Android
 * components as a Parcelable or go through Java serialization. The Parcel form is the list first,
 * then the type, and the Parcel constructor reads them back in that same order.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficeCInfo  implements Parcelable, Serializable {
    private ArrayList<OfficeCList> detailList;
    private PayType type;

    public OfficeCInfo() {
    }

    public ArrayList<OfficeCList> getDetailList() {
        return detailList;
    }

    public PayType getType() {
        return type;
    }

    public void setDetailList(ArrayList<OfficeCList> detailList) {
        this.detailList = detailList;
    }

    public void setType(PayType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList.toString, and OfficeCList has no toString override, so
        // entries show only as class name and hash.
        return "OfficeCInfo{" +
                "detailList=" + detailList +
                ", type=" + type +
                '}';
    }

    /**
     * Must read in the order writeToParcel writes, list then type; a null list, written as length
     * -1, comes back as null.
     */
    protected OfficeCInfo(Parcel in) {
        detailList = in.createTypedArrayList(OfficeCList.CREATOR);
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

    public static final Creator<OfficeCInfo> CREATOR = new Creator<OfficeCInfo>() {
        @Override
        public OfficeCInfo createFromParcel(Parcel in) {
            return new OfficeCInfo(in);
        }

        @Override
        public OfficeCInfo[] newArray(int size) {
            return new OfficeCInfo[size];
        }
    };
}
