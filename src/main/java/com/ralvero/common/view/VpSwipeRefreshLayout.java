/*
 * Keeps SwipeRefreshLayout from taking a gesture that turns out to be horizontal. Each ACTION_DOWN
 * records the start point and clears the flag. Moves are measured against it, and a horizontal
 * decision lasts until UP or CANCEL.
 */
package com.ralvero.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to its children, so an inner ViewPager
 * swipes without starting a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean draggingHorizontally;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each gesture starts undecided; without this reset, an earlier horizontal drag
                // would keep blocking the refresh.
                draggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag is judged horizontal, the rest of the gesture stays with the
                // children and the refresh logic is not asked.
                if (draggingHorizontally) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // A move counts as horizontal once it passes the touch slop and outweighs the
                // vertical travel. With slop 16, dx 20 and dy 5 it does; with dx 20 and dy 25 the
                // refresh layout may take the gesture.
                if (dx > touchSlop && dx > dy) {
                    draggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
