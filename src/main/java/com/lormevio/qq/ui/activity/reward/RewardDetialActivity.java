/*
 * Shows a reward detail screen with a downloaded picture and one or two reward amounts fetched
 * from the server. The static start method packs the reward type, id and image URL into the
 * intent, and initData reads them back. initData first loads the picture through Glide into a file
 * and shows it in a non-zoomable subsampling view, then shifts the reward and money layouts by
 * type. It then calls requestRewardTwo for two-amount types or requestRewardOne for single-amount
 * types. Two flash animations run staggered, and the back icon closes the screen when the finger
 * lifts.
 */
package com.lormevio.qq.ui.activity.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardOne;
import com.lormevio.qq.bean.RewardTwo;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.io.File;

public class RewardDetialActivity extends BaseActivity {

    private SubsamplingScaleImageView rewardImage;
    private LinearLayout rewardLayout;
    private LinearLayout moneyLayout;
    private LinearLayout moneyOneLayout;
    private TextView rewardOneText;
    private TextView rewardTwoText;
    private ImageView moneyFlashImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    protected void initViews() {
        ScrollView scrollView = findViewById(R.id.scrollview);
        rewardImage = findViewById(R.id.iv_reward_detial_img);
        // Zoom is off so the picture stays at the scale that initData sets through ImageViewState.
        rewardImage.setZoomEnabled(false);
        rewardLayout = findViewById(R.id.ll_reward_layout);
        moneyLayout = findViewById(R.id.ll_money_layout);
        rewardOneText = findViewById(R.id.tv_reward_one);
        rewardTwoText = findViewById(R.id.tv_reward_two);
        moneyOneLayout = findViewById(R.id.rl_money_one);

        ImageView moneyFlashImageTwo = findViewById(R.id.iv_money_flash1);
        moneyFlashImage = findViewById(R.id.iv_money_flash2);

        // The first flash starts at once and the second after 2000 ms on the main handler, so the
        // two images pulse out of step.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.money_flash);
        moneyFlashImageTwo.startAnimation(animation);
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moneyFlashImage.startAnimation(AnimationUtils.loadAnimation(RewardDetialActivity.this, R.anim.money_flash));
            }
        },2000);

        // Returning true for ACTION_DOWN (and any other non-UP action) consumes the gesture, which
        // is what makes ACTION_UP reach this listener; the screen closes only on release.
        findViewById(R.id.iv_back).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        finish();
                        return false;
                }
                return  true;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent there is nothing to show, so neither the image load nor the amount
        // requests run.
        if (intent == null){
            return;
        }
        String imgUrl = intent.getStringExtra("REWARD_IMG");
        // The image is optional; the loading dialog shown here is dismissed on both success and
        // failure of the load.
        if (!TextUtils.isEmpty(imgUrl)){
            showDefaultLoading();
            Glide.with(RewardDetialActivity.this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap is written to a file first because the scale is computed
                            // from that path by AppUtils.getImageScale and the view then reads the
                            // image back through a file Uri. The state uses that scale, center
                            // (0,0) and orientation 0.
                            String path = FileUtils.saveBitmap(RewardDetialActivity.this, resource);
                            ImageViewState imageViewState = new ImageViewState(AppUtils.getImageScale(RewardDetialActivity.this,path),new PointF(0, 0), 0);
                            ImageSource source = ImageSource.uri(Uri.fromFile(new File(path)));
                            rewardImage.setImage(source, imageViewState);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            dismissProgressDialog();
                        }
                    });
        }

        // The amount requests need an id; without one only the picture is shown, since the image
        // load above has already started.
        String rewardId = intent.getStringExtra("REWARD_ID");
        if (TextUtils.isEmpty(rewardId)){
            return;
        }

        // Missing type defaults to 0, and any value of 0 or below leaves the layouts exactly as
        // inflated, with no request.
        int rewardType = intent.getIntExtra("REWARD_TYPE",0);
        if (rewardType > 0){
            // Both casts require that the two layouts sit in a RelativeLayout parent.
            RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
            RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) moneyLayout.getLayoutParams();
            // 充值奖励
            if (1100 == rewardType){
                rewardParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_330);
                moneyParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_260);
                // true selects the "已领取" label wording in requestRewardTwo; 1110 below passes
                // false for the "累计" wording.
                requestRewardTwo(HttpConstants.GET_RECHARGE_PROMOTION_REWARD, rewardId, true);
            }
            // 邀请奖励
            else if (1110 == rewardType){
                rewardParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_320);
                moneyParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_250);
                requestRewardTwo(HttpConstants.GET_INVITE_PROMOTION_REWARD, rewardId, false);
            }
            // 佣金奖励
            else if (5000 == rewardType){
                // Types 5000 and 6000 carry a single amount, so the second text and its money
                // block are hidden and requestRewardOne fills only rewardOneText.
                rewardTwoText.setVisibility(View.GONE);
                moneyOneLayout.setVisibility(View.GONE);
                rewardParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_340);
                moneyParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_260);
                requestRewardOne(HttpConstants.GET_COMMISSION_PROMOTION_REWARD, rewardId);
            }
            else if (6000 == rewardType){
                rewardTwoText.setVisibility(View.GONE);
                moneyOneLayout.setVisibility(View.GONE);
                rewardParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_320);
                moneyParams.topMargin = ViewUtils.getDimensionPixels(this,R.dimen.qb_px_245);
                requestRewardOne(HttpConstants.GET_BZSZ_PROMOTION_REWARD, rewardId);
            }else {
                // Any other positive type hides both blocks; their params are still written back
                // below, unchanged.
                moneyLayout.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
            }
            // Writing the params back is what applies the changed top margins and makes the views
            // lay out again.
            rewardLayout.setLayoutParams(rewardParams);
            moneyLayout.setLayoutParams(moneyParams);
        }
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static void start(Activity context,int rewardType, String rewardId,String imgUrl){
        Intent intent = new Intent(context,RewardDetialActivity.class);
        intent.putExtra("REWARD_TYPE",rewardType);
        intent.putExtra("REWARD_ID",rewardId);
        intent.putExtra("REWARD_IMG",imgUrl);
        context.startActivity(intent);
    }

    /**
     * Posts the id to the given URL and, on success, fills both texts from the money bean. For
     * example, with getFirst() = "10" and isReceived true, the first text becomes "已领取 10元".
     * Failures show the server message as a toast.
     */
    public void requestRewardTwo(String url, String rewardId, final boolean isReceived){
        ApiManager.getInstance().postIdToEndpoint(this, rewardId, url, new SimpleCallBack<RewardTwo>(){

            @Override
            public void onSuccess(RewardTwo data) {
                RewardTwo.MoneyBean money = data.getMoney();
                if (isReceived){
                    rewardOneText.setText(String.format("已领取 %s元", money.getFirst()));
                    rewardTwoText.setText(String.format("已领取 %s元", money.getTwo()));
                }else {
                    rewardOneText.setText(String.format("累计 %s元", money.getFirst()));
                    rewardTwoText.setText(String.format("累计 %s元", money.getTwo()));
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Uses postIdToUrl rather than postIdToEndpoint. A null result leaves the text untouched;
     * otherwise a money value "12.5" shows as "12.5元".
     */
    public void requestRewardOne(String url, String rewardId){
        ApiManager.getInstance().postIdToUrl(this, rewardId, url, new SimpleCallBack<RewardOne>(){

            @Override
            public void onSuccess(RewardOne data) {
                if (data != null){
                    String yongjinText = data.getMoney();
                    rewardOneText.setText(String.format("%s元", yongjinText));
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

}
