package com.lormevio.qq.ui.view;

import com.lormevio.qq.bean.BankItemInfo;

import java.util.ArrayList;

/**
 * Told once the bank card list has been loaded and cached.
 */
public interface BankItemListener extends BaseView {
    /**
     * Implementers also take the callbacks that BaseView declares.
     */
    void onBankItemsLoaded(ArrayList<BankItemInfo> items);
}
