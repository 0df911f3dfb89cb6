/*
 * Screen metric helpers that read from the application context: dpToPx converts
 * density-independent pixels to pixels, and getScreenInfo returns the default display's width and
 * height in pixels and logs them together with the density.
 */
package com.lormevio.qq.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lormevio.qq.core.App;

public class ScreenUtils {

    /**
     * dp转px
     */

    public static int dpToPx(float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dpVal * App.context.getResources().getDisplayMetrics().density
                + 0.5f);

    }


    /**
     * 获取屏幕尺寸，并打印尺寸与密度.
     *
     * @return 屏幕宽和高（像素）
     */
    public static int[] getScreenInfo() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) App.context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        Log.i("PhoneInfo", "分辨率：" + mDisplayMetrics.widthPixels + "--" + mDisplayMetrics.heightPixels
                + " 缩放比率：" + mDisplayMetrics.density);
        // Element 0 is the width and element 1 the height.
        int xk[] = new int[]{mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels};
        return xk;
    }


}
