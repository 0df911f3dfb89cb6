/*
 * Holds one tool panel entry as id, img and name, and round-trips through a Parcel via
 * writeToParcel, the protected Parcel constructor and CREATOR.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a chat's tool panel: img is a drawable resource id. Parcelable because the panel
 * pages receive the entries as a Bundle array.
 */
public class ItemBean implements Parcelable {

    private int id;
    private int img;
    private String name;

    public ItemBean() {
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected ItemBean(Parcel in) {
        // Reads in the order writeToParcel writes, id, img, name; both ints are read by position,
        // so swapping them would exchange id and img.
        id = in.readInt();
        img = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(img);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because the entry holds no file descriptors.
        return 0;
    }

    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel in) {
            return new ItemBean(in);
        }

        @Override
        public ItemBean[] newArray(int size) {
            // Lets the framework allocate a typed array when unparcelling an array of ItemBean.
            return new ItemBean[size];
        }
    };
}
