/*
 * Holds the remote configuration used for version updates and app settings: Android and iOS
 * download paths, versions, update texts and force-update flags; rule texts; share text and links;
 * several game URLs; a storage server address with its access values; and a minimum cash-draw
 * amount. Each @JSONField name binds a field to a JSON key, so the key in the annotation decides
 * which value lands where, not the Java field name. Only androidVersionCode (long) and
 * group_MemberShip (int) are numeric, so callers parse the other values themselves. Fields for
 * keys missing from the payload keep the Java default: null for strings and 0 for the two numbers.
 */
package com.lormevio.qq.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本更新
 */
public class UpdateModel {

    /**
     * The payload key is agent_rule, as the annotation gives it, while the Java field keeps its
     * own spelling agent_Rule. Changing the annotation text changes which key is read.
     */
    @JSONField(name = "agent_rule")
    private String agent_Rule;//代理规则
    @JSONField(name = "pay_rule")
    private String payRule;//支付规则 pay_rule
    @JSONField(name = "chat_howplay_img")
    private String chatHowPlayImg;//玩法图片地址

    /**
     * Dotted names such as android.download.path are single flat keys in the payload, matched as
     * the whole string, not paths into nested objects.
     */
    @JSONField(name = "android.download.path")
    private String androidDownloadPath;
    /**
     * The flag is a String, not a boolean, so any check compares text; it is null when the key is
     * absent.
     */
    @JSONField(name = "android.force.update.flag")
    private String androidForceUpdateFlag;
    @JSONField(name = "android.version")
    private String androidVersion;
    /**
     * This is a primitive long, so a missing key leaves 0 rather than null. It is the only numeric
     * version value: androidVersion and iosVersion stay text, and iOS has no version-code field.
     */
    @JSONField(name = "android.version.code")
    private long androidVersionCode;
    @JSONField(name = "android.version.update.content")
    private String androidVersionUpdateContent;
    @JSONField(name = "ios.download.path")
    private String iosDownloadPath;
    @JSONField(name = "ios.force.update.flag")
    private String iosForceUpdateFlag;
    @JSONField(name = "ios.version")
    private String iosVersion;
    @JSONField(name = "ios.version.update.content")
    private String iosVersionUpdateContent;
    /**
     * MINIO_ACCESSKEY, MINIO_SECRETKEY and MINIO_SERVER are copied directly from the payload.
     * Field names and key names match exactly, upper case included.
     */
    @JSONField(name = "MINIO_ACCESSKEY")
    private String MINIO_ACCESSKEY ;
    @JSONField(name = "MINIO_SECRETKEY")
    private String MINIO_SECRETKEY ;
    @JSONField(name = "MINIO_SERVER")
    private String MINIO_SERVER;
    /**
     * This is an int, unlike the surrounding strings, so an absent key reads as 0 rather than
     * null.
     */
    @JSONField(name = "group_membership")
    private int group_MemberShip;//进群费用 会员等级
    @JSONField(name = "app_client_id")
    private String app_Client_Id;
    @JSONField(name = "ws_url")
    private String wsUrl;
    /**
     * The four share.* keys fill the title, content, picture and link used when sharing. All four
     * are independent strings and may each be null.
     */
    @JSONField(name = "share.title")
    private String shareTitle;
    @JSONField(name = "share.content")
    private String shareContent;
    @JSONField(name =   "share.pic")
    private String sharePic;
    @JSONField(name = "share.url")
    private String shareUrl;

    @JSONField(name = "pop")
    private String pop;
    @JSONField(name = "customer.service.window")
    private String customerServiceWindow;

    /*电子url*/
    @JSONField(name ="microgame.electronic.url")
    private String electronicUrl ;

    /**
     * Here the key and the field share the same spelling, benz_bmw_url, so both names must change
     * together to keep the binding.
     */
    @JSONField(name ="benz_bmw_url")
    private String benz_bmw_url;

    /*水果机*/
    @JSONField(name ="fruit.slot.url")
    private String fruitSlotUrl ;
    /*休闲游戏*/
    @JSONField(name ="microgame.relaxation.url")
    private String relaxationUrl ;
    /*大转轮*/
    @JSONField(name ="big.wheel.lottery.url")
    private String bigWheelLotteryUrl ;
    /*棋牌*/
    @JSONField(name ="microgame.chessCard.url")
    private String chessCardUrl ;

    /*提现*/
    @JSONField(name ="cashdraw.money.min")
    private String cashDrawMoneyMin ;

    public String getAgent_Rule() {
        return agent_Rule;
    }

    public String getAndroidDownloadPath() {
        return androidDownloadPath;
    }

    public String getAndroidForceUpdateFlag() {
        return androidForceUpdateFlag;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public long getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getAndroidVersionUpdateContent() {
        return androidVersionUpdateContent;
    }

    public String getApp_Client_Id() {
        return app_Client_Id;
    }

    public String getBenz_bmw_url() {
        return benz_bmw_url;
    }

    public String getBigWheelLotteryUrl() {
        return bigWheelLotteryUrl;
    }

    /**
     * Returns the minimum as raw text. Callers must parse it before any numeric comparison, and it
     * is null when cashdraw.money.min is absent.
     */
    public String getCashDrawMoneyMin() {
        return cashDrawMoneyMin;
    }

    public String getChatHowPlayImg() {
        return chatHowPlayImg;
    }

    public String getChessCardUrl() {
        return chessCardUrl;
    }

    public String getCustomerServiceWindow() {
        return customerServiceWindow;
    }

    public String getElectronicUrl() {
        return electronicUrl;
    }

    public String getFruitSlotUrl() {
        return fruitSlotUrl;
    }

    public int getGroup_MemberShip() {
        return group_MemberShip;
    }

    public String getIosDownloadPath() {
        return iosDownloadPath;
    }

    public String getIosForceUpdateFlag() {
        return iosForceUpdateFlag;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public String getIosVersionUpdateContent() {
        return iosVersionUpdateContent;
    }

    public String getMINIO_ACCESSKEY() {
        return MINIO_ACCESSKEY;
    }

    public String getMINIO_SECRETKEY() {
        return MINIO_SECRETKEY;
    }

    public String getMINIO_SERVER() {
        return MINIO_SERVER;
    }

    public String getPayRule() {
        return payRule;
    }

    public String getPop() {
        return pop;
    }

    public String getRelaxationUrl() {
        return relaxationUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Reads websiteAddress, which is declared after all the accessors. Java allows a method to use
     * a field declared later in the class.
     */
    public String getWebsiteAddress() {
        return websiteAddress;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setAgent_Rule(String agent_Rule) {
        this.agent_Rule = agent_Rule;
    }

    public void setAndroidDownloadPath(String androidDownloadPath) {
        this.androidDownloadPath = androidDownloadPath;
    }

    public void setAndroidForceUpdateFlag(String androidForceUpdateFlag) {
        this.androidForceUpdateFlag = androidForceUpdateFlag;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAndroidVersionCode(long androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public void setAndroidVersionUpdateContent(String androidVersionUpdateContent) {
        this.androidVersionUpdateContent = androidVersionUpdateContent;
    }

    public void setApp_Client_Id(String app_Client_Id) {
        this.app_Client_Id = app_Client_Id;
    }

    public void setBenz_bmw_url(String benz_bmw_url) {
        this.benz_bmw_url = benz_bmw_url;
    }

    public void setBigWheelLotteryUrl(String bigWheelLotteryUrl) {
        this.bigWheelLotteryUrl = bigWheelLotteryUrl;
    }

    public void setCashDrawMoneyMin(String cashDrawMoneyMin) {
        this.cashDrawMoneyMin = cashDrawMoneyMin;
    }

    public void setChatHowPlayImg(String chatHowPlayImg) {
        this.chatHowPlayImg = chatHowPlayImg;
    }

    public void setChessCardUrl(String chessCardUrl) {
        this.chessCardUrl = chessCardUrl;
    }

    public void setCustomerServiceWindow(String customerServiceWindow) {
        this.customerServiceWindow = customerServiceWindow;
    }

    public void setElectronicUrl(String electronicUrl) {
        this.electronicUrl = electronicUrl;
    }

    public void setFruitSlotUrl(String fruitSlotUrl) {
        this.fruitSlotUrl = fruitSlotUrl;
    }

    public void setGroup_MemberShip(int group_MemberShip) {
        this.group_MemberShip = group_MemberShip;
    }

    public void setIosDownloadPath(String iosDownloadPath) {
        this.iosDownloadPath = iosDownloadPath;
    }

    public void setIosForceUpdateFlag(String iosForceUpdateFlag) {
        this.iosForceUpdateFlag = iosForceUpdateFlag;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public void setIosVersionUpdateContent(String iosVersionUpdateContent) {
        this.iosVersionUpdateContent = iosVersionUpdateContent;
    }

    public void setMINIO_ACCESSKEY(String MINIO_ACCESSKEY) {
        this.MINIO_ACCESSKEY = MINIO_ACCESSKEY;
    }

    public void setMINIO_SECRETKEY(String MINIO_SECRETKEY) {
        this.MINIO_SECRETKEY = MINIO_SECRETKEY;
    }

    public void setMINIO_SERVER(String MINIO_SERVER) {
        this.MINIO_SERVER = MINIO_SERVER;
    }

    public void setPayRule(String payRule) {
        this.payRule = payRule;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setRelaxationUrl(String relaxationUrl) {
        this.relaxationUrl = relaxationUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setWebsiteAddress(String websiteAddress) {
        this.websiteAddress = websiteAddress;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    /**
     * Although it is declared last, this field is bound like the others, to the website.address
     * key.
     */
    @JSONField(name = "website.address")
    private String websiteAddress;




}
