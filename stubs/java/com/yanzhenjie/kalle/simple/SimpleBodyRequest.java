// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// request with a body, JSON or multipart (Kalle's SimpleBodyRequest.Api).
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.MultipartBody;
import com.yanzhenjie.kalle.RequestBody;
import com.yanzhenjie.kalle.Request;

import java.io.File;

public class SimpleBodyRequest {

    private SimpleBodyRequest() {
    }

    public static class Api extends Request.Api {

        private RequestBody body;
        private MultipartBody multipart;
        private Converter converter;

        public Api(String url, String method) {
            super(url, method);
        }

        public Api body(JsonBody body) {
            this.body = body;
            return this;
        }

        /** Adds a file part; the body is then multipart/form-data. */
        public Api file(String key, File file) {
            if (multipart == null) {
                multipart = new MultipartBody();
            }
            multipart.addFile(key, file);
            return this;
        }

        /** The converter of this request, instead of the config's. */
        public Api converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        /** Runs the request in the background; returns at once. */
        public <S, F> void perform(Callback<S, F> callback) {
            Call.enqueue(build(multipart != null ? multipart : body), converter, callback);
        }
    }
}
