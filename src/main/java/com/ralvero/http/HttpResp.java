/*
 * Parcelable holder for a response's code, message and data string, so it can travel in an Intent
 * or Bundle; code stays -1 until it is set.
 */
package com.ralvero.http;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpResp implements Parcelable {
    private int code = -1;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HttpResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order code, msg, data. The Parcel constructor must read them
        // in that same order, or the values shift.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.data);
    }

    protected HttpResp(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.data = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<HttpResp> CREATOR = new Creator<HttpResp>() {
        @Override
        public HttpResp createFromParcel(Parcel source) {
            return new HttpResp(source);
        }

        @Override
        public HttpResp[] newArray(int size) {
            return new HttpResp[size];
        }
    };
}
