// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: no network to connect over.
package com.yanzhenjie.kalle.exception;

public class NetworkError extends ConnectException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
