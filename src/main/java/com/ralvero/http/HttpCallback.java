/*
 * Base Kalle callback that pairs a request with an optional progress dialog and turns network
 * exceptions into user-facing failure messages. The context constructor creates the dialog and
 * gets the activity's fragment manager; onStart shows the dialog, and onCancel, onEnd and
 * onException dismiss it. Subclasses set the success type through their generic argument, which
 * getSucceed reads by reflection, while the failure type is always String.
 */
package com.ralvero.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ralvero.common.view.HttpDialog;
import com.ralvero.common.util.Logger;
import com.yanzhenjie.kalle.exception.ConnectException;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<S> extends Callback<S, String> {
    /**
     * Null when built with the no-arg constructor, so every dialog step is skipped.
     */
    private HttpDialog dialog;
    private FragmentManager fragmentManager;

    public HttpCallback() {
    }

    @Override
    public void onCancel() {
        try {
            if (this.dialog != null)
                this.dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd() {
        try {
            if (this.dialog != null) {
                this.dialog.dismissAllowingStateLoss();
                // Cleared so that a later onEnd or onCancel does nothing.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(Exception e) {
        try {
            if (this.dialog != null) {
                this.dialog.dismissAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String msg;
        // The first matching type picks the message; any other exception gets the generic
        // unknown-error text.
        if (e instanceof NetworkError) {
            msg = "网络不可用！";
        } else if (e instanceof URLError) {
            msg = "URL错误！";
        } else if (e instanceof HostError) {
            msg = "网络连接错误！";
        } else if (e instanceof ConnectTimeoutError) {
            msg = "网络连接超时！";
        } else if (e instanceof WriteException) {
            msg = "上传数据失败！";
        } else if (e instanceof ReadTimeoutError) {
            msg = "读取数据超时！";
        } else if (e instanceof ConnectException) {
            msg = "网络连接异常！";
        } else {
            msg = "未知网络错误！";
        }
        Logger.log(e);
        // Sends the error through onResponse as a failed SimpleResponse holding only the message,
        // so subclasses handle network errors on the same path as server failures.
        SimpleResponse.Builder builder = SimpleResponse.newBuilder();
        builder.failed(msg);
        this.onResponse(builder.build());
    }

    @Override
    public void onStart() {
        try {
            if (this.dialog != null) {
                // If the activity cast failed, fragmentManager is still null here; any exception
                // thrown by start is caught and printed.
                this.dialog.start(this.fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpCallback(@NonNull Context context, boolean cancelable) {
        dialog = new HttpDialog();
        dialog.setCancel(cancelable);
        try {
            // A Context that is not an AppCompatActivity throws ClassCastException, which is
            // printed, leaving fragmentManager null while the dialog stays set.
            this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Type getFailed() {
        return String.class;
    }


    @Override
    public Type getSucceed() {
        // Needs the runtime class to extend HttpCallback directly with a concrete type argument,
        // e.g. new HttpCallback<User>(){...} yields User; a subclass whose superclass is not
        // parameterized makes the cast fail.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
