/*
 * Runs each submitted Runnable on a cached thread pool, which starts a new thread when none is
 * idle and reuses idle ones. The threads are daemon threads, so they do not keep the process alive
 * on their own. They are named "Jerry-1", "Jerry-2" and so on, counted per executor instance.
 */
package com.ralvero.http;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求的后台执行器：请求在工作线程上执行，回调由 Kalle 切回主线程。
 */
public class JerryExecutor implements Executor {

    private final ExecutorService service;

    public JerryExecutor() {
        final AtomicInteger count = new AtomicInteger();
        service = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Jerry-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
