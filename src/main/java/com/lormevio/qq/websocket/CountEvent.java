/*
 * Immutable holder of a single integer count, created only within this package.
 */
package com.lormevio.qq.websocket;

public class CountEvent {

    private int count;

    CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
