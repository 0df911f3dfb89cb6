package com.ralvero.http;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.kalle.r;
import com.yanzhenjie.kalle.connect.c_2;

import java.io.IOException;

/**
 * 拦截Http 结果码为401的 重新跳转到登录界面
 */
public class LoginInterceptor implements c_2{
    private Context context;
    public LoginInterceptor(Context context){
        this.context = context;
    }
    @Override
    public r intercept(com.yanzhenjie.kalle.connect.f.c_2 chain) throws IOException {
        r response = chain.a(chain.g());
        if(response.B() == 401){//重新登录
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(context.getPackageName()+".login");
            context.startActivity(intent);
        }

        return response;
    }
}
