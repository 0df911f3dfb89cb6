// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the global
// configuration (Kalle's KalleConfig) and its builder.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.y.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class k {

    /** Work executor, connection factory, cookie store, cache store, timeouts (ms), interceptors, converter. */
    final Executor executor;
    final l factory;
    final com.yanzhenjie.kalle.cookie.c_2 cookieStore;
    final com.yanzhenjie.kalle.simple.cache.b_2 cacheStore;
    final int connectTimeout;
    final int readTimeout;
    final List<com.yanzhenjie.kalle.connect.c_2> interceptors;
    final e_2 converter;

    private k(b_2 builder) {
        executor = builder.executor != null ? builder.executor : defaultExecutor();
        factory = builder.factory != null ? builder.factory : l.a().a();
        cookieStore = builder.cookieStore;
        cacheStore = builder.cacheStore;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        converter = builder.converter != null ? builder.converter : new TextConverter();
    }

    public static b_2 q() {
        return new b_2();
    }

    private static Executor defaultExecutor() {
        final AtomicInteger count = new AtomicInteger();
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Kalle-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Without a converter: the body text succeeds on a 2xx status, else it is the failure. */
    private static final class TextConverter implements e_2 {

        @SuppressWarnings("unchecked")
        @Override
        public <S, F> com.yanzhenjie.kalle.y.i<S, F> convert(java.lang.reflect.Type succeed, java.lang.reflect.Type failed,
                                                             r response, boolean fromCache) throws Exception {
            String text = response.A().t();
            com.yanzhenjie.kalle.y.i.b_2<S, F> builder = com.yanzhenjie.kalle.y.i.d();
            builder.a(response.B());
            builder.a(response.C());
            builder.a(fromCache);
            if (response.B() >= 200 && response.B() < 300) {
                builder.b((S) text);
            } else {
                builder.a((F) text);
            }
            return builder.a();
        }
    }

    public static final class b_2 {

        private Executor executor;
        private l factory;
        private com.yanzhenjie.kalle.cookie.c_2 cookieStore;
        private com.yanzhenjie.kalle.simple.cache.b_2 cacheStore;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private final List<com.yanzhenjie.kalle.connect.c_2> interceptors = new ArrayList<>();
        private e_2 converter;

        private b_2() {
        }

        /** The executor that requests run on (in the background). */
        public b_2 a(Executor executor) {
            this.executor = executor;
            return this;
        }

        public b_2 a(l factory) {
            this.factory = factory;
            return this;
        }

        public b_2 a(com.yanzhenjie.kalle.cookie.c_2 cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public b_2 a(com.yanzhenjie.kalle.simple.cache.b_2 cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        /** Connect timeout. */
        public b_2 a(int timeout, TimeUnit unit) {
            this.connectTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        /** Read timeout. */
        public b_2 b(int timeout, TimeUnit unit) {
            this.readTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        /** Adds an interceptor after those added before. */
        public b_2 a(com.yanzhenjie.kalle.connect.c_2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** The converter of requests that set none. */
        public b_2 a(e_2 converter) {
            this.converter = converter;
            return this;
        }

        public k a() {
            return new k(this);
        }
    }
}
