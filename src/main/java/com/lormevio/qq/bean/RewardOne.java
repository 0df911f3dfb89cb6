/*
 * Holds a reward amount as a single string and nests ActivityAwardListBean, a static holder for
 * one award rule's fields with getters and setters. Being static, the nested class is created on
 * its own, without a RewardOne instance. Neither type checks or converts the values it is given.
 */
package com.lormevio.qq.bean;

public class RewardOne {
    /**
     * Kept as text, so callers parse it before doing arithmetic; it stays null until setMoney is
     * called.
     */
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Mutable holder with no validation: each setter stores its argument as given and each getter
     * returns it unchanged.
     */
    public static class ActivityAwardListBean {
        private int id;
        private int promotId;
        private String billCycle;
        private String threshold;
        private String descprition;
        private String freeGift;
        private String operator;
        /**
         * The audit fields are typed Object, so they accept any value type, including null; a
         * caller must check the runtime type before casting.
         */
        private Object createBy;
        private Object createTime;
        private Object lastUpdateBy;
        private Object lastUpdateTime;
        /**
         * Unlike RewardTwo.ActivityAwardListBean.FirstBean, where these two are int, here they are
         * Object, so an absent value stays null instead of becoming 0.
         */
        private Object lotteryId;
        private Object lotteryNum;
        /**
         * Defaults to false when never set.
         */
        private boolean delFlag;

        public int getId() {
            return id;
        }

        public int getPromotId() {
            return promotId;
        }

        public String getBillCycle() {
            return billCycle;
        }

        public String getThreshold() {
            return threshold;
        }

        public String getDescprition() {
            return descprition;
        }

        public String getFreeGift() {
            return freeGift;
        }

        public String getOperator() {
            return operator;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getLastUpdateBy() {
            return lastUpdateBy;
        }

        public Object getLastUpdateTime() {
            return lastUpdateTime;
        }

        public Object getLotteryId() {
            return lotteryId;
        }

        public Object getLotteryNum() {
            return lotteryNum;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPromotId(int promotId) {
            this.promotId = promotId;
        }

        public void setBillCycle(String billCycle) {
            this.billCycle = billCycle;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public void setDescprition(String descprition) {
            this.descprition = descprition;
        }

        public void setFreeGift(String freeGift) {
            this.freeGift = freeGift;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setLastUpdateBy(Object lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public void setLastUpdateTime(Object lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLotteryId(Object lotteryId) {
            this.lotteryId = lotteryId;
        }

        public void setLotteryNum(Object lotteryNum) {
            this.lotteryNum = lotteryNum;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }
    }
}
