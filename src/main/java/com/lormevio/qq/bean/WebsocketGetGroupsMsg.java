/*
 * Message used to request a user's groups: a cmd string, the userId and a list of
 * WebsocketGroupMsgBean entries, each of which stays null until set.
 */
package com.lormevio.qq.bean;

import java.util.List;

/**
 * 请求用户的群ID
 */
public class WebsocketGetGroupsMsg {
    private String cmd;
    private List<WebsocketGroupMsgBean> list;

    public String getCmd() {
        return cmd;
    }

    public List<WebsocketGroupMsgBean> getList() {
        return list;
    }

    /**
     * This field is declared between the accessors, but it is an ordinary field like cmd and list.
     */
    private String userId;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setList(List<WebsocketGroupMsgBean> list) {
        this.list = list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
