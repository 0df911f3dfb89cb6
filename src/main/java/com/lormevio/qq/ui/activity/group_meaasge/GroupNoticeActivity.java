/*
 * Lets the user edit a group's notice. initViews wires a live character counter and the save
 * action, and initData loads the group id and current notice from the intent into the field. A
 * save press trims the text, checks it with checkNotice, then sends it through ApiManager. On
 * success the new notice is returned as the activity result and the screen closes; on failure only
 * the error text is shown.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.BaseActivity;

public class GroupNoticeActivity extends BaseActivity {

    private String groupId;
    private String notice;
    private EditText noticeEdit;
    private TextView countText;

    private void updateNotice(String notice) {
        ApiManager.getInstance().updateGroupNotice(this, groupId, notice, new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                showToast("修改成功");
                // The result key GROUP_NOTICE matches the key initData reads the original notice
                // from.
                setResult(RESULT_OK, new Intent().putExtra("GROUP_NOTICE", notice));
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    private boolean checkNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            showToast("群公告不能为空");
            return false;
        }
        // this.notice is the original text from the intent, while the parameter is the edited
        // text. An unchanged notice is stopped here before any request is made.
        if (TextUtils.equals(this.notice, notice)) {
            showToast("群公告没有被编辑过");
            return false;
        }

        return true;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_center)).setText("修改群公告");
        TextView save = findViewById(R.id.tv_right);
        save.setText(getString(R.string.nick_over));
        noticeEdit = findViewById(R.id.edit_text);
        countText = findViewById(R.id.tx_count);
        noticeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed 75, so 12 characters reads 12/75. The
                // watcher is added before initData prefills the field, so the prefill also updates
                // the count.
                countText.setText(s.length() + "/75");
            }
        });
        save.setOnClickListener(v -> {
            String notice = noticeEdit.getText().toString().trim();
            if (checkNotice(notice))
                updateNotice(notice);
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GROUP_ID");
        notice = intent.getStringExtra("GROUP_NOTICE");
        // Depends on noticeEdit from initViews, so initViews must run first. The cursor is placed
        // after the loaded notice.
        if (!TextUtils.isEmpty(notice)) {
            noticeEdit.setText(notice);
            noticeEdit.setSelection(notice.length());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_announcement;
    }
}
