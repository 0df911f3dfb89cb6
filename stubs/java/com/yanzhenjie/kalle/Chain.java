// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the interceptor
// chain of one call. Every a(request) goes on from this point afresh, so an interceptor may send
// the same request again (RetryInterceptor does).
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.util.List;

final class Chain implements com.yanzhenjie.kalle.connect.f.c_2 {

    private final List<com.yanzhenjie.kalle.connect.c_2> interceptors;
    private final int index;
    private final p request;
    private final Call call;

    Chain(List<com.yanzhenjie.kalle.connect.c_2> interceptors, int index, p request, Call call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
    }

    @Override
    public p g() {
        return request;
    }

    @Override
    public r a(p request) throws IOException {
        if (call.isCanceled()) {
            throw new IOException("Canceled");
        }
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, call));
        }
        return Exchange.execute(request, call, call.config);
    }
}
