/*
 * Holds one payment binding for a user: bank card fields, or an account number and image for other
 * payment channels. Fields are set one by one with no checks and read back unchanged.
 */
package com.lormevio.qq.bean;

/**
 * 功能：用户绑定的支付信息
 */
public class SkUserPayment {
	private String	bankName;//"银行名称"
	private String	bankNum;//"银行卡号"
	private String	bankRegion;//"银行开户行"
	private int		createBy;
	private String	createTime;
	/**
	 * delFlag is an int here, while SkPromotItem, SkUserBaseinfo and SysNotice hold it as a
	 * boolean, so code copying between them must convert it.
	 */
	private int		delFlag;
	private int    id;
	private String	img;//"微信/支付宝图片"
	private int		lastUpdateBy;
	private String	lastUpdateTime;
	private int		merchantFlag;
	/**
	 * By the codes listed, an unset status of 0 reads as enabled.
	 */
	private int		status;//"0-启用,1-禁用
	private int		targetId;
	private String	upayNo;//"支付宝账号/微信号"
	/**
	 * upaytId is marked as the key, while id is a separate int; the two are set on their own and
	 * nothing keeps them in step.
	 */
	private int		upaytId;//"主键"
	private String	user;//持有人或开户名
	
	/**
	 * Leaves every String null and every int 0 until the setters run.
	 */
	public SkUserPayment() {}

	public String getBankName() {
		return bankName;
	}

	public String getBankNum() {
		return bankNum;
	}

	public String getBankRegion() {
		return bankRegion;
	}

	public int getCreateBy() {
		return createBy;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public int getLastUpdateBy() {
		return lastUpdateBy;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int getMerchantFlag() {
		return merchantFlag;
	}

	public int getStatus() {
		return status;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getUpayNo() {
		return upayNo;
	}

	public int getUpaytId() {
		return upaytId;
	}

	public String getUser() {
		return user;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public void setBankRegion(String bankRegion) {
		this.bankRegion = bankRegion;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLastUpdateBy(int lastUpdateBy) {
		this.lastUpdateBy = lastUpdateBy;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMerchantFlag(int merchantFlag) {
		this.merchantFlag = merchantFlag;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setUpayNo(String upayNo) {
		this.upayNo = upayNo;
	}

	public void setUpaytId(int upaytId) {
		this.upaytId = upaytId;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
