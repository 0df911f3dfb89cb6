/*
 * A ConstraintLayout that scrolls its content horizontally with a Scroller. instantScrollBy and
 * smoothScrollBy start a scroll from the current scrollX, and computeScroll moves the view one
 * frame at a time until the Scroller finishes. Both methods do nothing while scrollX is 0.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.Scroller;

public class MyRelativeLayout extends ConstraintLayout {
    private Scroller scroller;
    public MyRelativeLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initScroller(context);
    }
    private void initScroller(Context context){
        scroller = new Scroller(context);
    }

    // 模拟实时滚动
    public void instantScrollBy(int startX){
        // The parameter is a distance, not a start position. Example: at scrollX 120,
        // instantScrollBy(-120) returns to 0.
        if (getScrollX() != 0) {
            // A duration of 0 makes the Scroller finish on its first computeScrollOffset, so the
            // move lands on the next frame.
            scroller.startScroll(getScrollX(), 0, startX, 0, 0);
            invalidate();
        }
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each invalidate leads to another computeScroll, and this repeats until the Scroller
        // reports it is done.
        if (scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    // 模拟缓慢滚动
    public void smoothScrollBy(int startX){
        if (getScrollX() != 0) {
            // No duration is given, so the Scroller's default duration applies.
            scroller.startScroll(getScrollX(), 0, startX, 0);
            invalidate();
        }
    }
}
