/*
 * Sends POST requests through Kalle, either as JSON bodies or as single-file uploads, and tags
 * each request with the caller's Context. The JSON body can go out as-is, or wrapped by
 * encryptBody in an RSA/AES envelope built from AppState.publicKey, so that key must be set before
 * encrypted calls. Every request finishes in one of two HttpCallback subclasses. ContextCallback
 * hands the context and loading flag to its superclass, while PlainCallback uses the no-argument
 * constructor. Both forward start and end to the IMCallback and pass the response to
 * handleResponse. handleResponse reads the callback's generic type argument to decide whether to
 * return the raw string or a fastjson-parsed object.
 */
package com.lormevio.qq.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.HttpCallback;
import com.ralvero.http.HttpConverter;
import com.ralvero.http.IMCallback;
import com.lormevio.qq.crypto.CryptoHelper;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class HttpClient {

    /**
     * withContext only picks the callback: true uses ContextCallback with the loading flag, and
     * false uses PlainCallback, which ignores loading. In both cases the JSON is sent unencrypted.
     */
    public static <T> void postJson(Context ctx, String url, String json, boolean loading, boolean withContext, IMCallback<T> callback) {
        if (withContext) {
            Request.Api rqCallback = Kalle.post(url);
            rqCallback.tag(ctx);
            // The builder is cast to SimpleBodyRequest.Api so that body() can be called on it. The
            // ctx tag marks the request as belonging to that context.
            SimpleBodyRequest.Api bg = (SimpleBodyRequest.Api) rqCallback;
            bg.body(new JsonBody(json));
            bg.perform(new ContextCallback(ctx, callback, loading));
        } else {
            Request.Api rqCallback = Kalle.post(url);
            rqCallback.tag(ctx);
            SimpleBodyRequest.Api bg = (SimpleBodyRequest.Api) rqCallback;
            bg.body(new JsonBody(json));
            bg.perform(new PlainCallback(callback));
        }
    }

    /**
     * Behaves the same as postJson with withContext set to true: the body is plain and
     * ContextCallback is always used.
     */
    public static <T> void postWithCallback(Context ctx, String url, String json, boolean loading, IMCallback<T> callback) {
        Request.Api rqCallback = Kalle.post(url);
        rqCallback.tag(ctx);
        SimpleBodyRequest.Api bg = (SimpleBodyRequest.Api) rqCallback;
        bg.body(new JsonBody(json));
        bg.perform(new ContextCallback(ctx, callback, loading));
    }

    /**
     * @param ctx      The context used for the request.
     * @param url      请求地址
     * @param json     请求参数
     * @param loading  是否显示loading
     * @param callback 回调
     * @param <T>
     */
    public static <T> void postEncrypted(Context ctx, String url, String json, boolean loading, IMCallback<T> callback) {
        Request.Api rqCallback = Kalle.post(url);
        rqCallback.tag(ctx);
        SimpleBodyRequest.Api bd = (SimpleBodyRequest.Api) rqCallback;
        // encryptBody returns the original json when there is no public key, when the input is
        // empty, or when encryption throws, so this call can still send plaintext.
        bd.body(new JsonBody(encryptBody(json)));
        bd.perform(new ContextCallback(ctx, callback, loading));
    }

    /**
     * @param ctx         The context used for the request.
     * @param url         请求地址
     * @param json        请求参数
     * @param loading     是否显示loading
     * @param withContext 为 true 时使用带 Context 的回调
     * @param callback    回调
     * @param <T>
     */
    public static <T> void postEncryptedOptional(Context ctx, String url, String json, boolean loading, boolean withContext, IMCallback<T> callback) {
        // The two branches differ only in the callback. The false branch drops the loading flag,
        // since PlainCallback never receives it.
        if (withContext) {
            Request.Api rqCallback = Kalle.post(url);
            rqCallback.tag(ctx);
            SimpleBodyRequest.Api bd = (SimpleBodyRequest.Api) rqCallback;
            bd.body(new JsonBody(encryptBody(json)));
            bd.perform(new ContextCallback(ctx, callback, loading));
        } else {
            Request.Api rqCallback = Kalle.post(url);
            rqCallback.tag(ctx);
            SimpleBodyRequest.Api bd = (SimpleBodyRequest.Api) rqCallback;
            bd.body(new JsonBody(encryptBody(json)));
            bd.perform(new PlainCallback(callback));
        }
    }

    /**
     * The local path is wrapped in a File and sent as a form part named "file". The upload is not
     * encrypted, and ContextCallback receives the loading flag.
     */
    public static <T> void uploadFile(Context ctx, String url, String file, boolean loading, IMCallback<T> callback) {
        Request.Api rqCallback = Kalle.post(url);
        rqCallback.tag(ctx);
        SimpleBodyRequest.Api bd = (SimpleBodyRequest.Api) rqCallback;
        bd.file("file", new File(file));
        bd.perform(new ContextCallback(ctx, callback, loading));
    }

    // 按回调的泛型参数解析响应：String 直接返回，其他类型用 fastjson 解析
    private static <T> void handleResponse(com.yanzhenjie.kalle.simple.SimpleResponse<String, String> response, IMCallback<T> callback) {
        if (callback != null) {
            try {
                if (response.isSucceed()) {
                    // The type is taken from the callback's direct generic superclass. For an
                    // anonymous new SimpleCallBack<UpdateModel>(){...} this resolves to
                    // UpdateModel. A callback whose superclass is not parameterized leaves ty null
                    // and receives onSuccess(null).
                    Type superType = callback.getClass().getGenericSuperclass();
                    ParameterizedType ty = null;
                    if (superType instanceof ParameterizedType) {
                        ty = (ParameterizedType) superType;
                    }
                    if (ty != null) {
                        // Only the first type argument is read, so the result type must be the
                        // first parameter of that superclass.
                        Type type = ty.getActualTypeArguments()[0];
                        if (type == String.class) {
                            String result = response.succeed();
                            // Each success calls both onSuccess overloads, one-argument first. The
                            // second overload also receives whatever response.failed() holds.
                            callback.onSuccess((T) result);
                            callback.onSuccess((T) result, response.failed());
                        } else {
                            // The full Type is passed to fastjson, so a parameterized argument
                            // such as List<Foo> is parsed with its element type.
                            T result = JSON.parseObject(response.succeed(), type);
                            callback.onSuccess(result);
                            callback.onSuccess(result, response.failed());
                        }


                    } else {
                        callback.onSuccess(null);
                        callback.onSuccess(null, response.failed());
                    }

                } else {
                    // A non-succeeded response delivers only the failed() string, and neither
                    // onSuccess overload is called.
                    callback.onFailure(response.failed());
                }

            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(App.context.getString(R.string.http_parse_error));
            }
        }
    }

    /**
     * @param ctx         The context used for the request.
     * @param url         请求地址
     * @param json        请求参数
     * @param loading     是否显示loading
     * @param withContext 为 true 时使用带 Context 的回调
     * @param headers     传给 HttpConverter
     * @param callback    回调
     * @param <T>
     */
    public static <T>void postEncryptedWithConverter(Context ctx, String url, String json, boolean loading, boolean withContext, boolean headers, IMCallback callback) {

        // Like postEncryptedOptional, but this request gets its own HttpConverter, built with the
        // application context and the headers flag. The callback is raw, so T is not checked
        // against it.
        if (withContext) {
            Request.Api callback1 = Kalle.post(url);
            callback1.tag(ctx);
            SimpleBodyRequest.Api stringCallback = (SimpleBodyRequest.Api) callback1;
            stringCallback.body(new JsonBody(encryptBody(json)));
            stringCallback.converter(new HttpConverter(ctx.getApplicationContext(), headers));
            stringCallback.perform(new ContextCallback(ctx, callback, loading));
        } else {
            Request.Api callback1 = Kalle.post(url);
            callback1.tag(ctx);
            SimpleBodyRequest.Api stringCallback = (SimpleBodyRequest.Api) callback1;
            stringCallback.body(new JsonBody(encryptBody(json)));
            stringCallback.converter(new HttpConverter(ctx.getApplicationContext(), headers));
            stringCallback.perform(new PlainCallback(callback));
        }
    }

    /**
     * 文件上传
     * @param ctx The context used for the request.
     * @param url  请求地址
     * @param file 本地文件路径
     * @param callback 回调
     * @param <T>
     */

    public static <T> void uploadFileAsync(Context ctx, String url, String file, IMCallback<T> callback) {
        // Same upload as uploadFile but through PlainCallback, so there is no loading flag and no
        // context passed to the superclass.
        Request.Api callback1 = Kalle.post(url);
        callback1.tag(ctx);
        SimpleBodyRequest.Api stringCallback = (SimpleBodyRequest.Api) callback1;
        stringCallback.file("file", new File(file));
        stringCallback.perform(new PlainCallback(callback));
    }

    // 用随机 AES 密钥加密请求体，AES 密钥再用 RSA 公钥加密；无公钥或内容为空时原样返回
    public static String encryptBody(String json) {
        if (TextUtils.isEmpty(AppState.publicKey) || TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            // Sixteen characters from randomString give 16 UTF-8 bytes, which is a 128-bit AES
            // key. aesEncrypt uses the same string for its IV.
            String aesKey = CryptoHelper.randomString(16);
            String encryptKey = CryptoHelper.rsaEncrypt(aesKey, AppState.publicKey);
            String encryptData = CryptoHelper.aesEncrypt(json, aesKey);
            // The envelope holds three fields: the RSA-encrypted key, this millisecond timestamp
            // sent in the clear, and the Base64 AES ciphertext.
            long timestamp = System.currentTimeMillis();
            JSONObject object = new JSONObject();
            object.put("encryptKey", encryptKey);
            object.put("timestamp", timestamp);
            object.put("encryptData", encryptData);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the request then carries the unencrypted json.
        return json;
    }
    /**
     * 无context 回调
     */
    static class PlainCallback<T>  extends HttpCallback<String> {

        /**
         * May be null; onStart, onEnd and handleResponse each check it before use.
         */
        private IMCallback<T> callback;

        /**
         * Calls HttpCallback's no-argument constructor, so the superclass gets no context and no
         * loading flag.
         */
        PlainCallback(IMCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null) {
                callback.onPreStart();
            }
        }
        @Override
        public void onCancel() {
            // Cancellation and exceptions go only to the superclass and are not forwarded to the
            // IMCallback.
            super.onCancel();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
        }

        @Override
        public void onEnd() {
            super.onEnd();
            if (callback != null) {
                callback.onEnd();
            }
        }

        @Override
        public void onResponse(com.yanzhenjie.kalle.simple.SimpleResponse<String, String> response) {
            handleResponse(response, callback);
        }


    }
    /**
     * 带 Context 的回调
     */
    static class ContextCallback<T> extends HttpCallback<String> {

        /**
         * Holds the same possibly-null IMCallback as PlainCallback and forwards to it in the same
         * order.
         */
        private IMCallback<T> callback;

        ContextCallback(Context ctx, IMCallback<T> callback, boolean loading) {
            // Only this callback type passes ctx and loading to HttpCallback, so the loading flag
            // takes effect only through ContextCallback.
            super(ctx, loading);
            this.callback = callback;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null) {
                callback.onPreStart();
            }
        }

        @Override
        public void onEnd() {
            super.onEnd();
            if (callback != null) {
                callback.onEnd();
            }
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
        }

        @Override
        public void onResponse(com.yanzhenjie.kalle.simple.SimpleResponse<String, String> response) {

            handleResponse(response, callback);
        }


    }
}
