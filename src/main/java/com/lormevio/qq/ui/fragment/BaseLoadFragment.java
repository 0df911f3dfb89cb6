/*
 * Delays initData until the fragment's view exists and the fragment is also visible to the user,
 * and runs it at most once. It does this by overriding onCreateView and setUserVisibleHint, and
 * each of them calls loadData after updating its flag. Unlike the base class, it creates the
 * ConfirmDialog in onResume rather than in onCreateView.
 */
package com.lormevio.qq.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.ui.dialog.ConfirmDialog;

public abstract class BaseLoadFragment extends BaseFragment {
    protected boolean isUserVisible = false;
    protected boolean isViewCreated = false;
    /**
     * Cleared after the first successful loadData. It is never set back to true, so later
     * visibility changes don't reload.
     */
    protected boolean needsLoad = true;

    public BaseLoadFragment() {
        new PrefsHelper("user_info");
    }

    // Loads data only once, after the view exists and the fragment is visible.
    private void loadData() {
        if (needsLoad && isUserVisible && isViewCreated) {
            initData();
            needsLoad = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This sets isViewCreated and tries to load instead of calling initData directly, because
        // the fragment may not be visible yet.
        if (rootView == null) {
            rootView = inflater.inflate(getFragmentLayout(), container, false);
            initUI(savedInstanceState);
            isViewCreated = true;
            loadData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps one dialog per fragment across repeated resumes.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before or after the view exists. If it is true before the view
        // exists, loadData does nothing, and onCreateView loads later. If it is true afterwards,
        // the load happens here.
        if (isVisibleToUser) {
            isUserVisible = true;
            loadData();
        } else {
            isUserVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
