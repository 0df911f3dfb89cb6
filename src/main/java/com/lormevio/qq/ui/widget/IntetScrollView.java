/*
 * Decides, for a ScrollView, when touches are taken from its children, based on where each touch
 * falls relative to the child view with id iv_back. onInterceptTouchEvent passes every event to
 * isTouchOutside, and a true result means this view handles the gesture itself. Touches that land
 * inside that child's size, widened by the window touch slop, stay with the children.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.fy.global.R;

public class IntetScrollView extends ScrollView {
    public IntetScrollView(Context context) {
        super(context);
    }

    public IntetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntetScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IntetScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super.onInterceptTouchEvent is never called, so the result depends only on the position
        // of the event and never on drag distance or direction.
        return isTouchOutside(getContext(), ev);
    }

    public void setInterceot(boolean intercept){
    }



    //点击的事件是否不是监听的控件
    private boolean isTouchOutside(Context context, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // The slop widens the box on all four sides, so a touch slightly beyond the child's edges
        // still counts as inside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View view = findViewById(R.id.iv_back);
        // Touch coordinates are relative to this ScrollView, while the box runs from (-slop,
        // -slop) to (width + slop, height + slop) of the iv_back view. Example with slop 24 and a
        // 100x50 view: a touch at (130, 20) gives 130 > 124, so the event is intercepted; a touch
        // at (110, 20) is not.
        return (x < -slop)
                || (y < -slop)
                || (x > (view.getWidth() + slop))
                || (y > (view.getHeight() + slop));
    }
}
