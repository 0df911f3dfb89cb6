/*
 * Shows a promotion share page for the current user. loadShareContent fetches promotion records
 * and uses only the first: its title, its background image URL, and its URL with the user's invite
 * code appended. loadShareImage draws a QR code for that URL and loads the background through
 * Glide. When the bitmap arrives, it is saved to a file for the zoom-disabled image view, and a
 * background task draws the background, the centred QR code and the invite-code text into a second
 * file whose path goes into shareImagePath. The share dialog's image option sends that file from a
 * worker thread, and ShareHandler then hides the loading indicator.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.common.util.FileUtils;
import com.lormevio.qq.tools.ScreenUtils;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PagePromotionShare;
import com.lormevio.qq.bean.PromotionShare;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.ShareDialog;
import com.lormevio.qq.update.QrCodeGenerator;
import android.support.percent.PercentRelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ShareTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from AppState in initData. It is appended to the promotion URL, drawn under the QR code
     * on the composite image, and copied by the copy button.
     */
    private String inviteCode;
    private TextView inviteCodeView;
    private TextView titleView;
    private SubsamplingScaleImageView shareImageView;
    private ImageView qrCodeView;
    /**
     * The stub is inflated only on the first showEmptyView call; emptyView stays null until then.
     */
    private ViewStub emptyViewStub;
    private View emptyView;
    private TextView emptyTextView;
    /**
     * Built with this activity but holds it only weakly; onDestroy clears its queue and nulls this
     * field.
     */
    private ShareHandler handler = new ShareHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_type;
    }

    @Override
    protected void initViews() {
        emptyViewStub = findViewById(R.id.view_stub);
        ImageView rightImg = findViewById(R.id.iv_right);
        rightImg.setImageResource(R.drawable.share);
        rightImg.setOnClickListener(this);
        View leftImg = findViewById(R.id.tv_left);
        leftImg.setOnClickListener(this);
        titleView = findViewById(R.id.tv_center);
        shareImageView = findViewById(R.id.iv_share_bg);
        inviteCodeView = findViewById(R.id.tv_invite_code);
        qrCodeView = findViewById(R.id.iv_share_qrcode);
        // The listener removes itself on its first call, so the view size is logged once;
        // returning true lets that first draw go ahead.
        shareImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                shareImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                Log.i("分享", "宽:" + shareImageView.getWidth() + "高：" + shareImageView.getHeight());
                return true;
            }
        });
        // With zoom off, the image stays at the scale given by the ImageViewState in
        // loadShareImage.
        shareImageView.setZoomEnabled(false);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        LinearLayout yqLayout = findViewById(R.id.ll_yq_layout);
        // The cast needs the layout's parent to be a PercentRelativeLayout; LayoutParams of any
        // other type would throw ClassCastException here.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) yqLayout.getLayoutParams();
        // getDimension returns pixels as a float; the cast drops the fraction.
        int dimension = (int) getResources().getDimension(R.dimen.qb_px_345);
        layoutParams.topMargin = dimension;
        yqLayout.setLayoutParams(layoutParams);
        loadShareContent();
    }

    /**
     * A ViewStub can inflate only once. The first call inflates it and keeps the result. Later
     * calls set the stub's visibility, which Android forwards to the inflated view, so a view
     * hidden by onSuccess shows again.
     */
    private void showEmptyView(String tips) {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
        // On an empty result tips is "" and only the reload prompt shows; on failure the server
        // text comes before it.
        String text = tips + "点击屏幕重新加载！";
        emptyTextView.setText(text);
        // Tapping anywhere on the empty view repeats the request. Each call sets a new listener in
        // place of the old one.
        emptyView.setOnClickListener(v -> {
            loadShareContent();
        });
    }
    /**
     * Passes 1 and true to getShare. On success it fills the page, and on failure it shows a toast
     * and the empty view.
     */
    private void loadShareContent() {
        ApiManager.getInstance().getShare(this, 1, true, new SimpleCallBack<PagePromotionShare>() {
            @Override
            public void onSuccess(PagePromotionShare promotionIPages) {
                List<PromotionShare> lists = promotionIPages.getRecords();
                // A null or empty record list counts as "no content" and shows the empty view with
                // no message of its own.
                if (lists == null || lists.isEmpty()) {
                    showEmptyView("");
                    return;
                }
                PromotionShare promotionShare = lists.get(0);
                String title = promotionShare.getTitle();
                titleView.setText(title);
                String url = promotionShare.getFirstAvatar();
                // Plain concatenation: a URL of "p=" with invite code "A1" gives "p=A1". A null
                // inviteCode would add the text "null".
                shareUrl = promotionShare.getUrl() + inviteCode;
                loadShareImage(url, shareUrl);
                // The share container is shown only after a success, and any empty view left from
                // an earlier failure is hidden.
                findViewById(R.id.relative_share).setVisibility(View.VISIBLE);
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String response) {
                showToast(response);
                showEmptyView(response);
            }

        });
    }

    /**
     * Null until the first successful load. It is read by the share dialog's text option.
     */
    private String shareUrl;

    @Override
    protected void initData() {
        // AppState.userInfo must already be set; a null value throws here.
        inviteCode = AppState.userInfo.getInvitecode();
        inviteCodeView.setText(inviteCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // 分享
                ShareDialog shareDialog = new ShareDialog(this);
                // "1" shares the composite image file and "2" shares as text; any other value does
                // nothing.
                shareDialog.setOnItemClickListener(popupType -> {
                    switch (popupType){
                        case "1":
                            // shareImagePath stays empty until createShareImage has saved its
                            // file, so tapping earlier, or after that task failed, only shows the
                            // toast.
                            if (!TextUtils.isEmpty(shareImagePath)) {
                                showDefaultLoading();
                                // The worker thread posts through this local copy and not the
                                // field, because onDestroy sets the field to null.
                                ShareHandler shareHandler = handler;
                                new Thread(() -> {
                                    AppUtils.shareToQqOrWechat(this, "image/*", shareImagePath, null, null);
                                    // ShareHandler ignores the message code; any message hides the
                                    // loading indicator.
                                    shareHandler.sendEmptyMessage(200);
                                }).start();
                            } else {
                                showToast("分享的图片不存在");
                            }
                            break;
                        case "2":
                            // This text share runs on the UI thread. It passes the image path,
                            // invite code and share URL, each of which may still be null.
                            AppUtils.shareToQqOrWechat(this, "text/plain", shareImagePath, inviteCode, shareUrl);
                            break;
                    }
                });
                shareDialog.show();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_copy:
                // 复制
                AppUtils.copyToClipboard(this, inviteCode);
                // Copies the invite code field as it stands, which is null if initData has not set
                // it.
                showToast("复制成功");
                break;
        }
    }

    /**
     * Written by createShareImage on a background thread and read by the click handlers on the UI
     * thread.
     */
    private String shareImagePath;
    /**
     * The QR code is built on the calling thread at the size of R.dimen.dp66. The screen width is
     * read here so the background task gets it as a plain int.
     */
    public void loadShareImage(String url, String shareUrl) {
        QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
        final Bitmap qrCodeBitmap = qrCodeGenerator.createQrCode(shareUrl,
                (int) getResources().getDimension(R.dimen.dp66));
        qrCodeView.setImageBitmap(qrCodeBitmap);
        int screenWidth = ScreenUtils.getScreenInfo()[0];
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The raw background is saved to a file so the subsampling view can load
                        // it by URI. It is placed at the scale from AppUtils.getImageScale, origin
                        // (0,0) and rotation 0.
                        String path = FileUtils.saveBitmap(ShareTypeActivity.this, resource);
                        ImageViewState state = new ImageViewState(AppUtils.getImageScale(ShareTypeActivity.this, path), new PointF(0, 0), 0);
                        ImageSource source = ImageSource.uri(Uri.fromFile(new File(path)));
                        shareImageView.setImage(source, state);
                        // Compositing runs off the main thread and receives the Glide bitmap, the
                        // QR bitmap and the screen width.
                        ThreadHelper.runInBackground(() -> {
                            createShareImage(ShareTypeActivity.this, resource, qrCodeBitmap, screenWidth);
                        });
                    }
                });
    }

    /**
     * Returns without output if either bitmap is null. Output is the background, narrowed to the
     * screen width if wider, with the QR code centred and the invite-code text below the centre.
     */
    public void createShareImage(Context context, Bitmap back, Bitmap qrCode, int screenWidth) {
        if (back == null || qrCode == null) {
            return;
        }
        try {
            int w = back.getWidth();
            int h = back.getHeight();
            // Only wider images are scaled, keeping the aspect ratio: 1080x1920 on a 720-wide
            // screen gives 720 x (1920*720/1080) = 720x1280. Multiplying before dividing keeps the
            // integer truncation to a single step.
            if (screenWidth < w) {
                back = Bitmap.createScaledBitmap(back, screenWidth, h * screenWidth / w, false);
            }
            w = back.getWidth();
            h = back.getHeight();
            int qrW = qrCode.getWidth();
            int qrH = qrCode.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(back, 0, 0, null);
            // QR code centred on the canvas: for 720x1280 with a 198-pixel code, x = 360-99 = 261
            // and y = 640-99 = 541.
            float x = (w / 2.0f) - (qrW / 2.0f);
            float y = (h / 2.0f) - (qrH / 2.0f);
            canvas.drawBitmap(qrCode, x, y, null);
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.WHITE);
            paint.setTextSize(ViewUtils.dpToPxByDensity(22.0f));
            // The baseline comes from ViewUtils.getTextCenterY for the full height and is then
            // moved down by the QR height, so the text sits under the code.
            int baseline = ViewUtils.getTextCenterY(paint, (float) h);
            canvas.drawText("邀请码：" + inviteCode, w / 2.0f, baseline + qrH, paint);
            canvas.save();
            canvas.restore();
            // This saved file is the one the image share sends; the path is set only if every
            // earlier step succeeded.
            shareImagePath = FileUtils.saveBitmap(context, bitmap);
            final ImageViewState state = new ImageViewState(
                    1f, new PointF(0, 0), 0);
            ImageSource source = ImageSource.uri(
                    Uri.fromFile(new File(shareImagePath)));
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages and callbacks before the field is nulled. A worker thread that
        // already holds the handler can still post to it later.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    // Hides the loading indicator once the background share task has finished.
    static class ShareHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a message is still queued;
         * handleMessage then skips the call.
         */
        private WeakReference<ShareTypeActivity> activityRef;

        public ShareHandler(ShareTypeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ShareTypeActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
        }
    }
}
