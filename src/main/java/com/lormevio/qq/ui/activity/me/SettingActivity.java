/*
 * Settings screen. It shows the app version and two switches backed by the "user_setting"
 * preferences, and it handles clicks for leaving, clearing caches, logging out and checking for
 * updates. Each switch stores the inverse of its state: switched on means the stored "close" flag
 * is false. Every change is also written to AppState so that running code sees it at once.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fy.global.R;
import com.ralvero.common.util.FileUtils;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.uikit.SwitchButton;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.SoundUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.update.UpdateChecker;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {

    /**
     * A single dialog instance is reused for both the clear-cache and exit prompts.
     */
    private ConfirmDialog confirmDialog;

    private SwitchButton soundSwitch;

    private SwitchButton notificationSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        TextView centerTitle = findViewById(R.id.tv_center);
        TextView tvVersion = findViewById(R.id.tx_version);
        try {
            // The version name is shown with a V prefix, so "1.2.0" becomes "V1.2.0".
            tvVersion.setText("V" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        soundSwitch = findViewById(R.id.btn_sound);
        notificationSwitch = findViewById(R.id.btn_notification);
        centerTitle.setText(getString(R.string.me_setting));
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void initData() {
        final PrefsHelper prefs = new PrefsHelper("user_setting");
        // getBooleanOrFalse treats a missing key as false, so both switches start on before
        // anything has been saved.
        boolean closeNotification = prefs.getBooleanOrFalse(this, "closeMsgNotification");
        notificationSwitch.setChecked(!closeNotification);
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // AppState holds the same inverted flag as the preference, so the two stay in step on
            // every toggle.
            AppState.closeMsgNotification = !isChecked;
            prefs.put(SettingActivity.this, "closeMsgNotification", !isChecked);
        });
        boolean closeSound = prefs.getBooleanOrFalse(this, "closeAllVoice");
        soundSwitch.setChecked(!closeSound);
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppState.closeAllVoice = !isChecked;
            prefs.put(SettingActivity.this, "closeAllVoice", !isChecked);
            SoundUtils.warmUp();
        });
    }

    public void onClick(View v) {
        // Only the listed view ids do anything, and any other id falls through to the empty
        // default.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.clear_cache:
                showClearCacheDialog();
                break;
            case R.id.security_exit:
                showExitDialog();
                break;
            case R.id.v_version:
                new UpdateChecker(this, true);
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        confirmDialog.showWithButtons("是否清除缓存？", "取消", "确定", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onAffirm() {
                // Glide requires clearMemory on the main thread and clearDiskCache off it, which
                // is why the work is split here.
                Glide.get(App.instance).clearMemory();
                new CacheClearThread(SettingActivity.this).start();
                // The toast appears right away, before the background thread has finished
                // clearing.
                ToastUtils.showToast("清除缓存成功");
            }

            @Override
            public void onDelete() {
            }
        });
    }

    private void showExitDialog() {
        confirmDialog.showWithButtons("是否确定退出？", "取消", "退出", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onAffirm() {
                ApiManager.getInstance().exitLogin(SettingActivity.this);
            }

            @Override
            public void onDelete() {
            }
        });
    }

    /**
     * Static with a WeakReference so the running thread does not keep the activity alive after it
     * closes.
     */
    static class CacheClearThread extends Thread {
        private WeakReference<SettingActivity> activityRef;

        public CacheClearThread(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Runs on this background thread because Glide disallows clearing the disk cache on
            // the main thread.
            Glide.get(App.instance).clearDiskCache();
            FileUtils.clearAppCache(activityRef.get());
        }
    }
}
