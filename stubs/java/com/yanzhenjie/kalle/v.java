// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request whose parameters go into the URL (Kalle's UrlRequest.Api, here v.a).
package com.yanzhenjie.kalle;

public class v {

    private v() {
    }

    public static class a extends p.a {

        protected a(String url, String method) {
            super(url, method);
        }

        /** Adds a query parameter. */
        public a a(String key, String value) {
            params.add(new String[]{key, value});
            return this;
        }
    }
}
