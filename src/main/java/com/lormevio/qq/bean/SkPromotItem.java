/*
 * Holds one promotion template entry as mutable fields filled through setters, and exposes two of
 * them to ScaleView through the ScaleView.ScaleNode interface. The view reads getGrabBagAmount,
 * which returns threshold, and getQuotaReward, which returns freeGift. A change to either field
 * therefore shows up in both its own getter and the interface getter.
 */
package com.lormevio.qq.bean;

import com.ralvero.uikit.ScaleView;

/**
 * 功能：派发模板item
 */
public class SkPromotItem implements ScaleView.ScaleNode {
    private String  billCycle;
    private int        createBy;
    private String  createTime;
    private boolean   delFlag;
    private String  descprition;
    private String  freeGift;
    private int        id;
    private int        lastUpdateBy;
    private String  lastUpdateTime;
    private String  operator;
    private int        promotId;
    /**
     * Read by both getThreshold and getGrabBagAmount, so the two always return the same String.
     */
    private String  threshold;

    public String getBillCycle() {
        return billCycle;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescprition() {
        return descprition;
    }

    public String getFreeGift() {
        return freeGift;
    }

    /**
     * ScaleNode getter: returns threshold unchanged, so it gives the same value as getThreshold,
     * and null if it was never set.
     */
    @Override
    public String getGrabBagAmount() {
        return threshold;
    }

    public int getId() {
        return id;
    }

    public int getLastUpdateBy() {
		return lastUpdateBy;
	}

    public String getLastUpdateTime() {
		return lastUpdateTime;
	}

    public String getOperator() {
        return operator;
    }

    public int getPromotId() {
        return promotId;
    }

    /**
     * ScaleNode getter: returns the same String as getFreeGift, with no default put in for null or
     * empty.
     */
    @Override
    public String getQuotaReward() {
        return freeGift;
    }

    public String getThreshold() {
        return threshold;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setDescprition(String descprition) {
        this.descprition = descprition;
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = freeGift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateBy(int lastUpdateBy) {
		this.lastUpdateBy = lastUpdateBy;
	}

    public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPromotId(int promotId) {
        this.promotId = promotId;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }
}
