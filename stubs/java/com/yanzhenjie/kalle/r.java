// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a response
// (Kalle's Response).
package com.yanzhenjie.kalle;

import java.io.Closeable;

public class r implements Closeable {

    private final int code;
    private final h headers;
    private final ResponseBody body;

    r(int code, h headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    /** The HTTP status code. */
    public int B() {
        return code;
    }

    public h C() {
        return headers;
    }

    public ResponseBody A() {
        return body;
    }

    @Override
    public void close() {
        body.close();
    }
}
