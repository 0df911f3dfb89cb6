/*
 * Bottom sheet with capital detail, earnings detail, help and cancel entries; each entry calls the
 * OnDetailClickListener and then closes the sheet.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.tools.ViewUtils;

public class YuEBaoDialog extends BottomDialog {

    public YuEBaoDialog(Context context) {
        super(context);
    }

    private OnDetailClickListener listener;

    public void setListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty because every click handler is attached in initView.
     */
    @Override
    public void initListener() {

    }

    @Override
    public View initView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_yu_e_bao);
        TextView capitalDetail = rootView.findViewById(R.id.tx_capital_detail);
        TextView earningsDetail = rootView.findViewById(R.id.tx_earnings_detail);
        TextView yuEHelp = rootView.findViewById(R.id.tx_help);
        TextView yuECancel = rootView.findViewById(R.id.tx_cancel);
        // setListener must be called before any entry is tapped, since each handler calls the
        // listener without checking for null. Cancel notifies the listener too.
        capitalDetail.setOnClickListener(v -> {
            listener.onDetailClick("");
            dismiss();
        });
        earningsDetail.setOnClickListener(v -> {
            listener.onDetailClick("");
            dismiss();
        });
        yuEHelp.setOnClickListener(v -> {
            listener.onDetailClick("");
            dismiss();
        });
        yuECancel.setOnClickListener(v -> {
            listener.onDetailClick("");
            dismiss();
        });
        return rootView;
    }

    public interface OnDetailClickListener {
        void onDetailClick(String tag);
    }
}
