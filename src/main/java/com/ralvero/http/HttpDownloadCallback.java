/*
 * Base for Kalle download callbacks. It turns any download exception into a short Chinese message
 * passed to the subclass's onException(String), and shows or dismisses an optional dialog around
 * the download when one is set.
 */
package com.ralvero.http;

import android.app.Dialog;
import android.content.Context;

import com.ralvero.common.util.Logger;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.download.SimpleCallback;

public abstract class HttpDownloadCallback extends SimpleCallback {

    private  Dialog mDialog;

    public HttpDownloadCallback() {

    }

    public HttpDownloadCallback(Context context) {
    }


    @Override
    public void onEnd() {
        // Dismisses the dialog only while it is still showing.
        if( mDialog!= null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Error callback.
     *
     * @param e {@link Exception}.
     */
    @Override
    public final void onException(Exception e) {
        // Maps the exception by its Kalle type, and the first match wins. Any other type falls
        // back to the unknown-network-error text. The method is final, so subclasses receive only
        // the message, after the exception itself has been logged.
        String msg;
        if (e instanceof NetworkError) {
            msg = "网络不可用！";
        } else if (e instanceof URLError) {
            msg = "URL错误！";
        } else if (e instanceof HostError) {
            msg = "没有找到URL指定服务器！";
        } else if (e instanceof ConnectTimeoutError) {
            msg = "网络连接超时！";
        } else if (e instanceof WriteException) {
            msg = "发送数据失败！";
        } else if (e instanceof ReadTimeoutError) {
            msg = "读取数据超时！";
        } else {
            msg = "未知网络错误！";
        }

        Logger.log(e);

        onException(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        if( mDialog!= null){
            mDialog.show();
        }
    }

    public abstract void onException(String error);
}
