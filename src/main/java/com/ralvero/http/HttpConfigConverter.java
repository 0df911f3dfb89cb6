/*
 * Kalle converter that turns a raw HTTP response into a SimpleResponse holding either a typed
 * success value or a String failure message. For status 200 the body is parsed as an HttpResp
 * envelope: code 0 yields the data field, converted according to the target type, and any other
 * code yields the envelope's msg. Non-200 statuses map to localized strings, and 401 also launches
 * a login activity.
 */
package com.ralvero.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ralvero.common.util.CryptoUtils;
import com.ralvero.common.util.Logger;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

public class HttpConfigConverter implements Converter {
    private Context context;

    public HttpConfigConverter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        S s = null;
        F f = null;
        int code = response.code();

        // The body is read once here and reused for logging and every parse below.
        String res = response.body().string();
        Logger.log("HTTP: " + res);

        if (code == 200) {
            HttpResp resp;
            try {
                resp = JSON.parseObject(res, HttpResp.class);
            } catch (Exception e) {
                // An unparseable body becomes an envelope with code -1, so it falls into the
                // failure branch with the parse-error text.
                resp = new HttpResp();
                resp.setCode(-1);
                resp.setMsg(context.getString(R.string.http_parse_error));
            }

            if (resp.getCode() == 0) {
                // Empty or null data on code 0 leaves both success and failure null.
                if (!TextUtils.isEmpty(resp.getData())) {
                    if (String.class == succeed) {
                        s = (S) resp.getData();
                    } else if (Integer.class == succeed) {
                        s = (S) Integer.valueOf(Integer.parseInt(resp.getData()));
                    } else if (Long.class == succeed) {
                        s = (S) Long.valueOf(Long.parseLong(resp.getData()));
                    } else if (Boolean.class == succeed) {
                        s = (S) Boolean.valueOf(Boolean.parseBoolean(resp.getData()));
                    } else {
                        try {
                            // Any other target type, such as a bean, treats data as AES
                            // ciphertext, decrypts it and parses the resulting JSON into succeed;
                            // a decryption or parse error becomes the parse-error failure.
                            s = (S) JSON.parseObject(CryptoUtils.decryptAes(resp.getData(), "AES_KEY_16_BYTES"), succeed);
                        } catch (Exception e) {
                            f = (F) context.getString(R.string.http_parse_error);
                        }
                    }
                }
            } else {
                f = (F) resp.getMsg();
            }
        } else {
            if (code == 401) {
                f = (F) context.getString(com.ralvero.http.R.string.http_no_auth);
                // Implicit intent with action "<package>.login"; NEW_TASK lets it start from a
                // context that is not an activity.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(context.getPackageName() + ".login");
                context.startActivity(intent);
            } else if (code == 403) {
                f = (F) context.getString(com.ralvero.http.R.string.http_server_refuse);
            } else if (code == 404) {
                f = (F) context.getString(com.ralvero.http.R.string.http_url_error);
            } else if (code == 405) {
                f = (F) context.getString(com.ralvero.http.R.string.http_method_error);
            } else if (code == 500) {
                f = (F) context.getString(com.ralvero.http.R.string.http_server_error);
            } else {
                try {
                    // Statuses not listed above expect a JSON object body; a JSONException falls
                    // back to the unknown-error string.
                    f = (F) JSON.parseObject(res).getString("msg");
                } catch (JSONException e) {
                    f = (F) context.getString(com.ralvero.http.R.string.http_unknow_error);
                    e.printStackTrace();
                }
            }
        }
        SimpleResponse.Builder httpState = SimpleResponse.newBuilder();
        // The original status and headers are kept, so callers can still tell a 401 from a 500.
        httpState.code(response.code());
        httpState.headers(response.headers());
        httpState.fromCache(fromCache);
        httpState.succeed(s);
        httpState.failed(f);
        return httpState.build();
    }
}
