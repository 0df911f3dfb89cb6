/*
 * Shows one withdrawal record, which arrives as a Parcelable WithDrawRecord under the intent extra
 * "widthDrawInfo". initViews binds the text views, and initData sets the title and reads the
 * record. showRecord then copies the record's fields into the views. The amount fills two views.
 * The operator time is filled only when the status text isn't "提现中".
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.WithDrawRecord;
import com.lormevio.qq.ui.activity.BaseActivity;

/**
 * Description : 提现详情
 */
public class WithDrawDetialActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView bankNameView, amountView;
    private TextView stateView, withdrawAmountView, startTimeView, successTimeView;
    private TextView bankView, numberView, causeView;

    /**
     * Stays null when the extra is missing, and in that case showRecord is never called and every
     * detail view keeps its layout text.
     */
    private WithDrawRecord withdrawRecord;

    /**
     * Needs the views from initViews. Its null check also covers a null result from getParcelable.
     */
    private void showRecord() {
        if (withdrawRecord != null) {
            bankNameView.setText(withdrawRecord.getTitle());
            amountView.setText(withdrawRecord.getMoney());

            withdrawAmountView.setText(withdrawRecord.getMoney());
            String state = withdrawRecord.getStrStatus();
            stateView.setText(state);

            startTimeView.setText(withdrawRecord.getCreateTime());
            // A record still in "提现中" leaves the success-time view as it is. Any other status
            // text, including an empty or null one, fills in the operator time.
            if (!"提现中".equals(state)) {
                successTimeView.setText(withdrawRecord.getOperatorTime());
            }

            bankView.setText(withdrawRecord.getBankName());
            numberView.setText(withdrawRecord.getCashNo());

            causeView.setText(withdrawRecord.getCause());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initViews() {

        titleView = findViewById(R.id.tv_center);
        findViewById(R.id.tv_left).setOnClickListener(this);

        bankNameView = findViewById(R.id.tv_bank_name);
        amountView = findViewById(R.id.tv_tixian_amount);
        stateView = findViewById(R.id.tv_withdraw_state);
        withdrawAmountView = findViewById(R.id.tv_withdraw_amount);
        startTimeView = findViewById(R.id.tv_withdraw_start);
        successTimeView = findViewById(R.id.tv_withdraw_success);
        TextView chargeView = findViewById(R.id.tv_withdraw_charge);
        bankView = findViewById(R.id.tv_withdraw_bank);
        numberView = findViewById(R.id.tv_withdraw_number);
        causeView = findViewById(R.id.tv_failed_cause);

    }

    @Override
    protected void initData() {
        titleView.setText("提现详情");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The key must match the one the sender used, spelling included. Any other key
                // leaves the screen empty apart from the title.
                if (bundle.containsKey("widthDrawInfo")) {
                    withdrawRecord = bundle.getParcelable("widthDrawInfo");
                    showRecord();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
