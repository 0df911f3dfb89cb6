// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the URL is malformed or not an HTTP one.
package com.yanzhenjie.kalle.exception;

public class URLError extends ConnectException {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
