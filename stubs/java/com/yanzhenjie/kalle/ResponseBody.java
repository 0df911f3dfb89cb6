// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the body of a
// response, read from the connection as it arrives.
package com.yanzhenjie.kalle;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

public final class ResponseBody implements Closeable {

    private final InputStream stream;
    private final Charset charset;
    private final HttpURLConnection connection;
    private String text;

    ResponseBody(InputStream stream, Charset charset, HttpURLConnection connection) {
        this.stream = stream;
        this.charset = charset;
        this.connection = connection;
    }

    /** The whole body as text, in the charset of its Content-Type (UTF-8 if none). */
    public String string() throws IOException {
        if (text == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            text = new String(out.toByteArray(), charset);
        }
        return text;
    }

    public InputStream stream() {
        return stream;
    }

    @Override
    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        connection.disconnect();
    }
}
