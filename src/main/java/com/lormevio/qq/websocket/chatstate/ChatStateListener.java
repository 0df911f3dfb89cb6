package com.lormevio.qq.websocket.chatstate;

/**
 * The online/active state of a chat changed, or the contacts were (re)loaded.
 */
public interface ChatStateListener {

    void onChatStateChanged(int state, String chatId);

    void onContactsChanged();
}
