/*
 * A ViewPager that ignores swiping: while scrollLocked is true, it neither intercepts nor handles
 * touches, so the pages stay in place under the user's finger.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, and nothing in this class changes it, so swiping never changes the page.
     */
    private boolean scrollLocked = true;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Hover events are not intercepted while locked; they go to the children.
        if (scrollLocked) return false;

        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touch events are not intercepted while locked.
        if (scrollLocked) return false;

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unhandled, so it goes back up to the parent views.
        if (scrollLocked) return false;
        return super.onTouchEvent(event);
    }

}
