/*
 * Base of the bottom-sheet pickers. The style setters only store values, and each show builds
 * everything anew from them: the top bar with cancel, title and confirm, a one-pixel line under
 * it, the subclass's wheels from makeWheels, and a full-width Dialog at the bottom with a slide
 * animation. Cancel only dismisses. Confirm dismisses and then calls onSubmit, which reads the
 * wheels built for that show. Subclasses call wheel and wheelParams from makeWheels so every wheel
 * gets the same text colour, size and height.
 */
package com.ralvero.uikit.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The bottom popup the pickers share: a top bar (cancel, title, confirm), a line under it and
 * the wheels made by the subclass. Text sizes are in sp, the top bar height in dp, item height and
 * line spacing in px. The wheels show one text colour (the selected one).
 */
abstract class WheelPopup {

    protected final Activity activity;

    /**
     * Defaults for a popup whose setters are never called; sizes are in sp and the top bar height
     * in dp.
     */
    private int backgroundColor = Color.WHITE;
    private int topLineColor = 0xFFDDDDDD;
    private int topHeightDp = 44;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF333333;
    private int titleTextSize = 16;
    private int cancelTextColor = 0xFF666666;
    private int cancelTextSize = 15;
    private int submitTextColor = 0xFF333333;
    private int submitTextSize = 15;
    protected int selectedTextColor = 0xFF333333;
    protected int textSize = 16;
    /**
     * 0 means wrap content; see wheelParams.
     */
    protected int itemHeight;
    protected int lineSpacing;

    /**
     * Replaced on every show; the click listeners close over the dialog created in that show.
     */
    private Dialog dialog;

    WheelPopup(Activity activity) {
        this.activity = activity;
    }

    void setBackgroundColorInternal(int color) {
        backgroundColor = color;
    }

    void setTopLineColorInternal(int color) {
        topLineColor = color;
    }

    void setTopHeightInternal(int heightDp) {
        topHeightDp = heightDp;
    }

    void setTitleTextInternal(CharSequence text) {
        titleText = text;
    }

    void setTitleTextColorInternal(int color) {
        titleTextColor = color;
    }

    void setTitleTextSizeInternal(int sizeSp) {
        titleTextSize = sizeSp;
    }

    void setCancelTextColorInternal(int color) {
        cancelTextColor = color;
    }

    void setCancelTextSizeInternal(int sizeSp) {
        cancelTextSize = sizeSp;
    }

    void setSubmitTextColorInternal(int color) {
        submitTextColor = color;
    }

    void setSubmitTextSizeInternal(int sizeSp) {
        submitTextSize = sizeSp;
    }

    /** The wheels, built anew on every show. */
    protected abstract View makeWheels();

    /** Confirm was tapped: report the current pick. */
    protected abstract void onSubmit();

    public void show() {
        // A finishing activity gets no popup, so no window is added to an activity that is going
        // away.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelTextColor, cancelTextSize);
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the title all the space left between the two buttons, so it
        // stays between them whatever their text sizes.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeightDp)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        // The line is one pixel high regardless of density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(makeWheels(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        // Dismissing before onSubmit still leaves the wheel views readable, since the subclass
        // holds them in its fields.
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        dialog.show();
    }

    /** A wheel styled with the text settings. */
    protected NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(activity);
        // Blocks the wheel's inner text field from taking focus, so the wheels are scrolled rather
        // than typed into and the keyboard does not open.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // setTextColor and setTextSize exist on NumberPicker only from API 29, so older devices
        // keep the platform's look and ignore these settings.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(selectedTextColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /** Layout params for a wheel: three rows of itemHeight plus lineSpacing when given. */
    protected LinearLayout.LayoutParams wheelParams() {
        // With itemHeight 40 and lineSpacing 10, each wheel is (40 + 10) × 3 = 150 px tall. Width
        // 0 with weight 1 splits the row evenly among the wheels.
        int height = itemHeight > 0 ? (itemHeight + lineSpacing) * 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new LinearLayout.LayoutParams(0, height, 1);
    }

    private TextView button(String text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int padding = dp(16);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, rounding: 16 dp at density 2.75 is 44 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
