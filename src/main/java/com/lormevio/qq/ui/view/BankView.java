package com.lormevio.qq.ui.view;

import com.lormevio.qq.bean.BankItemInfo;

import java.util.ArrayList;

/**
 * Loading, item list and empty state each have their own callback.
 */
public interface BankView extends BaseView {
    void showLoading();

    void showBankItems(ArrayList<BankItemInfo> banks);

    void hideLoading();

    void showEmpty();
}
