/*
 * Request asking for history: the user id, the chat id and chat type, a cmd string, an end time
 * and free-form extras.
 */
package com.lormevio.qq.bean;

/**
 * 请求历史消息
 */

public class WebSocketHistorySendMsg {
    private String chatId;//群组id

    private String chatType;//聊天类型
    private String cmd;//发送的数据类型

    /**
     * endTime is a boxed Long, so it may be left null. Only an end time is carried; this request
     * has no start-time field.
     */
    private Long endTime;//结束时间
    /**
     * extras is typed Object, so a serializer writes whatever runtime object it holds, for example
     * a map, and null when it is unset.
     */
    private Object extras;//其他信息

    private String userId;//用户id

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public String getCmd() {
        return cmd;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Object getExtras() {
        return extras;
    }

    public String getUserId() {
        return userId;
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

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
