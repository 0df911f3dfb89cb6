/*
 * Shows a transparent, untitled dialog that holds only a progress spinner, added to a
 * FragmentManager under the tag "HttpDialog". start refuses to show it when there is no manager,
 * when the manager's state is already saved, or when the dialog was started or added before. It
 * then commits with state loss allowed.
 */
package com.ralvero.common.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading spinner shown while a request runs.
 */
public class HttpDialog extends DialogFragment {

    private static final String TAG = "HttpDialog";

    /**
     * Set once in start and never cleared in this class, so each instance is shown through start
     * at most once.
     */
    private boolean started;

    public HttpDialog() {
    }

    public void setCancel(boolean cancel) {
        setCancelable(cancel);
    }

    /**
     * Shows the spinner; does nothing without a FragmentManager, when the manager's state is
     * already saved, or when this dialog was already started.
     */
    public void start(FragmentManager fragmentManager) {
        if (fragmentManager == null || started || isAdded() || fragmentManager.isStateSaved()) {
            return;
        }
        // The flag is set before the commit because the add runs later and isAdded stays false
        // until then. Without it, a second start in between would add the same fragment twice.
        started = true;
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Window features must be requested before the dialog gets its content, which happens
            // after onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
