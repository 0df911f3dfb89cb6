/*
 * A ListView that measures tall enough for all of its rows instead of the height its parent
 * allows; all four constructors pass straight through to ListView.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeightListView extends ListView {
    public HeightListView(Context context) {
        super(context);
    }

    public HeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ListView constructor exists only from API 21, so this one needs that level
     * as well.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swaps the incoming height spec for AT_MOST with the largest size the spec can hold, so
        // the list reports its full content height; the width spec is unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
