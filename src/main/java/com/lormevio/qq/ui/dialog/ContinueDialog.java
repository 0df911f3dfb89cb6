/*
 * Centered dialog that shows a title, two message lines and an animated image, and counts down a
 * number of seconds before closing itself. show starts a CountDownTimer that rewrites the
 * countdown label once a second. The confirm button reports onAffirm and the cancel button reports
 * onDelete to a ConfirmDialog.ConfirmListener. dismiss stops the timer, and a timeout closes the
 * dialog without calling the listener.
 */
package com.lormevio.qq.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.imageloader.RequestManagers;

public class ContinueDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton, confirmButton, titleView, messageView1, messageView2, countdownView;
    private ImageView gifView;
    private ConfirmDialog.ConfirmListener callback;
    private CountDownTimer countDownTimer;

    public ContinueDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public ContinueDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
    }

    protected void initWindow(Context context) {
        Window window = getWindow();
        // Views are bound only when a window exists; show writes to these fields, so it depends on
        // this having run.
        if (window != null) {
            window.setContentView(R.layout.dialog_continue);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            initViews();
        }
    }

    @Override
    public void dismiss() {
        // The timer is stopped before the window goes away so a later tick does not write to a
        // closed dialog; any exception from dismissing is printed and dropped.
        try {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                if (null != callback) {
                    callback.onAffirm();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                if (null != callback) {
                    callback.onDelete();
                }
                dismiss();
                break;
        }
    }

    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.mTv1);
        messageView1 = findViewById(R.id.mTv2);
        messageView2 = findViewById(R.id.mTv3);
        countdownView = findViewById(R.id.mTv4);
        gifView = findViewById(R.id.mImageView);
        RequestManagers.with(gifView.getContext()).load(R.drawable.gif_yue).into(gifView);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * callback may be null, in which case both buttons only close the dialog.
     */
    public void show(String title, String content, String content2, int countdown, ConfirmDialog.ConfirmListener callback) {
        this.callback = callback;
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setText(title);
        messageView1.setText(content);
        messageView2.setText(content2);
        // The label uses the value as passed, so a countdown of 0 shows 0 seconds even though the
        // timer below then runs for 3.
        countdownView.setText(String.format("%d s后自动放弃连续上庄", countdown));
        if (countdown == 0) {
            countdown = 3;
        }
        // The timer length is in milliseconds with one tick per second, so a countdown of 5 gives
        // 5000 ms. Each tick shows the time left truncated to whole seconds, so 4999 ms reads as
        // 4.
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onFinish() {
                dismiss();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText(String.format("%d s后自动放弃连续上庄", millisUntilFinished / 1000));
            }
        };
        countDownTimer.start();
        show();
    }
}
