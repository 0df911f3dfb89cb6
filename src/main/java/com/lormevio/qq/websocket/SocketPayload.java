package com.lormevio.qq.websocket;

/**
 * Body of the command 34 frame: the receipt sent after a received message has been stored.
 */
public class SocketPayload {

    private int cmd;
    private String chatId;
    private String chatType;
    private String from;
    private String content;
    private long time;

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public long getTime() {
        return time;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
