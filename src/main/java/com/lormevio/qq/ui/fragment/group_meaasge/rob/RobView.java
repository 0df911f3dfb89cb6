/*
 * Contract the presenter uses to show round status, balance and error toasts, and to get a request
 * context.
 */
package com.lormevio.qq.ui.fragment.group_meaasge.rob;

import android.content.Context;

import com.lormevio.qq.websocket.bean.QiangzhuangStatusMsg;

import java.math.BigDecimal;

public interface RobView {
    void showStatus(QiangzhuangStatusMsg qiangzhuangStatusBean);
    void showBalance(BigDecimal bean);
    Context getContext();
    void showToast(String msg);
}
