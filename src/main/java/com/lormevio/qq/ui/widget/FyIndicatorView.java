/*
 * A row of page-indicator dots: setCount builds one fixed-size view per page with the first one
 * highlighted, and setSelectedDot moves the highlight from one index to another.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fy.global.R;

import java.util.ArrayList;

public class FyIndicatorView extends LinearLayout {

    private int dotSize;
    private int dotSpacing;
    private ArrayList<View> dots;
    private Context context;

    public FyIndicatorView(Context context) {
        this(context, null);
    }

    public FyIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both values are raw pixels, not dp: 14 px dots with a 30 px gap between them.
        this.dotSize = 14;
        this.dotSpacing = 30;
    }

    public void setCount(int count) {
        dots = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            // Every dot except the first gets a left margin, so n dots take 14n + 30(n-1) px; for
            // example 3 dots need 102 px.
            if (i != 0) {
                layoutParams.leftMargin = dotSpacing;
            }
            view.setLayoutParams(layoutParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.input_emoji_indicator_hover);
            } else {
                view.setBackgroundResource(R.drawable.input_emoji_indicator);
            }
            dots.add(view);
            addView(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Child views are removed on detach, but dots keeps its references until setCount runs
        // again.
        removeAllViews();
    }

    /**
     * A negative index, or two equal ones, resets both to 0 and so highlights dot 0. setCount must
     * run first, and both indexes must be below its count.
     */
    public void setSelectedDot(int last, int current) {
        if (last < 0 || current < 0 || (current == last)) {
            last = 0;
            current = 0;
        }
        View lastView = dots.get(last);
        View currentView = dots.get(current);
        lastView.setBackgroundResource(R.drawable.input_emoji_indicator);
        currentView.setBackgroundResource(R.drawable.input_emoji_indicator_hover);
    }

}
