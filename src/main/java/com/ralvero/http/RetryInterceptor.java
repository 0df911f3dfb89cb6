/*
 * Kalle interceptor that retries a failing request by recursion until a call succeeds or the retry
 * budget runs out, then rethrows the last exception.
 */
package com.ralvero.http;

import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

public class RetryInterceptor implements Interceptor{

    private int count;

    public RetryInterceptor(int count){
        this.count = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return proceed(chain, count);
    }

    private Response proceed(Chain chain, int remaining) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception exception) {
            // count is the number of extra tries, so count 2 makes at most three calls; a zero or
            // negative count makes exactly one.
            if ( remaining > 0) {
                return proceed(chain, remaining - 1);
            }
            throw exception;
        }
    }
}
