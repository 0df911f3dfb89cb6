/*
 * Full settings of one payment channel, held in twenty-six private fields whose getters and
 * setters store and return values unchanged. Compared with PayChannelInfo, it adds submit, notify
 * and callback addresses, a merchant id and a key. It stores the amount limits as floats and the
 * id and typeCode as Strings. Nothing here checks that minAmount stays below maxAmount or that the
 * flags agree with each other, and unset fields read as null, 0, 0.0 or false.
 */
package com.lormevio.qq.bean;

public class PayChannelDetial {

    /**
     * Kept as a String even though it holds an amount, so no numeric range applies and any parsing
     * is left to whoever reads it.
     */
    private String allocationAmount;//可用金额
    private String bankPayId;//银行支付ID
    private boolean adviceFlag;//是否推荐
    private String callbackurl;//后台通知地址
    private String chanelName;//渠道名称
    private String createTime;//创建时间
    /**
     * delFlag and enableFlag are separate booleans; neither setter touches the other, so a record
     * can carry any combination of the two.
     */
    private boolean delFlag;
    private boolean enableFlag;//是否使用
    /**
     * A String here, whereas PayChannelInfo stores its id as an int, so moving a value between the
     * two classes needs a parse.
     */
    private String id;//渠道id
    private String img;//图片地址
    /**
     * maxAmount and minAmount are floats, which hold about seven significant decimal digits. For
     * example, 12345678.9 is stored as 12345679.0, so large limits lose their fractional part.
     */
    private float maxAmount;//最大支付金额
    private String key;
    private String lastUpdateTime;//修改时间
    private String payBean;//支付类名
    private String memberid;//商家ID
    private float minAmount;//最小支付金额
    private String notifyurl;//页面地址
    private String posturl;//提交地址
    private String productname;//商品名字
    private String returnMethod;//访问方法
    /**
     * Stored as given; this class does no sorting by it.
     */
    private int sequence;//排序
    private String title;//标题
    private int type;//类型
    private String typeBean;//类型详细
    /**
     * typeCode is a String here but an int in PayChannelInfo.
     */
    private String typeCode;//类型代码
    private String url;//地址

    public String getAllocationAmount() {
        return allocationAmount;
    }

    public String getBankPayId() {
        return bankPayId;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public String getChanelName() {
        return chanelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public float getMaxAmount() {
        return maxAmount;
    }

    public String getMemberid() {
        return memberid;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getPayBean() {
        return payBean;
    }

    public String getPosturl() {
        return posturl;
    }

    public String getProductname() {
        return productname;
    }

    public String getReturnMethod() {
        return returnMethod;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeBean() {
        return typeBean;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Boolean getters use the isX form, so bean-style tools see these properties as adviceFlag,
     * delFlag and enableFlag.
     */
    public boolean isAdviceFlag() {
        return adviceFlag;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public void setAdviceFlag(boolean adviceFlag) {
        this.adviceFlag = adviceFlag;
    }

    public void setAllocationAmount(String allocationAmount) {
        this.allocationAmount = allocationAmount;
    }

    public void setBankPayId(String bankPayId) {
        this.bankPayId = bankPayId;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxAmount(float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public void setPayBean(String payBean) {
        this.payBean = payBean;
    }

    public void setPosturl(String posturl) {
        this.posturl = posturl;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setReturnMethod(String returnMethod) {
        this.returnMethod = returnMethod;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeBean(String typeBean) {
        this.typeBean = typeBean;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
