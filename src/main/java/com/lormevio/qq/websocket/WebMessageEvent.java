package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebReiveMessage;

/**
 * A notice about a message (muted, forbidden). Delivered to the ReceiveMessageEvent subscribers.
 */
public class WebMessageEvent extends ReceiveMessageEvent {

    WebMessageEvent(WebReiveMessage message) {
        super(message);
    }
}
