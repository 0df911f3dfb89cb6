/*
 * Holds the rules for claiming transfer red-packet rewards: whether today's reward is already
 * taken, the amount that can be taken now, and a list of award tiers, each one an
 * ActivityAwardListBean. It is a plain holder with no serialization interface. The money values
 * stay as strings for display.
 */
package com.lormevio.qq.bean;

import java.util.List;

/**
 * 转账红包领取的规则参数
 */
public class Reward {

    /**
     * 当天是否领取
     */
    private boolean isTodayGet;
    /**
     * 当前可以领取的金额
     */
    private String canGetMoney;
    private List<ActivityAwardListBean> activityAwardList;

    public List<ActivityAwardListBean> getActivityAwardList() {
        return activityAwardList;
    }

    public String getCanGetMoney() {
        return canGetMoney;
    }

    /**
     * Named isIsTodayGet because the field itself begins with is; renaming either the field or the
     * accessors changes the property name that bean-based mappers derive.
     */
    public boolean isIsTodayGet() {
        return isTodayGet;
    }

    public void setActivityAwardList(List<ActivityAwardListBean> activityAwardList) {
        this.activityAwardList = activityAwardList;
    }

    public void setCanGetMoney(String canGetMoney) {
        this.canGetMoney = canGetMoney;
    }

    public void setIsTodayGet(boolean isTodayGet) {
        this.isTodayGet = isTodayGet;
    }

    /**
     * One award tier. The sample pairs status 1 with the strStatus text; the class keeps both as
     * given and does not derive one from the other.
     */
    public static class ActivityAwardListBean {
        /**
         * count : 1
         * description : 充值100元 打码10倍
         * free : 100
         * status : 1
         * strStatus : 在申请中
         * sum : 并优惠100元
         * threshold : 领取
         */
        private int count;
        private String description;
        private String free;
        /**
         * Int code with no range check; 0 when never set.
         */
        private int status;
        private String strStatus;
        private String sum;
        private String threshold;
        public int getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public String getFree() {
            return free;
        }

        public int getStatus() {
            return status;
        }

        public String getStrStatus() {
            return strStatus;
        }

        public String getSum() {
            return sum;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStrStatus(String strStatus) {
            this.strStatus = strStatus;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }
    }
}
