/*
 * Describes one red packet: its id, type, total count, total money, a num value and a nested
 * NograbContentBean.
 */
package com.lormevio.qq.bean;

/**
 * 红包
 */

public class WebRedPackageType {

    /**
     * count and num are text while money is a double, so count must be parsed before arithmetic.
     * For example, Integer.parseInt("5") gives 5, but a non-digit value throws
     * NumberFormatException.
     */
    private String count;//总个数
    private double money;//总金额
    /**
     * This nested object has its type declared elsewhere and stays null until it is set.
     */
    private NograbContentBean nograbContent;
    private String num;
    private String redpacketId;//红包id
    private String type;//红包类型

    public String getCount() {
        return count;
    }

    public double getMoney() {
        return money;
    }

    public NograbContentBean getNograbContent() {
        return nograbContent;
    }

    public String getNum() {
        return num;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public String getType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNograbContent(NograbContentBean nograbContent) {
        this.nograbContent = nograbContent;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
