// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the connect timeout ran out.
package com.yanzhenjie.kalle.exception;

public class ConnectTimeoutError extends ConnectException {

    public ConnectTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
