// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: an interceptor
// (Kalle's Interceptor); interceptors run in the order the config lists them.
package com.yanzhenjie.kalle.connect;

import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;
}
