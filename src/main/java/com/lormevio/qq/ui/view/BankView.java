package com.lormevio.qq.ui.view;

import com.lormevio.qq.bean.BankItemInfo;

import java.util.ArrayList;

/**
 * Loading, item list and empty state each have their own callback, as do a submitted withdrawal,
 * the balance redraw and the end of a pull-to-refresh.
 */
public interface BankView extends BaseView {
    void showLoading();

    void showBankItems(ArrayList<BankItemInfo> banks);

    void hideLoading();

    void showEmpty();

    void onWithdrawSubmitted();

    void refreshBalance();

    void finishRefresh();
}
