/*
 * Runs a reset screen for either the login password or the payment password. initViews reads the
 * TITLE extra and uses it to pick hints, input type and a six-digit filter, and initData prefills
 * the phone number from the user_info preferences. onClick routes taps to sending an SMS code or
 * to submitting. sendSmsCode disables the code button; when the server answers with a wait in
 * seconds, it hands the button to a CodeCountDownTimer that re-enables it at the end. submit
 * checks the fields, calls the pay-password or login-password API depending on the title, and
 * reports back through setResult before finishing.
 */
package com.lormevio.qq.ui.activity.common;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.util.Locale;

public class RestPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the whole seconds left on the given button at each tick and restores a clickable retry
     * label when time runs out. Only onFinish enables the button, so it stays disabled for the
     * whole countdown.
     */
    class CodeCountDownTimer extends CountDownTimer {

        private Button countButton;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            countButton = button;
        }

        @Override
        public void onFinish() {
            countButton.setText("重新获取");
            countButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with 59,400 ms left the label reads "59 s".
            countButton.setText(String.format(Locale.CHINA, "%d s", (millisUntilFinished / 1000)));
        }
    }

    private EditText phoneInput;
    private EditText authCodeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button sendCodeButton;
    /**
     * Copied from the TITLE extra. It picks the form's mode in initViews and the API used in
     * submit, and initViews calls equals on it, so the launching intent has to supply TITLE.
     */
    private String pageTitle;

    /**
     * Created only after a successful code request and null until then, which is why onDestroy
     * checks it.
     */
    private CodeCountDownTimer codeCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_pwd;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView pageTitleView = findViewById(R.id.tv_center);

        phoneInput = findViewById(R.id.et_phone);

        pageTitle = getIntent().getStringExtra("TITLE");
        sendCodeButton = findViewById(R.id.btn_get_code);
        authCodeInput = findViewById(R.id.et_auth_code);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        sendCodeButton.setOnClickListener(this);

        // The title decides the mode. Forgot-password leaves the phone field editable, while the
        // reset-login and pay-password modes lock it to whatever initData prefilled. A title
        // matching none of these keeps the layout's default hints and input types.
        if (pageTitle.equals(getString(R.string.forget_pwd))) {
            phoneInput.setEnabled(true);
            passwordInput.setHint("请输入密码");
            confirmPasswordInput.setHint("请确认密码");
        } else if (pageTitle.equals(getString(R.string.setting_reset_login_pwd))) {
            phoneInput.setEnabled(false);
            passwordInput.setHint("请输入登录密码");
            confirmPasswordInput.setHint("请确认登录密码");
        } else if (pageTitle.equals(getString(R.string.setting_pay_pwd)) || pageTitle.equals(getString(R.string.setting_forget_pay_pwd))) {
            phoneInput.setEnabled(false);
            passwordInput.setHint("请输入支付密码");
            confirmPasswordInput.setHint("请确认支付密码");

            // The length filter caps pay passwords at six digits, and submit rejects anything
            // shorter than 6, so a payment password must be exactly six digits.
            InputFilter[] number_format = {new InputFilter.LengthFilter(6)};
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            passwordInput.setFilters(number_format);

            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmPasswordInput.setFilters(number_format);
        }
        pageTitleView.setText(pageTitle);
    }

    @Override
    protected void initData() {
        // When the stored phone is empty the field stays blank, and in the locked modes the user
        // then cannot type one.
        PrefsHelper prefsHelper = new PrefsHelper("user_info");
        String phoneStr = prefsHelper.getString(this, "phone");
        if (!TextUtils.isEmpty(phoneStr)) {
            phoneInput.setText(phoneStr);
        }
    }

    private void sendSmsCode() {

        String phone = phoneInput.getText().toString().trim();

        // Only the length is checked, not that every character is a digit. For example, a
        // 10-character entry is rejected here before any network call.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请确保账号账号是11位数字");
            return;
        }

        // Disabling the button before the request stops repeated taps from asking for several
        // codes while the call is pending.
        sendCodeButton.setEnabled(false);

        sendCodeButton.setText("正在发送");

        ApiManager.getInstance().getMsgCode(this, phone, "reset_passwd", new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String tpsWithOutSecond) {
                // The response body is the wait in seconds as text. For example, "60" gives a
                // 60,000 ms timer that ticks every 1,000 ms.
                int tps = Integer.parseInt(tpsWithOutSecond);
                sendCodeButton.setText("已发送");
                codeCountDownTimer = new CodeCountDownTimer(1000 * tps, 1000, sendCodeButton);
                codeCountDownTimer.start();
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the button goes back to its initial label and is enabled, so the user
                // can retry at once.
                showToast(errorMsg);
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            }
        });
    }

    private void submit() {
        final String phone = phoneInput.getText().toString().trim();
        String authCode = authCodeInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        String confirmPwd = confirmPasswordInput.getText().toString().trim();

        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // phone, wrong length, empty code, password empty or shorter than 6, then a mismatch with
        // the confirmation.
        if (TextUtils.isEmpty(phone)) {
            showToast("账号不能为空!");
            return;
        }

        if (phone.length() != 11) {
            showToast("账号错误，请重新输入正确的11位手机号码");
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            showToast("验证码不能为空！");
            return;
        }

        if (TextUtils.isEmpty(password) || password.length() < 6) {
            showToast("密码不能为空或者小于6位");
            return;
        }

        if (!password.equals(confirmPwd)) {
            showToast("密码与确认密码不相同！");
            return;
        }

        // Any title containing the pay-password text takes this path; every other title resets the
        // login password.
        if (pageTitle.contains("支付密码")) {
            ApiManager.getInstance().upPayPassword(this, phone, authCode, password, new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String flag) {
                    showToast("支付密码设置成功");
                    // The server's reply is stored on the shared user info as its pay password
                    // value, and result code 5 tells the caller that the payment password changed.
                    AppState.userInfo.setPayPassword(flag);
                    setResult(5);
                    finish();
                }

                @Override
                public void onFailure(String errorMsg) {
                    showToast(errorMsg);
                }
            });
        } else {

            ApiManager.getInstance().restPassword(this, phone, authCode, password, new SimpleCallBack<String>() {

                @Override
                public void onSuccess(String o) {
                    // The caller receives result code 1, with the phone and the new password as
                    // extras.
                    Intent intent = new Intent();
                    intent.putExtra("PHONE", phone);
                    intent.putExtra("PASSWORD", password);
                    setResult(1, intent);
                    showToast(getResources().getString(R.string.reset_pwd));
                    finish();
                }

                @Override
                public void onFailure(String errorMsg) {
                    showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:

                this.finish();
                break;

            case R.id.btn_get_code:
                sendSmsCode();
                break;
            case R.id.btn_submit:
                this.submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the ticks that would otherwise keep updating the button after the
        // activity is gone.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
            codeCountDownTimer = null;
        }

        super.onDestroy();
    }
}
