/*
 * Groups one chat's message list with its chat id, chat type, a count and an online value, all as
 * plain settable fields.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class FirendsOfflineInfo {
    private String chatId;
    private String chatType;
    /**
     * count is stored on its own and is not derived from msgList, so the two can disagree;
     * msgList.size() gives the list's actual length once the list is non-null.
     */
    private int count;
    /**
     * online is an int, not a boolean, and this class gives no meaning to its values.
     */
    private int online;
    private List<WebSendMessage> msgList;

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public int getCount() {
        return count;
    }

    public List<WebSendMessage> getMsgList() {
        return msgList;
    }

    public int getOnline() {
        return online;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsgList(List<WebSendMessage> msgList) {
        this.msgList = msgList;
    }

    public void setOnline(int online) {
        this.online = online;
    }

}
