package com.lormevio.qq.websocket;

/**
 * Key/value pair parsed from the "data" field of a command 36 message.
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

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
