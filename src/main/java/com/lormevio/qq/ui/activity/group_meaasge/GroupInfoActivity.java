/*
 * Shows and edits a chat group's settings: name, notice, rules, how-to-play, a sound switch, a
 * member preview grid, and an exit or dismiss button. The group model, group id and master flag
 * come from the launching intent. initData binds the model, wires the per-group sound preference
 * and loads the first member page. showMembers turns that page into the grid and, for the master
 * of a non-office group, enables editing of the name and notice. Edits come back through
 * onActivityResult and are reported to the caller by saveAndFinish on leaving. Exit and dismiss
 * pass through a confirm dialog and the server, then clean up WebChatDbHelper, the group cache and
 * the group manager.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.SpaceItemDecoration;
import com.ralvero.uikit.SwitchButton;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageGroupMember;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.SkUserBaseinfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.tools.ScreenUtils;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.common.PhotoViewTypeActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 群信息界面。
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    // 群名称文本
    private TextView groupNameText;

    // 群公告文本
    private TextView groupNoticeText;

    // 群须知文本
    private TextView knowText;

    // 群规则文本
    private TextView ruleText;

    // 玩法文本
    private TextView playMethodText;

    // 声音开关按钮
    private SwitchButton soundSwitch;

    // 退出按钮
    private Button exitButton;

    // 群成员列表
    private RecyclerView memberRecycler;

    // 群id
    private String groupId;

    // 额外计入的群成员数
    private int memberOffset;

    // 是否是官方群
    private boolean isOfficeGroup;

    // 是否是群主
    private boolean isMaster;

    // 群须知布局
    private RelativeLayout shouldKnowLayout;

    // 群规则布局
    private RelativeLayout groupRulerLayout;

    // 玩法布局
    private RelativeLayout playMethodLayout;

    /**
     * Header above the member grid that shows the total member count.
     */
    private TextView allMemberText;

    /**
     * Base context used for the sound preference reads and writes.
     */
    private Context context;

    /**
     * Model taken from the intent. saveAndFinish compares its name and notice with the text views,
     * and the rule and how-to-play rows read their images from it.
     */
    private SkChatGroupModel groupModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        shouldKnowLayout = findViewById(R.id.rl__should_know);
        groupRulerLayout = findViewById(R.id.rl_group_ruler);
        playMethodLayout = findViewById(R.id.rl_play_method);
        groupRulerLayout.setOnClickListener(this);
        playMethodLayout.setOnClickListener(this);
        TextView tvText = findViewById(R.id.tv_center);
        memberRecycler = findViewById(R.id.rv);
        // Five members per row, with 12dp spacing set for the same column count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        memberRecycler.setLayoutManager(layoutManager);
        memberRecycler.addItemDecoration(new SpaceItemDecoration(
                5, ScreenUtils.dpToPx(12.0F), true));
        memberRecycler.setHasFixedSize(true);
        memberRecycler.setNestedScrollingEnabled(true);
        memberRecycler.setFocusable(false);
        memberRecycler.setFocusableInTouchMode(false);
        allMemberText = findViewById(R.id.tv_all_member);
        groupNameText = findViewById(R.id.tv_group_name);
        groupNoticeText = findViewById(R.id.tv_group_notice);
        knowText = findViewById(R.id.tv_should_know);
        ruleText = findViewById(R.id.tv_group_ruler);
        playMethodText = findViewById(R.id.tv_play_method);
        soundSwitch = findViewById(R.id.btn_sound);
        exitButton = findViewById(R.id.btn_exit_group);
        exitButton.setOnClickListener(this);
        tvText.setText(getString(R.string.activity_group_info));

        context = getBaseContext();
    }

    @Override
    protected void initData() {
        isMaster = getIntent().getBooleanExtra("IS_MASTER", false);
        groupId = getIntent().getStringExtra("GROUP_ID");
        // group_info must be present, because isOfficeFlag is called on it without a check.
        groupModel = getIntent().getParcelableExtra("group_info");
        isOfficeGroup = groupModel.isOfficeFlag();
        if (isOfficeGroup) {
            shouldKnowLayout.setVisibility(View.VISIBLE);
            groupRulerLayout.setVisibility(View.VISIBLE);
            playMethodLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.notice_line).setVisibility(View.VISIBLE);
        }
        PrefsHelper spSetting = new PrefsHelper("user_setting");
        // The stored flag is true when sound is off, so the switch shows its inverse; an unset key
        // reads as false, which means sound on.
        boolean isNoNotice = spSetting.getBooleanOrFalse(context, "CLOSE_" + groupId);
        soundSwitch.setChecked(!isNoNotice);
        // Switching sound off stores true under the group id in the in-memory notice map and under
        // CLOSE_ plus the group id in the preference.
        soundSwitch.setOnCheckedChangeListener((btn, isChecked) -> {
            AppState.NoticeStateMap.put(groupId, !isChecked);
            spSetting.put(this, "CLOSE_" + groupId, !isChecked);
        });
        // The model's group number is kept and added to the member total that showMembers
        // displays.
        memberOffset = bindGroupInfo(groupModel);
        // The label follows the same three cases as showExitDialog: office groups exit, the master
        // of any other group dismisses it, and other members exit.
        if (isOfficeGroup) {
            exitButton.setText(
                    getResources().getString(R.string.group_delete_exit));
        } else {
            if (isMaster) {
                exitButton.setText(
                        getResources().getString(R.string.jiesan_group));
            } else {
                exitButton.setText(
                        getResources().getString(R.string.exit_group));
            }
        }
        loadMemberInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and only the request code is checked, never the result
        // code.
        if (data != null) {
            switch (requestCode) {
                // Reloads the member preview when the returned REFRESH_MEMBER flag is true.
                case 1:
                    if (data.getBooleanExtra("REFRESH_MEMBER", false)) {
                        loadMemberInfo();
                    }
                    break;

                // Answers the name editor started from onClick. The new name is shown and a
                // refresh_group event is posted.
                case 2:
                    String groupName = data.getStringExtra("GROUP_NAME");
                    groupNameText.setText(groupName);
                    EventBus.getDefault().post(new BusMsg("refresh_group"));
                    break;

                // The same handling for the notice editor started with request 3.
                case 3:
                    String groupNotice = data.getStringExtra("GROUP_NOTICE");
                    groupNoticeText.setText(groupNotice);
                    EventBus.getDefault().post(new BusMsg("refresh_group"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through saveAndFinish so that an edited name or notice still reaches the
        // caller.
        saveAndFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                saveAndFinish();
                break;

            // This row and the notice row get this listener only in showMembers, and only for the
            // master of a non-office group.
            case R.id.rl_group_name:
                Intent name = new Intent(this, GroupNameActivity.class)
                        .putExtra("GROUP_ID", this.groupId)
                        .putExtra("GROUP_NAME", this.groupNameText.getText());
                startActivityForResult(name, 2);
                break;
            case R.id.rl_group_declare:
                Intent declare = new Intent(this, GroupNoticeActivity.class)
                        .putExtra("GROUP_ID", this.groupId)
                        .putExtra("GROUP_NOTICE", this.groupNoticeText.getText());
                startActivityForResult(declare, 3);
                break;

            case R.id.btn_exit_group:
                showExitDialog();
                break;
            // The rule and how-to-play rows open the group's image in the photo viewer; initData
            // makes these rows visible only for office groups.
            case R.id.rl_group_ruler:
                if (groupModel != null) {
                    Intent intent = new Intent(this, PhotoViewTypeActivity.class);
                    intent.putExtra("PHOTO_PATH", groupModel.getRuleImg());
                    startActivity(intent);
                }
                break;
            case R.id.rl_play_method:
                if (groupModel != null) {
                    Intent intent = new Intent(this, PhotoViewTypeActivity.class);
                    intent.putExtra("PHOTO_PATH", groupModel.getHowplayImg());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Always loads page 1 and passes the result to showMembers, which rebuilds the grid; a failure
     * only shows a toast.
     */
    private void loadMemberInfo() {
        // 群主查 13，官方群普通成员查 15，普通群普通成员查 14
        int type;
        if (isOfficeGroup) {
            type = isMaster ? 13 : 15;
        } else {
            type = isMaster ? 13 : 14;
        }
        ApiManager.getInstance().getGroupMembers(this, 1, type, groupId, new SimpleCallBack<PageGroupMember>() {
            @Override
            public void onSuccess(PageGroupMember pageGroupMember) {
                showMembers(isMaster, pageGroupMember);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    private void exitGroup() { //本人退出群
        // On success, both branches mark the group removed in the database, drop it from the group
        // cache and the group manager, and post refresh_group.
        ApiManager.getInstance().exitGroup(this, groupId, true, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // An office group also resets its sound preference, posts the event with the group
                // id, and finishes with result 102 and EXIT set to true. Any other group opens the
                // main activity instead.
                if (isOfficeGroup) {
                    WebChatDbHelper.markGroupRemoved(groupId);
                    AppState.GroupCache.remove(groupId);
                    PrefsHelper spSetting = new PrefsHelper("user_setting");
                    spSetting.put(context, "CLOSE_" + groupId, false);
                    EventBus.getDefault().post(new BusMsg("refresh_group", groupId));
                    Intent data = new Intent();
                    data.putExtra("EXIT", true);
                    App.instance.getGroupManager().removeGroup(groupId);
                    setResult(102, data);
                    finish();
                } else {
                    WebChatDbHelper.markGroupRemoved(groupId);
                    AppState.GroupCache.remove(groupId);
                    App.instance.getGroupManager().removeGroup(groupId);
                    EventBus.getDefault().post(new BusMsg("refresh_group"));
                    startActivity(new Intent(GroupInfoActivity.this, AppMainActivity.class));
                }

            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }

            // This code-and-message success variant only shows the message and does no local
            // cleanup.
            @Override
            public void onSuccess(String code, String errMsg) {
                showToast(errMsg);
            }
        });
    }

    /**
     * Dismisses the group using the userId read from the user_info preferences, sent as a string.
     * On success it runs the same local cleanup as a non-office exit and opens the main activity.
     */
    private void dismissGroup() {
        PrefsHelper spInfo = new PrefsHelper("user_info");
        int memberId = spInfo.getInt(this, "userId");
        ApiManager.getInstance().dismissGroup(this, memberId + "", groupId, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                AppState.GroupCache.remove(groupId);
                WebChatDbHelper.markGroupRemoved(groupId);
                App.instance.getGroupManager().removeGroup(groupId);
                EventBus.getDefault().post(new BusMsg("refresh_group"));
                startActivity(new Intent(GroupInfoActivity.this, AppMainActivity.class));

            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });

    }

    /**
     * Sets result 4 with the current name and notice only when either one differs from the model's
     * values. For example, an unchanged name with an edited notice still returns both. The
     * activity finishes in every case.
     */
    private void saveAndFinish() {
        String oldGroupName = groupModel.getChatgName();
        String groupName = groupNameText.getText().toString();

        String oldGroupNotice = groupModel.getNotice();
        String groupNotice = groupNoticeText.getText().toString();
        if (!TextUtils.equals(oldGroupName, groupName)
                || !TextUtils.equals(oldGroupNotice, groupNotice)) {
            Intent data = new Intent()
                    .putExtra("GROUP_NAME", groupName)
                    .putExtra("GROUP_NOTICE", groupNotice);
            setResult(4, data);
        }
        finish();
    }

    /**
     * A null page shows a count of 0 and sets no adapter. Otherwise the shown total is the server
     * total plus memberOffset, so 48 members with an offset of 2 display 50.
     */
    private void showMembers(boolean isMaster, PageGroupMember members) {
        if (members == null) {
            allMemberText.setText("全部群成员(0)");
        } else {
            allMemberText.setText(String.format("全部群成员(%s)", members.getTotal() + this.memberOffset));
            findViewById(R.id.ll_all_member).setOnClickListener(v -> {
                startActivity(new Intent(this, GroupMemberActivity.class)
                        .putExtra("GROUP_ID", this.groupId));
            });
            List<SkUserBaseinfo> data = members.getRecords();
            if (data == null) {
                data = new ArrayList<>();
            }
            // Entries with ids -2 (添加) and -1 (删除) are appended after the real members. The master
            // of a non-office group gets both, plus edit arrows and clicks on the name and notice.
            // Other members of a non-office group get only -2. The master of an office group gets
            // both, and other office members get neither.
            if (!isOfficeGroup) {
                if (isMaster) {
                    data.add(new SkUserBaseinfo(-2, "添加"));
                    data.add(new SkUserBaseinfo(-1, "删除"));
                    groupNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.gray_right_arrow), null);
                    groupNoticeText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.gray_right_arrow), null);
                    findViewById(R.id.rl_group_name).setOnClickListener(this);
                    findViewById(R.id.rl_group_declare).setOnClickListener(this);
                } else {
                    data.add(new SkUserBaseinfo(-2, "添加"));
                }
            } else {
                if (isMaster) {
                    data.add(new SkUserBaseinfo(-2, "添加"));
                    data.add(new SkUserBaseinfo(-1, "删除"));
                }
            }
            memberRecycler.setAdapter(new GroupMemberAdapter(this, groupId, data, isOfficeGroup));
        }
    }

    /**
     * Fills the text views from the model and returns its group number; a null model leaves the
     * views untouched and returns 0.
     */
    private int bindGroupInfo(SkChatGroupModel message) {
        if (message == null) {
            return 0;
        }
        this.groupModel = message;
        groupNameText.setText(message.getChatgName());
        groupNoticeText.setText(message.getNotice());
        knowText.setText(message.getKnow());
        playMethodText.setText(String.format("%s", message.getHowplay()));
        ruleText.setText(String.format("%s", message.getRule()));
        return message.getGroupNum();
    }

    /**
     * The title and the confirm action follow one rule: office groups and non-master members exit,
     * and the master of a non-office group dismisses it. The delete callback does nothing.
     */
    private void showExitDialog() {
        String title;
        if (isOfficeGroup) {
            title = getString(R.string.me_exit_group);
        } else {
            title = isMaster ? getString(R.string.group_dismiss) : getString(R.string.me_exit_group);
        }
        showConfirmDialog(title, null, null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDelete() {
            }

            @Override
            public void onAffirm() {
                if (isOfficeGroup) {
                    exitGroup();
                } else {
                    if (isMaster) {
                        dismissGroup();
                    } else {
                        exitGroup();
                    }
                }
            }
        });
    }

}
