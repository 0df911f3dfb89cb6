/*
 * Eight String fields exposed through plain getters and setters. Each value, including commission,
 * is held as text and is never converted or checked here.
 */
package com.lormevio.qq.bean;

public class PersonForm {

    private String bzsz;
    private String commission;
    /**
     * first/two and friendFirst/friendTwo are separate fields with no link between them. Setting
     * one leaves its counterpart unchanged, and any field that is never set reads as null.
     */
    private String first;
    private String friendFirst;
    private String friendTwo;
    private String rob;
    private String send;
    private String two;

    public String getBzsz() {
        return bzsz;
    }

    public String getCommission() {
        return commission;
    }

    public String getFirst() {
        return first;
    }

    public String getFriendFirst() {
        return friendFirst;
    }

    public String getFriendTwo() {
        return friendTwo;
    }

    public String getRob() {
        return rob;
    }

    public String getSend() {
        return send;
    }

    public String getTwo() {
        return two;
    }

    public void setBzsz(String bzsz) {
        this.bzsz = bzsz;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setFriendFirst(String friendFirst) {
        this.friendFirst = friendFirst;
    }

    public void setFriendTwo(String friendTwo) {
        this.friendTwo = friendTwo;
    }

    public void setRob(String rob) {
        this.rob = rob;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setTwo(String two) {
        this.two = two;
    }
}
