// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: an interceptor
// (Kalle's Interceptor); interceptors run in the order the config lists them.
package com.yanzhenjie.kalle.connect;

import com.yanzhenjie.kalle.r;

import java.io.IOException;

public interface c_2 {

    r intercept(com.yanzhenjie.kalle.connect.f.c_2 chain) throws IOException;
}
