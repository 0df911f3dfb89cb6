/*
 * Same presenter wiring as the plain MVP fragment, but built on BaseLoadFragment. onCreate calls
 * preInit, then creates the presenter and attaches it to the host context, both before the
 * superclass's onCreate. The start, resume, pause, stop, destroy-view, destroy and activity-result
 * callbacks reach the presenter only after the superclass has run. A null presenter turns every
 * forward into a no-op.
 */
package com.lormevio.qq.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormevio.qq.module.base.presenter.BasePresenter;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.ui.view.BaseView;

public abstract class BaseMvpLazyFragment<P extends BasePresenter<V>, V extends BaseView>
        extends BaseLoadFragment {

    public P presenter;

    /**
     * Subclasses return their presenter here, or null to opt out of all forwarding.
     */
    public abstract P createPresenter();

    protected void preInit() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // preInit and the presenter both come before super.onCreate, so BaseLoadFragment's own
        // onCreate already sees the presenter when one was supplied.
        preInit();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(getContext());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Lets the presenter react when the view goes away, even though the fragment and this
            // presenter survive until onDestroy.
            presenter.onDestroyView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
