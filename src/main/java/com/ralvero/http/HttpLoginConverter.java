package com.ralvero.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.common.util.Logger;
import com.yanzhenjie.kalle.r;
import com.yanzhenjie.kalle.y.e_2;
import com.yanzhenjie.kalle.y.i;

import java.lang.reflect.Type;

public class HttpLoginConverter implements e_2 {
    private Context context;

    public HttpLoginConverter(Context context) {
        this.context = context;
    }

    @Override
    public <S, F> i<S, F> convert(Type succeed, Type failed, r response, boolean fromCache) throws Exception {
        int code = response.B();
        S result = null;
        String errorMessage = null;
        String body = response.A().t();
        Logger.log("HTTP: "+body);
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

        i.b_2 builder = i.d();
        builder.a(response.B());
        builder.a(response.C());
        builder.a(fromCache);
        builder.b(result);
        builder.a(errorMessage);
        return builder.a();
    }

}
