package com.ralvero.http.bean;

/**
 * The response envelope {code, alterMsg, data}: code 0 is success, alterMsg the message for the
 * user, data the payload as JSON text.
 */
public class ResponseBean {

    /**
     * A new instance has code 0, which the envelope treats as success.
     */
    private int code;
    private String alterMsg;
    /**
     * Raw JSON text, for a second parse into the payload type.
     */
    private String data;

    public ResponseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAlterMsg() {
        return alterMsg;
    }

    public void setAlterMsg(String alterMsg) {
        this.alterMsg = alterMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
