package com.ralvero.common.util;

import android.util.Log;

/**
 * Debug log (whole HTTP bodies among others) under the tag "Logger".
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String msg) {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }
}
