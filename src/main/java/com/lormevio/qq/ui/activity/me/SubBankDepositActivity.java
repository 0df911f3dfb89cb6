/*
 * Shows the payee bank details for a deposit order passed in the Intent, lets the user copy fields
 * one by one or all together, and submits the order. initData reads the order, amount and name
 * extras and then calls fillBankInfo. fillBankInfo parses the order's bank JSON, fills the views,
 * and builds copyContent in the same order as the fields. submitOrder sends the order id, amount
 * and name to ApiManager.pay. On success it shows a confirm dialog whose two choices both close
 * this screen.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.me.pay.OfficeCList;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SubBankDepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null unless the Intent carries "orderInfo"; submitOrder returns without a request
     * while it is null.
     */
    private OfficeCList orderInfo;
    private TextView titleView, orderRemindView,
    bankAddressView, bankNameView, bankUserView, bankNoView, orderMoneyView;
    /**
     * Parsed from the "money" string extra in initData; it is shown in the amount view and sent
     * with the payment.
     */
    private double money;
    private String orderName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_bank_desposit;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_center);
        bankNameView = findViewById(R.id.tv_bank_name);
        bankUserView = findViewById(R.id.tv_bank_user);
        bankAddressView = findViewById(R.id.tv_bank_address);
        bankNoView = findViewById(R.id.tv_bank_no);
        TextView orderNoView = findViewById(R.id.tv_order_num);
        orderMoneyView = findViewById(R.id.tv_order_money);
        orderRemindView = findViewById(R.id.tv_order_remind);
        findViewById(R.id.btn_copy_all).setOnClickListener(this);
        findViewById(R.id.tv_reset_order).setOnClickListener(this);
        findViewById(R.id.tv_submit_order).setOnClickListener(this);
        findViewById(R.id.tv_copy_bank_name).setOnClickListener(this);
        findViewById(R.id.tv_copy_bank_address).setOnClickListener(this);
        findViewById(R.id.tv_copy_bank_user).setOnClickListener(this);
        findViewById(R.id.tv_copy_bank_no).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("银行卡存款");
        Intent intent = this.getIntent();
        // Bank details and the amount are filled only when the Intent has a non-null "orderInfo";
        // otherwise only the title is set.
        if (intent != null && intent.hasExtra("orderInfo")) {
            orderInfo = intent.getParcelableExtra("orderInfo");
            if (orderInfo != null) {
                orderRemindView.setText(getResources().getString(R.string.order_remind));
                // A missing "money" extra throws NullPointerException, and non-numeric text throws
                // NumberFormatException.
                money = Double.parseDouble(intent.getStringExtra("money"));
                orderName = intent.getStringExtra("name");
                // Created here, just before fillBankInfo appends to it.
                copyContent = new StringBuilder();
                try {
                    fillBankInfo(orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Holds "label: value;" segments for bank, payee, branch and account number, in that order,
     * for the copy-all button.
     */
    private StringBuilder copyContent;

    /**
     * The order's bank field is JSON text holding a "name" key. If parsing fails, bank stays null
     * and requireNonNull throws NullPointerException. If "name" is missing, getString throws
     * JSONException, which initData catches.
     */
    public void fillBankInfo(OfficeCList officeCList) throws JSONException {
        JSONObject bank = null;
        try {
            bank = new JSONObject(officeCList.getBank());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bankString = Objects.requireNonNull(bank).getString("name");
        bankNameView.setText(bankString);
        // Each appended segment ends in ";", so the copied text is four segments joined with no
        // separator.
        copyContent.append("收款银行: ").append(bankString).append(";");
        String collectee = officeCList.getPayeeName();
        bankUserView.setText(collectee);
        copyContent.append("收款人: ").append(collectee).append(";");
        String bankAddress = officeCList.getBankAddress();
        bankAddressView.setText(bankAddress);
        copyContent.append("收款开户行: ").append(bankAddress).append(";");
        String bankCardNo = officeCList.getBankNum();
        bankNoView.setText(bankCardNo);
        copyContent.append("收款账号: ").append(bankCardNo).append(";");
        // The double is formatted with Double.toString, so 100 shows as "¥ 100.0".
        orderMoneyView.setText("¥ " + money);
    }

    public void submitOrder() {
        if (orderInfo == null) return;
        // Sends the order id, the parsed amount and the name from the Intent.
        ApiManager.getInstance().pay(this, orderInfo.getId(), money, orderName, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body, String message) {
                // 提单成功
                showConfirmDialog(message, "继续存款", "返回主页", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onAffirm() {
                        finish();
                        startActivity(new Intent(SubBankDepositActivity.this, AppMainActivity.class));
                    }

                    @Override
                    public void onDelete() {

                        finish();
                    }
                });
            }

            // This single-argument overload is left empty; results are handled by the two-argument
            // overload above.
            @Override
            public void onSuccess(String body) {}

            @Override
            public void onFailure(String response) {
                // On failure the screen stays open with only a toast, so the user can submit
                // again.
                showToast(response);

            }
        });


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copy-all uses the text built in fillBankInfo, while the single-field buttons copy
            // what the matching view shows now.
            case R.id.btn_copy_all:
                AppUtils.copyToClipboard(this, copyContent.toString());
                break;
            case R.id.tv_copy_bank_address:
                AppUtils.copyToClipboard(this, bankAddressView.getText().toString());
                break;
            case R.id.tv_copy_bank_name:
                AppUtils.copyToClipboard(this, bankNameView.getText().toString());
                break;
            case R.id.tv_copy_bank_no:
                AppUtils.copyToClipboard(this, bankNoView.getText().toString());
                break;
            case R.id.tv_copy_bank_user:
                AppUtils.copyToClipboard(this, bankUserView.getText().toString());
                break;
            case R.id.tv_left:
                finish();
                break;
            // Reset and submit share one path and send the same order again.
            case R.id.tv_reset_order:
            case R.id.tv_submit_order:
                this.submitOrder();
                break;
        }
    }
}
