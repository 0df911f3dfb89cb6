/*
 * Carries one contact between screens as a Parcelable. writeToParcel flattens the fields into a
 * Parcel, and the Parcel constructor reads them back in the same order. Android rebuilds instances
 * through the static CREATOR. The remaining members are plain getters and setters with no checks,
 * so any field may be null or 0 until it is set.
 */
package com.ralvero.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact (friend, superior, subordinate or service member). userId, chatId, nick, avatar,
 * personalSignature and status come from the server; type (7/8 section headers, 3/4 contact rows)
 * and mType (11 = the fixed online-service entry) are set on the client.
 */
public class ContractorEntity implements Parcelable {

    private String userId;
    private String chatId;
    private String nick;
    private String avatar;
    private String personalSignature;
    /** 1 = online */
    private int status;
    private int type;
    private int mType;

    public ContractorEntity() {
    }

    /**
     * Reads the five strings and then status, type and mType in exactly the order writeToParcel
     * writes them; changing the order in one place without the other shifts every later field.
     */
    protected ContractorEntity(Parcel in) {
        userId = in.readString();
        chatId = in.readString();
        nick = in.readString();
        avatar = in.readString();
        personalSignature = in.readString();
        status = in.readInt();
        type = in.readInt();
        mType = in.readInt();
    }

    /**
     * The write order must match the Parcel constructor field for field, because a Parcel holds no
     * field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(chatId);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(personalSignature);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(mType);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and ints, no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<ContractorEntity> CREATOR = new Creator<ContractorEntity>() {
        @Override
        public ContractorEntity createFromParcel(Parcel in) {
            return new ContractorEntity(in);
        }

        @Override
        public ContractorEntity[] newArray(int size) {
            return new ContractorEntity[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
