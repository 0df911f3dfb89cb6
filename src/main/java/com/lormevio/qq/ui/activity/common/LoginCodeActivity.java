/*
 * Lets the user sign in with a phone number and an SMS code. initData clears the shared login
 * token and fills in the phone number saved in the "user_info" preferences. Requesting a code
 * disables the button, and on success a 60-second countdown shows on the button before it is
 * enabled again. A successful login stores the token and user id in shared static state and
 * preferences, starts IM-token and user-info requests, opens the main screen, posts a
 * "refresh_login" event and closes this screen. The left title button and the back key both return
 * to LoginActivity.
 */
package com.lormevio.qq.ui.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Login;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 快捷登录页面
 */
public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput, authCodeInput;
    private Button getCodeButton;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView centerTitle = findViewById(R.id.tv_center);
        phoneInput = findViewById(R.id.et_phone);
        getCodeButton = findViewById(R.id.btn_get_code);
        authCodeInput = findViewById(R.id.et_auth_code);
        findViewById(R.id.btn_login).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        centerTitle.setText(getString(R.string.login_code));
    }

    @Override
    protected void initData() {
        // The application context is kept in a field because login's success callback uses it for
        // its preference writes.
        context = getApplicationContext();
        // Clears the shared login token; only a successful login sets it again.
        HttpConstants.AuthorizationLogin = null;
        PrefsHelper prefs = new PrefsHelper("user_info");
        String phone = prefs.getString(context, "phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_get_code:
                requestSmsCode();
                break;
            case R.id.btn_login:
                login();
                break;
            default:
        }
    }

    //发送验证码
    private void requestSmsCode() {
        final String phone = phoneInput.getText().toString().trim();
        // Only emptiness and length are checked, so a 10-character entry is rejected and any
        // 11-character entry is sent.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请确保账号是11位数字!");
            return;
        }
        // Disabling the button before the request blocks repeat taps. It is enabled again only in
        // onFailure or in the timer's onFinish.
        getCodeButton.setEnabled(false);
        getCodeButton.setText("正在发送");
        ApiManager.getInstance().getMsgCode(this, phone, "login", new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                getCodeButton.setText("已发送");
                // The countdown keeps the button disabled until the timer's onFinish.
                timer.start();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                getCodeButton.setText("获取验证码");
                getCodeButton.setEnabled(true);
            }
        });
    }

    //登录
    private void login() {
        final String phone = phoneInput.getText().toString().trim();
        // Holds the text of the SMS code field, which is sent as the password argument.
        final String password = authCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请确保账号是11位数字!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空!");
            return;
        }
        // Both callbacks close this dialog with dismissProgressDialog.
        showLoading("登录中...");
        ApiManager.getInstance().loginByCodeToken(this, phone, password, new SimpleCallBack<Login>() {
            @Override
            public void onSuccess(Login login) {
                if (login != null) {
                    // The token goes into shared static state and is saved under both
                    // "authorization" and "accessToken". The phone saved here is the one initData
                    // fills in next time.
                    HttpConstants.AuthorizationLogin = login.getAccess_token();
                    AppState.userId = login.getUserId();
                    PrefsHelper prefs = new PrefsHelper("user_info");
                    prefs.put(context, "userId", AppState.userId);
                    prefs.put(context, "phone", phone);
                    prefs.put(context, "authorization", HttpConstants.AuthorizationLogin);
                    prefs.put(context, "accessToken", login.getAccess_token());
                    // Both follow-up requests are started without waiting for them, and the main
                    // screen opens at once.
                    ApiManager.getInstance().getImToken(LoginCodeActivity.this);
                    ApiManager.getInstance().getUserInfo(LoginCodeActivity.this, false, null);
                    startActivity(new Intent(LoginCodeActivity.this, AppMainActivity.class));
                    // Tells EventBus subscribers about the login through a BusMsg tagged
                    // "refresh_login".
                    EventBus.getDefault().post(new BusMsg("refresh_login"));
                    dismissProgressDialog();
                    finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. onTick gets the remaining milliseconds, and
     * integer division truncates them, so 42500 ms shows "42 s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        @SuppressLint("DefaultLocale")
        public void onTick(long l) {
            getCodeButton.setText(String.format("%d s", l / 1000));
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(true);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling stops ticks and onFinish from changing the button after the screen is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to LoginActivity, the same as the left title button, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
