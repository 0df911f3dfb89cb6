/*
 * Groups a list of WebSendMessage objects with a chat id and a long count, all fixed at
 * construction by code in this package.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebSendMessage;

import java.util.List;

public class OfflineMessagesEvent {

    private List<WebSendMessage> messages;
    private String chatId;
    /**
     * Stored separately from the list, so it need not equal messages.size().
     */
    private long count;

    OfflineMessagesEvent(List<WebSendMessage> messages, String chatId,long count) {
        this.messages = messages;
        this.chatId = chatId;
        this.count = count;
    }

    public String getChatId() {
        return chatId;
    }

    public long getCount() {
        return count;
    }

    public List<WebSendMessage> getMessages() {
        return messages;
    }
}
