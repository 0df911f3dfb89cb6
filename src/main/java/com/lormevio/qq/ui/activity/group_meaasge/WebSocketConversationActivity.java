/*
 * Shows a group chat and routes the user to group info and to packet screens that depend on the
 * group type. initViews reads the group model, packet number and exit flag from the extras and
 * calls bindGroupInfo. That method copies the limits, writes the static groupId, swaps in a
 * conversation fragment and sets the reward icon's visibility. An EventBus subscription re-runs
 * bindGroupInfo when an updated model for the same group id arrives, and onDestroy unregisters it.
 * Leaving through the title button or the back key may call exitGroup when exitFlag is set, then
 * clears ChatStateManager's current chat id and finishes.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.reward.RewardPacketActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.rob.RobConversationFragment;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketConversationActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleLeft, titleCenter;

    /**
     * Chosen by group type in addFragment. The back key gives it the first chance to handle the
     * press.
     */
    WebsocketConversationFragment conversationFragment;
    /**
     * This is static so RedThunderActivity.start can read it. It holds the id of the group last
     * bound or resumed and outlives this screen.
     */
    public static String groupId;
    /**
     * overdueMinutes is 0 until a group is bound. groupType decides the visibility of the reward
     * icon and which screen tv_right2 opens.
     */
    private int overdueMinutes = 0, groupType;
    private String ruler;
    /**
     * Parsed from the group's strings and forwarded only to ContendGrabActivity. If parsing fails,
     * they keep their earlier values, which are 0 on the first bind.
     */
    private float minMoney, maxMoney;


    /**
     * -1 unless the intent carries "param_num"; start never puts it, so screens opened through
     * start pass -1 to the fragment.
     */
    private int packetNum = -1;
    private ImageView rightIcon, rightSecondIcon;


    private SkChatGroupModel groupModel;//群数据
    /**
     * When true, both back paths call exitGroup for groupId, and the callback ignores the result.
     */
    private boolean exitFlag;//直接跳转需要退出群组标志


    /**
     * Puts only the group model under "group_info" and exitFlag under "param_exit". Those are the
     * keys initViews reads back.
     */
    public static void start(Context context, SkChatGroupModel model, boolean isBack, boolean exitFlag) {
        Intent temp_intent = new Intent(context, WebSocketConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_info", model);
        bundle.putBoolean("param_exit", exitFlag);
        temp_intent.putExtras(bundle);
        context.startActivity(temp_intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_websocket_single_conversation;
    }

    /**
     * Group types 4 and 5 both get RobConversationFragment, and every other type gets the base
     * fragment. replace swaps out any fragment from an earlier bind. commitAllowingStateLoss lets
     * a rebind that arrives after state was saved go through instead of throwing.
     */
    private void addFragment(String chatGroupId) {
        if (groupModel.getType() == 4) {
            conversationFragment = new RobConversationFragment();
        } else if (groupModel.getType() == 5) {
            conversationFragment = new RobConversationFragment();
        } else {
            conversationFragment = new WebsocketConversationFragment();
        }
        Bundle favoritesArgs = new Bundle();
        favoritesArgs.putString("param_id", chatGroupId);
        favoritesArgs.putInt("param_num", packetNum);
        favoritesArgs.putParcelable("group_info", groupModel);
        conversationFragment.setArguments(favoritesArgs);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.rl_conversation, conversationFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }


    /**
     * Does nothing for a null model. Because it ends by replacing the fragment, each rebind from
     * an EventBus update rebuilds the conversation view.
     */
    private void bindGroupInfo() {
        if (groupModel != null) {
            this.groupType = groupModel.getType();
            ruler = groupModel.getAttr();
            try {
                minMoney = Float.parseFloat(groupModel.getMinMoney());
                maxMoney = Float.parseFloat(groupModel.getMaxMoney());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //群组过期时间
            overdueMinutes = (int) Math.ceil(groupModel.getRpOverdueTime() / 60f);
            titleCenter.setText(groupModel.getChatgName());
            // Writes the static id that RedThunderActivity.start reads.
            groupId = groupModel.getId() + "";
            addFragment(groupModel.getId());
            // The icon's visibility follows the tv_right2 click branches. Types 1 to 3 always show
            // it, type 0 shows it only for office groups, and every other type hides it.
            switch (groupType) {
                case 0:
                    if (groupModel.isOfficeFlag()) {
                        rightSecondIcon.setVisibility(View.VISIBLE);
                    } else {
                        rightSecondIcon.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    rightSecondIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    rightSecondIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        titleLeft = findViewById(R.id.tv_left);
        titleCenter = findViewById(R.id.tv_center);
        titleLeft.setOnClickListener(this);
        rightIcon = findViewById(R.id.iv_right);
        rightSecondIcon = findViewById(R.id.tv_right2);
        rightIcon.setImageResource(R.drawable.ic_group_info);
        rightIcon.setOnClickListener(this);
        rightSecondIcon.setImageResource(R.drawable.ic_reward);
        rightSecondIcon.setOnClickListener(this);
        Intent intent = getIntent();
        // Without extras, groupModel stays null and nothing is bound, so the title, fragment and
        // icons keep their layout defaults.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            groupModel = bundle.getParcelable("group_info");
            packetNum = bundle.getInt("param_num", -1);
            exitFlag = bundle.getBoolean("param_exit", false);
            bindGroupInfo();
        }
        // EventBus throws if the same subscriber registers twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked before the request code, so 501 and 4 take effect whatever
        // request they answer. Only request 101 needs its "EXIT" flag to close the screen.
        if (resultCode == 501) {
            finish();
        } else if (resultCode == 4) {//修改群名称或公告
            String name = data.getStringExtra("GROUP_NAME");
            groupModel.setChatgName(name);
            groupModel.setNotice(data.getStringExtra("GROUP_NOTICE"));
            titleCenter.setText(name);
        } else if (requestCode == 101 && data != null) {
            boolean quitFalg = data.getBooleanExtra("EXIT", false);
            if (quitFalg) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                hideKeyboard();
                if (exitFlag) {
                    // Fire-and-forget exit through the application context. The screen finishes
                    // without waiting for the result.
                    ApiManager.getInstance().exitGroup(App.instance, groupId,false, new SimpleCallBack() {
                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
                }
                ChatStateManager.getInstance().setCurrentChatId("");
                finish();
                break;
            case R.id.iv_right:
                // The owner flag is passed to group info as "IS_MASTER". That screen is started
                // with request 101, whose result is handled above.
                boolean isMyGroup = groupModel != null && groupModel.getUserId() == AppState.userId;
                Intent intent1 = new Intent(this, GroupInfoActivity.class);
                intent1.putExtra("GROUP_ID", groupId);
                intent1.putExtra("IS_MASTER", isMyGroup);
                intent1.putExtra("group_info", groupModel);
                startActivityForResult(intent1, 101);
                break;
            case R.id.tv_right2:
                // The branches match the icon visibility set in bindGroupInfo. Of the packet
                // screens, only ContendGrabActivity gets the money limits, the rounded overdue
                // value, and the rules when they are non-empty.
                if (groupType == 1) {
                    Intent intent2 = new Intent(this, RedThunderActivity.class);
                    intent2.putExtra("GROUP_ID", groupId);
                    startActivity(intent2);
                } else if (groupType == 2) {
                    Intent intent3 = new Intent(this, CowPacketActivity.class);
                    intent3.putExtra("GROUP_ID", groupId);
                    startActivity(intent3);
                } else if (groupType == 3) {
                    Intent intent4 = new Intent(this, ContendGrabActivity.class);
                    intent4.putExtra("GROUP_ID", groupId);
                    intent4.putExtra("MONEY_MIN", minMoney);
                    intent4.putExtra("MONEY_MAX", maxMoney);
                    intent4.putExtra("OVER_DUE_TIME", overdueMinutes);
                    if (!TextUtils.isEmpty(ruler)) {
                        intent4.putExtra("RULER", ruler);
                    }
                    startActivity(intent4);
                } else if (groupType == 0 && groupModel.isOfficeFlag()) {
                    RewardPacketActivity.start(this);
                    return;
                } else {
                    showToast("未知群类型！");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's own key code. Any other key skips the branch and returns false
        // without calling super.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // If the fragment reports it handled back, the screen stays open. Otherwise it follows
            // the same exit, clear and finish steps as the title button.
            if (conversationFragment != null && conversationFragment.isVisible()) {
                if (conversationFragment.handleBackPressed()) {
                    return false;
                }
                if (exitFlag) {
                    ApiManager.getInstance().exitGroup(App.instance, groupId,false, new SimpleCallBack() {
                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
                }
                ChatStateManager.getInstance().setCurrentChatId("");
                finish();
                return false;
            } else {
                ChatStateManager.getInstance().setCurrentChatId("");
                finish();
            }

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another instance binding a group overwrites the static groupId, so it is reset from this
        // screen's model each time the screen comes back to the front.
        if (groupModel != null) {
            groupId = groupModel.getId() + "";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //修改群信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataGroupInfo(SkChatGroupModel skChatGroupModel) {
        // Updates for other groups are ignored by id. A matching update replaces groupModel and
        // re-runs the whole bind.
        if (skChatGroupModel == null) {
            return;
        }
        if (TextUtils.equals(skChatGroupModel.getId(), groupModel.getId())) {
            this.groupModel = skChatGroupModel;
            bindGroupInfo();
        }
    }

    @Override
    protected void initData() {

    }
}
