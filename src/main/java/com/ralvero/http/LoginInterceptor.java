/*
 * Kalle interceptor that lets each request run and, when the server answers 401, starts the login
 * screen through an implicit intent. The response is then handed back unchanged.
 */
package com.ralvero.http;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.Interceptor;
import com.yanzhenjie.kalle.connect.http.Chain;

import java.io.IOException;

/**
 * 拦截Http 结果码为401的 重新跳转到登录界面
 */
public class LoginInterceptor implements Interceptor{
    private Context context;
    public LoginInterceptor(Context context){
        this.context = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if(response.code() == 401){//重新登录
            Intent intent = new Intent();
            // Needed when the stored context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action is the package name plus .login, so package a.b targets the action
            // a.b.login.
            intent.setAction(context.getPackageName()+".login");
            context.startActivity(intent);
        }

        return response;
    }
}
