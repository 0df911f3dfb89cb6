/*
 * Holds basic user fields with plain getters and setters. Only the nick getter changes a value,
 * returning "" in place of null or empty. An instance can be built empty or with just a userId and
 * nick, which leaves every other field at null, 0 or false.
 */
package com.lormevio.qq.bean;

import android.text.TextUtils;

/**
 * 功能：用户基本信息
 */
public class SkUserBaseinfo {
	private String	avatar; 
	private int		createBy;
	private String	createTime;
	private boolean   delFlag;
	private int		gender;
	private int		id;
	private int		lastUpdateBy;
	private String	lastUpdateTime;
	private String	nick; 
	private String	password;
	private boolean   status;
	private int		userId;
	
	public SkUserBaseinfo() {}
	
	public String getAvatar() {
		return avatar;
	}

	public int getCreateBy() {
		return createBy;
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

	public int getLastUpdateBy() {
		return lastUpdateBy;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getNick() {
        // A null nick comes back as "" here, so callers can concatenate or compare it without a
        // null check. The field itself still holds null.
        if (TextUtils.isEmpty(nick)) {
            return "";
        }
        return nick;
	}

	public String getPassword() {
		return password;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isDelFlag() {
		return delFlag;
	}

	public boolean isStatus() {
		return status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public void setGender(int gender) {
		this.gender = gender;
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

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Sets only userId and nick, and nick may be null, which getNick later reports as "".
	 */
	public SkUserBaseinfo(int userId, String nick) {
		this.userId = userId;
		this.nick = nick;
	}

}
