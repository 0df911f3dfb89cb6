/*
 * Popup-sized activity that asks for a password to join a chat group. start() packs the group into
 * the "groupInfo" extra and onCreate reads it back. The enter button trims the typed password and,
 * if it is non-empty, sends it with the group id through ApiManager.joinGroup. Success opens the
 * group chat, the exact already-joined failure message also opens it, and any other failure is
 * shown as a toast. onEnd finishes the activity, and onDestroy asks Kalle to cancel requests tied
 * to it.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.yanzhenjie.kalle.Kalle;

public class IntPutPsdActivityDialog extends AppCompatActivity implements View.OnClickListener {
    private EditText passwordInput;
    /**
     * Set only when the launching intent carries "groupInfo", which start() always supplies.
     */
    private SkChatGroupModel group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intput_psd);
        bindViews();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both the intent and the extra are checked, so a launch without "groupInfo" leaves group
        // null.
        if (intent != null && intent.hasExtra("groupInfo")) {
            group = intent.getParcelableExtra("groupInfo");
        }
    }

    private void bindViews() {
        ImageView cancel = findViewById(R.id.dialog_cancel);
        passwordInput = findViewById(R.id.et_psd);
        TextView goKf = findViewById(R.id.tv_go_in);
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

        // Width and height come from two dimension resources. Unlike the customer-service popup,
        // the window background is left as the theme sets it.
        layoutParams.width = ViewUtils.getDimensionPixels(this, R.dimen.qb_px_300);
        layoutParams.height = ViewUtils.getDimensionPixels(this, R.dimen.qb_px_214);

        ((Activity) this).getWindowManager().updateViewLayout(decorView, layoutParams);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.dialog_cancel:
                finish();
                break;
            case R.id.tv_go_in:
                // Whitespace-only input trims to empty and is rejected with a toast instead of
                // being sent.
                String psd = passwordInput.getText().toString().trim();
                String groupId = group.getId();
                if (!TextUtils.isEmpty(psd)) {
                    joinGroup(psd, groupId, group.getChatgName(), group);
                } else {
                    ToastUtils.showToast("密码不能为空");
                }
                break;
        }
    }

    /**
     * Callers use this rather than building the intent themselves, so the "groupInfo" key is
     * written where initData expects to find it.
     */
    public static void start(Activity activity, SkChatGroupModel group) {
        Intent mIntent = new Intent(activity, IntPutPsdActivityDialog.class);
        mIntent.putExtra("groupInfo", group);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks Kalle to cancel requests associated with this activity, so a join still in flight
        // does not call back after the activity is gone.
        Kalle.cancel(this);
    }

    private void joinGroup(String psd, String parentId, String toid, SkChatGroupModel entry) {
        ApiManager.getInstance().joinGroup(this, psd, parentId, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Passes true on this newly-joined path; the already-joined branch below passes
                // false to the same call.
                AppUtils.openGroupChat(IntPutPsdActivityDialog.this, entry, true);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Finishing here closes the popup whenever onEnd is reached, not only after a
                // successful join.
                IntPutPsdActivityDialog.this.finish();
            }

            @Override
            public void onFailure(String msg) {
                // The server's failure text is compared literally. Only that exact already-joined
                // message opens the chat; any other wording falls through to the toast.
                if (!TextUtils.isEmpty(msg) && msg.equals("您已加入该群")) {
                    AppUtils.openGroupChat(IntPutPsdActivityDialog.this, entry, false);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }
}
