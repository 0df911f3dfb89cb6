/*
 * Shows a single image full screen with a title, both taken from the launching intent. Glide loads
 * the image through ImageLoaderUtils, and the progress bar is hidden once the load succeeds or
 * fails. Tapping the image or the left title view goes back.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fy.global.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class PhotoViewBlackBgActivity extends BaseActivity {

    private TextView titleText;
    private PhotoView photoView;
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        // Back goes through onBackPressed rather than finish, so any back handling in the base
        // class still applies.
        findViewById(R.id.tv_left).setOnClickListener(view -> onBackPressed());
        titleText = findViewById(R.id.tv_center);
        photoView = findViewById(R.id.iv);
        progressBar = findViewById(R.id.mProgressBar);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("ACTIVITY_TITLE");
        String photoPath = intent.getStringExtra("PHOTO_PATH");
        titleText.setText(title);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With an empty or missing PHOTO_PATH no load starts, so neither callback runs and the
        // progress bar is left as the layout sets it.
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoaderUtils.loadUrlWithListener(this, photoPath, photoView, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide pass the result on to the target as usual, so the
                    // error placeholder or the image is still drawn.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_view_bg_black;
    }
}
