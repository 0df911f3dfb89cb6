// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the global
// configuration (Kalle's KalleConfig) and its builder.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KalleConfig {

    /** Work executor, connection factory, cookie store, cache store, timeouts (ms), interceptors, converter. */
    final Executor executor;
    final URLConnectionFactory factory;
    final DBCookieStore cookieStore;
    final DiskCacheStore cacheStore;
    final int connectTimeout;
    final int readTimeout;
    final List<Interceptor> interceptors;
    final Converter converter;

    private KalleConfig(Builder builder) {
        executor = builder.executor != null ? builder.executor : defaultExecutor();
        factory = builder.factory != null ? builder.factory : URLConnectionFactory.newBuilder().build();
        cookieStore = builder.cookieStore;
        cacheStore = builder.cacheStore;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        converter = builder.converter != null ? builder.converter : new TextConverter();
    }

    public static Builder newBuilder() {
        return new Builder();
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
    private static final class TextConverter implements Converter {

        @SuppressWarnings("unchecked")
        @Override
        public <S, F> SimpleResponse<S, F> convert(java.lang.reflect.Type succeed, java.lang.reflect.Type failed,
                                                   Response response, boolean fromCache) throws Exception {
            String text = response.body().string();
            SimpleResponse.Builder<S, F> builder = SimpleResponse.newBuilder();
            builder.code(response.code());
            builder.headers(response.headers());
            builder.fromCache(fromCache);
            if (response.code() >= 200 && response.code() < 300) {
                builder.succeed((S) text);
            } else {
                builder.failed((F) text);
            }
            return builder.build();
        }
    }

    /**
     * This stub's builder offers only these options; Kalle's builder also takes a main-thread
     * executor, a network check, and default headers and params for every request.
     */
    public static final class Builder {

        private Executor executor;
        private URLConnectionFactory factory;
        private DBCookieStore cookieStore;
        private DiskCacheStore cacheStore;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;

        private Builder() {
        }

        /** The executor that requests run on (in the background). */
        public Builder workThreadExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder connectFactory(URLConnectionFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder cacheStore(DiskCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        /** Connect timeout. */
        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            this.connectTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        /** Read timeout. */
        public Builder readTimeout(int timeout, TimeUnit unit) {
            this.readTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        /** Adds an interceptor after those added before. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** The converter of requests that set none. */
        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
