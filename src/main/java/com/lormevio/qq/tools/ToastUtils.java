/*
 * Shows custom toasts built on App.context. showToast and showQzToast inflate two different
 * layouts into the same toast_tv text view, while showRotateToast uses a RotateToast view with a
 * given orientation. Each pads the text with two spaces on either side and stretches the toast
 * across the screen width with FILL_HORIZONTAL; the two inflated views are also set to 90%
 * opacity.
 */
package com.lormevio.qq.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.global.R;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.widget.RotateToast;

public class ToastUtils {


    public static void showToast(String s) {
        Context context = App.context;
        // A Toast must be created on a thread with a Looper, normally the main thread, which is
        // why shareToQqOrWechat posts its toast through runOnUiThread.
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.layout_toast, null);
        TextView toast_tv = view.findViewById(R.id.toast_tv);
        view.setAlpha(0.9f);
        toast.setView(view);
        toast_tv.setText("  " + s + "  ");
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showQzToast(String s) {
        Context context = App.context;
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.layout_qz_toast, null);
        TextView toast_tv = view.findViewById(R.id.toast_tv);
        view.setAlpha(0.9f);
        toast.setView(view);
        toast_tv.setText("  " + s + "  ");
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showRotateToast(String s, RotateToast.Type type) {
        Context context = App.context;
        Toast toast = new Toast(context);
        RotateToast rotateToast = new RotateToast(context);
        toast.setView(rotateToast);
        rotateToast.setText("  " + s + "  ");
        rotateToast.setOrientation(type);
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }

}
