/*
 * Shows a centered, non-cancelable confirmation dialog with a message and one or two buttons, and
 * reports which button was pressed to a listener. The constructor inflates the layout and finds
 * the views once. Each show call then sets the listener and texts and toggles the second button
 * before showing. Because one instance is reused, any text that a call leaves empty keeps the
 * value from the layout or from an earlier call.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fy.global.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView affirmButton;
    private TextView deleteButton;
    private TextView contentView;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onAffirm();

        void onDelete();
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * Runs from the constructor. The layout is set and the views are looked up only when the
     * window is non-null, so the show methods depend on that having happened.
     */
    protected void init(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setContentView(R.layout.layout_dialog2);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            setCancelable(false);
            initViews();
        }
    }

    @Override
    public void onClick(View view) {
        // Either button first notifies the current listener, if there is one, and then always
        // closes the dialog. With a null listener the dialog just closes.
        switch (view.getId()) {
            case R.id.tv_affirm:
                if (listener != null) {
                    listener.onAffirm();
                }
                dismiss();
                break;
            case R.id.tv_delect:
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
                break;
        }
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void initViews() {
        TextView textView = findViewById(R.id.mTvTitle);
        affirmButton = findViewById(R.id.tv_affirm);
        deleteButton = findViewById(R.id.tv_delect);
        contentView = findViewById(R.id.mTvContent);
        affirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void showWithButtons(String msg, String deleteText, String confirmText, ConfirmListener listener) {
        this.listener = listener;
        // This reset is needed because showConfirm hides the delete button, and the dialog is
        // reused between calls.
        deleteButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
        }
        if (!TextUtils.isEmpty(deleteText)) {
            deleteButton.setText(deleteText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            affirmButton.setText(confirmText);
        }
        show();
    }

    public void showConfirm(String msg, String confirmText, ConfirmListener listener) {
        this.listener = listener;
        if (!TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            affirmButton.setText(confirmText);
        }
        // Hides the second button, so only the affirm button can close the dialog, since it isn't
        // cancelable.
        deleteButton.setVisibility(View.GONE);
        show();
    }
    /**
     * Passing null for the button text and the listener keeps the affirm button's current label,
     * and the click only dismisses the dialog.
     */
    public void showMessage(String message){
        showConfirm(message,null,null);
    }
}
