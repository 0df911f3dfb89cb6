package com.lormevio.qq.ui.activity.common;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.global.R;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.websocket.messages.SocketMessages;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

/**
 * 启动页: restores the saved login, loads the app config, then opens the main screen when a token
 * is saved, else the pre-login page, and closes.
 */
public class LaunchActivity extends BaseActivity {

    private boolean loggedIn;
    /**
     * Guards route so the main or login screen is opened at most once.
     */
    private boolean routed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // HttpConstants and AppState are filled from the saved login before the config request is
        // sent.
        loggedIn = restoreLogin();
        // Either way the start goes on: LoginActivity loads the config again when it is missing.
        ApiManager.getInstance().getUpdate(this, true, new SimpleCallBack<UpdateModel>() {
            @Override
            public void onSuccess(UpdateModel data) {
                route();
            }

            @Override
            public void onFailure(String msg) {
                route();
            }
        });
    }

    /**
     * The login that ApiManager.login saved in "user_info"; true when a token is there.
     */
    private boolean restoreLogin() {
        PrefsHelper prefs = new PrefsHelper("user_info");
        String authorization = prefs.getString(this, "Authorization");
        // An empty saved value leaves HttpConstants.Authorization as it is.
        if (!TextUtils.isEmpty(authorization)) {
            HttpConstants.Authorization = authorization;
        }
        String accessToken = prefs.getString(this, "accessToken");
        // Without an accessToken the user counts as logged out and the fields below are not
        // touched.
        if (TextUtils.isEmpty(accessToken)) {
            return false;
        }
        // Key differs from "Authorization" above by case only; when it is empty AuthorizationLogin
        // falls back to accessToken.
        String token = prefs.getString(this, "authorization");
        HttpConstants.AuthorizationLogin = TextUtils.isEmpty(token) ? accessToken : token;
        HttpConstants.USERNAME = prefs.getString(this, "phone");
        AppState.userId = prefs.getInt(this, "userId");
        AppState.publicKey = prefs.getString(this, "public_key");
        return true;
    }

    private void route() {
        // A reply that arrives after the screen began finishing opens nothing.
        if (routed || isFinishing()) {
            return;
        }
        routed = true;
        if (loggedIn) {
            // Database and socket are started before the main screen opens.
            WebChatDbHelper.init();
            SocketMessages.ensureConnected();
            startActivity(new Intent(this, AppMainActivity.class));
        } else {
            startActivity(new Intent(this, LoginAdActivity.class));
        }
        finish();
    }
}
