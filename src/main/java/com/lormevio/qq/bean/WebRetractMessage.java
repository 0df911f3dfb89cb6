/*
 * Describes a retracted message: the chat id and type, a cmd string, a creation time and an id.
 */
package com.lormevio.qq.bean;

/**
 * 撤回消息实体类
 */
public class WebRetractMessage {

    private String chatId;
    private String chatType;
    private String cmd;
    /**
     * createTime is a primitive long, so an absent value reads as 0. In WebSendMessage, createTime
     * is a nullable Long instead.
     */
    private long createTime;
    /**
     * id is a String, the same type as WebSendMessage's primary key, so the two can be compared
     * directly.
     */
    private String id;

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public String getCmd() {
        return cmd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
