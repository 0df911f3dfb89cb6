// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the interceptor
// chain (Kalle's Chain). Each call of a(request) sends the request anew.
package com.yanzhenjie.kalle.connect.f;

import com.yanzhenjie.kalle.p;
import com.yanzhenjie.kalle.r;

import java.io.IOException;

public interface c_2 {

    /** The request as it reaches this point of the chain. */
    p g();

    /** Hands the request to the next interceptor, or sends it after the last one. */
    r a(p request) throws IOException;
}
