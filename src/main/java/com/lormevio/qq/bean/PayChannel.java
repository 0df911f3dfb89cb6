/*
 * Groups payment channel entries into four separate lists, one for each channel kind given in the
 * field comments, and each list holds PayChannelInfo items.
 */
package com.lormevio.qq.bean;

import java.util.ArrayList;

/**
 *充值渠道各个类型的信息集合
 */
public class PayChannel {
    /**
     * Each list stays null until its setter runs. Getters return the same ArrayList reference that
     * was set, not a copy, so edits made through a getter change this object's list.
     */
    private ArrayList<PayChannelInfo> bankPayChanels ;//私人网银
    private ArrayList<PayChannelInfo> unionPayChanels;//银联扫码
    private ArrayList<PayChannelInfo> alipayChanels;//支付宝
    private ArrayList<PayChannelInfo> wechatChanels;//微信

    public ArrayList<PayChannelInfo> getAlipayChanels() {
        return alipayChanels;
    }

    public ArrayList<PayChannelInfo> getBankPayChanels() {
        return bankPayChanels;
    }

    public ArrayList<PayChannelInfo> getUnionPayChanels() {
        return unionPayChanels;
    }

    public ArrayList<PayChannelInfo> getWechatChanels() {
        return wechatChanels;
    }

    public void setAlipayChanels(ArrayList<PayChannelInfo> alipayChanels) {
        this.alipayChanels = alipayChanels;
    }

    public void setBankPayChanels(ArrayList<PayChannelInfo> bankPayChanels) {
        this.bankPayChanels = bankPayChanels;
    }

    public void setUnionPayChanels(ArrayList<PayChannelInfo> unionPayChanels) {
        this.unionPayChanels = unionPayChanels;
    }

    public void setWechatChanels(ArrayList<PayChannelInfo> wechatChanels) {
        this.wechatChanels = wechatChanels;
    }
}
