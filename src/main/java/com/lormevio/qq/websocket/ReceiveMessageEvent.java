/*
 * Immutable wrapper around one WebReiveMessage; the package-private constructor means only classes
 * in this package can create it.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebReiveMessage;

public class ReceiveMessageEvent {

    private WebReiveMessage receiveMessage;

    ReceiveMessageEvent(WebReiveMessage message) {
        this.receiveMessage = message;
    }

    public WebReiveMessage getReceiveMessage() {
        return receiveMessage;
    }
}
