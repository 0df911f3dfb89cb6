// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: turns a response
// into a result (Kalle's Converter). Runs on the work executor.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Response;

import java.lang.reflect.Type;

public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception;
}
