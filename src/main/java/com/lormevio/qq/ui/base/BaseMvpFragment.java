/*
 * Fragment counterpart of the presenter-owning base activity. onCreate runs preInit, builds the
 * presenter with createPresenter and attaches it to the host context. After that, each lifecycle
 * callback, including onDestroyView, and each activity result is passed to the presenter once the
 * superclass has handled it. Any forward is skipped when createPresenter returned null.
 */
package com.lormevio.qq.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormevio.qq.module.base.presenter.BasePresenter;
import com.lormevio.qq.ui.fragment.BaseFragment;
import com.lormevio.qq.ui.view.BaseView;

public abstract class BaseMvpFragment<P extends BasePresenter<V>, V extends BaseView> extends BaseFragment {

    /**
     * Null until onCreate runs, and stays null if createPresenter returns null.
     */
    public P presenter;

    public abstract P createPresenter();

    /**
     * Empty hook that runs before the presenter is created, for subclass setup that must come
     * first.
     */
    protected void preInit() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        preInit();
        presenter = createPresenter();
        if (presenter != null) {
            // Attaches the host context from getContext(), not the fragment itself, whereas the
            // activity base attaches the activity.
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
            // Forwarded separately from onDestroy because a fragment's view can be destroyed and
            // recreated while the fragment itself lives on.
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
