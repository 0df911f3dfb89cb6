// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the logging
// interceptor (Kalle's LoggerInterceptor); passes requests through, logs them when enabled.
package com.yanzhenjie.kalle.connect.f;

import android.util.Log;

import com.yanzhenjie.kalle.p;
import com.yanzhenjie.kalle.r;

import java.io.IOException;

public class e_2 implements com.yanzhenjie.kalle.connect.c_2 {

    private final String tag;
    private final boolean enabled;

    public e_2(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public r intercept(c_2 chain) throws IOException {
        p request = chain.g();
        if (!enabled) {
            return chain.a(request);
        }
        Log.i(tag, "--> " + request.g().b() + " " + request.a());
        r response = chain.a(request);
        Log.i(tag, "<-- " + response.B() + " " + request.g().b() + " " + response.C());
        return response;
    }
}
