/*
 * initSound lazily builds a one-stream SoundPool on the alarm stream and loads the open_success
 * clip, and playSound replays that clip. playVoice delegates to VoiceUtils. Both play methods do
 * nothing while AppState.closeAllVoice is true, and playSound also does nothing before initSound
 * has run.
 */
package com.lormevio.qq.tools;

import android.media.AudioManager;
import android.media.SoundPool;

import com.fy.global.R;
import com.luck.picture.lib.tools.VoiceUtils;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;

public class SoundUtils {
    private static SoundPool soundPool;
    private static int soundId;

    public static void initSound() {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            // Loading is asynchronous, so a playSound right after initSound may stay silent until
            // the clip has loaded.
            soundId = soundPool.load(App.context, R.raw.open_success, 1);


        }
    }

    public static void warmUp() {
    }

    public static void playVoice() {
        if (!AppState.closeAllVoice)
            VoiceUtils.playVoice(App.context, true);
    }

    public static void playSound() {
            if (!AppState.closeAllVoice)
        if (soundPool != null) {
            // Left volume 0.1, right 0.5, priority 0, no loop, normal rate.
            soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
        }
    }

}
