/*
 * Runs an update check from the constructor. It reads the installed package's version code and
 * name, then asks ApiManager for update data. If the remote Android version code is higher,
 * UpdateDialog shows the update. Otherwise it can show an up-to-date toast and then clears the
 * cached APK. A null activity ends construction before any check.
 */
package com.lormevio.qq.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.dialog.UpdateDialog;
import com.lormevio.qq.websocket.messages.SocketMessages;

public class UpdateChecker {
    private Activity activity;

    private long localVersionCode;
    private long remoteVersionCode;
    private String localVersionName;
    private Context context;

    /**
     * Constructing the object starts the whole check; there is no separate method to call.
     */
    public UpdateChecker(Activity activity, boolean isShowToast) {
        if (activity == null) {
            return;
        }
        context = activity.getApplicationContext();
        this.activity = activity;
        readLocalVersion(isShowToast);
    }

    private void readLocalVersion(boolean isShowToast) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, localVersionCode stays 0, so any positive remote code
            // offers an update.
            localVersionCode = packageInfo.versionCode;
            localVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdate(isShowToast);
    }



    private void checkUpdate(final boolean isShowToast) {
        ApiManager.getInstance().getUpdate(App.context, false, new SimpleCallBack<UpdateModel>() {

            @Override
            public void onSuccess(UpdateModel t) {
                // The dialog is created for both outcomes, because the up-to-date branch also uses
                // it to clear the cached APK.
                UpdateDialog dialog = new UpdateDialog(activity);
                remoteVersionCode = t.getAndroidVersionCode();
                // For example, remote 12 against local 11 shows the dialog, while equal codes fall
                // through to the else branch.
                if (remoteVersionCode > localVersionCode) {
                    dialog.showUpdate(t);
                } else {
                    if (isShowToast) {
                        ToastUtils.showToast("已是最新版本QG" + localVersionName);
                    }
                    dialog.clearCachedApk();
                }
                // Runs only after a successful response; onFailure is empty, so a failed request
                // shows nothing and makes no socket call.
                SocketMessages.ensureConnected();
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }


}
