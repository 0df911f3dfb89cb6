/*
 * Collects an amount and a count for a welfare red packet and sends it to a group. The group id
 * comes from the intent, and the limits come from AppState.currentGroup through bindGroupData.
 * bindGroupData sets the hints and attaches TextWatchers that run validateAmount and validateCount
 * on each edit. Each validator updates its own validity flag and shares one warning label and one
 * submit button with the other, so the latest edit decides what is shown. submit re-checks both
 * flags before calling ApiManager.sendRedBomb, and it keeps the button disabled while that request
 * is in flight.
 */
package com.lormevio.qq.ui.activity.reward;

import android.app.Activity;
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
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;

import java.math.BigDecimal;

public class RewardPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * countText refers to the et_count field and is used as the editable count input.
     */
    private TextView moneyText, countText, warnText, overdueText;
    private EditText amountEdit;
    private Button submitButton;


    // 群ID
    private String groupId;
    // 最小个数
    private int minCount;
    //最大个数
    private int maxCount;
    // 最小金额
    private String minMoney;
    //最大金额
    private String maxMoney;
    /**
     * BigDecimal copies of the money limits give exact comparisons; they are parsed once in
     * bindGroupData.
     */
    private BigDecimal minMoneyDecimal, maxMoneyDecimal;

    /**
     * Both start false, so submit refuses to send until the validators or a fixed count set them.
     */
    private boolean moneyValid;
    private boolean countValid;

    private void bindGroupData(SkChatGroupModel groupModel) {
        // With no group the limits keep their defaults and no watchers are attached.
        if (groupModel == null) {
            return;
        }
        minCount = groupModel.getSimpMinCount();
        maxCount = groupModel.getSimpMaxCount();
        minMoney = groupModel.getSimpMinMoney();
        maxMoney = groupModel.getSimpMaxMoney();
        // new BigDecimal throws NumberFormatException if a limit string is not a decimal number.
        minMoneyDecimal = new BigDecimal(minMoney);
        maxMoneyDecimal = new BigDecimal(maxMoney);
        // A fixed count (e.g. min = max = 5) fills the field with "5" and locks it, with no
        // watcher. countValid is true up front because validateCount will never run.
        if (minCount == maxCount) {
            countValid = true;
            countText.setText(String.valueOf(minCount));
            countText.setEnabled(false);
        } else {
            countText.setEnabled(true);
            // The hint shows the allowed range, e.g. "1 - 10".
            countText.setHint(String.format("%s - %s", minCount, maxCount));
            countText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    validateCount(s.toString().trim());
                }
            });
        }

        // The amount watcher is attached in both count cases.
        amountEdit.setHint(String.format("%s - %s", minMoney, maxMoney));
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateAmount(s.toString().trim());
            }
        });

        int ms = groupModel.getRpOverdueTime();
        // The group's rpOverdueTime is formatted by DateUtils.formatDuration into the notice about
        // refunds of unclaimed packets.
        overdueText.setText("未领取的红包，将于" + DateUtils.formatDuration(ms) + "后发起退款");
    }

    /**
     * The group id comes from WebSocketConversationActivity.groupId, while the limits come
     * from AppState.currentGroup. Both must refer to the same group. Request code 1 lets the
     * caller get a result.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RewardPacketActivity.class);
        intent.putExtra("GROUP_ID", WebSocketConversationActivity.groupId);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_packet;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView centerText = findViewById(R.id.tv_center);
        moneyText = findViewById(R.id.tv_money);
        warnText = findViewById(R.id.tv_warn);
        amountEdit = findViewById(R.id.et_amount);
        countText = findViewById(R.id.et_count);
        submitButton = findViewById(R.id.btn_action);
        overdueText = findViewById(R.id.tv_time);
        submitButton.setOnClickListener(this);
        centerText.setText(getString(R.string.activity_reward));
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("GROUP_ID");
        // If no current group is set, bindGroupData is skipped, moneyValid stays false and submit
        // can only show the range warning.
        SkChatGroupModel currentGroup = AppState.currentGroup;
        if (currentGroup != null){
            bindGroupData(currentGroup);
        }
    }

    /**
     * moneyText echoes the raw input before parsing (e.g. "12.50" shows as "¥ 12.50"). Empty or
     * unparsable input clears moneyValid and shows the minimum-amount warning.
     */
    private void validateAmount(String money) {
        if (TextUtils.isEmpty(money)) {
            moneyValid = false;
            warnText.setText(String.format("福利红包金额不能小于%s元", minMoney));
            warnText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
        } else {
            moneyText.setText(String.format("¥ %s", money));
            BigDecimal moneyDecimal;
            try {
                moneyDecimal = new BigDecimal(money);
            } catch (NumberFormatException e) {
                moneyValid = false;
                warnText.setText(String.format("福利红包金额不能小于%s元", minMoney));
                warnText.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                return;
            }
            // compareTo ignores scale, so "10.0" equals a limit of "10". With limits 1 and 200,
            // "0.5" gets the too-small message, "250" gets the too-large one, and "50" passes.
            if (moneyDecimal.compareTo(minMoneyDecimal) < 0) {
                moneyValid = false;
                warnText.setText(String.format("福利红包金额不能小于%s元", minMoney));
                warnText.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
            } else if (moneyDecimal.compareTo(maxMoneyDecimal) > 0) {
                moneyValid = false;
                warnText.setText(String.format("福利红包金额不能大于%s元", maxMoney));
                warnText.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
            } else {
                moneyValid = true;
                warnText.setVisibility(View.INVISIBLE);
                // A valid amount enables the button even if the count is still invalid; submit
                // checks both flags again.
                submitButton.setEnabled(true);
            }
        }
    }

    private void validateCount(String countString) {
        if (TextUtils.isEmpty(countString)) {
            countValid = false;
            warnText.setText("福利红包个数不能为空！");
            warnText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
        } else {
            // With limits 1 and 10, "0" and "11" fail and "10" passes; both bounds are inclusive.
            int count = Integer.valueOf(countString);
            if (count < minCount || count > maxCount) {
                countValid = false;
                warnText.setText(String.format("福利红包个数范围: %s - %s", minCount, maxCount));
                warnText.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
            } else {
                countValid = true;
                warnText.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action:
                hideKeyboard();
                // The keyboard is hidden before the fast-click check, so a rejected rapid tap
                // still dismisses it.
                if (DoubleClickUtils.isFastClick()){
                    return;
                }
                submit();
                break;
            case R.id.tv_left:
                hideKeyboard();
                finish();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A window token from the focused view is needed to hide the soft keyboard; without focus
        // nothing is done.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void submit() {
        // Money is checked before count, so only one range warning shows at a time. The button
        // stays enabled so the user can correct the input and retry.
        if (!moneyValid) {
            warnText.setText(String.format("福利红包发布范围: %s - %s元", minMoney, maxMoney));
            warnText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            return;
        }

        if (!countValid) {
            warnText.setText(String.format("福利红包个数范围: %s - %s", minCount, maxCount));
            warnText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            return;
        }
        // Disabling the button blocks a second send while the request is pending. Count and amount
        // are sent as the trimmed strings the validators accepted.
        submitButton.setEnabled(false);
        ApiManager.getInstance().sendRedBomb(RewardPacketActivity.this, countText.getText().toString().trim(), groupId, amountEdit.getText().toString().trim(),
                0, AppState.userId, null, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the screen closes.
                        submitButton.setEnabled(true);
                        finish();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // onEnd re-enables the button when the request ends, so a failed send can
                        // be retried after the toast.
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

}
