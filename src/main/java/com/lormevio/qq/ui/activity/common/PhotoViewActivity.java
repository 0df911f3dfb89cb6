/*
 * Shows one image full-screen under a title, both read from the "ACTIVITY_TITLE" and "PHOTO_PATH"
 * intent extras. The image is loaded as a bitmap into a zoomable PhotoView through
 * RequestManagers, and the left title button closes the screen.
 */
package com.lormevio.qq.ui.activity.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.fy.global.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.lormevio.imageloader.RequestManagers;
import com.lormevio.qq.ui.activity.BaseActivity;

/**
 * @Description: 图片展示页面
 */
public class PhotoViewActivity extends BaseActivity {
    private TextView titleView;
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(view -> finish());
        titleView = findViewById(R.id.tv_center);
        photoView = findViewById(R.id.iv);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("ACTIVITY_TITLE");
        String photo = getIntent().getStringExtra("PHOTO_PATH");
        titleView.setText(title);
        // A missing or empty path leaves the view blank and starts no load.
        if (!TextUtils.isEmpty(photo)) {
            RequestManagers.with(getApplicationContext())
                    .asBitmap()
                    .load(photo)
                    .into(photoView);
        }
    }
}
