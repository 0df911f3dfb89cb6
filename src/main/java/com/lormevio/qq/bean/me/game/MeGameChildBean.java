/*
 * Holds an id, name, icon, parentId, type, an openFlag and a list of MeGameChildCategoryBean, and
 * moves between Android components as a Parcelable. writeToParcel writes the list first and the
 * scalars after it. The protected constructor, reached through CREATOR, reads in that order and
 * rebuilds the list with the category bean's own CREATOR.
 */
package com.lormevio.qq.bean.me.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeGameChildBean implements Parcelable {

    private List<MeGameChildCategoryBean> category;
    private String icon;
    private int id;
    private String name;
    private boolean openFlag;
    private int parentId;
    private int type;

    public MeGameChildBean() {
    }

    public List<MeGameChildCategoryBean> getCategory() {
        return category;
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

    public void setCategory(List<MeGameChildCategoryBean> category) {
        this.category = category;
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


    public static final Parcelable.Creator<MeGameChildBean> CREATOR = new Parcelable.Creator<MeGameChildBean>() {
        @Override
        public MeGameChildBean createFromParcel(Parcel source) {
            return new MeGameChildBean(source);
        }

        @Override
        public MeGameChildBean[] newArray(int size) {
            return new MeGameChildBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then calls each element's own writeToParcel; a null
        // list is written as a size of -1.
        dest.writeTypedList(this.category);
        dest.writeString(this.icon);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // openFlag travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.openFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentId);
        dest.writeInt(this.type);
    }

    protected MeGameChildBean(Parcel in) {
        // createTypedArrayList returns a new ArrayList, so the list type set before parceling is
        // not kept, and a size of -1 gives null.
        this.category = in.createTypedArrayList(MeGameChildCategoryBean.CREATOR);
        this.icon = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.openFlag = in.readByte() != 0;
        this.parentId = in.readInt();
        this.type = in.readInt();
    }
}
