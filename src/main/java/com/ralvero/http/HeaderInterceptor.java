/*
 * Kalle interceptor that adds authorization, app version, device and tenant headers to every
 * outgoing request before passing it on. Most values come from public static fields, set once in
 * the static initializer except appVersion, which callers assign; the rest come from
 * HttpConstants. The Authorization token depends on whether a login token exists and on the
 * request URL.
 */
package com.ralvero.http;

import android.os.Build;
import android.text.TextUtils;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    /**
     * Empty until assigned from outside; sent as both the version and appVersion headers.
     */
    public static String appVersion = "";
    public static String deviceModel;
    public static String systemVersion;
    public static String type;
    public static String tenant;

    static {
        deviceModel = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        type = "APP";
        tenant = "tenant_test";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().b();

        // The login token is used unless it is empty or the URL is a substring of POST_REST_PWD;
        // otherwise the else branch uses HttpConstants.Authorization.
        if (!TextUtils.isEmpty(HttpConstants.AuthorizationLogin) && !HttpConstants.POST_REST_PWD.contains(url)) {
            request.headers().set("Authorization", HttpConstants.AuthorizationLogin);
            request.headers().set("version", appVersion);
            request.headers().set("appVersion", appVersion);
            request.headers().set("deviceModel", deviceModel);
            request.headers().set("deviceType", "2");
            request.headers().set("systemVersion", systemVersion);
            request.headers().set("tenant", tenant);
            request.headers().set("type", type);
            request.headers().set("userName", HttpConstants.USERNAME);
        } else {
            // URLs containing getAppConfig get no Authorization header here; the other headers
            // match the first branch.
            if (!url.contains("getAppConfig")) {

                request.headers().set("Authorization", HttpConstants.Authorization);
            }
            request.headers().set("version", appVersion);
            request.headers().set("appVersion", appVersion);
            request.headers().set("deviceModel", deviceModel);
            request.headers().set("deviceType", "2");
            request.headers().set("systemVersion", systemVersion);
            request.headers().set("tenant", tenant);
            request.headers().set("type", type);
            request.headers().set("userName", HttpConstants.USERNAME);
        }

        return chain.proceed(request);
    }
}
