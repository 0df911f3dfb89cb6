// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the interceptor
// chain (Kalle's Chain). Each call of proceed(request) sends the request anew.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;

public interface Chain {

    /** The request as it reaches this point of the chain. */
    Request request();

    /** Hands the request to the next interceptor, or sends it after the last one. */
    Response proceed(Request request) throws IOException;
}
