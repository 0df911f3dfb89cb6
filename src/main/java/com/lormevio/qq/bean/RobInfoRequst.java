package com.lormevio.qq.bean;

/**
 * Broadcast frame of a game group. data holds the JSON text of the data object.
 */
public class RobInfoRequst {

    /**
     * Text, not an object, so it needs its own JSON parse after the frame.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
