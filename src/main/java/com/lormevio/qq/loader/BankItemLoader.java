package com.lormevio.qq.loader;

import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.module.base.presenter.BasePresenter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.view.BankItemListener;
import com.lormevio.qq.ui.view.BankView;
import com.lormevio.qq.ui.view.BaseView;

import java.util.ArrayList;

import cc.quanerex.cache.CacheLoader;
import cc.quanerex.cache.CacheManager;

/**
 * Loads the user's bank cards, keeps them in the "/history_bank_card/" cache and hands them to a
 * BankView (the withdraw centre) or a BankItemListener; also submits a withdrawal to the selected
 * card. Loaders made with new are never attached, so requests go through App.context.
 */
public class BankItemLoader extends BasePresenter<BankView> {

    private static final String BANK_CARD_DIR = "/history_bank_card/";

    private BankItemListener listener;
    private String selectedBankId;
    private ArrayList<BankItemInfo> bankItems = new ArrayList<>();

    /**
     * @param view a BankView, a BankItemListener, or null to only refresh the cache
     */
    public BankItemLoader(BaseView view) {
        // Only a BankView becomes the presenter's view. For any other view, view stays null, so
        // every view call below is null-checked.
        super(view instanceof BankView ? (BankView) view : null);
        // A view that is both a BankView and a BankItemListener gets the list through both paths.
        if (view instanceof BankItemListener) {
            listener = (BankItemListener) view;
        }
    }

    public void loadBankCards(boolean force, boolean fromRefresh) {
        load(force, fromRefresh);
    }

    /**
     * @param force       the cached list is dropped before the request, so a failed request leaves
     *                    no stale cards behind
     * @param fromRefresh started by pull-to-refresh: no loading state, the refresh header is
     *                    finished at the end
     */
    public void load(boolean force, boolean fromRefresh) {
        if (force) {
            // The cache entry is removed before the request is sent, so it stays removed even when
            // the request fails.
            cacheLoader().delete(cacheKey());
        }
        if (view != null && !fromRefresh) {
            view.showLoading();
        }
        ApiManager.getInstance().getMyBankList(App.context, new SimpleCallBack<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo bankCardInfo) {
                // A null response or a null payment list becomes an empty list, so the view and
                // the listener never receive null.
                ArrayList<BankItemInfo> items = bankCardInfo == null || bankCardInfo.getPaymentList() == null
                        ? new ArrayList<>() : bankCardInfo.getPaymentList();
                // A null response is not cached. A response with an empty or null list still
                // overwrites the cache.
                if (bankCardInfo != null) {
                    cacheLoader().put(cacheKey(), bankCardInfo);
                }
                // withdraw looks up the card's number, holder and bank in this list, so it only
                // knows cards from the last successful load.
                bankItems = items;
                if (view != null) {
                    // showEmpty does not replace showBankItems; the empty list is still passed on
                    // so the old rows are cleared.
                    if (items.isEmpty()) {
                        view.showEmpty();
                    }
                    view.showBankItems(items);
                }
                if (listener != null) {
                    listener.onBankItemsLoaded(items);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onEnd() {
                // Both run on every end, whether or not the load came from pull-to-refresh.
                if (view != null) {
                    view.hideLoading();
                    view.finishRefresh();
                }
            }
        });
    }

    public String getSelectedBankId() {
        return selectedBankId;
    }

    public void setSelectedBankId(String selectedBankId) {
        this.selectedBankId = selectedBankId;
    }

    /**
     * Submits a withdrawal of amount to the card with bankId; the card's number, holder and bank go
     * along when the card is in the last loaded list.
     */
    public void withdraw(String amount, String bankId) {
        // If bankId is null or not in the loaded list, these empty strings are sent.
        String upayNo = "";
        String holder = "";
        String bankName = "";
        for (BankItemInfo item : bankItems) {
            if (bankId != null && bankId.equals(item.getId())) {
                upayNo = item.getUpayNo();
                holder = item.getUser();
                bankName = item.getBankName();
                break;
            }
        }
        ApiManager.getInstance().postExtract(App.context, amount, bankId, "", upayNo, holder, bankName, "", new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a loader with a BankView refreshes the user info afterwards. A
                // listener-only loader just submits.
                if (view != null) {
                    view.onWithdrawSubmitted();
                    // the balance is redrawn from the user info loaded again
                    ApiManager.getInstance().getUserInfo(App.context, false, new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (view != null) view.refreshBalance();
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private CacheLoader cacheLoader() {
        CacheLoader loader = CacheManager.getLoader(App.context);
        // The directory is set on every call, so each read, write and delete goes under cacheDir +
        // "/history_bank_card/".
        loader.setCacheDir(App.context.getCacheDir().getPath() + BANK_CARD_DIR);
        return loader;
    }

    private String cacheKey() {
        // AppState.userId is read at call time, so each user has their own entry; for example,
        // user 42 gets "42/history_bank_card/".
        return AppState.userId + BANK_CARD_DIR;
    }
}
