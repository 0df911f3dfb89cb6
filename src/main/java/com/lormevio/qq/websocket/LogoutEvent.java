/*
 * Immutable holder of one text string, created only within this package.
 */
package com.lormevio.qq.websocket;

public class LogoutEvent {

    private String text;

    LogoutEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
