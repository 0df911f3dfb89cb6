/*
 * Grid view measured with an unbounded AT_MOST height, so it lays out every row at full height
 * instead of scrolling.
 */
package com.ralvero.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a measure spec leaves below its two
        // mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        //重新定义高度是整个控件内容的高度，避免scrollview嵌套控件的显示问题。
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
