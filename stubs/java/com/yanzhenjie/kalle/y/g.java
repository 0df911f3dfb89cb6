// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request with a body, JSON or multipart (Kalle's SimpleBodyRequest.Api, here g.b_2).
package com.yanzhenjie.kalle.y;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.MultipartBody;
import com.yanzhenjie.kalle.RequestBody;
import com.yanzhenjie.kalle.p;

import java.io.File;

public class g {

    private g() {
    }

    public static class b_2 extends p.a {

        private RequestBody body;
        private MultipartBody multipart;
        private e_2 converter;

        public b_2(String url, String method) {
            super(url, method);
        }

        public b_2 a(com.yanzhenjie.kalle.i body) {
            this.body = body;
            return this;
        }

        /** Adds a file part; the body is then multipart/form-data. */
        public b_2 a(String key, File file) {
            if (multipart == null) {
                multipart = new MultipartBody();
            }
            multipart.addFile(key, file);
            return this;
        }

        /** The converter of this request, instead of the config's. */
        public b_2 a(e_2 converter) {
            this.converter = converter;
            return this;
        }

        /** Runs the request in the background; returns at once. */
        public <S, F> void a(d_2<S, F> callback) {
            Call.enqueue(build(multipart != null ? multipart : body), converter, callback);
        }
    }
}
