/*
 * Holds a two-part reward: MoneyBean carries two amounts as strings, and ActivityAwardListBean
 * holds two lists of award rules, first as FirstBean items and two as TwoBean items. FirstBean and
 * TwoBean have the same fields and accessors, differing only in lotteryId and lotteryNum, which
 * are int in FirstBean and Object in TwoBean. All nested classes are static, so each can be built
 * on its own. Every setter stores its argument without checks.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class RewardTwo {
    /**
     * Null until setMoney is called, so a caller chaining getMoney().getFirst() must handle that
     * case first.
     */
    private MoneyBean money;

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    public static class ActivityAwardListBean {
        /**
         * Both lists are kept by reference: getFirst and getTwo hand back the stored list objects,
         * so adding to them changes this bean. Either is null until its setter runs.
         */
        private List<FirstBean> first;
        private List<TwoBean> two;

        public List<FirstBean> getFirst() {
            return first;
        }

        public List<TwoBean> getTwo() {
            return two;
        }

        public void setFirst(List<FirstBean> first) {
            this.first = first;
        }

        public void setTwo(List<TwoBean> two) {
            this.two = two;
        }

        /**
         * Mutable holder for one rule in the first list; int fields read 0 when never set, so an
         * unset value cannot be told apart from an explicit 0.
         */
        public static class FirstBean {
            private int id;
            private int promotId;
            private String billCycle;
            private String threshold;
            private String descprition;
            private String freeGift;
            private String operator;
            /**
             * Typed Object, so any value, including null, is kept without conversion.
             */
            private Object createBy;
            private Object createTime;
            private Object lastUpdateBy;
            private Object lastUpdateTime;
            /**
             * Primitive int here, so a missing value becomes 0; TwoBean keeps these two fields as
             * Object and can hold null instead.
             */
            private int lotteryId;
            private int lotteryNum;
            /**
             * Defaults to false.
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

            public int getLotteryId() {
                return lotteryId;
            }

            public int getLotteryNum() {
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

            public void setLotteryId(int lotteryId) {
                this.lotteryId = lotteryId;
            }

            public void setLotteryNum(int lotteryNum) {
                this.lotteryNum = lotteryNum;
            }

            public void setDelFlag(boolean delFlag) {
                this.delFlag = delFlag;
            }
        }

        /**
         * Same fields as FirstBean apart from lotteryId and lotteryNum. Code that handles both
         * lists must treat those two differently, reading an int from one and an Object from the
         * other.
         */
        public static class TwoBean {
            private int id;
            private int promotId;
            private String billCycle;
            private String threshold;
            private String descprition;
            private String freeGift;
            private String operator;
            private Object createBy;
            private Object createTime;
            private Object lastUpdateBy;
            private Object lastUpdateTime;
            /**
             * Object, so these may be null or any boxed type; cast only after checking the type.
             */
            private Object lotteryId;
            private Object lotteryNum;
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

    /**
     * Two amounts kept as strings, named first and two like the lists in ActivityAwardListBean.
     * Each is null until set and must be parsed before arithmetic.
     */
    public static class MoneyBean {
        private String first;
        private String two;

        public String getFirst() {
            return first;
        }

        public String getTwo() {
            return two;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setTwo(String two) {
            this.two = two;
        }
    }
}
