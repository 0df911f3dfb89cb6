/*
 * Carries one player's red-packet grab record as mutable fields set one by one with no checks. It
 * implements Serializable, so every field here, all Strings and primitives, travels when an
 * instance is serialized, and renaming or retyping a field changes that serialized form. getMoney
 * is the only getter that alters a value: it turns a null or empty amount into "0.00" while the
 * field itself stays unchanged.
 */
package com.lormevio.qq.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能：玩家抢红包信息
 */
public class SkRedbonusModel implements Serializable{
	private String  attr;// 标题
	private String	avatar;//"头像路径"
	private int		bankWin;
	private String	bombList;//"中雷列表"
	private String	createTime;//"创建时间"
	private int		exceptOverdueTimes;
	private int    freerId;//房主ID用户表主ID
	private int    gametype;// "游戏类型：0三公、1牛牛"
	private String	handicap;//"庄家"
	private int		left;//"剩余红包"
	/**
	 * The amount is kept as a String, so it is never parsed or rounded here; see getMoney for its
	 * default when empty.
	 */
	private String	money;//"领取金额"
	private String	nick;//"用户昵称"
	private boolean   overFlag;//"过期"
	private int		packetCnt;//"红包总数"
	private int		playerWin;
	private String	splitList;//"拆包记录"
	/**
	 * Java gives unset int fields 0, so a record whose status and type were never set reads as
	 * status 0 and type 0 in the codes listed here.
	 */
	private int		status;//"状态：0-启用,1-禁用"
	private int		total;//"总金额"
	private int		type;//"类型:0-未拆,1-已拆,2-中雷"
	private int		userId;//抢红包人的userId

	public String getAttr() {
		return attr;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getBankWin() {
		return bankWin;
	}

	public String getBombList() {
		return bombList;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getExceptOverdueTimes() {
		return exceptOverdueTimes;
	}

	public int getFreerId() {
		return freerId;
	}

	public int getGametype() {
		return gametype;
	}

	public String getHandicap() {
		return handicap;
	}

	public int getLeft() {
		return left;
	}

	public String getMoney() {
        // TextUtils.isEmpty is true for both null and "", so either gives "0.00". A blank string
        // such as " " is not empty and is returned as it is.
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
		return money;
	}

	public String getNick() {
		return nick;
	}

	public int getPacketCnt() {
		return packetCnt;
	}

	public int getPlayerWin() {
		return playerWin;
	}

	public int getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isOverFlag() {
		return overFlag;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBankWin(int bankWin) {
		this.bankWin = bankWin;
	}

	public void setBombList(String bombList) {
		this.bombList = bombList;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExceptOverdueTimes(int exceptOverdueTimes) {
		this.exceptOverdueTimes = exceptOverdueTimes;
	}

	public void setFreerId(int freerId) {
		this.freerId = freerId;
	}

	public void setGametype(int gametype) {
		this.gametype = gametype;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOverFlag(boolean overFlag) {
		this.overFlag = overFlag;
	}

	public void setPacketCnt(int packetCnt) {
		this.packetCnt = packetCnt;
	}

	public void setPlayerWin(int playerWin) {
		this.playerWin = playerWin;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
