/*
 * Immutable carrier for one JSON text message, created only within this package.
 */
package com.lormevio.qq.websocket;

public class BocastJsonEvent {

    private String message;//json

    BocastJsonEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
