/*
 * Describes one third-party payment entry: channel id, name and type, an amount range, a sequence
 * number, several URL strings, a member id, key strings, enable and delete flags, and a PayType.
 * It sits in a ThirdpartyCInfo list and nests a ThirdpartyChanelTypeId, which in turn nests a
 * TChanelTypeIdCategory, so parceling it recurses through both. All fields are set through plain
 * setters, and writeToParcel fixes the Parcel layout that the Parcel constructor mirrors.
 */
package com.lormevio.qq.bean.me.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ThirdpartyCList  implements Parcelable, Serializable {
    /**
     * Kept as a String, unlike the int minAmount and maxAmount, so any arithmetic with it needs
     * parsing first.
     */
    private String allocationAmount;
    private int chanelId;
    private String chanelName;
    /**
     * Holds a ThirdpartyChanelTypeId object with its own name, int value and category, rather than
     * a bare id.
     */
    private ThirdpartyChanelTypeId chanelTypeId;
    private String createTime;
    private boolean delFlag;
    private boolean enableFlag;
    private int id;
    private String key;
    private String lastUpdateTime;
    private int maxAmount;
    private int minAmount;
    /**
     * payType is a free String, separate from the PayType object in type; the two are stored and
     * parceled independently.
     */
    private String payType;
    private String notifyurl;
    private String payBean;
    private String posturl;
    /**
     * Both keys are carried as plain strings and go into the Parcel like any other field.
     */
    private String privateKey;
    private String publicKey;
    private int sequence;
    private String title;
    private PayType type;
    private String url;
    private String memberid;
    private String memberManageUrl;

    public ThirdpartyCList() {
    }

    public String getAllocationAmount() {
        return allocationAmount;
    }

    public int getChanelId() {
        return chanelId;
    }

    public String getChanelName() {
        return chanelName;
    }

    public ThirdpartyChanelTypeId getChanelTypeId() {
        return chanelTypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public String getPayType() {
        return payType;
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

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public PayType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getMemberManageUrl() {
        return memberManageUrl;
    }

    public void setAllocationAmount(String allocationAmount) {
        this.allocationAmount = allocationAmount;
    }

    public void setChanelId(int chanelId) {
        this.chanelId = chanelId;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public void setChanelTypeId(ThirdpartyChanelTypeId chanelTypeId) {
        this.chanelTypeId = chanelTypeId;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(PayType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setMemberManageUrl(String memberManageUrl) {
        this.memberManageUrl = memberManageUrl;
    }

    /**
     * Reads in writeToParcel's order, which differs from the declaration order: memberManageUrl
     * and memberid follow lastUpdateTime here. A new field must go at the same spot in both
     * methods; since long runs of neighbouring fields are strings, a shift would not throw but
     * would move values into the wrong fields.
     */
    protected ThirdpartyCList(Parcel in) {
        allocationAmount = in.readString();
        chanelId = in.readInt();
        chanelName = in.readString();
        // Uses ThirdpartyChanelTypeId's class loader so the stored class name resolves; that class
        // then reads its nested category the same way.
        chanelTypeId = in.readParcelable(ThirdpartyChanelTypeId.class.getClassLoader());
        createTime = in.readString();
        delFlag = in.readByte() != 0;
        enableFlag = in.readByte() != 0;
        id = in.readInt();
        key = in.readString();
        lastUpdateTime = in.readString();
        // Read right after lastUpdateTime to match the write side, not where the field is
        // declared.
        memberManageUrl = in.readString();
        memberid = in.readString();
        // These two ints follow two strings; reading them any earlier would take string bytes as
        // numbers.
        maxAmount = in.readInt();
        minAmount = in.readInt();
        payType = in.readString();
        notifyurl = in.readString();
        payBean = in.readString();
        posturl = in.readString();
        privateKey = in.readString();
        publicKey = in.readString();
        sequence = in.readInt();
        title = in.readString();
        type = in.readParcelable(PayType.class.getClassLoader());
        url = in.readString();
    }

    /**
     * Each readX in the Parcel constructor has a matching writeX at the same position, so both
     * lists must change together; for example, writeString(memberManageUrl) is the eleventh write
     * and memberManageUrl = in.readString() the eleventh read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationAmount);
        dest.writeInt(chanelId);
        dest.writeString(chanelName);
        dest.writeParcelable(chanelTypeId, flags);
        dest.writeString(createTime);
        // Booleans go out as one byte, 1 or 0, and come back true for any non-zero byte.
        dest.writeByte((byte) (delFlag ? 1 : 0));
        dest.writeByte((byte) (enableFlag ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(key);
        dest.writeString(lastUpdateTime);
        dest.writeString(memberManageUrl);
        dest.writeString(memberid);
        dest.writeInt(maxAmount);
        dest.writeInt(minAmount);
        dest.writeString(payType);
        dest.writeString(notifyurl);
        dest.writeString(payBean);
        dest.writeString(posturl);
        dest.writeString(privateKey);
        dest.writeString(publicKey);
        dest.writeInt(sequence);
        dest.writeString(title);
        // The caller's flags are passed on, so PayType's own writeToParcel receives them too.
        dest.writeParcelable(type, flags);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdpartyCList> CREATOR = new Creator<ThirdpartyCList>() {
        @Override
        public ThirdpartyCList createFromParcel(Parcel in) {
            return new ThirdpartyCList(in);
        }

        @Override
        public ThirdpartyCList[] newArray(int size) {
            return new ThirdpartyCList[size];
        }
    };
}
