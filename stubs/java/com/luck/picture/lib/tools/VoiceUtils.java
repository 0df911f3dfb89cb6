// Stand-in for PictureSelector's VoiceUtils (no registry serves the support-library version). It
// carries no sound file, so the click is a short tone.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class VoiceUtils {

    private static final int CLICK_MILLIS = 100;

    /** Plays a short click when enabled. */
    public static void playVoice(Context context, boolean enable) {
        if (!enable) {
            return;
        }
        final ToneGenerator tone;
        try {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            // No audio output to play on.
            return;
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, CLICK_MILLIS);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tone.release();
            }
        }, CLICK_MILLIS * 2);
    }
}
