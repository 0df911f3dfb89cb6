// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a JSON request
// body (Kalle's JsonBody).
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class JsonBody implements RequestBody {

    private final String json;
    private final byte[] data;

    public JsonBody(String json) {
        this.json = json == null ? "" : json;
        this.data = this.json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String contentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public long length() {
        return data.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }

    @Override
    public String toString() {
        return json;
    }
}
