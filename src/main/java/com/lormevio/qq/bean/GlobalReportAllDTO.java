/*
 * Holds a set of summary figures as one flat object with a getter and setter per field: money
 * totals, recharge, grab and redbonus counts and sums, registration counts and commission. Every
 * field is a String, so the class does no arithmetic and keeps whatever text it is given. Any
 * field that is never set reads back as null.
 */
package com.lormevio.qq.bean;

/**
 * 数据统计
 **/
public class GlobalReportAllDTO {
    /**
     * Amounts arrive as text, so a caller must parse them before summing. For example, new
     * BigDecimal("12.50").add(new BigDecimal("7.5")) gives 20.00, while joining the two Strings
     * gives "12.507.5".
     */
    private String beginMoney;
    private String cashDrawsMoneySum;
    /**
     * Count, money sum and prize appear as a trio here and again in the second-recharge fields,
     * with matching accessor names that differ only in the First or Second prefix.
     */
    private String firstRechargeCount;
    private String firstRechargeMoneySum;
    private String firstRechargePrize;
    /**
     * Counts are text as well, so sorting or comparing them as Strings puts "9" after "10"; parse
     * them to numbers first. The grab and redbonus groups each carry a Count, a MoneySum and a
     * UserCount.
     */
    private String grabCount;
    private String grabMoneySum;
    private String grabUserCount;
      private String rechargeMoneySum;
    private String redbonusCount;

    private String redbonusMoneySum;
    private String redbonusUserCount;
    /**
     * registerUserCount and registerUserTotal are separate values, and nothing here derives one
     * from the other.
     */
    private String registerUserCount;
    private String registerUserTotal;

    private String secondRechargeCount;
    private String secondRechargeMoneySum;
    private String secondRechargePrize;
    private String sendCommission;
    /**
     * endMoney is declared last, but its accessors sit in alphabetical order among the others,
     * just after those for cashDrawsMoneySum.
     */
    private String endMoney;

    public String getBeginMoney() {
        return beginMoney;
    }

    public String getCashDrawsMoneySum() {
        return cashDrawsMoneySum;
    }

    public String getEndMoney() {
        return endMoney;
    }

    public String getFirstRechargeCount() {
        return firstRechargeCount;
    }

    public String getFirstRechargeMoneySum() {
        return firstRechargeMoneySum;
    }

    public String getFirstRechargePrize() {
        return firstRechargePrize;
    }

    public String getGrabCount() {
        return grabCount;
    }

    public String getGrabMoneySum() {
        return grabMoneySum;
    }

    public String getGrabUserCount() {
        return grabUserCount;
    }

    public String getRechargeMoneySum() {
        return rechargeMoneySum;
    }

    public String getRedbonusCount() {
        return redbonusCount;
    }

    public String getRedbonusMoneySum() {
        return redbonusMoneySum;
    }

    public String getRedbonusUserCount() {
        return redbonusUserCount;
    }

    public String getRegisterUserCount() {
        return registerUserCount;
    }

    public String getRegisterUserTotal() {
        return registerUserTotal;
    }

    public String getSecondRechargeCount() {
        return secondRechargeCount;
    }

    public String getSecondRechargeMoneySum() {
        return secondRechargeMoneySum;
    }

    public String getSecondRechargePrize() {
        return secondRechargePrize;
    }

    public String getSendCommission() {
        return sendCommission;
    }

    public void setBeginMoney(String beginMoney) {
        this.beginMoney = beginMoney;
    }

    public void setCashDrawsMoneySum(String cashDrawsMoneySum) {
        this.cashDrawsMoneySum = cashDrawsMoneySum;
    }

    public void setEndMoney(String endMoney) {
        this.endMoney = endMoney;
    }

    public void setFirstRechargeCount(String firstRechargeCount) {
        this.firstRechargeCount = firstRechargeCount;
    }

    public void setFirstRechargeMoneySum(String firstRechargeMoneySum) {
        this.firstRechargeMoneySum = firstRechargeMoneySum;
    }

    public void setFirstRechargePrize(String firstRechargePrize) {
        this.firstRechargePrize = firstRechargePrize;
    }

    public void setGrabCount(String grabCount) {
        this.grabCount = grabCount;
    }

    public void setGrabMoneySum(String grabMoneySum) {
        this.grabMoneySum = grabMoneySum;
    }

    public void setGrabUserCount(String grabUserCount) {
        this.grabUserCount = grabUserCount;
    }

    public void setRechargeMoneySum(String rechargeMoneySum) {
        this.rechargeMoneySum = rechargeMoneySum;
    }

    public void setRedbonusCount(String redbonusCount) {
        this.redbonusCount = redbonusCount;
    }

    public void setRedbonusMoneySum(String redbonusMoneySum) {
        this.redbonusMoneySum = redbonusMoneySum;
    }

    public void setRedbonusUserCount(String redbonusUserCount) {
        this.redbonusUserCount = redbonusUserCount;
    }

    public void setRegisterUserCount(String registerUserCount) {
        this.registerUserCount = registerUserCount;
    }

    public void setRegisterUserTotal(String registerUserTotal) {
        this.registerUserTotal = registerUserTotal;
    }

    public void setSecondRechargeCount(String secondRechargeCount) {
        this.secondRechargeCount = secondRechargeCount;
    }

    public void setSecondRechargeMoneySum(String secondRechargeMoneySum) {
        this.secondRechargeMoneySum = secondRechargeMoneySum;
    }

    public void setSecondRechargePrize(String secondRechargePrize) {
        this.secondRechargePrize = secondRechargePrize;
    }

    public void setSendCommission(String sendCommission) {
        this.sendCommission = sendCommission;
    }
}
