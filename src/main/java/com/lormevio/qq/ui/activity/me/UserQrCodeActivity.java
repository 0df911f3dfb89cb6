/*
 * Shows the user's business card from AppState.userInfo: rounded avatar, name, gender icon,
 * signature, invite code and a QR code. If AppState.userInfo is null, every view keeps its layout
 * default. The QR content string is read from a key-value cache under a key built from
 * AppState.userId. On a cache miss, loadQrCode fetches a string from the server, appends the
 * invite code, draws the QR code and writes the result to the same cache directory and key, so the
 * next open skips the request.
 */
package com.lormevio.qq.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quanerex.cache.KeyValueCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.ScreenUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.GlideRoundedCornersTransform;
import com.lormevio.qq.update.QrCodeGenerator;

/**
 * 用户二维码
 */
public class UserQrCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nameView;
    private TextView inviteCodeView;
    private ImageView sexIconView;
    private TextView signatureView;
    private ImageView qrCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_qrcode;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView centerTitle = findViewById(R.id.tv_center);
        centerTitle.setText("个人名片");

        avatarView = findViewById(R.id.tv_user_img);
        nameView = findViewById(R.id.tv_name);
        inviteCodeView = findViewById(R.id.tv_invite_code);
        sexIconView = findViewById(R.id.iv_sex);
        signatureView = findViewById(R.id.tx_signature);
        qrCodeView = findViewById(R.id.iv_qr_code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected void initData() {
        SkUserBaseinfoModel userInfo = AppState.userInfo;
        if (userInfo != null) {

            RequestOptions options = new RequestOptions();
            // Rounds all four corners of the avatar with a radius argument of 5.0F.
            options.transform(new GlideRoundedCornersTransform(5.0F, GlideRoundedCornersTransform.CornerType.ALL));
            Glide.with(this).load(userInfo.getAvatar()).apply(options).into(avatarView);
            nameView.setText(userInfo.getNick());

            signatureView.setText(userInfo.getPersonalSignature());
            if (userInfo.getGender() == 1) {
                sexIconView.setImageResource(R.drawable.ic_male);
            } else {
                sexIconView.setImageResource(R.drawable.ic_female);
            }

            inviteCodeView.setText(String.format("邀请码: %s", userInfo.getInvitecode()));

            // 二维码
            KeyValueCache cache = cc.quanerex.cache.CacheLoaders.getLoader(App.applicationContext);
            // The directory must be set before the read; loadQrCode sets the same directory and
            // writes the same key, so its result is found here on the next open.
            cache.setDir(getCacheDir().getPath() + "/user_qr_code/");
            String originCode = cache.read(AppState.userId + "/user_qr_code/", String.class);
            // A null or empty cached value falls through to the server request.
            if (!TextUtils.isEmpty(originCode)) {
                QrCodeGenerator generator = new QrCodeGenerator();
                Bitmap qrCode = generator.createQrCode(originCode, ScreenUtils.dpToPx(70.0F));
                qrCodeView.setImageBitmap(qrCode);
            } else {
                // loadQrCode passes its second argument to toPromoteShare as the userId; this call
                // gives it 1.
                loadQrCode(userInfo.getInvitecode(), 1);
            }

        }

    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserQrCodeActivity.class);
        activity.startActivity(intent);
    }

    public void loadQrCode(String code, int userId) {
        ApiManager.getInstance().toPromoteShare(this, userId, new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String data) {

                // The QR content is the server string followed by the invite code; for example, a
                // response "abc" and code "123" give "abc123", and that same string is what gets
                // cached.
                String dataToCode = data + code;
                QrCodeGenerator generator = new QrCodeGenerator();
                // The bitmap size is 70 dp converted to pixels, matching the size used for the
                // cached path.
                Bitmap qrCode = generator.createQrCode(dataToCode, ScreenUtils.dpToPx(70.0F));
                qrCodeView.setImageBitmap(qrCode);

                KeyValueCache cache = cc.quanerex.cache.CacheLoaders.getLoader(App.applicationContext);
                cache.setDir(getCacheDir().getPath() + "/user_qr_code/");
                cache.write(AppState.userId + "/user_qr_code/", dataToCode);
            }

            @Override
            public void onFailure(String s) {
                // On failure the QR view keeps its layout default and nothing is cached, so the
                // next open requests again.
                ToastUtils.showToast(s);
            }
        });
    }
}
