package com.lormevio.qq.websocket.chatstate;

/**
 * The unread count of a chat changed.
 */
public interface UnreadListener {

    void onUnreadChanged(String chatId, int unreadCount);
}
