/*
 * Runs the withdrawal form: amount, card number, holder, bank type, bank address and remarks,
 * checked against the balance taken from AppState.userInfo when the views are set up. initData
 * fetches the bank-type names for the picker and the user's saved cards for the history list.
 * Pull-to-refresh runs initData again, and so does tapping the bank-type row before the names have
 * loaded. A valid form goes to ApiManager.postExtract. On success the user info is requested again
 * and a confirmation dialog closes the screen on tap or after three seconds.
 */
package com.lormevio.qq.ui.activity.me;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.picker.SinglePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.BankAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.bean.SkUserPayment;
import com.lormevio.qq.bean.SkUserPaymentType;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExtractActivity extends BaseActivity implements View.OnClickListener {

    private EditText amountInput, bankNumInput, bankUserInput, bankAddressInput, bankRemarksInput;
    private TextView bankTypeView;
    private TextView historyTitleView;
    private BankAdapter historyAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Captured once in initViews from AppState.userInfo. It stays null when there is no user info,
     * and submitWithdraw treats null as empty.
     */
    private String balance;
    /**
     * Full bank-type response from the last load; the picker uses only the titles held in
     * bankTypeNames.
     */
    private List<SkUserPaymentType> paymentTypes;
    /**
     * Picker titles in response order, null until the first non-empty bank-type load.
     */
    private List<String> bankTypeNames;

    /**
     * Validates and submits a withdrawal. BigDecimal compares by value, so
     * "100.5" against a balance of "100.50" is allowed, and an amount equal to the balance passes.
     */
    private void submitWithdraw() {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(balance)) {
            showToast("提款数额不能为空！");
            return;
        }
        try {
            // Example: a balance of 50.00 and an amount of 60 give compareTo -1, so the amount is
            // refused. A non-numeric amount such as 12a, or a balance that can't be parsed, throws
            // NumberFormatException and shows the format toast.
            if (new BigDecimal(balance).compareTo(new BigDecimal(amount)) < 0) {
                showToast("提款数额不能大于账户余额！");
                return;
            }
        } catch (NumberFormatException e) {
            showToast("提款数额格式不正确！");
            return;
        }
        String bank_num = bankNumInput.getText().toString().trim();
        String bank_user = bankUserInput.getText().toString().trim();
        // The bank type is read back from the label, so the value sent is either the picked title
        // or whatever fillBankInfo copied in.
        String bank_type = bankTypeView.getText().toString().trim();
        String bank_address = bankAddressInput.getText().toString().trim();
        String bank_remarks = bankRemarksInput.getText().toString().trim();
        // The bank fields are checked after the amount, in this order, and only the first empty
        // one is reported. Remarks may be empty.
        if (TextUtils.isEmpty(bank_num)) {
            showToast("银行卡号码不能为空！");
            return;
        }else if (TextUtils.isEmpty(bank_user)) {
            showToast("持卡人姓名不能为空！");
            return;
        } else if (TextUtils.isEmpty(bank_type)) {
            showToast("开户银行不能为空！");
            return;
        }else if (TextUtils.isEmpty(bank_address)) {
            showToast("开户银行地址不能为空！");
            return;
        }
        ApiManager.getInstance().postExtract(ExtractActivity.this, amount, "", bank_remarks, bank_num, bank_user, bank_type, bank_address, new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                // Asks for the user info again with no callback, then shows the confirmation
                // dialog, which ends the activity.
                ApiManager.getInstance().getUserInfo(ExtractActivity.this, false, null);
                showSubmittedDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    /**
     * Opens the bank-type picker. Picking only sets the label text; no type
     * code or id is kept.
     */
    private void showBankTypePicker() {
        // bank types not loaded yet: refresh instead
        if (bankTypeNames == null || bankTypeNames.isEmpty()) {
            // autoRefresh fires the listener set in initViews, which calls initData to reload the
            // names. The user has to tap again to open the picker.
            refreshLayout.autoRefresh();
            return;
        }
        SinglePicker singlePicker = new SinglePicker(ExtractActivity.this, bankTypeNames);
        // Colors are ARGB ints. Cycling is off, so scrolling stops at the first and last names.
        singlePicker.setBackgroundColor(0xffffffff);
        singlePicker.setCycleEnabled(false);
        singlePicker.setTopLineColor(0xff666666);
        singlePicker.setTopHeight(44);
        singlePicker.setTitleText("选择银行卡类型");
        singlePicker.setTitleTextColor(0xff333333);
        singlePicker.setTitleTextSize(16);
        singlePicker.setCancelTextColor(0xff666666);
        singlePicker.setCancelTextSize(15);
        singlePicker.setSubmitTextColor(0xfffe4c56);
        singlePicker.setSubmitTextSize(15);
        singlePicker.setTextColor(0xfffe4c56, 0xff999999);
        singlePicker.setTextSize(15);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {

            @Override
            public void onItemPicked(int index, String item) {
                bankTypeView.setText(item);
            }
        });
        singlePicker.show();
    }

    private void showSubmittedDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogTheme1).create();
        // The dialog is shown before its window gets layout_dialog1, and the tv_msg and tv_confirm
        // lookups only find views after setContentView.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_dialog1);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        tvMsg.setText("已提交申请，请耐心等待！");
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // close automatically after three seconds
        ThreadHelper.getMainHandler().postDelayed(() -> {
            // The isShowing check stops a dialog already closed by the confirm tap from calling
            // finish a second time.
            if (dialog.isShowing()) {
                dialog.dismiss();
                finish();
            }
        }, 3000);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView titleView = findViewById(R.id.tv_center);
        amountInput = findViewById(R.id.et_amount);
        TextView tvAccountBalance = findViewById(R.id.tv_account_balance);
        findViewById(R.id.tv_bank_type).setOnClickListener(this);
        bankNumInput = findViewById(R.id.et_bank_num);
        bankUserInput = findViewById(R.id.et_bank_user);
        bankTypeView = findViewById(R.id.tv_bank_type);
        bankAddressInput = findViewById(R.id.et_bank_address);
        bankRemarksInput = findViewById(R.id.et_bank_remarks);
        findViewById(R.id.btn_extract).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.srl);
        historyTitleView = findViewById(R.id.tv_bank_history);
        titleView.setText(getString(R.string.me_extract));
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo != null) {
            balance = userInfo.getBalance();
        }
        tvAccountBalance.setText(String.format("余额:%s元", balance));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            // finishRefresh(1500) just ends the spinner after 1.5 seconds; it does not wait for
            // the two requests in initData.
            layout.finishRefresh(1500);
            initData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(ExtractActivity.this));
        historyAdapter = new BankAdapter(ExtractActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void initData() {
        // The two requests are independent, so a failure in one shows its message without stopping
        // the other.
        ApiManager.getInstance().getBankTypes(ExtractActivity.this, new SimpleCallBack<List<SkUserPaymentType>>() {

            @Override
            public void onSuccess(List<SkUserPaymentType> data) {
                // paymentTypes is overwritten even by a null or empty response, but bankTypeNames
                // then keeps its previous list.
                paymentTypes = data;
                if (paymentTypes == null || paymentTypes.isEmpty()) {
                    return;
                }
                bankTypeNames = new ArrayList<>();
                for (SkUserPaymentType paymentType : paymentTypes) {
                    bankTypeNames.add(paymentType.getTitle());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
        ApiManager.getInstance().getMyBankList(ExtractActivity.this, new SimpleCallBack<List<SkUserPayment>>() {

            @Override
            public void onSuccess(List<SkUserPayment> data) {
                // An empty card list leaves the history title hidden and the adapter untouched, so
                // a refresh never clears rows already shown.
                if (data == null || data.isEmpty()) {
                    return;
                }
                historyTitleView.setVisibility(View.VISIBLE);
                historyAdapter.setData(data);
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_bank_type:
                showBankTypePicker();
                break;
            case R.id.btn_extract:
                submitWithdraw();
                break;
        }
    }

    /**
     * Copies a saved card's number, holder, bank name and region into the form and leaves the
     * amount and remarks as they are.
     */
    public void fillBankInfo(SkUserPayment bank) {
        bankNumInput.setText(bank.getUpayNo());
        bankUserInput.setText(bank.getUser());
        bankTypeView.setText(bank.getBankName());
        bankAddressInput.setText(bank.getBankRegion());
    }
}
