/*
 * Lets the user enter an amount and a count for a group red packet, checks both against limits
 * taken from AppState.currentGroup, and sends it through ApiManager.sendRedBomb with type 2.
 * start() opens the screen with the group id and request code 2. initData reads that id, then
 * bindGroup stores the limits and attaches text watchers. On each edit the watchers call
 * checkMoney and checkCount, which set the moneyValid and countValid flags and share one warning
 * view. A send tap passes a fast-click guard, hides the keyboard and calls sendPacket, which sends
 * only when both flags are true. bindGroup must run before any check, because the checks compare
 * against the decimals it creates.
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
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.math.BigDecimal;

public class CowPacketActivity extends BaseActivity implements View.OnClickListener {

    private TextView warnView, countView;
    private EditText amountEdit;
    private TextView moneyView;
    private Button sendButton;
    private String groupId;
    /**
     * Both flags start false and are set only by checkMoney, checkCount or, when the count is
     * fixed, bindGroup. If currentGroup was null, no watchers are attached and sending is never
     * allowed.
     */
    private boolean moneyValid, countValid;
    /**
     * The limits are kept as strings so the warning text shows them exactly as the group model
     * gave them. The BigDecimal copies below are used for the comparisons.
     */
    private String minMoney, maxMoney;
    private int minCount, maxCount;
    private BigDecimal minMoneyDecimal;
    private BigDecimal maxMoneyDecimal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_packet;
    }

    /**
     * Runs after every edit of the amount. Empty or unparsable text, or a value below
     * minMoneyDecimal, shows the minimum message. A value above maxMoneyDecimal shows the maximum
     * message. Both bounds are inclusive because compareTo returns 0 on equality. With limits 1
     * and 200, "0.5" fails low, "250" fails high, and "1" and "200" pass.
     */
    private void checkMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            moneyValid = false;
            warnView.setText(String.format("牛牛包金额不能小于%s元", minMoney));
            warnView.setVisibility(View.VISIBLE);
        } else {
            // The preview shows any non-empty text before validation, so a rejected amount is
            // still displayed.
            moneyView.setText(String.format("¥ %s", money));

            BigDecimal currentMoney;
            try {
                currentMoney = new BigDecimal(money);
            } catch (NumberFormatException e) {
                moneyValid = false;
                warnView.setText(String.format("牛牛包金额不能小于%s元", minMoney));
                warnView.setVisibility(View.VISIBLE);
                return;
            }
            // BigDecimal comparison avoids binary rounding, so a value such as "0.1" compares
            // exactly against a limit of "0.1".
            if (currentMoney.compareTo(minMoneyDecimal) < 0) {
                moneyValid = false;
                warnView.setText(String.format("牛牛包金额不能小于%s元", minMoney));
                warnView.setVisibility(View.VISIBLE);

            } else if (currentMoney.compareTo(maxMoneyDecimal) > 0) {
                moneyValid = false;
                warnView.setText(String.format("牛牛包金额不能大于%s元", maxMoney));
                warnView.setVisibility(View.VISIBLE);

            } else {
                // warnView is shared by both fields, so a valid amount hides a count warning still
                // pending. sendPacket shows it again when send is tapped.
                moneyValid = true;
                warnView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inclusive range check on the trimmed count text. With a range of 3 to 10, "3" and "10" pass
     * and "11" fails.
     */
    private void checkCount(String count) {
        if (TextUtils.isEmpty(count)) {
            countValid = false;
            warnView.setText("牛牛包个数不能为空！");
            warnView.setVisibility(View.VISIBLE);
        } else {
            int currentCount = Integer.valueOf(count);
            if (currentCount < minCount || currentCount > maxCount) {
                countValid = false;
                warnView.setText(String.format("牛牛包个数范围: %s - %s", minCount, maxCount));
                warnView.setVisibility(View.VISIBLE);

            } else {
                countValid = true;
                warnView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Closes the soft keyboard before leaving or sending. Nothing happens when no view has focus
     * or the focused view has no window token.
     */
    private void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        //输入法正在显示，需要关闭软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Money is checked before count, so at most one range message is shown per tap. These messages
     * give the full allowed range rather than the single bound that checkMoney reports.
     */
    private void sendPacket() {
        if (!moneyValid) {
            warnView.setText(String.format("牛牛包发布范围: %s - %s元", minMoney, maxMoney));
            warnView.setVisibility(View.VISIBLE);
            return;
        }
        if (!countValid) {
            warnView.setText(String.format("牛牛包个数范围: %s - %s", minCount, maxCount));
            warnView.setVisibility(View.VISIBLE);
            return;
        }
        // Disabling the button blocks a second request while this one is in flight. onEnd enables
        // it again.
        sendButton.setEnabled(false);

        // When the count is fixed, this text was filled in by bindGroup, because the field is
        // disabled and cannot be edited.
        String total = countView.getText().toString().trim();
        String money = amountEdit.getText().toString().trim();

        //请求发送红包
        ApiManager.getInstance().sendRedBomb(this, total, groupId, money, 2, AppState.userId, null, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                sendButton.setEnabled(true);
                finish();
            }

            @Override
            public void onEnd() {
                // The button is enabled again here whatever the outcome, so it is not left
                // disabled after an error.
                super.onEnd();
                sendButton.setEnabled(true);
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }

    /**
     * The layout is shared with another packet screen, so the title, labels and button text are
     * overwritten here with the texts for this packet type.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView tvCenter = findViewById(R.id.tv_center);
        moneyView = findViewById(R.id.tv_money);
        warnView = findViewById(R.id.tv_warn);

        amountEdit = findViewById(R.id.et_amount);
        countView = findViewById(R.id.et_count);
        sendButton = findViewById(R.id.btn_action);
        TextView tvCount = findViewById(R.id.tv_count_name);
        TextView tv1 = findViewById(R.id.tv_time);

        sendButton.setOnClickListener(this);

        tvCenter.setText(getString(R.string.activity_cow_user));
        tvCount.setText("牛牛红包个数");
        sendButton.setText("塞钱进牛牛红包");
        tv1.setText("牛牛红包不结算红包金额，只结算输赢金额");
    }

    /**
     * Only the group id comes from the intent. The money and count limits come from
     * AppState.currentGroup, so that group must be set before this screen opens.
     */
    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("GROUP_ID");
        SkChatGroupModel chatGroup = AppState.currentGroup;
        if (chatGroup != null) {
            bindGroup(chatGroup);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_left:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_action:
                // A tap that follows the previous one too quickly is dropped before the keyboard
                // is hidden and before any request is sent.
                if (DoubleClickUtils.isFastClick()) {

                    return;
                }
                hideKeyboard();
                sendPacket();
                break;
            default:
                break;
        }
    }

    /**
     * The group id is read from the static WebSocketConversationActivity.groupId. Request code 2
     * lets the caller recognise this screen in onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CowPacketActivity.class);
        intent.putExtra("GROUP_ID", WebSocketConversationActivity.groupId);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Copies the group's limits into fields and sets up the inputs. minMoney and maxMoney must be
     * decimal strings, because the BigDecimal constructor throws otherwise.
     */
    private void bindGroup(SkChatGroupModel chatGroup) {
        if (chatGroup == null) return;

        minCount = chatGroup.getMinCount();
        maxCount = chatGroup.getMaxCount();
        minMoney = chatGroup.getMinMoney();
        maxMoney = chatGroup.getMaxMoney();

        minMoneyDecimal = new BigDecimal(minMoney);
        maxMoneyDecimal = new BigDecimal(maxMoney);

        // Equal bounds mean the count is fixed. For example, with min and max both 5 the field is
        // prefilled with "5" and disabled. countValid is set here directly because no watcher will
        // ever check it.
        if (minCount == maxCount) {
            countValid = true;
            countView.setText(String.valueOf(minCount));
            countView.setEnabled(false);
        } else {
            countView.setEnabled(true);
            countView.setHint(String.format("%s - %s", minCount, maxCount));
            // The count watcher is attached only in the range case. Checking in afterTextChanged
            // validates the text as it stands after each edit.
            countView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    checkCount(editable.toString().trim());
                }
            });
        }

        // The hint shows the allowed range, for example "1 - 200".
        amountEdit.setHint(String.format("%s - %s", minMoney, maxMoney));
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkMoney(editable.toString().trim());
            }
        });
    }
}
