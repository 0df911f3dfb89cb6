// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the read timeout ran out.
package com.yanzhenjie.kalle.exception;

public class ReadTimeoutError extends ReadException {

    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
