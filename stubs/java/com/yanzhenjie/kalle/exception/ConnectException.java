// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: any failure while connecting.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectException extends IOException {

    public ConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
