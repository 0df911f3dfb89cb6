/*
 * Top of a nested payment channel tree: it holds a list of OfficeCInfo groups, a list of
 * ThirdpartyCInfo groups and a list of PaySkConfigsBean entries. Parceling the whole tree
 * delegates each element to its own class's writeToParcel and CREATOR. The three lists are written
 * and read in the fixed order office, third-party, sk configs.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class PayChannelNew  implements Parcelable,Serializable {
    private ArrayList<OfficeCInfo> officeChanels;
    private ArrayList<ThirdpartyCInfo> thirdpartyChanels;

    private ArrayList<PaySkConfigsBean> skConfigs;

    public PayChannelNew() {
    }

    public ArrayList<OfficeCInfo> getOfficeChanels() {
        return officeChanels;
    }

    public ArrayList<PaySkConfigsBean> getSkConfigs() {
        return skConfigs;
    }

    public ArrayList<ThirdpartyCInfo> getThirdpartyChanels() {
        return thirdpartyChanels;
    }

    public void setOfficeChanels(ArrayList<OfficeCInfo> officeChanels) {
        this.officeChanels = officeChanels;
    }

    public void setSkConfigs(ArrayList<PaySkConfigsBean> skConfigs) {
        this.skConfigs = skConfigs;
    }

    public void setThirdpartyChanels(ArrayList<ThirdpartyCInfo> thirdpartyChanels) {
        this.thirdpartyChanels = thirdpartyChanels;
    }

    /**
     * Each list is rebuilt with its element type's CREATOR, so the order here must match
     * writeToParcel; a null list comes back null rather than empty.
     */
    protected PayChannelNew(Parcel in) {
        officeChanels = in.createTypedArrayList(OfficeCInfo.CREATOR);
        thirdpartyChanels = in.createTypedArrayList(ThirdpartyCInfo.CREATOR);
        skConfigs = in.createTypedArrayList(PaySkConfigsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(officeChanels);
        dest.writeTypedList(thirdpartyChanels);
        dest.writeTypedList(skConfigs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayChannelNew> CREATOR = new Creator<PayChannelNew>() {
        @Override
        public PayChannelNew createFromParcel(Parcel in) {
            return new PayChannelNew(in);
        }

        @Override
        public PayChannelNew[] newArray(int size) {
            return new PayChannelNew[size];
        }
    };
}
