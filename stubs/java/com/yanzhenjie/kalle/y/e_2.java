// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: turns a response
// into a result (Kalle's Converter). Runs on the work executor.
package com.yanzhenjie.kalle.y;

import com.yanzhenjie.kalle.r;

import java.lang.reflect.Type;

public interface e_2 {

    <S, F> i<S, F> convert(Type succeed, Type failed, r response, boolean fromCache) throws Exception;
}
