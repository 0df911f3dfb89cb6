// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: what a request
// sends as its body.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

    String contentType();

    /** The length in bytes, or -1 when not known before writing. */
    long length();

    void writeTo(OutputStream out) throws IOException;
}
