package com.lormevio.qq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.fy.global.R;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketSingleChatActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.GameListFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.NewMsgFragment;
import com.lormevio.qq.ui.fragment.me.MeFragment;
import com.lormevio.qq.ui.fragment.me.pay.RechargeBaseFragment;
import com.lormevio.qq.ui.widget.BottomBar;
import com.lormevio.qq.websocket.messages.SocketMessages;
import com.ralvero.common.rxbus.BusMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 主页: the five tabs over the bottom bar. Tab numbers are the bar's (0 chat, 1 deposit, 2 game
 * hall, 3 contacts, 4 me), as in the "tabPosition" extra and BusMsg; the game hall is the first
 * fragment added, since the message tab reads it as fragment 0.
 */
public class AppMainActivity extends BaseActivity implements BottomBar.TabSelectListener {

    private static final int TAB_CHAT = 0;
    private static final int TAB_DEPOSIT = 1;
    private static final int TAB_GAME_HALL = 2;
    private static final int TAB_CONTACT = 3;
    private static final int TAB_ME = 4;

    private BottomBar bottomBar;
    /** By bar tab number. */
    private final Fragment[] fragments = new Fragment[5];
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    protected void initViews() {
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setBarLinstener(this);
        FragmentManager fm = getSupportFragmentManager();
        fragments[TAB_GAME_HALL] = new GameListFragment();
        fragments[TAB_CHAT] = new NewMsgFragment();
        fragments[TAB_CONTACT] = new ContactGroupFragment();
        fragments[TAB_DEPOSIT] = new RechargeBaseFragment();
        fragments[TAB_ME] = new MeFragment();
        FragmentTransaction t = fm.beginTransaction();
        // In this order: the game hall must be fragment 0.
        int[] order = {TAB_GAME_HALL, TAB_CHAT, TAB_CONTACT, TAB_DEPOSIT, TAB_ME};
        for (int tab : order) {
            t.add(R.id.fl_main, fragments[tab]);
            t.hide(fragments[tab]);
        }
        t.commitNow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        showTab(getIntent().getIntExtra("tabPosition", TAB_GAME_HALL));
        openChatFromNotification(getIntent());
        SocketMessages.ensureConnected();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tabPosition")) {
            showTab(intent.getIntExtra("tabPosition", TAB_GAME_HALL));
        }
        openChatFromNotification(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A message notification carries the single chat to open.
     */
    private void openChatFromNotification(Intent intent) {
        String chatId = intent.getStringExtra("param_id");
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        WebSocketSingleChatActivity.start(this, intent.getStringExtra("param_to_id"), chatId,
                intent.getStringExtra("param_name"), intent.getStringExtra("param_url"),
                intent.getStringExtra("param_chat_type"));
        intent.removeExtra("param_id");
    }

    @Override
    public void onTabSelected(int index) {
        showTab(index);
    }

    public void showTab(int index) {
        if (index < 0 || index >= fragments.length) {
            index = TAB_GAME_HALL;
        }
        bottomBar.selectTab(index);
        if (index == currentTab) {
            return;
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            t.hide(fragments[currentTab]);
            fragments[currentTab].setUserVisibleHint(false);
        }
        t.show(fragments[index]);
        t.commitAllowingStateLoss();
        // The tabs load lazily, on the visible hint (BaseLoadFragment).
        fragments[index].setUserVisibleHint(true);
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMsg(BusMsg msg) {
        if (TextUtils.equals(msg.getBusType(), "tabPosition")) {
            try {
                showTab(Integer.parseInt(msg.getMsg()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The unread total on the chat tab; none hides the badge.
     */
    public void showUnreadBadge(int total) {
        if (total > 0) {
            bottomBar.showUnreadBadge(total);
        } else {
            bottomBar.hideUnreadBadge();
        }
    }

    /**
     * Only shows a positive total; the badge is left as it is otherwise.
     */
    public void showUnreadBadgeOnly(int total) {
        if (total > 0) {
            bottomBar.showUnreadBadge(total);
        }
    }

    /**
     * Shows the total and puts it on the launcher icon too.
     */
    public void showUnreadBadgeAndRefresh(int total) {
        showUnreadBadge(total);
        AppState.badgeCount = Math.max(total, 0);
        ShortcutBadger.applyCount(this, AppState.badgeCount);
    }
}
