/*
 * View helpers built on the application context: inflating layouts with or without a parent,
 * converting dp and dimension resources to pixels, and computing a text baseline.
 */
package com.lormevio.qq.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormevio.qq.core.App;

/**
 * View相关辅助类
 */
public class ViewUtils {

    public static LayoutInflater getLayoutInflater() {
        return (LayoutInflater) App.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static View inflate(int layoutRes) {
        // With a null parent the root's layout_* attributes have no LayoutParams to go into, so
        // the container the view is later added to decides its size.
        return getLayoutInflater().inflate(layoutRes, null);
    }

    /**
     * 加载未绑定父View的View
     *
     * @param layoutRes layout id
     * @param parent    父View
     */
    public static View inflateWithParent(int layoutRes, ViewGroup parent) {
        // Passing false for attachToRoot means the parent only supplies LayoutParams; the view is
        // not added to it.
        return getLayoutInflater().inflate(layoutRes, parent, false);
    }

    /*** dp 直接的转换*/
    public static int dpToPxByDensity(float dp) {
        // Uses the density of the system Resources rather than App.context, rounding positive
        // values to the nearest pixel as ScreenUtils.dpToPx does.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDimensionPixels(Context context, int dimension_id) {
        // getDimension returns a float in pixels and the cast truncates it, so 10.7 px becomes 10.
        return (int) context.getResources().getDimension(dimension_id);
    }


    /**
     * text drawable y方向居中
     */
    public static int getTextCenterY(Paint paint, float height) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // Gives the baseline that centers the glyph box from top to bottom in a band of the given
        // height: baseline = height/2 - (top + bottom)/2. With height 100, top -30 and bottom 8
        // this is 50 + 15 - 4 = 61.
        return (int) ((height / 2) - (fontMetrics.top / 2) - (fontMetrics.bottom / 2));
    }

}
