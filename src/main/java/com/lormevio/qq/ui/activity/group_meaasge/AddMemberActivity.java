/*
 * Finds one user by nickname and adds them to a group. Typing four or more trimmed characters
 * clears selectedUserId and calls searchUser, whose result fills the user card and stores the id.
 * Shorter text hides the card and unchecks the box. Tapping the card toggles the checkbox, and the
 * header add button calls addMember with the stored id only while the box is checked. The group
 * comes from the GROUP_ID extra read in initData, and a successful add returns result code 1 with
 * REFRESH_MEMBER set to true before finishing.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.GlideRoundedCornersTransform;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the GROUP_ID extra; it stays null when the extra is absent.
     */
    private String groupId;
    /**
     * Id of the last user found. It is reset to 0 when a new search starts and is set only by a
     * non-null search result.
     */
    private int selectedUserId;
    private CheckBox checkBox;
    private ImageView avatarView;
    private TextView nameView, idView;
    private RelativeLayout userLayout;

    /**
     * Only a non-null result replaces selectedUserId and the card; no result or a failure
     * unchecks and hides the card so an earlier match cannot be submitted.
     */
    private void searchUser(String nick) {
        ApiManager.getInstance().searchGroupMemberInfo(this, nick, new SimpleCallBack<SkUserBaseinfoModel>() {
            @Override
            public void onSuccess(SkUserBaseinfoModel t) {
                if (t != null) {
                    selectedUserId = t.getUserId();
                    showUserInfo(t);
                } else {
                    checkBox.setChecked(false);
                    userLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                checkBox.setChecked(false);
                userLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_center);
        TextView right = findViewById(R.id.tv_right);
        avatarView = findViewById(R.id.iv_user_avatar);
        nameView = findViewById(R.id.tv_user_name);
        idView = findViewById(R.id.tv_user_id);
        userLayout = findViewById(R.id.rl_user);
        checkBox = findViewById(R.id.cb);
        right.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        title.setText("添加群成员");
        right.setText("添加");
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                // Example: the text "  abcd " trims to "abcd", length 4, so a search runs; "abc"
                // has length 3 and only hides the card.
                if (name.length() >= 4) {
                    // The old id is dropped before the request, so until the new result arrives
                    // the stored id no longer refers to the previous match.
                    selectedUserId = 0;
                    searchUser(name);
                } else {
                    userLayout.setVisibility(View.INVISIBLE);
                    checkBox.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("GROUP_ID")) {
            groupId = intent.getStringExtra("GROUP_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_user:
                // Toggles the selection; the add button reads this checked state, not whether the
                // card is visible.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.tv_right:
                if (checkBox.isChecked()) {
                    addMember(selectedUserId);
                } else {
                    showToast("请选择要添加的玩家！");
                }
                break;
        }
    }

    private void addMember(int userId) {
        // The call takes an array of id strings, so the single id is wrapped: 1024 becomes
        // {"1024"}.
        String[] memberIds = new String[]{userId + ""};
        ApiManager.getInstance().addFriend(this, groupId, memberIds, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {

                showToast("添加成功!");
                Intent data = new Intent();
                data.putExtra("REFRESH_MEMBER", true);
                // Returns result code 1 and REFRESH_MEMBER true to the launching activity before
                // closing.
                setResult(1, data);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void showUserInfo(SkUserBaseinfoModel userBaseinfo) {
        if (userBaseinfo == null) {
            return;
        }
        // The avatar is loaded only for a non-empty URL, with its top corners rounded by 5 through
        // GlideRoundedCornersTransform.
        if (!TextUtils.isEmpty(userBaseinfo.getAvatar())) {
            RequestOptions options = new RequestOptions();
            options.transform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.TOP));
            Glide.with(this).load(userBaseinfo.getAvatar()).apply(options).into(avatarView);
        }
        idView.setText(String.format("账号: %s", userBaseinfo.getUserId()));
        nameView.setText(userBaseinfo.getNick());
        // Gender 1 puts the male icon at the end of the name; every other value, including 0, gets
        // the female icon.
        if (userBaseinfo.getGender() == 1) {
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
        } else {
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
        }
        // The card is made visible only after its fields are filled.
        userLayout.setVisibility(View.VISIBLE);
    }

}
