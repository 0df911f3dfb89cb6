package com.ralvero.http;

import android.util.Log;

import com.yanzhenjie.kalle.connect.c_2;
import com.yanzhenjie.kalle.h;
import com.yanzhenjie.kalle.p;
import com.yanzhenjie.kalle.r;

import java.io.IOException;

public class EncInterceptor implements c_2 {
    private p encrypt(p request) throws IOException {
        request.i();

        h headers = request.a();
        headers.a("appVersion");

        Log.d("requestBody", "appVersion is " + headers.a("appVersion"));
        return  request;
    }

    @Override
    public r intercept(com.yanzhenjie.kalle.connect.f.c_2 chain) throws IOException {
        p request = chain.g();
        return chain.a(encrypt(request));
    }
}
