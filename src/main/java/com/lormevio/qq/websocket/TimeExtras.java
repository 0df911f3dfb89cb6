package com.lormevio.qq.websocket;

import java.io.Serializable;

/**
 * Serializable pair of an int last and a long time; because no serialVersionUID is declared, Java
 * computes one from the class shape.
 */
public class TimeExtras implements Serializable {
    private int last;
    private long time;

    public int getLast() {
        return last;
    }

    public long getTime() {
        return time;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
