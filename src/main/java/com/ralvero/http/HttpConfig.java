/*
 * Builds the global Kalle configuration when constructed and installs it with Kalle.setConfig, so
 * creating an instance replaces the process-wide HTTP setup. It sets a custom executor,
 * URLConnection-based connections, a database cookie store, a disk cache in the http cache
 * subdirectory, 20-second connect and read timeouts, three interceptors and the response
 * converter.
 */
package com.ralvero.http;

import android.content.Context;

import com.ralvero.common.util.FileUtils;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;

import java.util.concurrent.TimeUnit;

public class HttpConfig {

    public HttpConfig(Context context) {
        KalleConfig.Builder configApi = KalleConfig.newBuilder();
        configApi.workThreadExecutor(new JerryExecutor()); // 如果不设置。则使用默认
        configApi.connectFactory(URLConnectionFactory.newBuilder().build());     // 如果不设置，则使用默认
        configApi.cookieStore(DBCookieStore.newBuilder(context).build());       // 如果不设置，则没有cookie数据。
        configApi.cacheStore(DiskCacheStore.newBuilder(FileUtils.getCacheSubDir(context, "http").getAbsolutePath()).build());
        configApi.connectionTimeout(20, TimeUnit.SECONDS);       // 全局连接超时时间。
        configApi.readTimeout(20, TimeUnit.SECONDS);
        // Interceptors are added in this order: headers first, then login handling, then logging.
        configApi.addInterceptor(new HeaderInterceptor());
        configApi.addInterceptor(new LoginInterceptor(context));
        configApi.addInterceptor(new LoggerInterceptor("HTTP", false));
        configApi.converter(new HttpConverter(context, false));
        Kalle.setConfig(configApi.build());
    }
}
