package com.lormevio.qq.websocket.chatstate;

import com.lormevio.qq.bean.WebSendMessage;

import java.util.List;

/**
 * Messages arrived: one live message, an offline batch of a chat, or a batch fetched over HTTP
 * together with the peer's online state.
 */
public interface MessageListener {

    void onMessageAdded(WebSendMessage msg, int count);

    void onMessagesAdded(List<WebSendMessage> messages, String extType, String chatId, String chatType);

    void onMessagesUpdated(List<WebSendMessage> messages, String extType, String chatId, String chatType, int online);
}
