package com.lormevio.qq.websocket;

/**
 * Immutable holder that the socket client posts sticky as code 1 with forced true when command 42
 * arrives.
 */
public class StatusEvent {

    private int code;

    private boolean forced;

    public StatusEvent(int code, boolean forced) {
        this.code = code;
        this.forced = forced;
    }

    public int getCode() {
        return code;
    }

    public boolean isForced() {
        return forced;
    }
}
