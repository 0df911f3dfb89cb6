/*
 * Bottom sheet of six report periods, where each option's own text is both what the user sees and
 * what the listener receives. The constructor marks the option whose text equals the caller's
 * current label. A tap passes the tapped option's text to the listener.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;

/**
 * 报表时间段选择dialog: 今天, 昨天, 本周, 上周, 本月, 上月. The current period is highlighted.
 */
public class PeriodDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Layout ids of the options; both the highlight pass and the click wiring walk this array, so
     * a new option needs its id added here.
     */
    private static final int[] OPTION_IDS = {R.id.tv_today, R.id.tv_yesterday, R.id.tv_week_this,
            R.id.tv_week_last, R.id.tv_month_this, R.id.tv_month_last};

    private View rootView;
    private OnItemSelectedListener listener;

    public PeriodDialog(Context context, String currentLabel) {
        super(context);
        // rootView must already be set by initView during super(context); if no text matches,
        // every option keeps its default colour.
        for (int id : OPTION_IDS) {
            TextView option = rootView.findViewById(id);
            if (TextUtils.equals(option.getText(), currentLabel)) {
                option.setTextColor(0xFFE8443A);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View initView() {
        rootView = View.inflate(context, R.layout.layout_report_range, null);
        return rootView;
    }

    @Override
    public void initListener() {
        for (int id : OPTION_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet is not dismissed here; it stays open unless the listener closes it.
        if (listener != null) {
            listener.onItemSelected(((TextView) v).getText().toString());
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String text);
    }
}
