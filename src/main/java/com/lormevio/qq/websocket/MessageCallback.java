package com.lormevio.qq.websocket;

/**
 * Listener with one hook for a sent message string and one for a received one.
 */
public interface MessageCallback {

    void onSend(String message);

    void onMessage(String message);
}
