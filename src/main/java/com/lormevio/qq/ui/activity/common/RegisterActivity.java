/*
 * Builds a registration form from field descriptors fetched from the server and posts the
 * collected values back as a parameter map. initData loads the descriptors, and renderItems
 * inflates one row per field, configuring it by its id: icon, input type, gender or date picker,
 * image captcha or SMS code button. Several fields are shared across steps: captchaUuid is written
 * by loadCaptcha and sent on submit, and mobileInput is captured during rendering for the SMS
 * button. passwordConfirmHolder is created alongside the password row and compared on submit, and
 * codeTimer runs after an SMS is sent until onDestroy cancels it.
 */
package com.lormevio.qq.ui.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.FileUtils;
import com.ralvero.http.HttpCallback;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.picker.DatePicker;
import com.lormevio.imageloader.RequestManagers;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RegistItem;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.websocket.messages.SocketMessages;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout itemContainer;
    /**
     * Id of the captcha image currently shown; regenerated on every captcha load and sent as
     * piccodeUUID so the server can match the typed code to that image.
     */
    private String captchaUuid;
    /**
     * Rows whose descriptor is flagged as required; submitRegister validates these and aborts with
     * a toast on the first empty or invalid one.
     */
    private List<RegistItemHolder> requiredItems = new ArrayList<>();
    /**
     * Rows not flagged as required; their values are sent as typed, even when empty, without a
     * presence check.
     */
    private List<RegistItemHolder> optionalItems = new ArrayList<>();
    private CodeCountDownTimer codeTimer;
    /**
     * Input of the row with id mobile, kept so the SMS button on the mobile_code row can read the
     * phone number; stays null if the form has no mobile field, and the button then does nothing.
     */
    private EditText mobileInput;
    private View passwordConfirmRow;
    /**
     * Holder for the extra confirm-password row inflated right after the passwd row; it shares the
     * passwd descriptor but is not added to either list, so it is read only through this field.
     */
    private RegistItemHolder passwordConfirmHolder;
    /**
     * Built once in initDatePicker and reused by every birthday row; each showDatePicker call
     * replaces its listener so the pick goes to the row that opened it.
     */
    private DatePicker datePicker;

    /**
     * Launches the screen with startActivity; the code sent by setResult on success only reaches a
     * caller that started it for a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        View header = findViewById(R.id.tv_left);
        TextView title = findViewById(R.id.tv_center);
        itemContainer = findViewById(R.id.ll_container);
        View registerButton = findViewById(R.id.btn_register);
        View contactButton = findViewById(R.id.iv_contact_custom);
        header.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        title.setText(getString(R.string.register_title));
    }

    @Override
    protected void initData() {
        // Rendering happens asynchronously in the callback, so the form rows do not exist yet when
        // this returns.
        loadRegistItems();
        initDatePicker();
    }

    private void loadRegistItems() {
        // The callback hands the whole descriptor list to renderItems; on failure only a toast is
        // shown and the container stays as laid out.
        ApiManager.getInstance().getRegistInfo(this, new SimpleCallBack<List<RegistItem>>() {
            @Override
            public void onSuccess(List<RegistItem> result) {
                renderItems(result);
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Walks required rows first, then optional rows, building one map keyed by each descriptor id;
     * any validation failure returns early with a toast and nothing is sent.
     */
    private void submitRegister() {
        HashMap<String, Object> params = new HashMap<>();
        for (RegistItemHolder holder : requiredItems) {
            RegistItem item = holder.item;
            // Gender is read from the label text, not an input: 女 maps to 1 and 男 to 0, and any
            // other text blocks submission.
            if (TextUtils.equals(item.getId(), "sex")) {
                String text = holder.valueText.getText().toString();
                String value = "0";
                if (TextUtils.equals("女", text)) {
                    value = "1";
                } else if (TextUtils.equals("男", text)) {
                    value = "0";
                } else {
                    showToast("请选择性别");
                    return;
                }
                params.put(item.getId(), value);
            } else if (TextUtils.equals(item.getId(), "birthday")) {
                String text = holder.valueText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("请选择日期");
                    return;
                }
                params.put(item.getId(), text);
            } else if (TextUtils.equals(item.getId(), "pic_code")) {
                String text = holder.editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入" + item.getName());
                    return;
                }
                params.put(item.getId(), text);
                params.put("piccodeUUID", captchaUuid);
            } else if (TextUtils.equals(item.getId(), "passwd")) {
                String password = holder.editText.getText().toString();
                String confirmPassword = passwordConfirmHolder.editText.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入" + item.getName());
                    return;
                }
                if (!TextUtils.equals(password, confirmPassword)) {
                    showToast("密码输入不一致");
                    return;
                }
                params.put(item.getId(), password);
            } else {
                String text = holder.editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入" + item.getName());
                    return;
                }
                params.put(item.getId(), text);
            }
        }
        for (RegistItemHolder holder : optionalItems) {
            RegistItem item = holder.item;
            // For an optional gender row an unrecognised label is sent as an empty string instead
            // of blocking submission.
            if (TextUtils.equals(item.getId(), "sex")) {
                String text = holder.valueText.getText().toString();
                String value = "";
                if (TextUtils.equals("女", text)) {
                    value = "1";
                } else if (TextUtils.equals("男", text)) {
                    value = "0";
                }
                params.put(item.getId(), value);
            } else if (TextUtils.equals(item.getId(), "birthday")) {
                String text = holder.valueText.getText().toString();
                params.put(item.getId(), text);
            } else if (TextUtils.equals(item.getId(), "pic_code")) {
                String text = holder.editText.getText().toString();
                params.put(item.getId(), text);
                params.put("piccodeUUID", captchaUuid);
            } else if (TextUtils.equals(item.getId(), "passwd")) {
                String password = holder.editText.getText().toString();
                String confirmPassword = passwordConfirmHolder.editText.getText().toString();
                if (!TextUtils.equals(password, confirmPassword)) {
                    showToast("密码输入不一致");
                    return;
                }
                params.put(item.getId(), password);
            } else {
                String text = holder.editText.getText().toString();
                params.put(item.getId(), text);
            }
        }
        // On success the activity returns result code 1 with an empty intent and closes; on
        // failure the server message is toasted and the form stays filled in.
        ApiManager.getInstance().register(this, params, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Intent intent = new Intent();
                setResult(1, intent);
                showToast(getResources().getString(R.string.login_register_success));
                finish();
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Limits birthdays to the range 1 January 1950 through today and preselects today.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12 for the picker; in March
        // MONTH is 2, giving 3.
        int month = calendar.get(calendar.MONTH) + 1;
        int day = calendar.get(calendar.DAY_OF_MONTH);
        datePicker = new DatePicker(this, 0);
        datePicker.setRangeStart(1950, 1, 1);
        datePicker.setRangeEnd(year, month, day);
        datePicker.setSelectedItem(year, month, day);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three header and footer clicks wired in initViews: back closes, register
        // submits, the contact icon opens online service.
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.btn_register) {
            submitRegister();
        } else if (id == R.id.iv_contact_custom) {
            AppUtils.openOnlineService(this);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the SMS countdown so its callbacks do not keep updating a button after the screen
        // is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Wraps one inflated form row and looks up every widget the row layout can show; renderItems
     * then hides or shows each one depending on the field id.
     */
    public class RegistItemHolder {
        private View rootView;
        public ImageView iconView;
        public RegistItem item;
        public EditText editText;
        public TextView valueText;
        public View rowLayout;
        public ImageView captchaImage;
        public Button getCodeButton;
        public View dividerLine;
        public View bigDividerLine;

        /**
         * Binds all child views of the row once so later configuration and value reading go
         * through these fields without further lookups.
         */
        RegistItemHolder(View rootView, RegistItem item) {
            this.rootView = rootView;
            this.item = item;
            this.editText = this.rootView.findViewById(R.id.mEditText);
            this.valueText = this.rootView.findViewById(R.id.mTextView);
            this.rowLayout = this.rootView.findViewById(R.id.rlParent);
            this.captchaImage = this.rootView.findViewById(R.id.mImageView);
            this.getCodeButton = this.rootView.findViewById(R.id.btn_get_code);
            this.dividerLine = this.rootView.findViewById(R.id.view_line);
            this.bigDividerLine = this.rootView.findViewById(R.id.view_big_line);
            this.iconView = this.rootView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Retargets the shared picker to the given label and writes the chosen year, month and day
     * into it joined by hyphens.
     */
    private void showDatePicker(TextView target) {
        datePicker.setTitleTextColor(Color.parseColor("#333333"));
        datePicker.setTitleTextSize(16);
        datePicker.setTitleText("选择时间");
        datePicker.setOnDatePickListener((DatePicker.OnDateSetListener) (year, month, day) -> target.setText(year + "-" + month + "-" + day));
        datePicker.show();
    }

    /**
     * Bottom-anchored sheet offering two gender labels; picking one writes that exact text into
     * the target, which submitRegister later maps to 0 or 1, so the labels here must stay
     * identical to the ones it compares.
     */
    public void showGenderDialog(TextView target) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog4, null);
        final TextView maleOption = contentView.findViewById(R.id.tv_item_1);
        final TextView femaleOption = contentView.findViewById(R.id.tv_item_2);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        maleOption.setText("男");
        femaleOption.setText("女");
        maleOption.setOnClickListener(view -> {
            target.setText(maleOption.getText());
            dialog.dismiss();
        });
        femaleOption.setOnClickListener(view -> {
            target.setText(femaleOption.getText());
            dialog.dismiss();
        });
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Offsets the bottom-gravity window by 20 pixels from the screen edge.
        params.y = 20;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Rebuilds the form from scratch: one row per descriptor, configured in several independent
     * passes keyed on the id, and a confirm row inserted after the password row.
     */
    private void renderItems(List<RegistItem> items) {
        // An empty or null list leaves the current rows in place rather than clearing the form.
        if (items == null || items.size() == 0) {
            return;
        }
        itemContainer.removeAllViews();
        requiredItems.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            RegistItem item = items.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_adapter_login, itemContainer, false);
            final RegistItemHolder holder = new RegistItemHolder(view, item);
            // The required flag decides which list the holder joins and so how strictly
            // submitRegister checks it.
            if (item.isRegRequireFlag()) {
                requiredItems.add(holder);
            } else {
                optionalItems.add(holder);
            }
            //发送短信验证码
            if (TextUtils.equals(item.getId(), "mobile_code")) {
                holder.getCodeButton.setVisibility(View.VISIBLE);
                holder.getCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mobileInput is only set when the mobile row is rendered, so the button
                        // only works if the form includes that field.
                        if (mobileInput != null) {
                            sendSmsCode(mobileInput, holder.getCodeButton);
                        }
                    }
                });
            } else {
                holder.getCodeButton.setVisibility(View.GONE);
            }
            //性别
            if (TextUtils.equals(item.getId(), "sex")) {
                holder.valueText.setVisibility(View.VISIBLE);
                // Gender starts preset to 男, so a required gender row passes validation even if
                // the dialog is never opened.
                holder.valueText.setText("男");
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGenderDialog(holder.valueText);
                    }
                });
            } else if (TextUtils.equals(item.getId(), "birthday")) {
                //生日
                holder.valueText.setVisibility(View.VISIBLE);
                holder.valueText.setHint("请选择生日");
                holder.valueText.setText("");
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.valueText);
                    }
                });
            } else {
                holder.valueText.setVisibility(View.GONE);
            }
            if (TextUtils.equals(item.getId(), "pic_code")) {
                holder.captchaImage.setVisibility(View.VISIBLE);
                holder.captchaImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCaptcha(holder.captchaImage, true);
                    }
                });
                // The first captcha load is silent (no loading dialog); taps on the image reload
                // it with a dialog.
                loadCaptcha(holder.captchaImage, false);
            } else {
                holder.captchaImage.setVisibility(View.GONE);
            }
            // This pass sets icon, enabled state, input type and hint per known id; unknown ids
            // keep the layout defaults.
            if (TextUtils.equals(item.getId(), "mobile")) { //手机
                holder.iconView.setImageResource(R.drawable.ic_phone);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.editText.setHint(item.getPlaceholder());
                mobileInput = holder.editText;
            } else if (TextUtils.equals(item.getId(), "mobile_code")) {
                holder.iconView.setImageResource(R.drawable.ic_auth);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "passwd")) {
                holder.iconView.setImageResource(R.drawable.ic_pwd);
                holder.editText.setEnabled(true);
                holder.editText.setHint(item.getPlaceholder());
                // The confirm row is inflated here but added to the container only after the
                // password row itself, so it appears directly below it.
                passwordConfirmRow = LayoutInflater.from(this).inflate(R.layout.item_adapter_login, itemContainer, false);
                passwordConfirmHolder = new RegistItemHolder(passwordConfirmRow, item);
                passwordConfirmHolder.iconView.setImageResource(R.drawable.ic_pwd);
                passwordConfirmHolder.editText.setEnabled(true);
                passwordConfirmHolder.editText.setHint("确认密码");
            } else if (TextUtils.equals(item.getId(), "invite_code")) {//邀请码
                holder.iconView.setImageResource(R.drawable.ic_recommend);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "nick")) {//呢称
                holder.iconView.setImageResource(R.drawable.ic_real_name);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "qq")) {
                holder.iconView.setImageResource(R.drawable.ic_qq);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "wechat")) {
                holder.iconView.setImageResource(R.drawable.ic_wechat);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "email")) {
                holder.iconView.setImageResource(R.drawable.ic_email);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "name")) {
                holder.iconView.setImageResource(R.drawable.ic_nike);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "sex")) {
                holder.iconView.setImageResource(R.drawable.ic_sex);
                // Gender and birthday are chosen through pickers on the row, so their text input
                // is disabled.
                holder.editText.setEnabled(false);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "birthday")) {
                holder.iconView.setImageResource(R.drawable.ic_brithday);
                holder.editText.setEnabled(false);
                holder.editText.setClickable(true);
                holder.editText.setHint(item.getPlaceholder());
            } else if (TextUtils.equals(item.getId(), "pic_code")) {
                holder.iconView.setImageResource(R.drawable.ic_pic_code);
                holder.editText.setEnabled(true);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editText.setHint(item.getPlaceholder());
            }
            itemContainer.addView(view);
            // For the password field the divider is applied to the confirm row, since that row is
            // now the last one of the pair.
            if (TextUtils.equals(item.getId(), "passwd")) {
                itemContainer.addView(passwordConfirmRow);
                int area = item.getArea();
                // A thick divider separates items whose area differs from the next item, and a
                // thin one is used within an area and after the last item; with areas 1, 1, 2 the
                // rows get thin, thick, thin.
                if (i < (size - 1)) {
                    if (area != items.get(i + 1).getArea()) {
                        passwordConfirmHolder.dividerLine.setVisibility(View.GONE);
                        passwordConfirmHolder.bigDividerLine.setVisibility(View.VISIBLE);
                    } else {
                        passwordConfirmHolder.dividerLine.setVisibility(View.VISIBLE);
                        passwordConfirmHolder.bigDividerLine.setVisibility(View.GONE);
                    }
                } else {
                    passwordConfirmHolder.dividerLine.setVisibility(View.VISIBLE);
                    passwordConfirmHolder.bigDividerLine.setVisibility(View.GONE);
                }
            } else {
                int area = item.getArea();
                if (i < (size - 1)) {
                    if (area != items.get(i + 1).getArea()) {
                        holder.dividerLine.setVisibility(View.GONE);
                        holder.bigDividerLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.dividerLine.setVisibility(View.VISIBLE);
                        holder.bigDividerLine.setVisibility(View.GONE);
                    }
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.bigDividerLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches a new captcha image under a freshly generated id; the dialog flag controls whether a
     * loading indicator wraps the request.
     */
    private void loadCaptcha(ImageView captchaImage, boolean dialog) {
        // The id is replaced before the request, so a later submit always pairs the typed answer
        // with the most recently requested image.
        captchaUuid = SocketMessages.generateUuid();
        com.yanzhenjie.kalle.UrlRequest.Api request = com.yanzhenjie.kalle.Kalle.get(HttpConstants.GET_REGITST_CODE);
        request.param("uuid", captchaUuid);
        request.param("bizCode", "reg");
        // The converter is attached on the simple request API, so the request is cast to reach it.
        com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api convert = (com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api) request;
        convert.converter(new Converter() {

            // Saves the captcha image to a cache file and returns its path as the result
            @Override
            public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                inputStream = response.body().stream();
                // Every load writes to the same cache file, code.gif, overwriting the previous
                // image.
                File file = FileUtils.getCacheSubDir(App.instance, "verCode");
                String resultPath = file.getPath() + "/code.gif";
                outputStream = new FileOutputStream(resultPath);
                byte[] b = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, read);
                    outputStream.flush();
                }
                inputStream.close();
                outputStream.close();
                String name = null;
                try {
                    name = "重新获取";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SimpleResponse.Builder builder = SimpleResponse.newBuilder();
                builder.code(response.code());
                builder.headers(response.headers());
                builder.fromCache(fromCache);
                // The success value is the file path rather than the body, which onResponse then
                // loads into the image view.
                builder.succeed(resultPath);
                builder.failed(name);
                return builder.build();

            }
        });

        convert.perform(new HttpCallback<Object>() {

            @Override
            public void onResponse(SimpleResponse response) {
                if (response.isSucceed()) {
                    try {
                        String str = (String) response.succeed();
                        // Memory and disk caching are turned off because the path never changes; a
                        // cached copy would show the old captcha after a refresh.
                        RequestManagers.with(RegisterActivity.this).load(new File(str)).skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(captchaImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Only user-triggered refreshes show and hide the loading dialog, keeping the
                // start, end and exception callbacks symmetric.
                if (dialog) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if (dialog) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (dialog) {
                    showDefaultLoading();
                }
            }


        });
    }

    /**
     * Counts down on the SMS button, showing the remaining whole seconds each tick and re-enabling
     * it with a retry label when done.
     */
    class CodeCountDownTimer extends CountDownTimer {
        private Button button;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.button = btn;
        }

        @Override
        public void onFinish() {
            button.setText("重新获取");
            button.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms remaining shows as 59 s.
            button.setText(String.format(Locale.CHINA, "%d s", millisUntilFinished / 1000));
        }
    }

    /**
     * Sends a registration SMS code to the trimmed number if it has exactly 11 characters; the
     * button is disabled during the request so it cannot be pressed twice.
     */
    private void sendSmsCode(EditText mobileInput, final Button sendButton) {
        final String mobile = mobileInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            sendButton.setEnabled(false);
            sendButton.setText("正在发送");
            ApiManager.getInstance().getMsgCode(this, mobile, "reg", new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The server reply is read as a countdown length in seconds: 60 becomes a
                    // 60,000 ms timer ticking every 1,000 ms.
                    int countdown = Integer.parseInt(result);
                    sendButton.setText("已发送");
                    codeTimer = new CodeCountDownTimer(countdown * 1000, 1000, sendButton);
                    codeTimer.start();
                }

                @Override
                public void onFailure(String error) {
                    showToast(error);
                    // On failure the button is restored to its initial label and re-enabled so the
                    // user can retry at once.
                    sendButton.setText("获取验证码");
                    sendButton.setEnabled(true);
                }
            });
        } else {
            showToast("请确保账号是11位数字!");
        }
    }
}
