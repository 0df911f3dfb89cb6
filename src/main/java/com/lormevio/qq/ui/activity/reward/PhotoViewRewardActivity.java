/*
 * Displays a reward image full screen with a title and a reward caption taken from the launching
 * intent. The left title button closes the screen, and zooming is turned off on the photo view.
 */
package com.lormevio.qq.ui.activity.reward;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fy.global.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.lormevio.qq.ui.activity.BaseActivity;

/**
 * @Description 奖励图片
 */
public class PhotoViewRewardActivity extends BaseActivity {

    private TextView titleView, rewardView;
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_reward;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_center);
        rewardView = findViewById(R.id.tv_reward);
        photoView = findViewById(R.id.iv);
        photoView.setZoomable(false);
    }

    @Override
    protected void initData() {
        String activityTitle = getIntent().getStringExtra("ACTIVITY_TITLE");
        String imgPath = getIntent().getStringExtra("PHOTO_PATH");
        String reward = getIntent().getStringExtra("REWARD");
        // The title is always set, but the image and the reward text are applied only when
        // PHOTO_PATH is non-empty, so without a path the caption stays unset.
        titleView.setText(activityTitle);
        if (!TextUtils.isEmpty(imgPath)) {
            // Glide loads the path asynchronously into the PhotoView and ties the request to this
            // activity's lifecycle.
            Glide.with(this).load(imgPath).into(photoView);
            rewardView.setText(reward);
        }
    }
}
