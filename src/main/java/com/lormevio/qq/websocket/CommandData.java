package com.lormevio.qq.websocket;

/***
 * 指令返回体
 */
public class CommandData {

    /**
     * Filled by parsing the "data" field of a command 40 message.
     */
    private String payload;

    private int count;


    public String getPayload() {
        return payload;
    }

    public int getCount() {
        return count;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
