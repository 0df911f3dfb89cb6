/*
 * Holds the banker-grab game settings for one room, identified by chatId, and lets them move
 * between Android components either as a Serializable or as a Parcelable. The setters fill the
 * object field by field. writeToParcel and the Parcel constructor handle the same six values, five
 * strings and one double, in the same order. A Parcel stores values by position, not by name, so
 * that order is what keeps the two in step. CREATOR rebuilds an instance through that constructor.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 抢庄游戏基本设置信息
 */
public class QzConfigInfo implements Serializable,Parcelable{
    /**
     * 下注可选值
     */
    private String bettMoneyList;
    /**
     * 抢庄可选值
     */
    private String rabBankerMoneyList;
    /**
     * 默认抢庄金额
     */
    private double rabBankerMoney;
    /**
     * 抢庄设置id
     */
    private String id;

    /**
     * 房间ID
     */
    private String chatId;

    /**
     * 玩家连续坐庄的个数
     */
    private String continueBankerPercent;

    /**
     * Left empty, so rabBankerMoney starts at 0.0 and every String field starts as null until a
     * setter runs.
     */
    public QzConfigInfo() { }

    public String getBettMoneyList() {
        return bettMoneyList;
    }

    public String getChatId() {
        return chatId;
    }

    public String getContinueBankerPercent() {
        return continueBankerPercent;
    }

    public String getId() {
        return id;
    }

    public double getRabBankerMoney() {
        return rabBankerMoney;
    }

    public String getRabBankerMoneyList() {
        return rabBankerMoneyList;
    }

    public void setBettMoneyList(String bettMoneyList) {
        this.bettMoneyList = bettMoneyList;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setContinueBankerPercent(String continueBankerPercent) {
        this.continueBankerPercent = continueBankerPercent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRabBankerMoney(double rabBankerMoney) {
        this.rabBankerMoney = rabBankerMoney;
    }

    public void setRabBankerMoneyList(String rabBankerMoneyList) {
        this.rabBankerMoneyList = rabBankerMoneyList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is bettMoneyList, rabBankerMoneyList, rabBankerMoney, id, chatId,
        // continueBankerPercent; a new field must go in here and in the Parcel constructor at the
        // same position.
        dest.writeString(this.bettMoneyList);
        dest.writeString(this.rabBankerMoneyList);
        dest.writeDouble(this.rabBankerMoney);
        dest.writeString(this.id);
        dest.writeString(this.chatId);
        dest.writeString(this.continueBankerPercent);
    }

    protected QzConfigInfo(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; reading the double out of place
        // would shift every later field.
        this.bettMoneyList = in.readString();
        this.rabBankerMoneyList = in.readString();
        this.rabBankerMoney = in.readDouble();
        this.id = in.readString();
        this.chatId = in.readString();
        this.continueBankerPercent = in.readString();
    }

    /**
     * Used by the framework to rebuild single objects and arrays of this type from a Parcel.
     */
    public static final Creator<QzConfigInfo> CREATOR = new Creator<QzConfigInfo>() {
        @Override
        public QzConfigInfo createFromParcel(Parcel source) {
            return new QzConfigInfo(source);
        }

        @Override
        public QzConfigInfo[] newArray(int size) {
            return new QzConfigInfo[size];
        }
    };
}
