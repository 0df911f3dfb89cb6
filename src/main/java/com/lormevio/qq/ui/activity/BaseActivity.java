/*
 * Screens get shared UI helpers here: one ProgressDialog and one ConfirmDialog, each made on first
 * use and then reused, toasts through ToastUtils, and wiring for the title bar views tv_left,
 * tv_center and tv_right, each step skipped when the layout lacks that view.
 */
package com.lormevio.qq.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.widget.RotateToast;
import com.ralvero.common.ui.activity.CommonActivity;
import com.yanzhenjie.kalle.Kalle;

/**
 * Base of the screens: the layout from getLayoutId, then initViews and initData. The screen's
 * HTTP requests are cancelled and its dialogs dismissed when it is destroyed.
 */
public abstract class BaseActivity extends CommonActivity {

    /**
     * Null until the first loading call, then reused for every later one.
     */
    protected ProgressDialog progressDialog;
    protected ConfirmDialog confirmDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks its views up in it and initData
        // runs after them.
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        Kalle.cancel(this);
        dismissProgressDialog();
        // The confirm dialog is null when the screen never used it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A hook for screens that add views after initViews; nothing by default.
     */
    protected void initExtraViews() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * A toast drawn turned, for the landscape game pages.
     */
    public void showTypedToast(String msg, RotateToast.Type type) {
        ToastUtils.showRotateToast(msg, type);
    }

    public void showDefaultLoading() {
        // The default dialog can be closed with back but not by a tap outside.
        showLoadingDialogCancelOnOutside("加载中...", true, false);
    }

    public void showLoading(String msg) {
        showLoadingDialogCancelOnOutside(msg, true, false);
    }

    public void showLoadingDialogCancelOnOutside(String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        // Nothing is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A dialog already showing only gets its text and flags updated, so repeated calls never
        // stack dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * showLoading and hideLoading map the view-style calls onto the shared progress dialog.
     */
    public void showLoading() {
        showDefaultLoading();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Nothing to show by default; list screens show their own empty view.
     */
    public void showEmpty() {
    }

    private ConfirmDialog getConfirmDialog() {
        // One dialog per screen, so a new message or button set replaces the one shown.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        return confirmDialog;
    }

    public void showConfirmDialog(String msg, String cancelText, String okText, ConfirmDialog.ConfirmListener listener) {
        getConfirmDialog().showWithButtons(msg, cancelText, okText, listener);
    }

    public void showMessageDialog(String msg) {
        getConfirmDialog().showMessage(msg);
    }

    protected void setCenterTitle(String title) {
        // Layouts without a tv_center view are skipped.
        TextView textView = findViewById(R.id.tv_center);
        if (textView != null) {
            textView.setText(title);
        }
    }

    protected void initBackButton() {
        View back = findViewById(R.id.tv_left);
        if (back != null) {
            // Back simply closes the screen.
            back.setOnClickListener(v -> finish());
        }
    }

    public interface OnActionListener {
        void onAction();
    }

    protected void setRightIconAction(@DrawableRes int resId, OnActionListener listener) {
        // Icon only: empty text beside the drawable.
        setRightTextAction("", resId, listener);
    }

    /**
     * resId must name a drawable, shown before the text of tv_right.
     */
    protected void setRightTextAction(String text, @DrawableRes int resId, OnActionListener listener) {
        TextView textView = findViewById(R.id.tv_right);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            // The drawable goes on the start side, left in left-to-right layouts.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(resId),
                    null, null, null);
            // listener must not be null; it runs on each tap.
            textView.setOnClickListener(v -> listener.onAction());
        }
    }
}
