// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request whose parameters go into the URL (Kalle's SimpleUrlRequest.Api, here j.b_2).
package com.yanzhenjie.kalle.y;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.v;

public class j {

    private j() {
    }

    public static class b_2 extends v.a {

        private e_2 converter;

        public b_2(String url) {
            super(url, "GET");
        }

        /** The converter of this request, instead of the config's. */
        public b_2 a(e_2 converter) {
            this.converter = converter;
            return this;
        }

        /** Runs the request in the background; returns at once. */
        public <S, F> void a(d_2<S, F> callback) {
            Call.enqueue(build(null), converter, callback);
        }
    }
}
