/*
 * Drives a withdrawal screen: it shows the user's balance and withdrawal limits, lets the user
 * pick a bank card and enter an amount, and submits the request through the BankItemLoader
 * presenter. Cards come first from a per-user on-disk cache and then from the presenter, which
 * calls back into the BankView methods showBankItems, refreshBalance, onWithdrawSubmitted and
 * finishRefresh. The selected card id lives in the presenter. The last chosen card is also written
 * to a second cache, so the choice survives reloads. EventBus messages from other screens clear,
 * delete, check or add cards, and each one funnels into the same selection and display path.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.common.util.BankIcons;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.bean.BillMenu;
import com.lormevio.qq.bean.CashInfo;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.loader.BankItemLoader;
import com.lormevio.qq.ui.activity.me.bill.BillFundActivity;
import com.lormevio.qq.ui.base.BaseMvpActivity;
import com.lormevio.qq.ui.dialog.BankChooseDialog;
import com.lormevio.qq.ui.view.BankView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, bank dialog listener and presenter view, so presenter
 * results land directly in the methods below.
 */
public class WithdrawCenterActivity extends BaseMvpActivity<BankItemLoader, BankView> implements View.OnClickListener, BankChooseDialog.OnBankSelectedListener, BankView {

    /**
     * Created in initViews and fed the card list by showBankItems and the DELETE_BANK_CARD event.
     * It must exist before initData runs, because the cached list is applied there.
     */
    private BankChooseDialog bankCardDialog;
    /**
     * Its text also serves as selection state: onClick compares it with the placeholder set by
     * resetBankSelection to decide between adding a card and opening the chooser.
     */
    private TextView selectBankText;
    private EditText amountInput;
    private TextView walletBalanceText;
    private TextView centerTitleText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled only by refreshBalance, and only when a cached BankCardInfo with CashInfo exists.
     */
    private TextView tx_withdraw_count, tx_range;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_center;
    }

    @Override
    protected void initViews() {

        // Registered here and unregistered in onDestroy, so onBusMsg receives events only while
        // the activity is alive.
        EventBus.getDefault().register(this);

        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("提款记录");
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp14));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tikuanjilu);
        tv_right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_right.setOnClickListener(this::onClick);

        //给提示文字加上图标
        TextView tip = findViewById(R.id.tip);
        // setCompoundDrawables uses the bounds as given, so the bounds must be set first or the
        // icon will not be drawn at a usable size.
        Drawable tipDrawable = getResources().getDrawable(R.drawable.wenxintishi);
        tipDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
        tip.setCompoundDrawables(tipDrawable, null, null, null);

        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);


        tx_withdraw_count = findViewById(R.id.tx_withdraw_count);
        tx_range = findViewById(R.id.tx_range);

        centerTitleText = findViewById(R.id.tv_center);
        selectBankText = findViewById(R.id.chose_extract_bank);
        amountInput = findViewById(R.id.et_extract_amount);
        TextView extractAllView = findViewById(R.id.tv_extract_all);
        walletBalanceText = findViewById(R.id.tv_wallet_balance);
        TextView withdrawButton = findViewById(R.id.btn_extract);

        findViewById(R.id.tv_left).setOnClickListener(this);
        extractAllView.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        selectBankText.setOnClickListener(this);
        findViewById(R.id.tx_bank).setOnClickListener(this);

        // The dialog reports picks back through onBankSelected, since this activity implements its
        // listener.
        bankCardDialog = new BankChooseDialog(this);


    }


    @Override
    protected void initData() {
        centerTitleText.setText("提款中心");
        // Clears the amount field and shows the balance before any cards load; showBankItems calls
        // it again after each list arrives.
        refreshBalance();

        // Pull-to-refresh reloads cards with true as the second argument; the presenter ends the
        // spinner through finishRefresh.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout -> presenter.loadBankCards(false, true));

        // The directory is set before every read or write in this class, because the same loader
        // type serves two cache folders, history_bank_card and bind_checked_bank_card.
        cc.quanerex.cache.KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
        loader.setDir(getCacheDir().getPath() + "/history_bank_card/");
        // The key includes AppState.userId, so each user has a separate cached card list and
        // limits.
        BankCardInfo bankCardInfo = loader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
        if (bankCardInfo != null) {
            showBankItems(bankCardInfo.getPaymentList());
        }

        // Cached cards appear at once, and this request then replaces them with fresh data through
        // showBankItems.
        presenter.loadBankCards(false, false);
    }


    @Subscribe
    public void onBusMsg(BankItemInfo eventBean) {
        switch (eventBean.getEventFlag()) {
            case "CLEAR_ALL_BANK_CARD":
                resetBankSelection();
                break;

            // After a deletion the dialog list is rebuilt from the history cache, and the card
            // carried by the event becomes the selection.
            case "DELETE_BANK_CARD":
                cc.quanerex.cache.KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                loader.setDir(getCacheDir().getPath() + "/history_bank_card/");
                BankCardInfo bankCardInfo = loader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
                bankCardDialog.setBanks(bankCardInfo.getPaymentList());

                // These three steps keep the presenter id, the label and the dialog's check mark
                // pointing at the same card; CHECKED_BANK_CARD repeats them without reloading.
                presenter.setSelectedBankId(eventBean.getId());
                showCheckedBank(eventBean);
                bankCardDialog.selectBank(eventBean);
                break;

            case "CHECKED_BANK_CARD":
                presenter.setSelectedBankId(eventBean.getId());
                showCheckedBank(eventBean);
                bankCardDialog.selectBank(eventBean);
                break;

            case "ADD_BANK_CARD":
                presenter.loadBankCards(true, false);
                break;

            default:
                break;
        }
    }

    /**
     * Restores the placeholder text and grey arrow and drops the presenter's selected id, so
     * submitWithdraw refuses to run until a card is picked again.
     */
    private void resetBankSelection() {
        selectBankText.setText("请选择银行卡");
        presenter.setSelectedBankId(null);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.gray_right_arrow);
        rightDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp6), (int) getResources().getDimension(R.dimen.dp10));
        selectBankText.setCompoundDrawables(null, null, rightDrawable, null);
        selectBankText.setTextColor(ContextCompat.getColor(this, R.color.color99));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.tv_right: {
                BillFundActivity.start(this, new BillMenu("提款记录", R.drawable.icon_tx_record, "withdraw", "累计提现"));
            }
            break;
            case R.id.chose_extract_bank:
            case R.id.tx_bank: {
                // While no card is selected, both bank views open AddNewBankActivity with request
                // code 0 instead of the chooser.
                if (selectBankText.getText().toString().equals("请选择银行卡")) {
                    Intent intent = new Intent(this, AddNewBankActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    bankCardDialog.show();
                }
            }
            break;
            case R.id.tv_extract_all: {
                if (AppState.userInfo != null) {
                    String balance = AppState.userInfo.getBalance();
                    // The field is filled only when the balance contains a decimal point, and only
                    // the whole part is kept: "125.80" becomes "125". A balance such as "125"
                    // leaves the field unchanged.
                    if (!TextUtils.isEmpty(balance) && balance.contains(".")) {
                        balance = balance.split("\\.")[0];
                        amountInput.setText(String.format("%s", balance));
                        amountInput.setSelection(amountInput.getText().length());
                        amountInput.requestFocus();
                    }
                }
            }
            break;
            case R.id.btn_extract: {
                submitWithdraw();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Checks run in order: a card is selected, user info exists, both strings are non-empty, both
     * parse, and the amount does not exceed the balance. The first failure shows a toast and
     * stops.
     */
    private void submitWithdraw() {

        if (presenter.getSelectedBankId() == null) {
            showToast("请先选择要提现的银行卡");
            return;
        }

        String withdrawAmount = amountInput.getText().toString().trim();
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo == null) {
            showToast("余额获取失败！");
            return;
        }

        String availableBalance = userInfo.getBalance();
        if (TextUtils.isEmpty(withdrawAmount) || TextUtils.isEmpty(availableBalance)) {
            showToast("提款数额不能为空！");
        } else {
            BigDecimal balance;
            BigDecimal withdrawcsh;
            try {
                balance = new BigDecimal(availableBalance);
                // BigDecimal rejects text such as "abc" or "1.2.3" with NumberFormatException,
                // which is caught here.
                withdrawcsh = new BigDecimal(withdrawAmount);
            } catch (NumberFormatException e) {
                showToast("提款数额格式不正确！");
                return;
            }
            // 余额减去写入的 = 小于0 ，说明实际余额小于写入的
            if (balance.compareTo(withdrawcsh) < 0) {
                showToast("提款数额不能大于账户余额！");
                return;
            }

            // The trimmed text is sent as typed, not the parsed BigDecimal.
            presenter.withdraw(withdrawAmount, presenter.getSelectedBankId());
        }
    }


    @Override
    public void onWithdrawSubmitted() {
        showSubmitDialog();
    }


    @Override
    public void refreshBalance() {
        amountInput.setText("");
        SkUserBaseinfoModel userInfo = AppState.userInfo;

        cc.quanerex.cache.KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
        loader.setDir(getCacheDir().getPath() + "/history_bank_card/");
        BankCardInfo bankCardInfo = loader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);

        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBalance())) {
            // At least two fraction digits are kept and grouping follows the default locale, so
            // 1234.5 becomes, for example, "1,234.50".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(2);
            SpannableString availableSpan = new SpannableString("当前可提余额：" + format.format(Double.parseDouble(userInfo.getBalance())) + " 元");
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(WithdrawCenterActivity.this, R.color.yellow_f68b00));
            // The colour starts at index 7, right after the seven-character prefix, and stops
            // before the final character, so only the number and the space before the unit are
            // coloured.
            availableSpan.setSpan(span, 7, availableSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            walletBalanceText.setText(availableSpan);


            if (bankCardInfo != null) {
                CashInfo cashInfo = bankCardInfo.getCashInfo();
                //最低提现金额，最高提现金额，每天最多提现次数
                tx_range.setText("提现范围：" + format.format(cashInfo.getBrokerageMinMoney()) + " - " + format.format(cashInfo.getBrokerageMaxMoney()) + "元");
                // The cast drops the fraction: a minimum of 100.0 shows as 100, and 99.9 shows as
                // 99.
                amountInput.setHint(String.format("最低提现额度为%s元", (int) cashInfo.getBrokerageMinMoney()));
                tx_withdraw_count.setText("（每天最多提现" + cashInfo.getDayCashNum() + "次）");
            }

        }
    }


    @Override
    public void finishRefresh() {

        refreshLayout.finishRefresh();
    }

    private void showCheckedBank(BankItemInfo item) {
        if (item != null) {

            cc.quanerex.cache.KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
            loader.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
            // Saving the choice lets showBankItems preselect the same card, matched by upayNo, on
            // the next load.
            loader.write(AppState.userId + "/bind_checked_bank_card/", item);

            // With a number of at least four characters, e.g. "6222021234567890", the label
            // becomes the bank name plus "(7890)". Only that bracketed tail is coloured, from the
            // end of the bank name to the end of the text. Shorter or null numbers show the bank
            // name alone.
            int length = item.getUpayNo() != null ? item.getUpayNo().length() : 0;
            if (length >= 4) {
                String substring = item.getUpayNo().substring(length - 4, length);
                String lastNum = item.getBankName() + "(" + substring + ")";
                SpannableString availableSpan = new SpannableString(lastNum);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_f68b00));
                availableSpan.setSpan(span, item.getBankName().length(), lastNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectBankText.setText(availableSpan);
            } else {
                selectBankText.setText(item.getBankName());
            }

            Drawable drawable = BankIcons.getBankDrawable(getResources(), item.getBankName());
            Drawable rightDrawable = getResources().getDrawable(R.drawable.gray_right_arrow);
            // Both icons get fixed bounds: a 20dp square bank logo and a 6dp by 10dp arrow.
            drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp20));
            rightDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp6), (int) getResources().getDimension(R.dimen.dp10));
            selectBankText.setCompoundDrawables(drawable, null, rightDrawable, null);
            selectBankText.setTextColor(ContextCompat.getColor(WithdrawCenterActivity.this, R.color.color_66));
        }
    }

    @Override
    public void onBankSelected(BankItemInfo bankItem) {
        // The dialog already marks its own pick, so only the presenter id and the label need
        // updating here.
        presenter.setSelectedBankId(bankItem.getId());
        showCheckedBank(bankItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showSubmitDialog() {

        AlertDialog submitDialog = new AlertDialog.Builder(this, R.style.DialogTheme1).create();
        // The dialog is shown before its window content is replaced, and the views are looked up
        // only after that replacement.
        submitDialog.show();
        submitDialog.setCanceledOnTouchOutside(false);

        Objects.requireNonNull(submitDialog.getWindow()).setContentView(R.layout.layout_dialog1);
        TextView message = Objects.requireNonNull(submitDialog.findViewById(R.id.tv_msg));
        message.setText("已提交申请，请耐心等待！");

        View confirm = submitDialog.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> submitDialog.dismiss());

        // Closes the dialog after 3000 ms. The isShowing check skips a dialog the user has already
        // closed.
        ThreadHelper.getMainHandler().postDelayed(() -> {
            if (submitDialog.isShowing()) {
                submitDialog.dismiss();
            }
        }, 3000);

    }


    @Override
    public BankItemLoader createPresenter() {
        return new BankItemLoader(this);
    }

    /**
     * An empty or null list clears the selection. Otherwise the cached card is matched by upayNo,
     * searching from the end, so the last duplicate wins. With no cache or no match, the last card
     * is chosen, e.g. index 2 of a list of 3.
     */
    @Override
    public void showBankItems(ArrayList<BankItemInfo> paymentList) {
        BankItemInfo checkedItem = null;
        // 初始化银行卡
        if (paymentList == null || paymentList.isEmpty()) {
            resetBankSelection();
        } else {
            // The dialog receives the full list before a card is chosen, so selectBank below can
            // mark one of its entries.
            bankCardDialog.setBanks(paymentList);
            cc.quanerex.cache.KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
            loader.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
            BankItemInfo bankItemCacheInfo = loader.read(AppState.userId + "/bind_checked_bank_card/", BankItemInfo.class);
            if (bankItemCacheInfo != null) {
                for (int i = paymentList.size() - 1; i >= 0; i--) {
                    BankItemInfo item = paymentList.get(i);
                    if (bankItemCacheInfo.getUpayNo().equals(item.getUpayNo())) {
                        checkedItem = item;
                        break;
                    }
                }
            }
            if (checkedItem == null) {
                checkedItem = paymentList.get(paymentList.size() - 1);
            }

            // The presenter id, the label and the cache write in showCheckedBank, and the dialog
            // mark are all set from the same item.
            presenter.setSelectedBankId(Objects.requireNonNull(checkedItem).getId());
            showCheckedBank(checkedItem);
            bankCardDialog.selectBank(checkedItem);

        }

        // Runs on both paths, so balance and limits are redrawn from the history cache even when
        // the list is empty.
        refreshBalance();
    }

}
