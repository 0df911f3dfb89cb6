// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: any failure while reading the response.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadException extends IOException {

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
