package com.lormevio.qq.websocket;

/**
 * Read-only key/value pair. Nothing in this class assigns the fields.
 */
public class NotificationMsgEvent {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
