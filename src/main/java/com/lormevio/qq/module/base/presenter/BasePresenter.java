package com.lormevio.qq.module.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.lormevio.qq.ui.view.BaseView;

/**
 * Presenter of the MVP screens: holds its view and the context it was attached with, and gets the
 * screen's lifecycle callbacks (nothing by default).
 */
public class BasePresenter<V extends BaseView> {

    protected V view;
    /**
     * Null until attach is called. Subclasses that need a context must tolerate that.
     */
    protected Context context;

    /**
     * A presenter made this way has a null view until a subclass sets one.
     */
    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.view = view;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public V getView() {
        return view;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
