/*
 * Parcelable menu entry holding a name, an int image id, a description and a recordType, plus
 * color and menoy, which are set only through setters. writeToParcel and the protected Parcel
 * constructor carry the four constructor fields in one shared order, and CREATOR connects the two
 * for the platform.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BillMenu implements Parcelable {
    //菜单名称
    private String menuName;
    private String color;//文字颜色
    private String menoy;
    //图片id
    private int menuImg;
    //描述
    private String desc;
    private String recordType;

    /**
     * The parameter order menuName, menuImg, recordType, desc differs from the parcel order; color
     * and menoy stay null until set.
     */
    public BillMenu(String menuName, int menuImg, String recordType, String desc) {
        this.menuName = menuName;
        this.menuImg = menuImg;
        this.desc = desc;
        this.recordType = recordType;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<BillMenu> getCREATOR() {
        return CREATOR;
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public String getMenoy() {
        return menoy;
    }

    public int getMenuImg() {
        return menuImg;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMenoy(String menoy) {
        this.menoy = menoy;
    }

    public void setMenuImg(int menuImg) {
        this.menuImg = menuImg;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only menuName, menuImg, desc and recordType are written, in this order, so a copy read
        // back through CREATOR has color and menoy null; the Parcel constructor reads the same
        // four fields in the same order.
        dest.writeString(this.menuName);
        dest.writeInt(this.menuImg);
        dest.writeString(this.desc);
        dest.writeString(this.recordType);
    }

    public static final Creator<BillMenu> CREATOR = new Creator<BillMenu>() {
        @Override
        public BillMenu createFromParcel(Parcel in) {
            return new BillMenu(in);
        }

        @Override
        public BillMenu[] newArray(int size) {
            return new BillMenu[size];
        }
    };

    protected BillMenu(Parcel in) {
        this.menuName = in.readString();
        this.menuImg = in.readInt();
        this.desc = in.readString();
        this.recordType = in.readString();
    }
}
