/*
 * Reads and trims both fields, refuses an empty name with a toast, and sends the request with this
 * screen as context. On failure the server's message is shown and the form stays open for another
 * try.
 */
package com.lormevio.qq.ui.activity.common;

import android.text.TextUtils;
import android.widget.EditText;

import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建群组: a group name and an optional notice. On success the group lists reload through a
 * "refresh_group" bus message and the screen closes.
 */
public class CreateGroupActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText noticeEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initViews() {
        nameEdit = findViewById(R.id.et_group_name);
        noticeEdit = findViewById(R.id.et_group_notice);
        // Back and submit are the title bar's tv_left and tv_right.
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> createGroup());
    }

    private void createGroup() {
        // Trimmed, so a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String notice = noticeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("群名称不能为空");
            return;
        }
        ApiManager.getInstance().createGroup(this, name, notice, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("创建成功");
                // Posted on the default EventBus before the screen finishes, so subscribers get it
                // even though this screen is gone.
                EventBus.getDefault().post(new BusMsg("refresh_group"));
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }
}
