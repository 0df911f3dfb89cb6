/*
 * Lets the user send a "thunder" red packet to a group and checks the input before the request is
 * made. initData takes the group id from the intent. If AppState.currentGroup is set, bindGroup
 * copies that group's count and money limits, fills and locks the count field, and attaches text
 * watchers. The watchers call checkAmount and checkThunderCount, which set the validity flags and
 * write to the shared warnText. The action button runs submit, which checks dataLoaded,
 * amountValid and thunderCountValid in that order and only then calls sendRedBomb.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.DateUtils;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Ext;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.math.BigDecimal;

/**
 * 红包炸雷
 */

public class RedThunderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The group id comes from the "GROUP_ID" extra, but the amount and count limits come from
     * AppState.currentGroup, so the two can describe different groups.
     */
    private String groupId;

    /**
     * Count limits taken from the bound group. maxCount is written into the locked count field and
     * so becomes the packet count that is sent. minCount is only shown in the warning that appears
     * when no group was bound.
     */
    private int maxCount, minCount;

    /**
     * Money limits kept as the group's own strings for display. bindGroup parses them into
     * minAmount and maxAmount, so a string BigDecimal cannot parse makes bindGroup throw.
     */
    private String maxMoney, minMoney;

    /**
     * All three flags start false. dataLoaded is set only by bindGroup, and the other two only by
     * the watchers, so submit is blocked until the amount and thunder count have each been edited
     * at least once.
     */
    private boolean dataLoaded, amountValid, thunderCountValid;

    /**
     * Compared with compareTo, so scale does not matter: "5.0" and "5" compare as equal.
     */
    private BigDecimal maxAmount, minAmount;

    private TextView timeText;

    /**
     * warnText is shared by both checks and by submit, so it shows whichever message was written
     * last.
     */
    private TextView moneyText, warnText, amountRangeText;

    private EditText amountInput, countInput, thunderCountInput;

    private Button actionButton;

    /**
     * Sets amountValid and the warning from the typed text. Empty text is invalid and gets the
     * minimum message. Text BigDecimal cannot parse gets the range message. Otherwise the value is
     * compared against both bounds, which are inclusive: with limits "1" and "200", "0.5" is too
     * small, "200.00" compares equal to 200 and passes, and "200.01" is too large.
     */
    private void checkAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // The preview shows the raw text before any check, so it can show an amount that is
            // out of range.
            moneyText.setText(String.format("¥ %s", amount));
            BigDecimal money;
            try {
                money = new BigDecimal(amount);
            } catch (NumberFormatException e) {
                amountValid = false;
                warnText.setText(String.format("红包发布范围: %s - %s元", minMoney, maxMoney));
                warnText.setVisibility(View.VISIBLE);
                return;
            }
            if (money.compareTo(minAmount) < 0) {
                amountValid = false;
                warnText.setText(String.format(
                        "红包金额不能小于%s元",
                        minMoney));
                warnText.setVisibility(View.VISIBLE);
            } else if (money.compareTo(maxAmount) > 0) {
                amountValid = false;
                warnText.setText(String.format(
                        "红包金额不能大于%s元", maxMoney));
                warnText.setVisibility(View.VISIBLE);
            } else {
                amountValid = true;
                warnText.setVisibility(View.INVISIBLE);
            }
        } else {
            amountValid = false;
            warnText.setText(String.format("红包金额不能小于%s元", minMoney));
            warnText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validity depends only on whether the text is empty. Clearing the warning here also hides any
     * amount warning that is still showing.
     */
    private void checkThunderCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            thunderCountValid = true;
            warnText.setVisibility(View.INVISIBLE);
        } else {
            thunderCountValid = false;
            warnText.setText("雷数范围 0 - 9");
            warnText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard only when a focused view with a window token exists, because the
     * token is what hideSoftInputFromWindow needs.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Each failed check writes its message and returns before any network call, and the first
     * failing check wins. On a pass, the button is disabled so the request cannot be sent twice
     * while it is in flight.
     */
    private void submit() {
        if (!dataLoaded) {
            warnText.setText(String.format(
                    "红包个数范围: %s - %s",
                    minCount,
                    maxCount));
            warnText.setVisibility(View.VISIBLE);
            return;
        }
        if (!amountValid) {
            warnText.setText(String.format("红包发布范围: %s - %s元", minMoney, maxMoney));
            warnText.setVisibility(View.VISIBLE);
            return;
        }
        if (!thunderCountValid) {
            warnText.setText("雷数范围 0 - 9");
            warnText.setVisibility(View.VISIBLE);
            return;
        }
        actionButton.setEnabled(false);
        // The count is read from the locked count field, so it is maxCount. The group id comes
        // from the intent, and the thunder count text is wrapped in an Ext.
        ApiManager.getInstance().sendRedBomb(this,
                countInput.getText().toString().trim(),
                groupId,
                amountInput.getText().toString().trim(), 1,
                AppState.userId, new Ext(
                        thunderCountInput.getText().toString().trim()),
                new SimpleCallBack<String>() {

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    // Re-enables the button once the request ends, so the user can try again after
                    // a failure.
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        actionButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // On success the screen closes, which ends the flow.
                        actionButton.setEnabled(true);
                        finish();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_thunder;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_center);
        moneyText = ((TextView) findViewById(R.id.tv_money));
        warnText = ((TextView) findViewById(R.id.tv_warn));
        amountInput = ((EditText) findViewById(R.id.et_amount));
        countInput = ((EditText) findViewById(R.id.et_count));
        amountRangeText = ((TextView) findViewById(R.id.tv_amount_size));
        thunderCountInput = ((EditText) findViewById(R.id.et_thunder_count));
        actionButton = ((Button) findViewById(R.id.btn_action));
        timeText = ((TextView) findViewById(R.id.tv_time));
        tvTitle.setText(getString(R.string.activity_red_thunder));

        actionButton.setOnClickListener(this);
    }

    /**
     * bindGroup uses views found in initViews, so it relies on initViews having run first. With no
     * current group, no watchers are attached and dataLoaded stays false, so submit always stops
     * at its first check.
     */
    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("GROUP_ID");
        SkChatGroupModel currentGroupModel = AppState.currentGroup;
        if(currentGroupModel!=null){
            bindGroup(currentGroupModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_action:
                // A fast repeat click is dropped before the keyboard is hidden or submit runs.
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                hideKeyboard();
                submit();
                break;
        }
    }

    /**
     * The group id comes from the static field of the conversation screen, so it is whichever
     * group that screen bound or resumed last. The screen is started with request code 2.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RedThunderActivity.class);
        intent.putExtra("GROUP_ID", WebSocketConversationActivity.groupId);
        activity.startActivityForResult(intent,2);
    }

    /**
     * Called once from initData. Each call adds another pair of watchers, so a second call would
     * make every edit run the checks twice.
     */
    private void bindGroup(SkChatGroupModel group) {
        if (group == null)
            return;
        minCount = group.getMinCount();
        maxCount = group.getMaxCount();
        minMoney = group.getMinMoney();
        maxMoney = group.getMaxMoney();
        minAmount = new BigDecimal(minMoney);
        maxAmount = new BigDecimal(maxMoney);
        amountInput.setHint(String.format("%s - %s", minMoney, maxMoney));
        dataLoaded = true;
        // The count is fixed at the group maximum, and disabling the field keeps the user from
        // changing it.
        countInput.setText(String.valueOf(maxCount));
        countInput.setEnabled(false);
        amountRangeText.setText(String.format(
                "红包发布范围: %s - %s元",
                minMoney,
                maxMoney));

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs after every edit, with surrounding spaces trimmed.
                checkAmount(s.toString().trim());
            }
        });
        thunderCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkThunderCount(s.toString().trim());
            }
        });

        // The refund notice shows the group's overdue time as formatted by
        // DateUtils.formatDuration.
        int overDueTime = group.getRpOverdueTime();
        timeText.setText("未领取的红包，将于" + DateUtils.formatDuration(overDueTime)
                        + "后发起退款");
    }
}
