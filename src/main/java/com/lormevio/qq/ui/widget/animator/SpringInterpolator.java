/*
 * Maps animation progress through one full sine period, so the output rises to 1 at 0.25, falls to
 * -1 at 0.75 and ends at 0.
 */
package com.lormevio.qq.ui.widget.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {
    public SpringInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.sin(2f * input * Math.PI));
    }

    public SpringInterpolator(Context context, AttributeSet attrs) {
    }
}
