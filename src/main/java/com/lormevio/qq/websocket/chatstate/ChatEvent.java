package com.lormevio.qq.websocket.chatstate;

/**
 * Posted by a message list when a chat left it (unreadCount 1) or its unread count was cleared
 * (unreadCount 0), so the badge can be recounted.
 */
public class ChatEvent {

    private int listType;
    private String chatId;
    private int unreadCount;

    public ChatEvent(int listType, String chatId, int unreadCount) {
        this.listType = listType;
        this.chatId = chatId;
        this.unreadCount = unreadCount;
    }

    public String getChatId() {
        return chatId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * True when the chat changed lists rather than only being read.
     */
    public boolean isChanged() {
        return unreadCount != 0;
    }
}
