/*
 * Shows the result of a roll-in. initData reads a PayInBean from the intent, formats its money,
 * and puts the amount with the create time, the begin time and the end time into three multicolor
 * text views. The finish view and back press both set result 200 and close, which is the pair
 * BalanceCarryActivity's onActivityResult waits for.
 */
package com.lormevio.qq.ui.activity.me.balance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.ViewUtils;
import com.ralvero.common.view.BothTextView;
import com.lormevio.qq.bean.me.pay.PayInBean;
import com.lormevio.qq.ui.activity.BaseActivity;

public class InPutSuccActivity extends BaseActivity implements View.OnClickListener {
    private BothTextView finishView;
    private TextView successView;
    private TextView startTimeView;
    private TextView endTimeView;

    @Override
    protected void initViews() {
        finishView = findViewById(R.id.tv_finish);
        finishView.setOnClickListener(this);
        successView = findViewById(R.id.tv_income_succ);
        startTimeView = findViewById(R.id.tv_income_start);
        endTimeView = findViewById(R.id.tv_income_end);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Uses the same key BalanceCarryActivity writes the bean under in onPaySuccess.
        PayInBean payInBean = intent.getParcelableExtra("");
        String beginTime = payInBean.getBeginTime();
        String endTime = payInBean.getEndTime();
        String createTime = payInBean.getCreateTime();
        // Every field is read before any view is filled; each of the three calls below highlights
        // the time part of its own string.
        String money = ViewUtils.formatMoney(payInBean.getMoney());

        String testStr = "" + money + "" + createTime;
        String lastDay = "" + createTime;
        ViewUtils.setMultiColorText(this,successView, testStr, money, "", lastDay, "", "");
        String start = "" + beginTime;
        String lastStart = "" + beginTime;
        ViewUtils.setMultiColorText(this,startTimeView, start, "", "", lastStart, "", "");

        String end = "" + endTime;
        String lastEnd = "" + endTime;
        ViewUtils.setMultiColorText(this,endTimeView, end, "", "", lastEnd, "", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_put_succ;
    }

    /**
     * Routed through finishWithResult because a plain back press would return RESULT_CANCELED,
     * which the caller ignores and so stays open.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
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
     * 200 is the result code BalanceCarryActivity compares before closing itself.
     */
    private void finishWithResult() {
        setResult(200);
        finish();
    }
}
