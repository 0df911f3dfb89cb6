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
 * A dialog in the middle of the window, 80% of its width. The constructor sets context, then
 * builds the view with initView(), sets it as content and then calls initListener().
 */
public abstract class CentreDialog extends Dialog {

    protected Context context;

    public CentreDialog(Context context) {
        super(context);
        // initView and initListener run before the subclass's own field initialisers and
        // constructor body.
        this.context = context;
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = initView();
        setContentView(view);
        initListener();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width: 1080 px gives 864 px.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public abstract View initView();

    /**
     * An optional hook here, unlike in BottomDialog, where it is abstract.
     */
    public void initListener() {
    }
}
