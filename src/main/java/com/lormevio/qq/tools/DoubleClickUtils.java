/*
 * Returns true when called within 1000 ms of the previous call; each call records its time in one
 * static field shared by all callers, so the first call returns false.
 */
package com.lormevio.qq.tools;

public class DoubleClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();//当前时间
        if ((currentClickTime - lastClickTime) <= 1000) { //避免连续多次点击
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


}
