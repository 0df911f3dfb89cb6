/*
 * Response envelope for offline history: a status code, message text and command number, plus
 * data, a list with one WebOffLineDataItem per group. Each item holds that group's messages.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * history离线消息
 */
public class WebOffLineMessage implements Serializable {
    private int code;
    private String msg;
    private int command;
    /**
     * data is null until set, and it can be an empty list when no group has offline messages, so
     * check it before iterating.
     */
    private List<WebOffLineDataItem> data;

    public int getCode() {
        return code;
    }

    public int getCommand() {
        return command;
    }

    public List<WebOffLineDataItem> getData() {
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

    public void setData(List<WebOffLineDataItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
