/*
 * Centered dialog with a title, a message, an animated image and a single recharge button. The
 * button calls onAffirm on a ConfirmDialog.ConfirmListener, when one is given, and then closes the
 * dialog.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.imageloader.RequestManagers;

public class RechargeDialog extends Dialog implements View.OnClickListener {
    private TextView rechargeButton, titleView, messageView;
    private ImageView gifView;
    private ConfirmDialog.ConfirmListener callback;

    public RechargeDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public RechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
    }

    protected void initWindow(Context context) {
        Window window = getWindow();
        // Views are bound only when a window exists; show sets text on them, so it needs this to
        // have run.
        if (window != null) {
            window.setContentView(R.layout.dialog_yue);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            initViews();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechagre:
                if (null != callback) {
                    callback.onAffirm();
                }
                dismiss();
                break;
        }
    }

    private void initViews() {
        rechargeButton = findViewById(R.id.rechagre);
        titleView = findViewById(R.id.mTv1);
        messageView = findViewById(R.id.mTv2);
        gifView = findViewById(R.id.mImageView);
        RequestManagers.with(gifView.getContext()).load(R.drawable.gif_yue).into(gifView);
        rechargeButton.setOnClickListener(this);
    }

    /**
     * Stores the callback and fills the texts before showing. callback may be null, in which case
     * the button only closes the dialog.
     */
    public void show(String title, String content, ConfirmDialog.ConfirmListener callback) {
        this.callback = callback;
        titleView.setText(title);
        messageView.setText(content);
        show();
    }
}
