/*
 * Grid view that, when its layout height is wrap_content, measures against a near-unbounded
 * AT_MOST height so it can size itself to all of its rows.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class AutoGridView extends GridView {


    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams=getLayoutParams();
        if (layoutParams.height==ViewGroup.LayoutParams.WRAP_CONTENT){
            // Shifting right by two keeps the size within the bits a MeasureSpec reserves for
            // size, since its top two bits hold the mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
