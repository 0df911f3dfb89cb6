/*
 * Holds a user's profile and account values as plain fields. Money amounts such as balance,
 * cashDraw, profit and recharge are kept as Strings with no parsing, and role and state are
 * booleans. Getters return fields as stored except getNick, which writes "" back into nick when it
 * was null or empty, so after the first call the field is no longer null. The boolean isTiedCard
 * has the getter isTiedCard and the setter setTiedCard.
 */
package com.lormevio.qq.bean;

import android.text.TextUtils;

public class SkUserBaseinfoModel {
    private String	avatar; // 头像路径
    /**
     * Amounts come in and stay as Strings. Nothing here checks their format or turns null into a
     * default, so callers must handle a null balance, cashDraw, profit or recharge.
     */
    private String	balance;//"用户余额",
    private String	cashDraw;//"可提现分润总额",
    private String	createTime;//"创建时间",
    private int		gender;//"性别(1-男,2-女)",
    private int		id;
    /**
     * Because the field name starts with "is", its accessors are isTiedCard() and
     * setTiedCard(boolean), not setIsTiedCard.
     */
    private boolean   isTiedCard;//返回是否绑定银行卡\"\":true 绑定，false 未绑定
    private String	mobile;//"手机号",
    private String	nick;//"用户昵称",
    private String	payPassword;//"支付密码",
    private String	personalSignature;//"个性签名",
    private String	profit;//"分润总金额",
    private String	recharge;//"充值金额",
    private int		userId;//"用户ID",
    private String invitecode;
    private boolean agentFlag;//"返回是否是代理\"\":true 代理,false 普通用户 ",
    private boolean innerNumFlag;//"返回是否为内部号\"\":true 内部号, false 普通用户 ",
    private boolean managerFlag;//"返回是否是客户经理\"\":true \"客户经理\",false \"普通用户\"",
    private boolean groupowenFlag;//"返回是否有群好友\"\":true 是群主,false 不是群主",

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getCashDraw() {
        return cashDraw;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        // Unlike the other user beans, this getter replaces the field itself. With nick null, the
        // first call sets it to "" and returns "", and later reads also see "".
        if (TextUtils.isEmpty(nick)) {
            nick = "";
        }
        return nick;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getProfit() {
        return profit;
    }

    public String getRecharge() {
        return recharge;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAgentFlag() {
        return agentFlag;
    }

    public boolean isGroupowenFlag() {
        return groupowenFlag;
    }

    public boolean isInnerNumFlag() {
        return innerNumFlag;
    }

    public boolean isManagerFlag() {
        return managerFlag;
    }

    public boolean isTiedCard() {
        return isTiedCard;
    }

    public void setAgentFlag(boolean agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCashDraw(String cashDraw) {
        this.cashDraw = cashDraw;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGroupowenFlag(boolean groupowenFlag) {
        this.groupowenFlag = groupowenFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInnerNumFlag(boolean innerNumFlag) {
        this.innerNumFlag = innerNumFlag;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setManagerFlag(boolean managerFlag) {
        this.managerFlag = managerFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public void setTiedCard(boolean isTiedCard) {
        this.isTiedCard = isTiedCard;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
