// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a request whose
// response goes through a converter (the request's own, else the config's) to a callback.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

final class SimpleCall<S, F> extends Call {

    private final Converter converter;
    private final Callback<S, F> callback;

    SimpleCall(Request request, Converter converter, Callback<S, F> callback) {
        super(request);
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    void notifyStart() {
        callback.onStart();
    }

    @Override
    void notifyCancel() {
        callback.onCancel();
    }

    @Override
    void notifyEnd() {
        callback.onEnd();
    }

    @Override
    void work() {
        Response response = null;
        try {
            response = proceed();
            Converter used = converter != null ? converter : config.converter;
            final SimpleResponse<S, F> result =
                    used.convert(callback.getSucceed(), callback.getFailed(), response, false);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result);
                }
            });
        } catch (final Exception e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onException(e);
                }
            });
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
