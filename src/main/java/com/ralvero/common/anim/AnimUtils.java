package com.ralvero.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class AnimUtils {

    /**
     * A short bounce for the icon of the selected tab: grows and settles back; new on every call.
     */
    public static Animation getSelectAnimation(Context context) {
        // The pivot is the centre (0.5 of its own size), so the icon grows in place from 80% to
        // full size.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A tension of 3 carries the scale past full size before it settles, which gives the
        // bounce.
        animation.setInterpolator(new OvershootInterpolator(3f));
        animation.setDuration(300);
        return animation;
    }
}
