/*
 * Bottom sheet that builds one row per amount for the banker or bet step of the group's rob game.
 * The constructor picks the title and the comma list from gameStatus and inflates a row for each
 * non-blank entry. Each row is either wired to close the sheet and report the amount with the
 * status, or disabled and greyed when it exceeds the balance. The listener is read when a row is
 * tapped, so calling setListener after construction still works.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.bean.QzConfigInfo;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.ui.fragment.group_meaasge.rob.RobDialogListener;

import java.math.BigDecimal;

/**
 * 抢庄/下注选择dialog. Status 2 offers the group's grab-banker amounts, status 3 its bet amounts
 * (both from the group's rob config, comma separated). Amounts above the balance can't be chosen.
 */
public class RobActionDialog extends BottomDialog {

    private TextView titleView;
    private LinearLayout optionsLayout;
    private TextView cancelButton;
    private RobDialogListener listener;

    public RobActionDialog(Context context, int gameStatus, SkChatGroupModel groupInfo, BigDecimal balance) {
        super(context);
        QzConfigInfo config = groupInfo == null ? null : groupInfo.getRobNiuniu();
        String values = null;
        // Any other status leaves the title as laid out and values null, so the sheet shows no
        // options.
        if (gameStatus == 2) {
            titleView.setText("抢庄");
            values = config == null ? null : config.getRabBankerMoneyList();
        } else if (gameStatus == 3) {
            titleView.setText("下注");
            values = config == null ? null : config.getBettMoneyList();
        }
        if (TextUtils.isEmpty(values)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Splits on ASCII or full-width commas: "10,20，50" gives 10, 20 and 50, and in "10,,20"
        // the empty piece is skipped.
        for (String value : values.split("[,，]")) {
            final String option = value.trim();
            if (option.isEmpty()) {
                continue;
            }
            // Inflated with optionsLayout as parent but not attached, so it gets LinearLayout
            // params that the cast below can adjust.
            TextView optionView = (TextView) inflater.inflate(R.layout.item_payment_type, optionsLayout, false);
            optionView.setText(option);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionView.getLayoutParams();
            // Leaves a one-pixel gap above each row.
            params.topMargin = 1;
            if (affordable(option, balance)) {
                optionView.setOnClickListener(v -> {
                    // Closes first, then reports the trimmed amount text together with the status
                    // the sheet was built for.
                    dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(option, gameStatus);
                    }
                });
            } else {
                // Disabled rows get no click listener and show greyed text.
                optionView.setEnabled(false);
                optionView.setTextColor(0xFFCCCCCC);
            }
            optionsLayout.addView(optionView, params);
        }
    }

    /**
     * An amount that isn't a number is left to the server to judge.
     */
    private static boolean affordable(String option, BigDecimal balance) {
        // With no balance, every amount is allowed.
        if (balance == null) {
            return true;
        }
        try {
            // With a balance of 50, "50" is allowed (compareTo gives 0), "100" is disabled, and
            // "abc" throws and so is allowed.
            return new BigDecimal(option).compareTo(balance) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public void setListener(RobDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View initView() {
        View rootView = View.inflate(context, R.layout.dialog_rob_action, null);
        titleView = rootView.findViewById(R.id.tv_title);
        optionsLayout = rootView.findViewById(R.id.ll_options);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        return rootView;
    }

    @Override
    public void initListener() {
        cancelButton.setOnClickListener(v -> dismiss());
    }
}
