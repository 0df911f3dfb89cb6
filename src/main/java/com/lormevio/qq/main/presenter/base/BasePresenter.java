package com.lormevio.qq.main.presenter.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lormevio.qq.ui.view.BaseView;

/**
 * Presenter made with its view. getContext is the activity that hosts the view, so it can start
 * screens and be cast to Activity.
 */
public class BasePresenter<V extends BaseView> extends com.lormevio.qq.module.base.presenter.BasePresenter<V> {

    public BasePresenter(V view) {
        super(view);
    }

    public Context getContext() {
        // getActivity is null while the fragment is not attached to an activity.
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        if (view instanceof Activity) {
            return (Activity) view;
        }
        // This is the context from attach, which is null if attach was never called.
        return context;
    }
}
