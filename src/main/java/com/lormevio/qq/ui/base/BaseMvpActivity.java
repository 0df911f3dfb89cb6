/*
 * Base activity for the model-view-presenter screens. A subclass supplies its presenter through
 * createPresenter, which onCreate calls once and attaches to this activity. Each later lifecycle
 * callback and each activity result then goes to that presenter, after the superclass has handled
 * it. A null presenter is allowed, since every forwarding step checks for it.
 */
package com.lormevio.qq.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormevio.qq.module.base.presenter.BasePresenter;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.view.BaseView;

public abstract class BaseMvpActivity<P extends BasePresenter<V>,V extends BaseView> extends BaseActivity{
	
    /**
     * Called once from onCreate. It may return null, in which case nothing is forwarded.
     */
    public abstract P createPresenter();
    protected void setupWindowBackground () {}

	public P presenter;
	
	/**
	 * Runs the window hook, then builds and attaches the presenter before super.onCreate, so the
	 * presenter is already set while the superclass's onCreate runs.
	 */
	protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupWindowBackground();
	    presenter = createPresenter();
		if (presenter != null) {
			presenter.attach(this);
		}
	    super.onCreate(savedInstanceState);
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }
    
    @Override
    protected void onStop() {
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
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode,int resultCode,@Nullable
	    Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode,resultCode,data);
        }
    }
}
