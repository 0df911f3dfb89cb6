package com.ralvero.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the window, full width, sliding in. The constructor sets context, then
 * builds the view with initView(), sets it as content and then calls initListener(), so both may
 * use context and the views made in initView.
 */
public abstract class BottomDialog extends Dialog {

    protected Context context;

    public BottomDialog(Context context) {
        super(context);
        // initView and initListener run inside this constructor. That is before the subclass's
        // field initialisers and constructor body, so they must not rely on values set there.
        this.context = context;
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = initView();
        setContentView(view);
        initListener();
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog frame so the content's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and content height take effect through setAttributes.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public abstract View initView();

    public abstract void initListener();
}
