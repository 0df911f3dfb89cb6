/*
 * Converts the login response into a SimpleResponse. HTTP 200 means the whole body is parsed into
 * the succeed type. Any other status is read as an error object whose error and error_description
 * fields pick a localized message. Reading the body sits outside any try, so a failure there
 * propagates out of convert.
 */
package com.ralvero.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.common.util.Logger;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

public class HttpLoginConverter implements Converter {
    private Context context;

    public HttpLoginConverter(Context context) {
        this.context = context;
    }

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int code = response.code();
        S result = null;
        String errorMessage = null;
        String body = response.body().string();
        Logger.log("HTTP: "+body);
        // On 200, a parse failure leaves result null and reports the parse-error message rather
        // than a server error.
        if(code == 200){//登录成功
            try {
                result = JSON.parseObject(body, succeed);
            } catch (Exception e) {
                errorMessage = context.getString(R.string.http_parse_error);
            }
        }else{
            try {
                JSONObject obj = JSON.parseObject(body);
                String error = obj.getString("error");
                String error_description = obj.getString("error_description");
                // Only invalid_grant is refined by its description. Unknown descriptions, unknown
                // errors, a missing error field or a body that is not a JSON object all end in the
                // generic server-error message.
                if(TextUtils.equals(error, "invalid_grant")){
                    if(TextUtils.equals(error_description, "Bad credentials")){
                        errorMessage = context.getString(R.string.http_password_error);
                    }else if(TextUtils.equals(error_description, "User account is locked")){
                        errorMessage = context.getString(R.string.http_account_fen);
                    }else{
                        errorMessage = context.getString(R.string.http_server_error);
                    }
                }else if(TextUtils.equals(error, "unauthorized")){
                    errorMessage = context.getString(R.string.http_accounts_error);
                }else if(TextUtils.equals(error, "Unauthorized")){
                    errorMessage = context.getString(R.string.http_comsumer_error);
                }else{
                    errorMessage = context.getString(R.string.http_server_error);
                }
            } catch (Exception e) {
                errorMessage = context.getString(R.string.http_server_error);
            }
        }

        SimpleResponse.Builder builder = SimpleResponse.newBuilder();
        builder.code(response.code());
        builder.headers(response.headers());
        builder.fromCache(fromCache);
        builder.succeed(result);
        builder.failed(errorMessage);
        return builder.build();
    }

}
