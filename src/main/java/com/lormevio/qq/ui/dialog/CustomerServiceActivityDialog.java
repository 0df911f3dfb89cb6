/*
 * Activity shown as a small fixed-size popup with a customer-service image and two buttons: one
 * closes it, and the other opens online service through AppUtils. onCreate inflates the layout,
 * binds the views and starts the image load. Once the window is attached, the decor view is
 * resized from two dimension resources and given a transparent background.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ViewUtils;

public class CustomerServiceActivityDialog extends Activity implements View.OnClickListener {
    private ImageView detailImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_service);
        bindViews();
        loadServiceImage();
    }

    private void loadServiceImage() {
        // The image URL is read from the "user_info" preferences under "customServiceImg". When it
        // is missing or empty, no load starts and the ImageView keeps whatever the layout gives
        // it.
        PrefsHelper phelper = new PrefsHelper("user_info");
        String customServiceImg = phelper.getString(App.context, "customServiceImg");
        if (!TextUtils.isEmpty(customServiceImg)) {
            // Glide loads the URL as a bitmap tied to this activity's lifecycle, and shows the
            // same drawable both while loading and on error.
            Glide.with(this).asBitmap().load(customServiceImg)
                    .apply(new RequestOptions().error(R.drawable.btn_black_line_shape)
                            .placeholder(R.drawable.btn_black_line_shape)
                    ).into(detailImage);
        }
    }

    private void bindViews() {
        ImageView cancel = findViewById(R.id.dialog_cancel);
        ImageView goKf = findViewById(R.id.tv_go_kf);
        detailImage = findViewById(R.id.iv_kf_detial);
        cancel.setOnClickListener(this);
        goKf.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View decorView = ((Activity) this).getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

        layoutParams.width = ViewUtils.getDimensionPixels(this, R.dimen.qb_px_310);
        layoutParams.height = ViewUtils.getDimensionPixels(this, R.dimen.qb_px_375);

        ((Activity) this).getWindowManager().updateViewLayout(decorView, layoutParams);
        ((Activity) this).getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.dialog_cancel:
                finish();
                break;
            case R.id.tv_go_kf:
                // The popup stays open after launching online service; only the cancel button
                // finishes it.
                AppUtils.openOnlineService(this);
                break;
        }
    }
}
