/*
 * Dialog that offers an app update, downloads the package and hands it to the installer.
 * showUpdate fills the message, keeps the download URL, locks the dialog when the force flag is
 * "1", and checks the user_info preferences for a package saved by an earlier download. The state
 * shared across clicks lives in downloaded and apkPath. Before a download the update button starts
 * one; afterwards the same button installs the saved file, and the reload button deletes the
 * cached file and downloads again. The saved path persists in preferences, so a later dialog can
 * install without downloading.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.FileUtils;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpDownloadCallback;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.download.UrlDownload;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast from the constructor's context. It is used for preference access, the notification
     * channel label, the download directory and as the request tag.
     */
    private Activity activity;
    private TextView titleView;
    private TextView messageView;
    private Button updateButton;
    private Button reloadButton;
    private ProgressBar progressBar;
    /**
     * Switches the update button from downloading to installing. It is set by showUpdate when a
     * readable saved file exists and by a finished download.
     */
    private boolean downloaded = false;
    private String downloadUrl, apkPath;

    public UpdateDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_msg);
        updateButton = findViewById(R.id.btn_update);
        progressBar = findViewById(R.id.pb_load_progress);
        Button nextBtn = findViewById(R.id.btn_next);
        reloadButton = findViewById(R.id.btn_reLoad);
        updateButton.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    protected void initWindow(Context context) {
        // The dialog must be created from an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        Window window = getWindow();
        window.setContentView(R.layout.layout_dialog3);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(false);// 点击外部不会消除
        // Full width, with the height wrapping the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // Installing needs a readable regular file at apkPath. A missing or unreadable
                // file only shows a toast.
                if (downloaded) {
                    if (!TextUtils.isEmpty(apkPath)) {
                        File file = new File(apkPath);
                        if (file.exists() && file.isFile() && file.canRead()) {
                            AppUtils.installApk(apkPath);
                        } else {
                            ToastUtils.showToast("更新包不存在");
                        }
                    } else {
                        ToastUtils.showToast("更新包不存在");
                    }
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        // The update button stays hidden behind the progress bar until the
                        // download fails or finishes.
                        updateButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        startDownload(downloadUrl);
                    } else {
                        ToastUtils.showToast("下载地址有误");
                    }
                }
                break;
            case R.id.btn_reLoad:
                // The stored file is deleted before downloading again, and the reload button and
                // title go back to their pre-download state.
                clearCachedApk();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    updateButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    titleView.setText(R.string.dialog_app_update);
                    startDownload(downloadUrl);
                } else {
                    ToastUtils.showToast("下载地址有误");
                }
                break;
            case R.id.btn_next:
                dismiss();
                break;
        }
    }

    public void clearCachedApk() {
        PrefsHelper helper = new PrefsHelper("user_info");
        // The preference entry is cleared only when a readable file was found and deleted;
        // otherwise the stored path is left as it was.
        String apkFilePath = helper.getString(activity, "apkPath");
        if (!TextUtils.isEmpty(apkFilePath)) {
            File file = new File(apkFilePath);
            if (file.exists() && file.isFile() && file.canRead()) {
                file.delete();
                helper.put(activity, "apkPath", "");
            }
        }
    }

    public void showUpdate(UpdateModel updateModel) {
        messageView.setText(updateModel.getAndroidVersionUpdateContent());
        String androidForceUpdateFlag = updateModel.getAndroidForceUpdateFlag();
        downloadUrl = updateModel.getAndroidDownloadPath();
        // Only the exact string "1" forces the update: back and outside taps stop closing the
        // dialog, and the skip button is hidden. Any other value, including null, makes the dialog
        // cancelable.
        if ("1".equals(androidForceUpdateFlag)) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            findViewById(R.id.btn_next).setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }

        PrefsHelper helper = new PrefsHelper("user_info");
        String apkFilePath = helper.getString(activity, "apkPath");
        // A path left by an earlier download is reused only if it still names a readable regular
        // file. In that case the dialog opens ready to install, with the reload button visible.
        if (!TextUtils.isEmpty(apkFilePath)) {
            File file = new File(apkFilePath);
            if (file.exists() && file.isFile() && file.canRead()) {
                apkPath = apkFilePath;
                downloaded = true;
                updateButton.setText("");
                titleView.setText("新包已下载好，您还未更新");
                reloadButton.setVisibility(View.VISIBLE);
            }
        }
        show();
    }

    private void startDownload(String downloadUrl) {
        // From Android 8.0, notifications need a channel. One is created here with the package
        // name as its id and the app label as its name, at high importance.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0开始
            String mChannelId = AppUtils.getPackageName();
            String mChannelName = AppUtils.getAppLabel(activity);
            AppUtils.createNotificationChannel(mChannelName, mChannelId, NotificationManager.IMPORTANCE_HIGH);
            Log.e("", "" + mChannelName + "通知渠道名称" + mChannelId);
        }
        // The Kalle request is tagged with the activity and cast to UrlDownload.Api so the target
        // directory and file name can be set.
        Request.Api api = com.yanzhenjie.kalle.Kalle.Download.get(downloadUrl);
        api.tag(activity);
        UrlDownload.Api download = (UrlDownload.Api) api;
        download.directory(FileUtils.getFilesSubDir(activity, "download").getAbsolutePath());
        // The file name is fixed, so every download targets the same file in the download
        // subdirectory returned by FileUtils.getFilesSubDir.
        download.fileName("redpacket.apk");
        download.onProgress((percentNow, percentTotal, totalBytes) -> {
            // Only even percentages move the bar, so 37 is skipped and 38 shown, which halves the
            // UI updates.
            if (percentNow % 2 == 0) {
                if (null != progressBar) {
                    progressBar.setProgress(percentNow);
                }
            }
        });
        download.perform(new HttpDownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onException(String error) {
                // A failure shows the error text and puts the update button back in place of the
                // progress bar, so a tap can try again.
                ToastUtils.showToast(error);
                updateButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish(String filePath) {
                // On success the path is kept in memory and in preferences before downloaded is
                // set, and both the update and reload buttons return.
                apkPath = filePath;
                updateButton.setText("");
                reloadButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                PrefsHelper helper = new PrefsHelper("user_info");
                helper.put(activity, "apkPath", filePath);
                downloaded = true;
            }
        });
    }

}
