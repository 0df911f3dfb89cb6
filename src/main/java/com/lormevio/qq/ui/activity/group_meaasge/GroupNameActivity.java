/*
 * Lets the user rename a group. initViews wires the save action, and initData fills the field with
 * the group id and current name taken from the launching intent. A save press trims the input,
 * checks it with checkName, then sends it through ApiManager. On success the new name goes back to
 * the caller as the activity result and the screen closes; on failure the error text is shown and
 * the screen stays open.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.BaseActivity;

public class GroupNameActivity extends BaseActivity {

    private String groupId;
    private String groupName;
    private EditText nameEdit;

    private void updateName(String name) {
        ApiManager.getInstance().updateGroupName(this, groupId, name, new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                showToast("修改成功");
                // Returns the new name under the same GROUP_NAME key that initData reads the
                // incoming name from.
                setResult(RESULT_OK, new Intent().putExtra("GROUP_NAME", name));
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    /**
     * Rejects an empty trimmed name and one equal to the original, so an unchanged save never
     * reaches the server.
     */
    private boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast("群名称不能为空");
            return false;
        }
        if (TextUtils.equals(groupName, name)) {
            showToast("群名称没有被编辑过");
            return false;
        }

        return true;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_center)).setText("修改群名称");
        TextView save = findViewById(R.id.tv_right);
        save.setText(getString(R.string.nick_over));
        nameEdit = findViewById(R.id.edittext);
        save.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (checkName(name))
                updateName(name);
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GROUP_ID");
        groupName = intent.getStringExtra("GROUP_NAME");
        // Uses nameEdit, which initViews assigns, so this must run after initViews. The cursor is
        // placed after the prefilled name.
        if (!TextUtils.isEmpty(groupName)) {
            nameEdit.setText(groupName);
            nameEdit.setSelection(groupName.length());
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
        return R.layout.activity_group_name;
    }
}
