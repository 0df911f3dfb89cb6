/*
 * A ViewPager that never takes touch events away from its children while they handle a gesture.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ForceScrollViewPager extends ViewPager {
    public ForceScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ForceScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false for every event leaves each gesture with the child that first received
        // it.
        return false;
    }
}
