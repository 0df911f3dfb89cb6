// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a response
// (Kalle's Response).
package com.yanzhenjie.kalle;

import java.io.Closeable;

public class Response implements Closeable {

    private final int code;
    private final Headers headers;
    private final ResponseBody body;

    Response(int code, Headers headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    /** The HTTP status code. */
    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }

    @Override
    public void close() {
        body.close();
    }
}
