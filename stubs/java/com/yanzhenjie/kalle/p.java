// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a request
// (Kalle's Request) and the builder all request kinds share (Request.Api, here p.a).
package com.yanzhenjie.kalle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class p {

    final String method;
    final Url url;
    final Object tag;
    private final h headers;
    private final RequestBody body;

    p(String method, Url url, h headers, RequestBody body, Object tag) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.tag = tag;
    }

    /** The headers to send; interceptors may still change them. */
    public h a() {
        return headers;
    }

    public Url g() {
        return url;
    }

    /** The body, or null. */
    public RequestBody i() {
        return body;
    }

    public static class a {

        private final String url;
        private final String method;
        final List<String[]> params = new ArrayList<>();
        private final h headers = new h();
        private Object tag;

        protected a(String url, String method) {
            this.url = url;
            this.method = method;
        }

        /** The tag that cancel(tag) matches. */
        public a a(Object tag) {
            this.tag = tag;
            return this;
        }

        protected final p build(RequestBody body) {
            StringBuilder text = new StringBuilder(url == null ? "" : url);
            for (String[] param : params) {
                text.append(text.indexOf("?") < 0 ? '?' : '&');
                text.append(encode(param[0])).append('=').append(encode(param[1]));
            }
            return new p(method, new Url(text.toString()), headers, body, tag);
        }

        private static String encode(String value) {
            try {
                return URLEncoder.encode(value == null ? "" : value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
