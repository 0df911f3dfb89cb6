/*
 * Holds the figures of a red-packet balance wallet: balance, limits for moving money in and out,
 * the pay password, sevenDyr, thirty-day earnings, total earnings and total money. It carries them
 * between components as a Parcelable. The four limits are strings; the balances and earnings are
 * doubles. writeToParcel writes ten values, and the Parcel constructor reads them back in the same
 * order. Adding a field means adding it to both at the same position.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketYEBao implements Parcelable{
    private double balance;
    /**
     * Limits are kept as text, so comparing one with an entered amount requires the caller to
     * parse it first.
     */
    private String rollInMaxMoney;
    private String rollInMinMoney;
    private String rollOutMaxMoney;
    private String rollOutMinMoney;
    /**
     * Written into the Parcel along with the other fields, so it goes wherever the parceled object
     * goes.
     */
    private String payPassword;

    private double sevenDyr;
    private double thirtyEarnings;
    private double totalEarnings;
    private double totalMoney;

    /**
     * Empty constructor: all doubles start at 0.0 and all strings start as null until set.
     */
    public RedPacketYEBao() {
    }

    public double getBalance() {
        return balance;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getRollInMaxMoney() {
        return rollInMaxMoney;
    }

    public String getRollInMinMoney() {
        return rollInMinMoney;
    }

    public String getRollOutMaxMoney() {
        return rollOutMaxMoney;
    }

    public String getRollOutMinMoney() {
        return rollOutMinMoney;
    }

    public double getSevenDyr() {
        return sevenDyr;
    }

    public double getThirtyEarnings() {
        return thirtyEarnings;
    }

    public double getTotalEarnings() {
        return totalEarnings;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setRollInMaxMoney(String rollInMaxMoney) {
        this.rollInMaxMoney = rollInMaxMoney;
    }

    public void setRollInMinMoney(String rollInMinMoney) {
        this.rollInMinMoney = rollInMinMoney;
    }

    public void setRollOutMaxMoney(String rollOutMaxMoney) {
        this.rollOutMaxMoney = rollOutMaxMoney;
    }

    public void setRollOutMinMoney(String rollOutMinMoney) {
        this.rollOutMinMoney = rollOutMinMoney;
    }

    public void setSevenDyr(double sevenDyr) {
        this.sevenDyr = sevenDyr;
    }

    public void setThirtyEarnings(double thirtyEarnings) {
        this.thirtyEarnings = thirtyEarnings;
    }

    public void setTotalEarnings(double totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: balance, the four limits (rollIn max and min, then rollOut max and min),
        // payPassword, then the four doubles.
        dest.writeDouble(this.balance);
        dest.writeString(this.rollInMaxMoney);
        dest.writeString(this.rollInMinMoney);
        dest.writeString(this.rollOutMaxMoney);
        dest.writeString(this.rollOutMinMoney);
        dest.writeString(this.payPassword);
        dest.writeDouble(this.sevenDyr);
        dest.writeDouble(this.thirtyEarnings);
        dest.writeDouble(this.totalEarnings);
        dest.writeDouble(this.totalMoney);
    }

    protected RedPacketYEBao(Parcel in) {
        // Must read in the same order writeToParcel used; swapping two doubles here would not
        // fail, it would silently exchange their values.
        this.balance = in.readDouble();
        this.rollInMaxMoney = in.readString();
        this.rollInMinMoney = in.readString();
        this.rollOutMaxMoney = in.readString();
        this.rollOutMinMoney = in.readString();
        this.payPassword = in.readString();
        this.sevenDyr = in.readDouble();
        this.thirtyEarnings = in.readDouble();
        this.totalEarnings = in.readDouble();
        this.totalMoney = in.readDouble();
    }

    /**
     * Lets the framework rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RedPacketYEBao> CREATOR = new Creator<RedPacketYEBao>() {
        @Override
        public RedPacketYEBao createFromParcel(Parcel source) {
            return new RedPacketYEBao(source);
        }

        @Override
        public RedPacketYEBao[] newArray(int size) {
            return new RedPacketYEBao[size];
        }
    };
}
