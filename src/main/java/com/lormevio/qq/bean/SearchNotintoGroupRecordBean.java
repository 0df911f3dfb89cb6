package com.lormevio.qq.bean;

/**
 * A user who is not in the group yet; userId is the key of the selection.
 */
public class SearchNotintoGroupRecordBean {

    /**
     * An int, so an unset userId is 0, and entries lacking it share one selection key.
     */
    private int userId;
    private String nick;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
