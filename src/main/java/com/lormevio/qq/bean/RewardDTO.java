/*
 * Holds a reward summary: moneySum, thresholdMax and reward as strings, a hasReceive flag, an
 * SkPromot and a list of SkPromotItem. The three string getters return "0.00" when their value is
 * null or empty, so display code never receives a blank amount. The item list is marked so that
 * fastjson leaves it out when writing JSON.
 */
package com.lormevio.qq.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RewardDTO {
    private String moneySum;
    private String thresholdMax;
    private String reward;
    private boolean hasReceive;
    private SkPromot skPromot;


    /**
     * serialize=false affects output only; fastjson can still fill this list when reading JSON
     * that contains it.
     */
    @JSONField(serialize = false)
    private List<SkPromotItem> skPromotItemList;

    public boolean isHasReceive() {
        return hasReceive;
    }


    /**
     * TextUtils.isEmpty is true for null or length 0, so null and "" both give "0.00", while " "
     * is returned unchanged.
     */
    public String getMoneySum() {
        if (TextUtils.isEmpty(moneySum))
            return "0.00";
        return moneySum;
    }

    public String getReward() {
        if (TextUtils.isEmpty(reward))
            return "0.00";
        return reward;
    }

    public SkPromot getSkPromot() {
        return skPromot;
    }

    public List<SkPromotItem> getSkPromotItemList() {
        return skPromotItemList;
    }

    public String getThresholdMax() {
        if (TextUtils.isEmpty(thresholdMax))
            return "0.00";
        return thresholdMax;
    }

    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }


    /**
     * Stores the raw value; the "0.00" default is applied only when it is read.
     */
    public void setMoneySum(String moneySum) {
        this.moneySum = moneySum;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSkPromot(SkPromot skPromot) {
        this.skPromot = skPromot;
    }

    public void setSkPromotItemList(List<SkPromotItem> skPromotItemList) {
        this.skPromotItemList = skPromotItemList;
    }

    public void setThresholdMax(String thresholdMax) {
        this.thresholdMax = thresholdMax;
    }
}
