package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebReiveMessage;

/**
 * A message was deleted or retracted. Delivered to the DeleteMsgEvent subscribers.
 */
public class WebNoticeEvent extends DeleteMsgEvent {

    WebNoticeEvent(WebReiveMessage message) {
        super(message);
    }
}
