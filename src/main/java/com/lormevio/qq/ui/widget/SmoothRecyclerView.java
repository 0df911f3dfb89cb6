/*
 * Slows vertical flings of a RecyclerView by scaling the vertical velocity before the normal fling
 * runs.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SmoothRecyclerView extends RecyclerView {
    public SmoothRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SmoothRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * At the default 0.5, a 4000 px/s fling starts at 2000.
     */
    private double flingScale = 0.5;

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Horizontal velocity is left unchanged; the cast truncates, so 3 becomes 1.
        return super.fling(velocityX, (int) (velocityY * flingScale));
    }

    public void setflingScale(double scale) {
        this.flingScale = scale;
    }
}
