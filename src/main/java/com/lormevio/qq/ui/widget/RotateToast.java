package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Toast text drawn turned by the chosen orientation, so it reads upright in a landscape game page
 * while the device stays in portrait.
 */
public class RotateToast extends TextView {

    private Type orientation = Type.ORITATION_0;

    public RotateToast(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setOrientation(Type type) {
        orientation = type;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == Type.ORITATION_90) {
            // Measured as if upright, then the sides are swapped.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (orientation == Type.ORITATION_90) {
            // Turned a quarter clockwise about the top-left corner, then moved back into view.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    public enum Type {
        ORITATION_0, ORITATION_90
    }
}
