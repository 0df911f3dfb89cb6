/*
 * Lets the user type a nickname and return it to the calling screen. The right title button trims
 * the text and shows a toast if the result is empty. Otherwise it finishes with result code 102
 * and the nickname in the "NICK" extra. The back button finishes without setting a result.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.uikit.ClearEditText;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.util.Objects;

public class EditFriendNikeActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText nickEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected void initViews() {
        TextView back = findViewById(R.id.tv_left);
        TextView title = findViewById(R.id.tv_center);
        TextView right = findViewById(R.id.tv_right);
        nickEdit = findViewById(R.id.cet);

        back.setOnClickListener(this);
        right.setOnClickListener(this);

        title.setText(getString(R.string.setting_nike));
        right.setText(getString(R.string.nick_over));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Objects.requireNonNull throws if the field returns null text. Because the text
                // is trimmed, input made only of spaces counts as empty.
                String s = Objects.requireNonNull(nickEdit.getText()).toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast("昵称不能为空！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("NICK", s);
                    // The caller should check for result code 102 and read the nickname from the
                    // "NICK" extra.
                    setResult(102, intent);
                    finish();
                }
                break;
        }
    }
}
