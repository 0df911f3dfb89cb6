/*
 * Describes one row of a chat list: the other party as a WebUser, the chat id and type, preview
 * text, unread count, a status and two display flags. It implements Parcelable, writing the nested
 * WebUser with writeParcelable and the remaining fields in a fixed order that the protected Parcel
 * constructor reads back.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFriendsItem implements Parcelable {

    public MyFriendsItem(){

    }
    private WebUser receiver;
    private String chatId;
    private String showContent;
    private int unReadNum;
    private String chatType;
    private int status;
    private boolean showStatus;
    /**
     * canDelete starts true for objects built with the no-arg constructor, while one rebuilt from
     * a Parcel takes whatever byte was written instead.
     */
    private boolean canDelete=true;

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public WebUser getReceiver() {
        return receiver;
    }

    public String getShowContent() {
        return showContent;
    }

    public int getStatus() {
        return status;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setReceiver(WebUser receiver) {
        this.receiver = receiver;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is passed through so the nested WebUser is written under the same
        // flags as this object.
        dest.writeParcelable(this.receiver, flags);
        dest.writeString(this.chatId);
        dest.writeString(this.showContent);
        dest.writeInt(this.unReadNum);
        dest.writeString(this.chatType);
        dest.writeInt(this.status);
        // true becomes byte 1 and false byte 0; on reading, any non-zero byte counts as true.
        dest.writeByte(this.showStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDelete ? (byte) 1 : (byte) 0);
    }

    protected MyFriendsItem(Parcel in) {
        // The WebUser class loader lets the nested object's class be resolved while unparceling.
        // The reads after it match writeToParcel field for field, so any change has to be made on
        // both sides.
        this.receiver = in.readParcelable(WebUser.class.getClassLoader());
        this.chatId = in.readString();
        this.showContent = in.readString();
        this.unReadNum = in.readInt();
        this.chatType = in.readString();
        this.status = in.readInt();
        this.showStatus = in.readByte() != 0;
        this.canDelete = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an empty typed
     * array of the requested size.
     */
    public static final Parcelable.Creator<MyFriendsItem> CREATOR = new Parcelable.Creator<MyFriendsItem>() {
        @Override
        public MyFriendsItem createFromParcel(Parcel source) {
            return new MyFriendsItem(source);
        }

        @Override
        public MyFriendsItem[] newArray(int size) {
            return new MyFriendsItem[size];
        }
    };
}
