// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the interceptor
// chain of one call. Every proceed(request) goes on from this point afresh, so an interceptor may
// send the same request again (RetryInterceptor does).
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.Interceptor;

import java.io.IOException;
import java.util.List;

final class Chain implements com.yanzhenjie.kalle.connect.http.Chain {

    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final Call call;

    Chain(List<Interceptor> interceptors, int index, Request request, Call call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        if (call.isCanceled()) {
            throw new IOException("Canceled");
        }
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, call));
        }
        return Exchange.execute(request, call, call.config);
    }
}
