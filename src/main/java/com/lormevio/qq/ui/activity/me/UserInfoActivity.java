/*
 * Shows and edits the signed-in user's profile, read from AppState.userInfo. initViews binds the
 * views and registers with EventBus; onDestroy unregisters. Avatar, nickname, signature and gender
 * edits all go through submitUserInfo, which validates the values and uploads a local avatar
 * before saveUserInfo sends every field in one request. saveUserInfo reads gender from the text of
 * sexView and uses editingField to decide which view receives the saved value. The pay-password
 * screen reports back through onActivityResult, and bank-card status is re-read in onRestart.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.global.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.loader.BankItemLoader;
import com.lormevio.qq.tools.PermissionUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.common.RestPwdActivity;
import com.lormevio.qq.ui.dialog.ChoosePictureDialog;
import com.lormevio.qq.ui.dialog.GenderDialog;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.picture.launcher.PictureLauncher;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Holds the label of the field open in the edit popup ("昵称" or "个性签名"). saveUserInfo checks it
     * on success and resets it to "". Gender and avatar saves see whatever value is left here.
     */
    private String editingField = "";
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView sexView;
    private TextView inviteCodeView;
    private TextView accountIdView;
    private TextView signatureView;
    private TextView payPasswordView;
    private TextView bindBankView;


    /**
     * Holds either a remote URL (from userInfo) or a local file path from the picker.
     * submitUserInfo tells the two apart by the "http" prefix.
     */
    private String avatarPath;
    PictureLauncher presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {

        // Paired with the unregister in onDestroy; onBusMsg receives events only while this
        // registration holds.
        EventBus.getDefault().register(this);

        avatarView = findViewById(R.id.iv_user_avatar);
        nicknameView = findViewById(R.id.tv_user_nike);
        signatureView = findViewById(R.id.tv_user_signature);
        accountIdView = findViewById(R.id.tx_user_accountid);
        inviteCodeView = findViewById(R.id.tx_invite_code);
        sexView = findViewById(R.id.tv_user_sex);
        payPasswordView = findViewById(R.id.tx_pay_password);
        bindBankView = findViewById(R.id.tx_bind_bank_card);
        setCenterTitle(getString(R.string.activity_user_info));
        initExtraViews();

        phoneView = findViewById(R.id.tv_user_phone);
    }

    @Override
    protected void initData() {
        // If AppState.userInfo is null, every view keeps its layout default. Gender 1 shows male, and any
        // other value shows female.
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo != null) {
            avatarPath = userInfo.getAvatar();
            ImageLoaderUtils.loadUrlWithPlaceholder(this, avatarPath, R.drawable.rc_ic_def_coversation_portrait, avatarView);
            nicknameView.setText(userInfo.getNick());
            phoneView.setText(userInfo.getMobile());
            if (userInfo.getGender() == 1) {
                sexView.setText(getString(R.string.user_male));
            } else {
                sexView.setText(getString(R.string.user_female));
            }
            inviteCodeView.setText(userInfo.getInvitecode());
            // Concatenating with "" turns the id into text, so setText receives a string rather
            // than a number.
            accountIdView.setText(userInfo.getUserId() + "");
            if (TextUtils.isEmpty(userInfo.getPersonalSignature())) {
                signatureView.setText("");
            } else {
                signatureView.setText(userInfo.getPersonalSignature());
            }

            // Only whether the pay password is empty is tested; its value is never shown.
            if (!TextUtils.isEmpty(userInfo.getPayPassword())) {
                payPasswordView.setText("已设置");
            } else {
                payPasswordView.setText("未设置");
            }
            updateBankStatus(userInfo.isTiedCard());
        }
        //实例化
        presenter = new PictureLauncher();
    }

    // 对应单张图片选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data == null) {
                return;
            }
            // Only the first picked item is used. The compressed path wins when present, otherwise
            // the cropped path is taken.
            List<LocalMedia> pathList = PictureSelector.obtainMultipleResult(data);
            if (pathList == null || pathList.isEmpty()) {
                return;
            }
            LocalMedia localMedia = pathList.get(0);
            if (localMedia.isCompressed()) {
                avatarPath = localMedia.getCompressPath();
            } else {
                avatarPath = localMedia.getCutPath();
            }
            ImageLoaderUtils.loadUrlWithPlaceholder(this, avatarPath, R.drawable.ic_user_avatar, avatarView);
            // An avatar change saves the whole profile at once, using the current nickname and
            // signature text.
            submitUserInfo(avatarPath, nicknameView.getText().toString().trim(), signatureView.getText().toString().trim());
        } else if (resultCode == 5) {
            payPasswordView.setText("已设置");
        }
    }

    @Subscribe
    public void onBusMsg(BankItemInfo bankItemInfo) {
        // Events with any other flag are ignored.
        if ("ADD_BANK_CARD".equals(bankItemInfo.getEventFlag())) {
            BankItemLoader loader = new BankItemLoader(null);
            loader.load(true, false);
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_avatar:
                showAvatarChooser();
                break;
            case R.id.rl_user_nickname:
                showEditPopup(nicknameView, "昵称", v);
                break;
            case R.id.rl_user_sex:
                // The dialog starts from the gender text now shown. The listener updates sexView
                // before submitting, because saveUserInfo derives the gender code from that text.
                GenderDialog genderDialog = new GenderDialog(sexView.getText().toString(), this);
                genderDialog.setListener(gender -> {
                    sexView.setText(gender);
                    submitUserInfo(avatarPath, nicknameView.getText().toString().trim(), signatureView.getText().toString().trim());
                });
                genderDialog.show();
                break;
            case R.id.rl_user_signature:
                showEditPopup(signatureView, "个性签名", v);
                break;
            case R.id.tv_rest_pay_pwd: // 重设支付密码
                Intent intent = new Intent(this, RestPwdActivity.class);
                intent.putExtra("TITLE", getString(R.string.setting_pay_pwd));
                // Request code 5 pairs with the result-code check in onActivityResult.
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_pwd_protect:
                showToast("敬请期待，暂未开发");
                break;
            case R.id.bind_bank_card:
                SkUserBaseinfoModel userInfo = AppState.userInfo;
                // A user with a bound card goes to the card list page. Otherwise, including when
                // AppState.userInfo is null, the user goes to the add-card page.
                if (userInfo != null && userInfo.isTiedCard()) {
                    Intent intent1 = new Intent(this, BindBankCardActivity.class);
                    intent1.putExtra("FLAG", "USER_INFO_PAGE");
                    startActivity(intent1);
                } else { // 没绑定银行卡
                    Intent intent2 = new Intent(this, AddNewBankActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.modify_login_pwd: // 重设登录密码
                Intent intent3 = new Intent(this, RestPwdActivity.class);
                intent3.putExtra("TITLE", getString(R.string.setting_modify_login_pwd));
                startActivity(intent3);
                break;
            case R.id.rl_qr_code: // 二维码
                UserQrCodeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the picture library's cache directory, so picked or cropped files are not kept
        // after this screen closes.
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();
    }

    private void showAvatarChooser() {
        ChoosePictureDialog choosePictureDialog = new ChoosePictureDialog(this);
        // Only the labels "相册" and "拍照" start a permission request; any other value does nothing.
        // The permission callbacks receive this activity.
        choosePictureDialog.setListener(type -> {
            switch (type) {
                case "相册":
                    PermissionUtils.requestPermissions(this, PermissionUtils.RequestCode.EXTERNAL, PermissionUtils.STORAGE_PERMISSIONS, new AlbumPermissionCallback(this));
                    break;
                case "拍照":
                    PermissionUtils.requestPermissions(this, PermissionUtils.RequestCode.CAMERA, PermissionUtils.CAMERA_PERMISSIONS, new CameraPermissionCallback(this));
                    break;
                default:
                    break;
            }
        });
        choosePictureDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo != null) {
            updateBankStatus(userInfo.isTiedCard());
        }
    }

    /**
     * Gender is sent as "1" only when sexView reads exactly "男"; anything else, including empty
     * text, is sent as "2". On success it posts "refresh_userInfo" on EventBus so other
     * subscribers can reload the profile.
     */
    private void saveUserInfo(String head, String name, String sign) {
        ApiManager.getInstance().updateUserInfo(UserInfoActivity.this,
                head,
                "男".equals(sexView.getText().toString().trim()) ? "1" : "2",
                name,
                sign, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToast("保存成功");
                        // 刷新用户信息
                        EventBus.getDefault().post(new BusMsg("refresh_userInfo"));
                        // 还原输入框 且编辑标识置空
                        switch (editingField) {
                            case "个性签名":
                                signatureView.setText(sign);
                                editingField = "";
                                break;
                            case "昵称":
                                nicknameView.setText(name);
                                editingField = "";
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        showToast(s);
                    }
                });
    }

    private void updateBankStatus(boolean isTiedCard) {
        if (isTiedCard) {
            bindBankView.setText("已绑定");
        } else {
            bindBankView.setText("未绑定");
        }
    }

    /**
     * Checks run in order: avatar, then nickname, then gender, and only the first failure is
     * shown. The signature may be empty.
     */
    private void submitUserInfo(String avatar, String name, String sign) {
        if (TextUtils.isEmpty(avatar)) {
            showToast("请选择头像！");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请填写昵称！");
        } else if (TextUtils.isEmpty(sexView.getText().toString().trim())) {
            showToast("选择性别！");
        } else {
            // Any value starting with "http" (which includes "https") is treated as already
            // uploaded and saved as is.
            if (avatar.startsWith("http")) { // 之前就是网络记录
                saveUserInfo(avatar, name, sign);
            } else { // 本次选择的头像是本地的，需要上传
                // 上传图片
                ApiManager.getInstance().uploadFile(UserInfoActivity.this, avatar, new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The string returned by the upload becomes the avatar sent to the server.
                        // avatarPath still holds the local path, so another submit before a reload
                        // uploads the file again.
                        saveUserInfo(data, name, sign);
                    }

                    @Override
                    public void onFailure(String s) {
                        showToast(s);
                    }
                });
            }
        }
    }

    /**
     * 编辑pop
     */
    private void showEditPopup(final TextView showTextView, String fieldType, View v) {
        // Set on open, even if the popup is later closed without saving.
        this.editingField = fieldType;
        //视图
        View popView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialog_input_nickname, null);
        //输入框
        EditText editText = popView.findViewById(R.id.et_nickname);
        // The input is prefilled with the current value. The length limits below (5 characters for
        // a nickname, 16 for a signature) are applied after this text is set.
        editText.setText(showTextView.getText().toString());
        //声明一个 popupwindow
        //width,height,focusable
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupWindow显示的内容
        popupWindow.setContentView(popView);
        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setTouchable(true);
        // 设置点击菜单以外其他地方以弹出窗口可点击
        popupWindow.setOutsideTouchable(true);
        // Touches that reach the content view itself, rather than a child such as the input or the
        // confirm button, close the popup and are consumed.
        popupWindow.getContentView().setOnTouchListener((v1, event) -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return true;
        });
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // The back key closes the popup on key-down. Returning false leaves the event unconsumed.
        popView.setOnKeyListener((v12, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            return false;
        });
        Window window = getWindow();
        final WindowManager.LayoutParams wlBackground = window.getAttributes();
        //当popupWindow显示=透明度为0.4 屏幕背景0.4
        wlBackground.alpha = 0.4f;
        window.setAttributes(wlBackground);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(() -> {
            //当popupWindow消失=透明度为1f 屏幕背景1f
            wlBackground.alpha = 1f;
            window.setAttributes(wlBackground);
        });
        switch (fieldType) {
            case "昵称":
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                break;
            case "个性签名":
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                break;
            default:
                break;
        }
        editText.setHint("请输入" + fieldType);
        // Empty or blank input only closes the popup with no save. Otherwise only the edited field
        // takes the new text, and the other two values come from their views.
        popView.findViewById(R.id.tx_confirm).setOnClickListener(v13 -> {
            String content = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                switch (fieldType) {
                    case "昵称":
                        submitUserInfo(avatarPath, content, signatureView.getText().toString().trim());
                        break;
                    case "个性签名":
                        submitUserInfo(avatarPath, nicknameView.getText().toString().trim(), content);
                        break;
                    default:
                        break;
                }
            }
            popupWindow.dismiss();
        });
    }

}
