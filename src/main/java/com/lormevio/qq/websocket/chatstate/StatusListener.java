package com.lormevio.qq.websocket.chatstate;

/**
 * A chat was removed from a message list of the given type (-1: by the server).
 */
public interface StatusListener {

    void onStatusChanged(int type, String chatId);
}
