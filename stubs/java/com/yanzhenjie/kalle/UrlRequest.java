// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request whose parameters go into the URL (Kalle's UrlRequest.Api).
package com.yanzhenjie.kalle;

public class UrlRequest {

    private UrlRequest() {
    }

    public static class Api extends Request.Api {

        protected Api(String url, String method) {
            super(url, method);
        }

        /** Adds a query parameter. */
        public Api param(String key, String value) {
            params.add(new String[]{key, value});
            return this;
        }
    }
}
