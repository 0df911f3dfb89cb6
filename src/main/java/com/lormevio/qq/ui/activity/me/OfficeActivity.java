/*
 * Shows a payment image and title taken from the launching Intent and, on submit, sends a pay
 * request built from the parcelled order, the amount string and the payee name. initData fills the
 * fields that submitOrder reads, so it must run first. If no order arrives, submit does nothing. A
 * successful request shows a confirm dialog whose two choices both close this screen, and one of
 * them also opens the main activity.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.me.pay.OfficeCList;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class OfficeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView officeImage;
    private TextView centerTitle;
    /**
     * Set only when the Intent carries a non-null "orderInfo" parcel. submitOrder uses its null
     * state to decide whether anything is sent.
     */
    private OfficeCList orderInfo;
    /**
     * money and payeeName are read only when orderInfo is present, so without an order they stay
     * null.
     */
    private String money;
    private String payeeName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office;
    }

    @Override
    protected void initViews() {
        officeImage = findViewById(R.id.iv_office);
        centerTitle = findViewById(R.id.tv_center);
        TextView leftTitle = findViewById(R.id.tv_left);
        leftTitle.setOnClickListener(this);
        findViewById(R.id.tv_submit_order).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent data = this.getIntent();
        if (data != null) {
            if (data.hasExtra("orderInfo")) {
                orderInfo = data.getParcelableExtra("orderInfo");
                if (orderInfo != null) {
                    money = data.getStringExtra("money");
                    payeeName = data.getStringExtra("name");
                }
            }
        }
        String url = data.getStringExtra("iv");
        String name = data.getStringExtra("payeeName");
        // A type of 1 selects R.string.pay_wx. Any other value selects R.string.pay_al, including
        // the default 0 used when the extra is absent.
        int type = data.getIntExtra("type", 0);
        ImageLoaderUtils.loadUrlSimple(this, url, officeImage);
        if (type == 1) {
            centerTitle.setText(getResources().getString(R.string.pay_wx));
        } else {
            centerTitle.setText(getResources().getString(R.string.pay_al));
        }
    }

    public void submitOrder() {
        if (orderInfo == null) {
            return;
        }
        // The amount string is parsed here, so "100.50" is sent as 100.5. A non-numeric string
        // makes parseDouble throw NumberFormatException before any request is made.
        ApiManager.getInstance().pay(this, orderInfo.getId(), Double.parseDouble(money), payeeName, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            // The dialog is driven by this two-argument success variant, which carries the server
            // message shown as the dialog text.
            @Override
            public void onSuccess(String data, final String message) {
                showConfirmDialog(message, "继续存款", "返回主页", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onAffirm() {
                        // The current screen is finished first so that it is gone from the back
                        // stack when the main activity opens.
                        OfficeActivity.this.finish();
                        startActivity(new Intent(OfficeActivity.this, AppMainActivity.class));
                    }

                    @Override
                    public void onDelete() {
                        OfficeActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_left closes the screen and tv_submit_order sends the order. Other views are ignored.
        if (v.getId() == R.id.tv_left) {
            finish();
        } else if (v.getId() == R.id.tv_submit_order) {
            submitOrder();
        }
    }
}
