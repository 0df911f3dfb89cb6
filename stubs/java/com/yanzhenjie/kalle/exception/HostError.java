// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the host name could not be resolved.
package com.yanzhenjie.kalle.exception;

public class HostError extends ConnectException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
