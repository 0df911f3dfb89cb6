/*
 * Serializable container for a list of BankItemInfo entries plus one CashInfo, exposed through
 * plain getters and setters with no copying and no null checks.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：</br> 银行卡列表及提现信息
 */
public class BankCardInfo implements Serializable {
    private ArrayList<BankItemInfo> paymentList;
    private CashInfo cashInfo;

    public CashInfo getCashInfo() {
        return cashInfo;
    }

    public ArrayList<BankItemInfo> getPaymentList() {
        return paymentList;
    }

    public void setCashInfo(CashInfo cashInfo) {
        this.cashInfo = cashInfo;
    }

    public void setPaymentList(ArrayList<BankItemInfo> paymentList) {
        this.paymentList = paymentList;
    }

    @Override
    public String toString() {
        // Delegates to the toString of ArrayList and CashInfo, so each item prints through
        // BankItemInfo.toString and an unset part prints as null.
        return "BankCardInfo{" +
                "paymentList=" + paymentList +
                ", cashInfo=" + cashInfo +
                '}';
    }
}
