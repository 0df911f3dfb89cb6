/*
 * Decides per touch whether the parent may intercept. A press first blocks parent interception.
 * Each later move keeps it blocked only for a mostly horizontal drag whose press began inside a
 * vertical band. Vertical drags, or presses outside the band, hand interception back to the
 * parent. Every event then goes on to the normal ListView dispatch.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.fy.global.R;
import com.lormevio.qq.tools.ViewUtils;

public class AdListView extends ListView {

    /**
     * Pixel bounds read from dimension resources; both are compared with the press Y, not X, and
     * both are exclusive.
     */
    private int leftEdge, rightEdge;

    public AdListView(Context context) {
        super(context);
        initEdges(context);
    }

    private float downX = 0;
    private float downY = 0;

    private void initEdges(Context context) {
        leftEdge = ViewUtils.getDimensionPixels(context, R.dimen.qb_px_36);
        rightEdge = ViewUtils.getDimensionPixels(context, R.dimen.qb_px_132);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();

                downY = ev.getY();

                getParent().requestDisallowInterceptTouchEvent(true);
                System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                float upX = ev.getX();

                float upY = ev.getY();
                /**
                 * 横向滑动且按下位置在指定区域内时，禁止父布局拦截
                 */
                if (Math.abs(upX - downX) > Math.abs(upY - downY)) {
                    // Example: a move 40 px sideways and 10 px down, from a press whose Y lies
                    // strictly between the two bounds, keeps the parent from intercepting; the
                    // same move from a press exactly on a bound releases it.
                    if (downY>leftEdge&&downY<rightEdge){
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public AdListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initEdges(context);
    }
}
