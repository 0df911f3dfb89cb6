/*
 * Envelope for one incoming message: command, code and msg, a chatId, and the WebSendMessage
 * payload in data. It carries a single message, whereas WebOffLineMessage carries lists grouped by
 * chat.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * 接收信息实体类
 */
public class WebReiveMessage implements Serializable {

    private int command;
    /**
     * The payload is WebSendMessage, the same class Room stores as a table row. A received message
     * is therefore already in the stored entity type.
     */
    private WebSendMessage data;
    private String msg;
    private int code;
    /**
     * chatId appears both here and inside data. They are separate fields, and nothing in this
     * class keeps them equal.
     */
    private String chatId;

    public String getChatId() {
        return chatId;
    }

    public int getCode() {
        return code;
    }

    public int getCommand() {
        return command;
    }

    public WebSendMessage getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(WebSendMessage data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
