/*
 * Serializable push message with an integer code and command, a msg string and a BocastObjectName
 * data payload, each read and written through accessors.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * 推送信息bean
 */
public class BocastMessage implements Serializable {
    private int code;
    private int command;
    private String msg;
    /**
     * Java serialization writes this field too, so a non-null value must be Serializable, or
     * writing throws NotSerializableException.
     */
    private BocastObjectName data;

    public int getCode() {
        return code;
    }

    public int getCommand() {
        return command;
    }

    public BocastObjectName getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(BocastObjectName data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
