/*
 * Drives the login screen, whose input rows are defined by the server rather than by the layout.
 * initData clears the login authorization, prepares a date picker and requests the list of fields.
 * When the list arrives, one row is inflated per field, each row is sorted into the required or
 * optional list, and the captcha and SMS code rows are wired up. Any stored phone and
 * AES-encrypted password are then filled into the matching rows. Pressing login builds a parameter
 * map from the rows, fetching update info first when needed, and on success opens the main screen
 * and finishes.
 */
package com.lormevio.qq.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.util.CryptoUtils;
import com.ralvero.common.util.FileUtils;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpCallback;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.picker.DatePicker;
import com.lormevio.imageloader.RequestManagers;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Login;
import com.lormevio.qq.bean.RegistItem;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.EnvironmentDialog;
import com.lormevio.qq.websocket.messages.SocketMessages;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same key decrypts the stored password in fillSavedAccount and encrypts the password
     * placed into the login parameters, so both paths depend on this one value.
     */
    private static final String AESKEY = "1234567887654321";

    /**
     * Assigned by renderRegistItems only when a row with id "mobile" exists, and null until then,
     * which is why every use checks it for null first.
     */
    private EditText phoneInput;
    /**
     * Assigned only when a row with id "passwd" is rendered, and null-checked before use for the
     * same reason as phoneInput.
     */
    private EditText passwordInput;
    /**
     * Created in initViews and shown only from the btn_set_env case in onClick.
     */
    private EnvironmentDialog envDialog;
    /**
     * Holds the latest SMS countdown so that onDestroy can cancel it; each successful code request
     * replaces the reference.
     */
    private CodeCountdown countDownTimer;

    /**
     * Parent of the inflated field rows; renderRegistItems empties it before adding new rows.
     */
    private LinearLayout itemContainer;
    /**
     * Rows whose item carries the required flag; at login each of them must be non-empty or the
     * request is not sent.
     */
    private List<RegistItemHolder> requiredItems = new ArrayList<>();
    /**
     * Rows without the required flag; at login their values are sent as typed, even when empty.
     */
    private List<RegistItemHolder> optionalItems = new ArrayList<>();

    /**
     * Random ID sent with each captcha image request and sent again as "piccodeUUID" at login, so
     * the typed code is tied to the image shown; loadCaptcha replaces it on every load, so only
     * the latest image's ID is sent.
     */
    private String captchaUuid;

    /**
     * 动态加载登陆注册选项
     */
    private void loadRegistItems() {
        // Rendering must run before fillSavedAccount, because rendering is what assigns phoneInput
        // and passwordInput.
        ApiManager.getInstance().getRegistInfo(this, new SimpleCallBack<List<RegistItem>>() {
            @Override
            public void onSuccess(List<RegistItem> data) {
                renderRegistItems(data);
                fillSavedAccount();
            }

            @Override
            public void onFailure(String msg) {
                // On failure no rows are rendered and the saved account is not filled in, so the
                // form stays empty.
                showToast(msg);
            }
        });
    }

    private DatePicker datePicker;

    /**
     * Limits the picker to 1 January 1950 through today and preselects today. Calendar.MONTH
     * counts from zero, so one is added to match the one-based months used in setRangeStart; for
     * example, in March Calendar gives 2 and the picker gets 3.
     */
    private void initDatePicker() {
        Calendar c = Calendar.getInstance();
        int selectedYear = c.get(Calendar.YEAR);
        int selectedMonth = c.get(Calendar.MONTH) + 1;
        int selectedDay = c.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePicker(this, 0);
        datePicker.setRangeStart(1950, 1, 1);
        datePicker.setRangeEnd(selectedYear, selectedMonth, selectedDay);
        datePicker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
    }

    private void fillSavedAccount() {
        // Reads the "phone" and "password" keys from the "user_info" preferences; the password is
        // stored AES-encrypted with AESKEY.
        PrefsHelper helper = new PrefsHelper("user_info");
        String phone = helper.getString(App.context, "phone");
        String pwd = helper.getString(App.context, "password");
        if (!TextUtils.isEmpty(phone) && phoneInput != null) {
            phoneInput.setText(phone);
        }
        if (!TextUtils.isEmpty(pwd) && passwordInput != null) {
            // If decryption throws, the stack trace is printed and pwd keeps its stored value.
            try {
                pwd = CryptoUtils.decryptAes(pwd, AESKEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Skips filling the field when the value is null or empty after decryption.
            if (!TextUtils.isEmpty(pwd)) {
                passwordInput.setText(pwd);
            }
        }
    }

    /**
     * Binds one inflated item_adapter_login row to its RegistItem. renderRegistItems sets up the
     * public views, and the login click handler reads item and input from them.
     */
    public class RegistItemHolder {
        private View rootView;

        public RegistItem item;
        public EditText input;
        public ImageView captchaImage;
        public Button codeButton;
        public View divider;
        public View bigDivider;
        public ImageView iconView;

        RegistItemHolder(View rootView, RegistItem item) {
            this.rootView = rootView;
            this.item = item;
            input = (EditText) this.rootView.findViewById(R.id.mEditText);
            TextView textView = (TextView) this.rootView.findViewById(R.id.mTextView);
            View rlParent = this.rootView.findViewById(R.id.rlParent);
            captchaImage = (ImageView) this.rootView.findViewById(R.id.mImageView);
            codeButton = (Button) this.rootView.findViewById(R.id.btn_get_code);
            divider = this.rootView.findViewById(R.id.view_line);
            bigDivider = this.rootView.findViewById(R.id.view_big_line);
            iconView = (ImageView) this.rootView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        envDialog = new EnvironmentDialog(this);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        TextView tv_center = findViewById(R.id.tv_center);
        itemContainer = findViewById(R.id.ll_container);

        Button btn_register = findViewById(R.id.btn_register);
        Button btn_login = findViewById(R.id.btn_login);
        TextView tv_forget_pwd = findViewById(R.id.tv_forgot_pwd);
        ImageView iv_contact_custom = findViewById(R.id.iv_contact_custom);
        Button btn_set_evn = findViewById(R.id.btn_set_env);

        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        iv_contact_custom.setOnClickListener(this);
        btn_set_evn.setVisibility(View.GONE);

        tv_left.setText(getString(R.string.login_exit));
        tv_center.setText(getString(R.string.login));

        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Clears the static login authorization before this screen makes any request, so the
        // attempt does not carry a previous value.
        HttpConstants.AuthorizationLogin = null;
        initDatePicker();
        loadRegistItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when RegisterActivity is started from btn_register. Its
        // PHONE and PASSWORD extras are placed into the fields as given, without decryption.
        if (requestCode == 1) {
            if (null != data && phoneInput != null && passwordInput != null) {
                phoneInput.setText(data.getStringExtra("PHONE"));
                passwordInput.setText(data.getStringExtra("PASSWORD"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_forgot_pwd:
                // Opens the password reset screen and passes its title in the "TITLE" extra.
                Intent intent = new Intent(this, RestPwdActivity.class)
                        .putExtra("TITLE", getString(R.string.forget_pwd));
                startActivity(intent);
                break;
            case R.id.iv_contact_custom:
                AppUtils.openOnlineService(this);
                break;
            case R.id.btn_set_env:
                envDialog.showSavedValues();
                break;
            case R.id.btn_register:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.btn_login:
                // Collects one entry per row, keyed by the RegistItem id; phone and pwd are also
                // kept apart so they can be passed separately to login.
                final HashMap<String, Object> params = new HashMap<>();
                String phone = "";
                String pwd = "";
                // Required rows are checked in display order. The first empty one shows a toast
                // naming the item and returns, so no request is sent and the loading dialog is
                // never shown.
                for (RegistItemHolder holder : requiredItems) {
                    final RegistItem item = holder.item;
                    if (TextUtils.equals(item.getId(), "pic_code")) {
                        String code = holder.input.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            showToast("请输入" + item.getName());
                            return;
                        }
                        params.put(item.getId(), code);
                        // The typed captcha answer is sent together with the ID of the image
                        // currently shown.
                        params.put("piccodeUUID", captchaUuid);
                        continue;
                    }
                    if (TextUtils.equals(item.getId(), "mobile")) {
                        phone = holder.input.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            showToast("请输入" + item.getName());
                            return;
                        }
                        params.put(item.getId(), phone);
                        continue;
                    }
                    if (TextUtils.equals(item.getId(), "passwd")) {
                        pwd = holder.input.getText().toString();
                        if (TextUtils.isEmpty(pwd)) {
                            showToast("请输入" + item.getName());
                            return;
                        }
                        try {
                            // Only the encrypted password goes into params; the plain pwd is
                            // passed to login separately.
                            params.put(item.getId(), CryptoUtils.encryptAes(pwd, AESKEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    String value = holder.input.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        showToast("请输入" + item.getName());
                        return;
                    }
                    params.put(item.getId(), value);
                }
                // Optional rows follow the same id rules without the emptiness checks, so an empty
                // optional field is sent as an empty string.
                for (RegistItemHolder holder : optionalItems) {
                    RegistItem item = holder.item;
                    if (TextUtils.equals(item.getId(), "pic_code")) {
                        String code = holder.input.getText().toString();
                        params.put(item.getId(), code);
                        params.put("piccodeUUID", captchaUuid);
                        continue;
                    }
                    if (TextUtils.equals(item.getId(), "mobile")) {
                        phone = holder.input.getText().toString();
                        params.put(item.getId(), phone);
                        continue;
                    }
                    if (TextUtils.equals(item.getId(), "passwd")) {
                        pwd = holder.input.getText().toString();
                        try {
                            params.put(item.getId(), CryptoUtils.encryptAes(pwd, AESKEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    String value = holder.input.getText().toString();
                    params.put(item.getId(), value);
                }
                // Copied into final locals because the anonymous callback below captures them.
                final String finalPhone = phone;
                final String finalPwd = pwd;
                showLoading("正在登陆");
                // Update info is fetched first when either it or the authorization is missing. If
                // that fetch fails, the loading dialog is dismissed, an init-error toast is shown
                // and login is not attempted.
                if (null == AppState.updateModel || TextUtils.isEmpty(HttpConstants.Authorization)) {
                    ApiManager.getInstance().getUpdate(this, false, new SimpleCallBack<UpdateModel>() {
                        @Override
                        public void onSuccess(UpdateModel data) {
                            login(params, finalPhone, finalPwd);
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissProgressDialog();
                            showToast(getResources().getString(R.string.http_init_error));
                        }
                    });
                } else {
                    login(params, finalPhone, finalPwd);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launch helper called from LoginAdActivity's login entry.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * A null or empty list returns early and leaves any existing rows in place.
     */
    private void renderRegistItems(List<RegistItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Removes the previous rows and clears the required list before rebuilding.
        itemContainer.removeAllViews();
        requiredItems.clear();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            RegistItem item = items.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_adapter_login, itemContainer, false);
            final RegistItemHolder holder = new RegistItemHolder(view, item);
            if (item.isRegRequireFlag()) {
                requiredItems.add(holder);
            } else {
                optionalItems.add(holder);
            }
            // A row shows the big divider when the next row is in a different area, and the thin
            // divider otherwise; the last row always gets the thin one. For example, areas [1, 1,
            // 2] give thin, big, thin.
            int area = item.getArea();
            if (i < itemCount - 1) {
                int nextArea = items.get(i + 1).getArea();
                if (area != nextArea) {
                    holder.divider.setVisibility(View.GONE);
                    holder.bigDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bigDivider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.bigDivider.setVisibility(View.GONE);
            }
            // Only the "mobile_code" row shows the code button. Tapping it requests an SMS for the
            // number typed in the phone row and does nothing when no phone row exists.
            if (TextUtils.equals(item.getId(), "mobile_code")) {
                holder.codeButton.setVisibility(View.VISIBLE);
                holder.codeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != phoneInput) {
                            requestSmsCode(phoneInput, holder.codeButton);
                        }
                    }
                });
            } else {
                holder.codeButton.setVisibility(View.GONE);
            }
            // A captcha row loads its image at once without a dialog, and each tap reloads it with
            // a loading dialog and a new ID.
            if (TextUtils.equals(item.getId(), "pic_code")) {
                holder.captchaImage.setVisibility(View.VISIBLE);
                holder.captchaImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCaptcha(holder.captchaImage, true);
                    }
                });
                loadCaptcha(holder.captchaImage, false);
            } else {
                holder.captchaImage.setVisibility(View.GONE);
            }
            // The phone and password rows become phoneInput and passwordInput, which login, the
            // SMS request and the saved-account fill all read. The password row keeps the input
            // type from the layout, while the others set theirs here.
            if (TextUtils.equals(item.getId(), "mobile")) {
                holder.iconView.setImageResource(R.drawable.ic_phone);
                holder.input.setEnabled(true);
                holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.input.setHint(item.getPlaceholder());
                phoneInput = holder.input;
            } else if (TextUtils.equals(item.getId(), "mobile_code")) {
                holder.iconView.setImageResource(R.drawable.ic_auth);
                holder.input.setEnabled(true);
                holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.input.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "passwd")) {
                holder.iconView.setImageResource(R.drawable.ic_pwd);
                holder.input.setEnabled(true);
                holder.input.setHint(item.getPlaceholder());
                passwordInput = holder.input;
            } else if (TextUtils.equals(item.getId(), "pic_code")) {
                holder.iconView.setImageResource(R.drawable.ic_pic_code);
                holder.input.setEnabled(true);
                holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.input.setHint(item.getPlaceholder());
            }
            // Rows are added in the order the server sent them.
            itemContainer.addView(view);
        }
    }

    /**
     * Requests a captcha image tied to a new random ID for the "login" business code. A custom
     * converter writes the response body to a cache file and returns that file's path as the
     * success value. The callback then loads the file into the given ImageView.
     */
    private void loadCaptcha(final ImageView imageView, final boolean showDialog) {
        captchaUuid = SocketMessages.generateUuid();
        com.yanzhenjie.kalle.UrlRequest.Api request = com.yanzhenjie.kalle.Kalle.get(HttpConstants.GET_REGITST_CODE);
        request.param("uuid", captchaUuid);
        request.param("bizCode", "login");
        com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api executor = (com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api) request;
        executor.converter(new Converter() {
            @Override
            public <S, F> com.yanzhenjie.kalle.simple.SimpleResponse<S, F> convert(Type succeed, Type failed,
                                          Response response, boolean fromCache)
                    throws Exception {
                // Copies the body in 1024-byte chunks until read returns -1, then closes both
                // streams.
                InputStream is = response.body().stream();
                // Every load writes to the same verCode/code.gif path, so each new image replaces
                // the previous file.
                String cacheFile = FileUtils.getCacheSubDir(App.context, "verCode").getPath() + "/code.gif";
                FileOutputStream fos = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                is.close();
                fos.close();
                String oriRes = null;
                try {
                    oriRes = "重新获取";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds the response with the server's status code and headers, the file path as
                // the success value and a fixed string as the failure value.
                com.yanzhenjie.kalle.simple.SimpleResponse.Builder builder = com.yanzhenjie.kalle.simple.SimpleResponse.newBuilder();
                builder.code(response.code());
                builder.headers(response.headers());
                builder.fromCache(fromCache);
                builder.succeed(cacheFile);
                builder.failed(oriRes);
                return builder.build();
            }
        });
        executor.perform(new HttpCallback<Object>() {
            @Override
            public void onEnd() {
                super.onEnd();
                // The loading dialog is used only for tapped reloads, matching onStart, which
                // shows it only in that case.
                if (showDialog) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if (showDialog) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (showDialog) {
                    showDefaultLoading();
                }
            }

            @Override
            public void onResponse(com.yanzhenjie.kalle.simple.SimpleResponse response) {
                // Glide's memory and disk caches are turned off because the file path never
                // changes. A cached copy would otherwise show the old image after a reload.
                if (response.isSucceed()) {
                    try {
                        String filePath = (String) response.succeed();
                        RequestManagers.with(LoginActivity.this)
                                .load(new File(filePath))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Accepts only a trimmed phone of exactly 11 characters; for example, a 10-character entry
     * shows the toast and sends nothing.
     */
    private void requestSmsCode(final EditText input, final Button codeButton) {
        String phone = input.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || (phone.length() != 11)) {
            showToast("请确保账号是11位数字!");
            return;
        }
        // The button stays disabled during the request. It is re-enabled on failure, or when the
        // countdown finishes.
        codeButton.setEnabled(false);
        codeButton.setText("正在发送");
        ApiManager.getInstance().getMsgCode(LoginActivity.this, phone, "login", new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The reply is the wait time in seconds; for example, "60" gives a 60 000 ms
                // countdown that ticks once a second.
                int interval = Integer.parseInt(data);
                codeButton.setText("已发送");
                countDownTimer = new CodeCountdown(interval * 1000, 1000, codeButton);
                countDownTimer.start();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                codeButton.setText("获取验证码");
                codeButton.setEnabled(true);
            }
        });
    }

    private void login(HashMap<String, Object> params, String phone, String pwd) {
        // The phone number and the plain password are passed alongside the parameter map.
        ApiManager.getInstance().login(this, params, phone, pwd, new SimpleCallBack<Login>() {
            @Override
            public void onSuccess(Login data) {
                // On success this opens the main screen on tab 0, posts a "refresh_login" event,
                // initialises the chat database and ensures the socket is connected, then finishes
                // this screen.
                Intent intent = new Intent(LoginActivity.this, AppMainActivity.class);
                intent.putExtra("tabPosition", 0);
                startActivity(intent);
                EventBus.getDefault().post(new BusMsg("refresh_login"));
                WebChatDbHelper.init();
                SocketMessages.ensureConnected();
                finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Shows the remaining seconds on the code button and restores it to a tappable state when time
     * runs out.
     */
    class CodeCountdown extends CountDownTimer {

        private Button codeButton;

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数 例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CodeCountdown(long millisInFuture, long countDownInterval, Button codeButton) {
            super(millisInFuture, countDownInterval);
            this.codeButton = codeButton;
        }

        @Override
        public void onFinish() {
            // Re-enables the button so that a new code can be requested.
            codeButton.setText("重新获取");
            codeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction; for example, 59 500 ms left shows "59 s".
            codeButton.setText(String.format(Locale.CHINA, "%d s", millisUntilFinished / 1000));
        }
    }
}
