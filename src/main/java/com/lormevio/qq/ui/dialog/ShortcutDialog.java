/*
 * Dropdown-style dialog anchored to the top-right of the screen, offering four shortcuts: proxy
 * center, help center with a built URL, play rules, and group creation. The constructor sets the
 * content view, placement and click handlers at once. The context passed in must therefore be an
 * Activity, which also launches each target before the dialog dismisses itself.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.common.CreateGroupActivity;
import com.lormevio.qq.ui.activity.me.HelpCenterActivity;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;

import java.util.Objects;

public class ShortcutDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Callbacks fired from onStart, onStop and onTouchEvent; each call is skipped while the
     * listener field is null.
     */
    static public interface ShortcutListener {
        void onShown();
        
        void onHidden();
        
        void onOutsideTouch();
    }
    
    private ShortcutListener listener;
    protected Activity activity;
    
    public ShortcutDialog(Context context) {
        this(context,R.style.DialogTheme);
    }
    
    /**
     * Content and window setup run inside the constructor, so the dialog is fully wired before
     * show() is called.
     */
    public ShortcutDialog(Context context,int theme) {
        super(context,theme);
        setupWindow(context);
    }
    
    protected void setupWindow(Context context) {
        // A context that is not an Activity, such as an application context, makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        Window window = getWindow();
        // When getWindow() returns null, nothing is set up, including the click bindings.
        if (window != null) {
            window.setContentView(R.layout.dialog_shortcut_layout);
            setCanceledOnTouchOutside(true);
            // Right-and-top gravity plus a y offset equal to the dp50 dimension places the popup
            // that far below the top edge, aligned to the right.
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().y = (int) context.getResources().getDimension(R.dimen.dp50);
            bindItems();
        }
    }
    
    private void bindItems() {
        // Every id here must be present in the layout set above, and onClick needs a matching case
        // for each one.
        int ids[] = {R.id.tx_proxy_center,R.id.tx_help_center, R.id.tx_how_play,R.id.tx_found_group};
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            TextView item = findViewById(ids[i]);
            item.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_proxy_center:
                activity.startActivity(new Intent(activity, ProxyCenterActivity.class));
                dismiss();
                break;
            case R.id.tx_help_center:
                Intent intent = new Intent(activity, HelpCenterActivity.class);
                // AppUtils builds the help page URL at click time, and it is passed under the
                // "WEB_URL" extra.
                intent.putExtra("WEB_URL", AppUtils.buildCenterUrl());
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.tx_how_play:
                AppUtils.openPlayRules(activity);
                dismiss();
                break;
            case R.id.tx_found_group:
                activity.startActivity(new Intent(activity, CreateGroupActivity.class));
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onShown();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onHidden();
        }
    }
    
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The outside check only informs the listener. super.onTouchEvent still runs and, with
        // setCanceledOnTouchOutside(true), handles the cancelling.
        if (isOutsideTouch(getContext(), event)) {
            if (listener != null) {
                listener.onOutsideTouch();
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        //判断触摸是否在当前Window
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the dialog window, so a touch counts as outside only when it
        // lies more than the window touch slop beyond an edge. With a slop of 8 and a 300-wide
        // decor view, x = -9 or x = 309 qualifies, while x = -8 does not.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = Objects.requireNonNull(getWindow()).getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
