/*
 * Holds four ints, agent, pagent, puser and user, with plain accessors. Unset values read as 0,
 * and the setters accept any int, including negatives.
 */
package com.lormevio.qq.bean;

public class ProxyInfo {

    private int agent;
    private int pagent;
    private int puser;
    private int user;

    public int getAgent() {
        return agent;
    }

    public int getPagent() {
        return pagent;
    }

    public int getPuser() {
        return puser;
    }

    public int getUser() {
        return user;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public void setPagent(int pagent) {
        this.pagent = pagent;
    }

    public void setPuser(int puser) {
        this.puser = puser;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
