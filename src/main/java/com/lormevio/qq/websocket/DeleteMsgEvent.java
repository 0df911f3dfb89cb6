/*
 * Immutable wrapper around one WebReiveMessage; the package-private constructor means only classes
 * in this package can create it.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebReiveMessage;

public class DeleteMsgEvent {

    private WebReiveMessage receiveMessage;

    DeleteMsgEvent(WebReiveMessage message) {
        this.receiveMessage = message;
    }

    public WebReiveMessage getReceiveMessage() {
        return receiveMessage;
    }
}
