package com.ralvero.http;

import com.yanzhenjie.kalle.r;
import com.yanzhenjie.kalle.connect.c_2;

import java.io.IOException;

public class RetryInterceptor implements c_2{

    private int count;

    public RetryInterceptor(int count){
        this.count = count;
    }

    @Override
    public r intercept(com.yanzhenjie.kalle.connect.f.c_2 chain) throws IOException {
        return proceed(chain, count);
    }

    private r proceed(com.yanzhenjie.kalle.connect.f.c_2 chain, int remaining) throws IOException {
        try {
            return chain.a(chain.g());
        } catch (Exception exception) {
            if ( remaining > 0) {
                return proceed(chain, remaining - 1);
            }
            throw exception;
        }
    }
}
