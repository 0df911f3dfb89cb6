/*
 * Lists the user's bound bank cards from the per-user history_bank_card cache and keeps the
 * checked card in the bind_checked_bank_card cache. initData shows the cached list at once; when
 * the list is empty and FLAG is USER_INFO_PAGE, it first loads the cards through BankItemLoader.
 * showCards chooses between the empty view and the list, appends an add-card row and makes sure a
 * checked card exists. Picking a card saves it as checked. Picking the add row or the bind button
 * opens AddNewBankActivity, and a 200 result reloads the cards and redraws the screen.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.RecycleViewDivider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.lormevio.qq.adapter.BindCardAdapter;
import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.loader.BankItemLoader;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.view.BankItemListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BindBankCardActivity extends BaseActivity implements BindCardAdapter.OnCardSelectListener {

    private TextView titleView;
    private View bindView;
    private View unbindView;
    private RecyclerView recyclerView;
    private BindCardAdapter bankCardAdapter;
    /**
     * Value of the FLAG extra, read in initData and again in onCardSelected.
     */
    private String flag;

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_center);
        titleView.setText("绑定银行卡");
        bindView = findViewById(R.id.view_bind);
        unbindView = findViewById(R.id.view_unbind);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SmartUtil.dp2px(15f), R.color.transparent));
    }

    @Override
    public void initData() {
        // "USER_INFO_PAGE" can load cards when none are cached. "WITHDRAW_PAGE" makes
        // onCardSelected also pass the selection to EventBus.getDefault().post.
        flag = getIntent().getStringExtra("FLAG");
        cc.quanerex.cache.KeyValueCache cacheLoader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
        cacheLoader.setDir(getCacheDir().getPath() + "/history_bank_card/");
        BankCardInfo bankCardInfo = cacheLoader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
        // A missing cache entry and an empty list both count as having no cards.
        if (bankCardInfo == null || bankCardInfo.getPaymentList().size() == 0) {
            if ("USER_INFO_PAGE".equals(flag)) {
                BankItemLoader bankItemLoader = new BankItemLoader(new BankItemListener() {

                    @Override
                    public void onBankItemsLoaded(ArrayList<BankItemInfo> data) {
                        cc.quanerex.cache.KeyValueCache cacheLoader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                        cacheLoader.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
                        BankItemInfo bankItemInfo = cacheLoader.read(AppState.userId + "/bind_checked_bank_card/", BankItemInfo.class);
                        // no card checked yet: check the last loaded one
                        if (bankItemInfo == null && data != null && !data.isEmpty()) {
                            // Example: with cards A, B and C loaded and none checked, C is written
                            // as checked, so showCards finds it and does not fall back to the
                            // first card.
                            BankItemInfo bankItemInfo1 = data.get(data.size() - 1);
                            cc.quanerex.cache.KeyValueCache cacheLoader1 = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                            cacheLoader1.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
                            cacheLoader1.write(AppState.userId + "/bind_checked_bank_card/", bankItemInfo1);
                        }
                        // showCards runs even when data is null or empty, so the empty view still
                        // appears.
                        showCards();
                    }
                });
                bankItemLoader.load(false, false);
            } else {
                showCards();
            }
        } else {
            showCards();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_layout;
    }

    /**
     * Rebuilds the screen from the cache. It shows either the empty view
     * with a bind button or the card list.
     */
    public void showCards() {
        cc.quanerex.cache.KeyValueCache cacheLoader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
        cacheLoader.setDir(getCacheDir().getPath() + "/history_bank_card/");
        BankCardInfo bankCardInfo = cacheLoader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
        ArrayList<BankItemInfo> paymentTypes = (bankCardInfo == null ? null : bankCardInfo.getPaymentList());
        if (paymentTypes == null || paymentTypes.size() == 0) {
            unbindView.setVisibility(View.VISIBLE);
            bindView.setVisibility(View.GONE);
            View bindButton = findViewById(R.id.btn_bind);
            // The result comes back through onActivityResult, which looks only at the result code
            // 200 that AddNewBankActivity sets.
            bindButton.setOnClickListener(view -> startActivityForResult(new Intent(BindBankCardActivity.this, AddNewBankActivity.class), 200));
        } else {
            // fewer than three cards: append the "add card" entry
            if (paymentTypes.size() <= 2) {
                // The add row is a BankItemInfo(false), and onCardSelected tells it apart from
                // real cards through isBankItem(). With two cards the list shows three rows; with
                // three cards no add row is added.
                paymentTypes.add(new BankItemInfo(false));
            }
            bindView.setVisibility(View.VISIBLE);
            unbindView.setVisibility(View.GONE);
            cc.quanerex.cache.KeyValueCache cacheLoader2 = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
            cacheLoader2.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
            BankItemInfo bankItemInfo = cacheLoader2.read(AppState.userId + "/bind_checked_bank_card/", BankItemInfo.class);
            // no card checked yet: check the first cached one
            if (bankItemInfo == null) {
                bankItemInfo = paymentTypes.get(0);
                cacheLoader2.write(AppState.userId + "/bind_checked_bank_card/", bankItemInfo);
            }
            // The adapter marks the checked card by its card number (upayNo), not by object
            // identity.
            String selected = bankItemInfo.getUpayNo();
            bankCardAdapter = new BindCardAdapter(paymentTypes, selected, this);
            recyclerView.setAdapter(bankCardAdapter);
            bankCardAdapter.setListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked. Any 200 result triggers load(true, false), and the list
        // is redrawn once the items arrive.
        if (resultCode == 200) {
            BankItemLoader bankItemLoader = new BankItemLoader(new BankItemListener() {

                @Override
                public void onBankItemsLoaded(ArrayList<BankItemInfo> data) {
                    showCards();
                }
            });
            bankItemLoader.load(true, false);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    public void onCardSelected(BankItemInfo selectedCard) {
        if (selectedCard.isBankItem()) {
            // A real card becomes the checked card with flag CHECKED_BANK_CARD. Only when the
            // screen was opened from the withdraw page is the choice also broadcast.
            selectedCard.setEventFlag("CHECKED_BANK_CARD");
            cc.quanerex.cache.KeyValueCache cacheLoader1 = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
            cacheLoader1.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
            cacheLoader1.write(AppState.userId + "/bind_checked_bank_card/", selectedCard);
            if ("WITHDRAW_PAGE".equals(flag)) {
                EventBus.getDefault().post(selectedCard);
            }
        } else {
            startActivityForResult(new Intent(this, AddNewBankActivity.class), 200);
        }
    }
}
