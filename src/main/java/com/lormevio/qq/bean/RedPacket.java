/*
 * Wraps a list of red-packet kinds. The outer class only holds the list. Each ListBean describes
 * one kind: short name, name, icon, rule image, thumbnail, type string and an open flag. Only
 * ListBean is Parcelable, so the list travels as an ArrayList of Parcelables, which
 * Bundle.putParcelableArrayList accepts, rather than as a RedPacket.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacket{

    /**
     * Null until setList is called; callers must check before iterating.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        /**
         * abbreviation : 普红包
         * name : 淘宝红包
         */

        private String abbreviation;//简称
        private String icon;//图片
        private String name;//名称
        private String ruleImage;//规则说明头像
        private String thumbnail;//缩略图
        private String type;//那种红包
        /**
         * Not in the sample data above; starts as false when never set.
         */
        private boolean openFlag;

        public boolean isOpenFlag() {
            return openFlag;
        }

        public void setOpenFlag(boolean openFlag) {
            this.openFlag = openFlag;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getIcon() {
            return icon;
        }

        public String getRuleImage() {
            return ruleImage;
        }

        public void setRuleImage(String ruleImage) {
            this.ruleImage = ruleImage;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * Empty constructor for code that builds the object and then calls the setters.
         */
        public ListBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: openFlag goes between name and
            // ruleImage, and the Parcel constructor mirrors exactly that order.
            dest.writeString(this.abbreviation);
            dest.writeString(this.icon);
            dest.writeString(this.name);
            // Stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.openFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.ruleImage);
            dest.writeString(this.thumbnail);
            dest.writeString(this.type);
        }

        protected ListBean(Parcel in) {
            this.abbreviation = in.readString();
            this.icon = in.readString();
            this.name = in.readString();
            // Any non-zero byte reads as true, so the 1 written for true comes back true and 0
            // comes back false.
            this.openFlag = in.readByte() != 0;
            this.ruleImage = in.readString();
            this.thumbnail = in.readString();
            this.type = in.readString();
        }

        /**
         * Lets the framework rebuild ListBean objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }

}
