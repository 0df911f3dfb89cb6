/*
 * Bottom sheet for editing the server host and tenant that the app reads from the user_info
 * preferences. showSavedValues fills the two fields from stored values and then shows the sheet.
 * When nothing is stored, the host falls back to the release_host string resource and the tenant
 * to an empty field. Submitting first asks for the external-storage permissions; once they are
 * granted, both values are checked and saved, and the app is restarted two seconds later.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.PermissionUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;

public class EnvironmentDialog extends BottomDialog implements View.OnClickListener {

    private EditText hostEdit, tenantEdit;
    private Button submitButton;

    public EnvironmentDialog(Context context) {
        super(context);
        initData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public View initView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_choose_enviroment);
        hostEdit = rootView.findViewById(R.id.mTvHost);
        tenantEdit = rootView.findViewById(R.id.mTvTanent);
        submitButton = rootView.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                PermissionUtils.requestPermissions(context, PermissionUtils.RequestCode.EXTERNAL, PermissionUtils.EXTERNAL_PERMISSIONS, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Runs only after the permission grant; a denial leaves the sheet open and
                        // saves nothing.
                        PrefsHelper helper = new PrefsHelper("user_info");
                        String host = hostEdit.getText().toString().trim();
                        String tenant = tenantEdit.getText().toString().trim();
                        // Both fields are trimmed and must be non-empty. The first empty one shows
                        // a toast and stops before anything is written.
                        if (TextUtils.isEmpty(host)) {
                            ToastUtils.showToast("");
                            return;
                        }
                        if (TextUtils.isEmpty(tenant)) {
                            ToastUtils.showToast("");
                            return;
                        }
                        helper.put(App.context, "host", host);
                        // Stored under the key tanent, the same key showSavedValues reads back.
                        helper.put(App.context, "tanent", tenant);
                        ToastUtils.showToast("");
                        // The sheet closes right away while the restart waits 2000 ms through
                        // App.postDelayed. The restart casts context to Activity, so the dialog
                        // must have been created from one.
                        App.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.restartApp((Activity) context);
                            }
                        }, 2000);
                        dismiss();
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions, boolean alwaysDenied) {

                    }
                });
                break;
        }
    }

    public void showSavedValues() {
        PrefsHelper helper = new PrefsHelper("user_info");
        String host = helper.getString(App.context, "host");
        // An empty saved host falls back to the release host resource.
        host = TextUtils.isEmpty(host) ? AppUtils.getString(R.string.release_host) : host;
        hostEdit.setText(host + "");
        String tenant = helper.getString(App.context, "tanent");
        tenant = TextUtils.isEmpty(tenant) ? "" : tenant;
        tenantEdit.setText(tenant + "");
        show();
    }

    /**
     * Called from the constructor; its body is empty.
     */
    public void initData() {

    }
}
