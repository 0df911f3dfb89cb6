package com.ralvero.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main-thread handler and a background worker pool.
 */
public class ThreadHelper {

    /**
     * volatile so the double-checked lock never exposes a half-built Handler.
     */
    private static volatile Handler mainHandler;
    /**
     * A cached pool starts each task at once on an idle or new thread. The thread count has no
     * bound.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Runs the task on a background worker thread.
     */
    public static void runInBackground(Runnable task) {
        WORKERS.execute(task);
    }
}
