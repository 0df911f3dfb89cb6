/*
 * Kalle interceptor that logs each outgoing request's appVersion header under the tag requestBody,
 * then passes that same request object down the chain without changing it.
 */
package com.ralvero.http;

import android.util.Log;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

public class EncInterceptor implements Interceptor {
    /**
     * The body and header reads have no effect on the request, which is returned exactly as
     * received.
     */
    private Request encrypt(Request request) throws IOException {
        request.body();

        Headers headers = request.headers();
        headers.getFirst("appVersion");

        Log.d("requestBody", "appVersion is " + headers.getFirst("appVersion"));
        return  request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(encrypt(request));
    }
}
