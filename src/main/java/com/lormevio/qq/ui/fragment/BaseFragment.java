/*
 * Base fragment that inflates its layout once, caches the root view and builds a shared
 * ConfirmDialog. It then runs the subclass hooks initUI and initData in that order. The view
 * lookups and title-bar helpers all go through the cached rootView, so they work only after
 * onCreateView. On destroy, network requests tied to the fragment are cancelled.
 */
package com.lormevio.qq.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import android.app.ProgressDialog;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.yanzhenjie.kalle.Kalle;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected ProgressDialog progressDialog;
    /**
     * Created in onCreateView, so showConfirmDialog and showMessageDialog can be used only after
     * the view has been created.
     */
    protected ConfirmDialog confirmDialog = null;

    @LayoutRes
    protected abstract int getFragmentLayout();

    public void showConfirmDialog(String msg, String deleteText, String confirmText, ConfirmDialog.ConfirmListener listener) {
        confirmDialog.showWithButtons(msg, deleteText, confirmText, listener);
    }

    protected void setCenterTitle(String title) {
        // This does nothing when the layout has no tv_center view, so subclasses without a title
        // bar can call it safely.
        if (findView(R.id.tv_center) != null) {
            TextView textView = findView(R.id.tv_center);
            textView.setText(title);
        }
    }

    public void showMessageDialog(String msg) {
        confirmDialog.showMessage(msg);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Looks views up in the cached rootView. Calling it before onCreateView would dereference a
     * null root.
     */
    protected <V extends View> V findView(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the inflated view is kept across view re-creation, initUI and initData run once
        // per fragment instance. Later calls return the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(getFragmentLayout(), container, false);
            confirmDialog = new ConfirmDialog(getActivity());
            initUI(savedInstanceState);
            initData();
        }
        return rootView;
    }

    protected abstract void initUI(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onDestroy() {
        // Cancels Kalle requests that were tagged with this fragment before the fragment is torn
        // down.
        Kalle.cancel(this);
        super.onDestroy();
    }

    public void showToast(@NonNull String text) {
        ToastUtils.showToast(text);
    }


    public interface ActionListener {
        void onAction();
    }

    /**
     * This has no effect when the layout lacks tv_right. Otherwise it sets the text, puts the
     * drawable on the start side and forwards clicks to the listener.
     */
    protected void setRightAction(String text, int resId, ActionListener listener) {
        if (findView(R.id.tv_right) != null) {
            TextView tv_right = findView(R.id.tv_right);
            tv_right.setText(text);
            tv_right.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(resId),
                    null, null, null);
            tv_right.setOnClickListener(view -> listener.onAction());
        }
    }
}
