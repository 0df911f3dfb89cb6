/*
 * Holds two strings, id and userIdOrNick, with plain accessors; both stay null until set.
 */
package com.lormevio.qq.bean;

public class SearchBean {

    private String id;
    private String userIdOrNick;

    public String getId() {
        return id;
    }

    public String getUserIdOrNick() {
        return userIdOrNick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserIdOrNick(String userIdOrNick) {
        this.userIdOrNick = userIdOrNick;
    }
}
