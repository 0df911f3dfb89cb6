package com.ralvero.http;

import android.content.Context;

import com.ralvero.common.util.FileUtils;
import com.yanzhenjie.kalle.connect.f.e_2;
import com.yanzhenjie.kalle.cookie.c_2;
import com.yanzhenjie.kalle.j;
import com.yanzhenjie.kalle.k;
import com.yanzhenjie.kalle.l;
import com.yanzhenjie.kalle.simple.cache.b_2;

import java.util.concurrent.TimeUnit;

public class HttpConfig {

    public HttpConfig(Context context) {
        k.b_2 configApi = k.q();
        configApi.a(new JerryExecutor()); // 如果不设置。则使用默认
        configApi.a(l.a().a());     // 如果不设置，则使用默认
        configApi.a(c_2.a(context).a());       // 如果不设置，则没有cookie数据。
        configApi.a(b_2.d(FileUtils.getCacheSubDir(context, "http").getAbsolutePath()).a());
        configApi.a(20, TimeUnit.SECONDS);       // 全局连接超时时间。
        configApi.b(20, TimeUnit.SECONDS);
        configApi.a(new HeaderInterceptor());
        configApi.a(new LoginInterceptor(context));
        configApi.a(new e_2("HTTP", false));
        configApi.a(new HttpConverter(context, false));
        j.a(configApi.a());
    }
}
