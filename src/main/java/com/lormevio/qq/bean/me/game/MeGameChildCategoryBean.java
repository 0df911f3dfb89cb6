/*
 * Carries one category as plain fields and can cross Bundle or process boundaries as a Parcelable:
 * writeToParcel writes the six fields, the Parcel constructor reads them back in the same order,
 * and CREATOR builds instances and arrays from a Parcel.
 */
package com.lormevio.qq.bean.me.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Category entry held in MeGameChildBean's category list; Parcelable like its parent.
 */
public class MeGameChildCategoryBean implements Parcelable {

    private String icon;
    private int id;
    private String name;
    private boolean openFlag;
    private int parentId;
    private int type;

    /**
     * Public no-argument constructor for building an empty entry and filling it with setters; the
     * Parcel constructor is protected.
     */
    public MeGameChildCategoryBean() {
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected MeGameChildCategoryBean(Parcel in) {
        icon = in.readString();
        id = in.readInt();
        name = in.readString();
        // The flag travels as one byte: writeToParcel sends 1 or 0, and any non-zero byte reads
        // back as true.
        openFlag = in.readByte() != 0;
        parentId = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order icon, id, name, openFlag, parentId, type; swapping two ints
        // here would silently exchange their values.
        dest.writeString(icon);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (openFlag ? 1 : 0));
        dest.writeInt(parentId);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeGameChildCategoryBean> CREATOR = new Creator<MeGameChildCategoryBean>() {
        @Override
        public MeGameChildCategoryBean createFromParcel(Parcel in) {
            return new MeGameChildCategoryBean(in);
        }

        @Override
        public MeGameChildCategoryBean[] newArray(int size) {
            return new MeGameChildCategoryBean[size];
        }
    };
}
