// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: opens the
// connections (Kalle's URLConnectionFactory), here the platform's HttpURLConnection.
package com.yanzhenjie.kalle.urlconnect;

import com.yanzhenjie.kalle.exception.URLError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class URLConnectionFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    public HttpURLConnection open(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new URLError("Not an HTTP URL: " + url, null);
        }
        return (HttpURLConnection) connection;
    }

    public static final class Builder {

        private Builder() {
        }

        public URLConnectionFactory build() {
            return new URLConnectionFactory();
        }
    }
}
