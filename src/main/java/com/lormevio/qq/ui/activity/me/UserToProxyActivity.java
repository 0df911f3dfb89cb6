/*
 * Shows an image whose address comes from AppState.updateModel's agent rule. Glide downloads it as
 * a bitmap, FileUtils saves it to a local file, and the zoom-locked SubsamplingScaleImageView then
 * shows that file. The scale comes from AppUtils.getImageScale. mapView is bound in initViews and
 * only used later, in the Glide callback that initData starts.
 */
package com.lormevio.qq.ui.activity.me;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fy.global.R;
import com.ralvero.common.util.FileUtils;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

/**
 * Description : 引导代理
 */
public class UserToProxyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_proxy;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        mapView = findViewById(R.id.iv);
        // With zoom off, the view keeps the scale that initData's callback sets.
        mapView.setZoomEnabled(false);

        Button applyBtn = findViewById(R.id.btn_proxy);
    }

    @Override
    protected void initData() {
        UpdateModel updateModel = AppState.updateModel;
        // If there is no update model or its rule is empty, nothing is loaded and the image view
        // stays blank.
        if (null != updateModel) {
            String rule = updateModel.getAgent_Rule();
            if (!TextUtils.isEmpty(rule)) {
                Glide.with(this).asBitmap().load(rule).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 保存图片后按本地路径显示
                        String path = FileUtils.saveBitmap(UserToProxyActivity.this, resource);
                        // The image is shown from the saved local path rather than the bitmap. The
                        // state sets the scale, a centre point of (0,0) in source coordinates and
                        // orientation 0.
                        mapView.setImage(ImageSource.uri(path),
                                new ImageViewState(AppUtils.getImageScale(UserToProxyActivity.this, path), new PointF(0, 0), 0
                                ));
                    }
                });
            }
        }
    }

    private SubsamplingScaleImageView mapView;
}
