// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a request whose
// response goes through a converter (the request's own, else the config's) to a callback.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.y.d_2;
import com.yanzhenjie.kalle.y.e_2;

final class SimpleCall<S, F> extends Call {

    private final e_2 converter;
    private final d_2<S, F> callback;

    SimpleCall(p request, e_2 converter, d_2<S, F> callback) {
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
        r response = null;
        try {
            response = proceed();
            e_2 used = converter != null ? converter : config.converter;
            final com.yanzhenjie.kalle.y.i<S, F> result =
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
