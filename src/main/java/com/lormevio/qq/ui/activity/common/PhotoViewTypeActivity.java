/*
 * Shows one image in a SubsamplingScaleImageView after start opens the screen with a "PHOTO_PATH"
 * extra. Glide decodes the path into a bitmap, and FileUtils.saveBitmap writes it to a file. The
 * view then loads that file with a starting scale from AppUtils.getImageScale. A loading dialog
 * stays up while the image loads, and tapping the image closes the screen.
 */
package com.lormevio.qq.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fy.global.R;
import com.ralvero.common.util.FileUtils;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.io.File;

/**
 * @Description: 图片展示页面
 */
public class PhotoViewTypeActivity extends BaseActivity {
    /**
     * Starts the screen for a result with request code 0, but this class never sets a result.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoViewTypeActivity.class);
        intent.putExtra("PHOTO_PATH", path);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_img;
    }

    @Override
    protected void initViews() {
        SubsamplingScaleImageView imageView = findViewById(R.id.iv);
        imageView.setOnClickListener(v -> finish());
        // All loading happens here while the views are set up, which is why initData is empty.
        String photo = getIntent().getStringExtra("PHOTO_PATH");
        if (!TextUtils.isEmpty(photo)) {
            showDefaultLoading();
            // Loading uses the application context, so the load is not tied to this activity's
            // lifecycle. The loading dialog is dismissed in onResourceReady or onLoadFailed.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(photo)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The view is given a file URI rather than the bitmap, so the bitmap
                            // is saved first. Its path is used both to work out the scale and to
                            // build the image source.
                            String path = FileUtils.saveBitmap(PhotoViewTypeActivity.this, resource);
                            // The state holds the computed scale, a center point of (0, 0) and an
                            // orientation of 0.
                            ImageViewState imageViewState = new ImageViewState(
                                    AppUtils.getImageScale(PhotoViewTypeActivity.this, path), new PointF(0, 0), 0);
                            ImageSource imageSource = ImageSource.uri(Uri.fromFile(new File(path)));
                            imageView.setImage(imageSource, imageViewState);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure only the dialog is closed, and the view stays empty.
                            super.onLoadFailed(errorDrawable);
                            dismissProgressDialog();
                        }
                    });
        } else {
            // With no path, no dialog is shown and a toast appears instead.
            showToast(getString(R.string.no_message));
        }
    }

    /**
     * Nothing to do here, because initViews already reads the extra and loads the image.
     */
    @Override
    protected void initData() {

    }
}
