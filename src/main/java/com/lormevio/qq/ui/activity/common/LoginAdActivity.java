/*
 * Shows a rolling ad banner before login, with entries that open the login and registration
 * screens. The banner is set up in initViews and loads the ads for position "1" in initData. It
 * resumes auto-play in onStart and stops it in onStop and onDestroy. onDestroy also clears the
 * reference, so later null checks skip the banner.
 */
package com.lormevio.qq.ui.activity.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.CustomRollView;

/**
 * 登录/注册前的广告页
 */
public class LoginAdActivity extends BaseActivity implements View.OnClickListener {

    private CustomRollView rollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_ad_layout;
    }

    @Override
    protected void initViews() {
        TextView tv_center = findViewById(R.id.tv_center);
        TextView tv_left = findViewById(R.id.tv_left);
        tv_left.setVisibility(View.GONE);
        tv_center.setText("注册登录");

        rollView = findViewById(R.id.banner);
        rollView.setMsgType(1);

        TextView btn_login = findViewById(R.id.tv_go_login);
        TextView btn_register = findViewById(R.id.tv_go_register);

        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs after initViews, which assigns rollView.
        rollView.loadAdByPosition("1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_go_login: {
                // Both entries start the next screen without finishing this one.
                LoginActivity.start(this);
                break;
            }
            case R.id.tv_go_register: {
                RegisterActivity.start(this);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (rollView != null) {
            // Stops auto-play before dropping the reference, so playback does not continue after
            // destroy.
            rollView.stopAutoPlay();
            rollView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rollView != null) {
            rollView.resumeAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rollView != null) {
            rollView.stopAutoPlay();
        }
    }
}
