/*
 * Holds an id, name, icon, parentId, type, an openFlag and a list of MeGameChildBean, and is
 * Parcelable. Parceling nests: each child in childList writes its own category list, so one
 * writeToParcel call flattens three levels. The protected constructor rebuilds them through
 * MeGameChildBean.CREATOR in the same order.
 */
package com.lormevio.qq.bean.me.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeGameDataBean implements Parcelable {

    private List<MeGameChildBean> childList;
    private String icon;
    private int id;
    private String name;
    private boolean openFlag;
    /**
     * parentId and id are plain ints; nothing here checks that a child's parentId equals this id.
     */
    private int parentId;
    private int type;

    public MeGameDataBean() {
    }

    public List<MeGameChildBean> getChildList() {
        return childList;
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

    public void setChildList(List<MeGameChildBean> childList) {
        this.childList = childList;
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


    public static final Parcelable.Creator<MeGameDataBean> CREATOR = new Parcelable.Creator<MeGameDataBean>() {
        @Override
        public MeGameDataBean createFromParcel(Parcel source) {
            return new MeGameDataBean(source);
        }

        @Override
        public MeGameDataBean[] newArray(int size) {
            return new MeGameDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must come first because the constructor reads it first; reordering only one
        // side misreads every field after it.
        dest.writeTypedList(this.childList);
        dest.writeString(this.icon);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.openFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentId);
        dest.writeInt(this.type);
    }

    protected MeGameDataBean(Parcel in) {
        // Yields a new ArrayList, or null when a null childList was written; each element is built
        // by MeGameChildBean's protected constructor.
        this.childList = in.createTypedArrayList(MeGameChildBean.CREATOR);
        this.icon = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        // Any nonzero byte reads as true.
        this.openFlag = in.readByte() != 0;
        this.parentId = in.readInt();
        this.type = in.readInt();
    }
}
