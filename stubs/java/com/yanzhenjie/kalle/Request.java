// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a request
// (Kalle's Request) and the builder all request kinds share (Request.Api).
package com.yanzhenjie.kalle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Request {

    final String method;
    final Url url;
    final Object tag;
    private final Headers headers;
    private final RequestBody body;

    Request(String method, Url url, Headers headers, RequestBody body, Object tag) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.tag = tag;
    }

    /** The headers to send; interceptors may still change them. */
    public Headers headers() {
        return headers;
    }

    public Url url() {
        return url;
    }

    /** The body, or null. */
    public RequestBody body() {
        return body;
    }

    public static class Api {

        private final String url;
        private final String method;
        final List<String[]> params = new ArrayList<>();
        private final Headers headers = new Headers();
        private Object tag;

        protected Api(String url, String method) {
            this.url = url;
            this.method = method;
        }

        /** The tag that cancel(tag) matches. */
        public Api tag(Object tag) {
            this.tag = tag;
            return this;
        }

        protected final Request build(RequestBody body) {
            StringBuilder text = new StringBuilder(url == null ? "" : url);
            for (String[] param : params) {
                text.append(text.indexOf("?") < 0 ? '?' : '&');
                text.append(encode(param[0])).append('=').append(encode(param[1]));
            }
            return new Request(method, new Url(text.toString()), headers, body, tag);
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
