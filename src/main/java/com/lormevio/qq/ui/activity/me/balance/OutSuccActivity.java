/*
 * Shows a roll-out result: the amount from the "yuebao_out_put_money" extra, wrapped in a font tag
 * with color #CC3333 and rendered through Html.fromHtml, and the current date and time from
 * DateUtils. The finish view and back press both close with result 200, so BalanceCarryActivity
 * closes as well.
 */
package com.lormevio.qq.ui.activity.me.balance;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.DateUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

public class OutSuccActivity extends BaseActivity implements View.OnClickListener {
    private TextView finishView;
    private TextView moneyView;
    private TextView timeView;

    @Override
    protected void initViews() {
        finishView = findViewById(R.id.tv_finish);
        moneyView = findViewById(R.id.tv_money);
        timeView = findViewById(R.id.tv_time);
        finishView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String outputMoney = "<font color='#CC3333'>"
                + intent.getStringExtra("yuebao_out_put_money") + "";
        moneyView.setText(Html.fromHtml(outputMoney));
        // The time is taken when this screen loads; the caller does not pass it in.
        timeView.setText("" + DateUtils.getCurrentDateTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_succ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * Back returns 200 like the finish view, since a plain back press would return RESULT_CANCELED
     * and the transfer screen would stay open.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(200);
        finish();
    }
}
