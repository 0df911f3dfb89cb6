// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request whose parameters go into the URL (Kalle's SimpleUrlRequest.Api).
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.UrlRequest;

public class SimpleUrlRequest {

    private SimpleUrlRequest() {
    }

    public static class Api extends UrlRequest.Api {

        private Converter converter;

        public Api(String url) {
            super(url, "GET");
        }

        /** The converter of this request, instead of the config's. */
        public Api converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        /** Runs the request in the background; returns at once. */
        public <S, F> void perform(Callback<S, F> callback) {
            Call.enqueue(build(null), converter, callback);
        }
    }
}
