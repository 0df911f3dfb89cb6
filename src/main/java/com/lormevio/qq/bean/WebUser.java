/*
 * Holds a user's avatar, nick and id. It can be written by Java serialization or packed into an
 * Android Parcel, for example to travel in a Bundle, and WebSendMessage embeds it as table
 * columns.
 */
package com.lormevio.qq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WebUser implements Serializable, Parcelable {
    private String avatar;
    private String nick;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A public no-arg constructor that creates an empty instance, to be filled through the
     * setters.
     */
    public WebUser() {

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so the protected constructor must read userId, nick and
        // avatar in exactly this order. Swapping two reads there would, for example, put the nick
        // into userId.
        dest.writeString(this.userId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);

    }

    protected WebUser(Parcel in) {
        this.userId = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();

    }
    /**
     * Android locates this public static field named CREATOR to rebuild WebUser instances from a
     * Parcel; newArray supplies typed arrays when a list of WebUser is unpacked.
     */
    public static final Parcelable.Creator<WebUser> CREATOR = new Parcelable.Creator<WebUser>() {
        @Override
        public WebUser createFromParcel(Parcel source) {
            return new WebUser(source);
        }

        @Override
        public WebUser[] newArray(int size) {
            return new WebUser[size];
        }
    };
}
