/*
 * Serializable holder of an int type code and a list of message strings, exposed through plain
 * getters and setters with no validation.
 */
package com.lormevio.qq.websocket.bean;

import java.io.Serializable;
import java.util.List;

public class HintMsg implements Serializable {

    private int type;
    private List<String> msg;

    public List<String> getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setMsg(List<String> msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
