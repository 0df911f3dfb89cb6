/*
 * Builds SpannableStrings that colour or resize the first match of a substring and sets them on a
 * TextView, and also rounds money amounts, opens and closes the soft keyboard and makes fade
 * animations. The span methods share two private helpers: indexOf finds the first match, returning
 * -1 for null text or an empty part, and colorPart applies one foreground colour, falling back to
 * DEFAULT_HIGHLIGHT. Color.parseColor throws IllegalArgumentException for any colour text it
 * cannot parse.
 */
package com.ralvero.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Coloured and sized text spans, money format, soft keyboard and fade animations.
 */
public class ViewUtils {

    /** The highlight colour used where a call passes "" for a colour. */
    private static final String DEFAULT_HIGHLIGHT = "#F68B00";

    /**
     * Shows full with part at sizePx and, unless colorHex is "", in that colour.
     */
    public static void setColorAndSize(TextView textView, String full, String part, float sizePx, String colorHex) {
        SpannableString ss = new SpannableString(full);
        // When part is empty or not found, indexOf gives -1 and the text is shown unstyled; only
        // the first match is styled.
        int start = indexOf(full, part);
        if (start >= 0) {
            int end = start + part.length();
            // With a single int, AbsoluteSizeSpan reads pixels, so the float is rounded first:
            // 15.5 becomes 16.
            ss.setSpan(new AbsoluteSizeSpan(Math.round(sizePx)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(colorHex)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ss);
    }

    /**
     * A money amount with 2 decimals, rounded half up.
     */
    public static String formatMoney(double money) {
        // String.valueOf keeps the short decimal text of the double, so 2.675 rounds to 2.68,
        // where new BigDecimal(2.675) would hold the binary value just below it and give 2.67. NaN
        // or an infinite value throws NumberFormatException.
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shows full with part1 in colour color1 and part2 in colour color2 ("" = the highlight
     * colour); restColor, unless "", colours the rest of the text.
     */
    public static void setMultiColorText(Context context, TextView textView, String full, String part1,
                                         String color1, String part2, String color2, String restColor) {
        SpannableString ss = new SpannableString(full);
        // The whole-text colour is set first, and the part colours are added after it over the
        // same ranges, so they are drawn over it.
        if (!TextUtils.isEmpty(restColor)) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(restColor)), 0, full.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        colorPart(ss, full, part1, color1, 0);
        // part2 is searched only after the end of the first part1 match. In "10 of 10" with both
        // parts "10", part1 colours index 0 and part2 colours index 6. When part1 is absent, the
        // search starts at 0.
        int from = indexOf(full, part1) >= 0 ? indexOf(full, part1) + part1.length() : 0;
        colorPart(ss, full, part2, color2, from);
        textView.setText(ss);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // The view is made focusable and given focus first, because the input method is shown for
        // the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows full with part in colour colorHex ("" = the highlight colour).
     */
    public static void setColorText(TextView textView, String full, String part, String colorHex) {
        SpannableString ss = new SpannableString(full);
        colorPart(ss, full, part, colorHex, 0);
        textView.setText(ss);
    }

    /**
     * Shows full with part in colour colorHex ("" = the highlight colour) and, unless sizeSp is
     * "", at that size in sp.
     */
    public static void setColorSpan(TextView textView, String full, String part, String colorHex, String sizeSp) {
        SpannableString ss = new SpannableString(full);
        colorPart(ss, full, part, colorHex, 0);
        int start = indexOf(full, part);
        if (start >= 0 && !TextUtils.isEmpty(sizeSp)) {
            // trim accepts text such as " 18 ", but text that is not a number, such as "18sp",
            // makes parseInt throw NumberFormatException. The true flag makes the span scale the
            // number by the display density.
            ss.setSpan(new AbsoluteSizeSpan(Integer.parseInt(sizeSp.trim()), true), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    public static Animation loadFadeInAnimation(Context context) {
        // Alpha runs from transparent to opaque over 300 ms, and the fade-out reverses it; the
        // caller starts the animation on a view.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public static Animation loadFadeOutAnimation(Context context) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }

    private static void colorPart(SpannableString ss, String full, String part, String colorHex, int from) {
        if (TextUtils.isEmpty(part) || full == null) {
            return;
        }
        // Starting at from lets a caller skip an earlier match. If nothing matches at or after
        // from, the text stays unstyled.
        int start = full.indexOf(part, from);
        if (start < 0) {
            return;
        }
        String color = TextUtils.isEmpty(colorHex) ? DEFAULT_HIGHLIGHT : colorHex;
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int indexOf(String full, String part) {
        if (TextUtils.isEmpty(part) || full == null) {
            return -1;
        }
        return full.indexOf(part);
    }
}
