/*
 * Carries a group change posted by the socket client, with data holding the raw "data" field and
 * message holding the "msg" text.
 */
package com.lormevio.qq.websocket;

public class GroupUpdateEvent {
    String message;
    String data;

    GroupUpdateEvent(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
