/*
 * Pairs a session id with a list of WebSendMessage objects; only this package can construct it,
 * and the list is stored as given, not copied.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebSendMessage;

import java.util.List;

public class MessageBatch {

    private String sessionId;
    private List<WebSendMessage> messages;

    MessageBatch(String sessionId, List<WebSendMessage> messages) {
        this.sessionId = sessionId;
        this.messages = messages;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<WebSendMessage> getMessages() {
        return messages;
    }
}
