// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the logging
// interceptor (Kalle's LoggerInterceptor); passes requests through, logs them when enabled.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;

import java.io.IOException;

public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean enabled;

    public LoggerInterceptor(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        Log.i(tag, "--> " + request.url().b() + " " + request.headers());
        Response response = chain.proceed(request);
        Log.i(tag, "<-- " + response.code() + " " + request.url().b() + " " + response.headers());
        return response;
    }
}
