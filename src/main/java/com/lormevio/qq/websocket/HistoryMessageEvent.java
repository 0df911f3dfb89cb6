/*
 * Immutable wrapper around one WebsocketHistoryMessage; the package-private constructor means only
 * classes in this package can create it.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebsocketHistoryMessage;

public class HistoryMessageEvent {

    private WebsocketHistoryMessage history;

    HistoryMessageEvent(WebsocketHistoryMessage history) {
        this.history = history;
    }

    public WebsocketHistoryMessage getHistory() {
        return history;
    }
}
