package com.ralvero.common.rxbus;

/**
 * A refresh signal posted on the EventBus: busType says what to refresh ("refresh_userInfo",
 * "refresh_login", "refresh_group", "refresh_notice", "refresh_all_group", "tabPosition"),
 * msg carries its data (a group id, a tab position, a message text).
 */
public class BusMsg {

    /**
     * busType is fixed at construction; only msg can change.
     */
    private String busType;
    private String msg;

    /**
     * msg stays null for signals that carry no data.
     */
    public BusMsg(String busType) {
        this.busType = busType;
    }

    public BusMsg(String busType, String msg) {
        this.busType = busType;
        this.msg = msg;
    }

    public String getBusType() {
        return busType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
