package com.lormevio.qq.ui.fragment.group_meaasge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.RefreashBanner;
import com.lormevio.qq.bean.SysNotice;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.AllMsgItemFragment;
import com.lormevio.qq.websocket.chatstate.ChatEvent;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.qq.websocket.chatstate.MessageListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMsgFragment extends RollViewFragment implements MessageListener {

    private AppMainActivity  activity;
    private AllMsgItemFragment msgFragment;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_msg;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        activity = (AppMainActivity) getActivity();
        TextView tv_center = (TextView) findView(R.id.tv_center);
        tv_center.setText("消息");
        rollView.setMsgType(2);
        addMsgFragment();
        ChatStateManager.getInstance().addMessageListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void addMsgFragment() {
        msgFragment = new AllMsgItemFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.add(R.id.fl_content, msgFragment);
        t.commitAllowingStateLoss();
    }

    private int getUnreadCount() {
        if (msgFragment != null && msgFragment.msgAdapter != null) {
            return msgFragment.msgAdapter.getTotalUnread();
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onClearMsg(ChatEvent event) {
        int unreadCount = event.getUnreadCount();
        event.isChanged();
        String chatId = event.getChatId();
        int totalUnread = getUnreadCount();
        if (unreadCount == 0) {
            ChatStateManager.getInstance().setUnreadCount(chatId, 0);
            activity.showUnreadBadgeAndRefresh(totalUnread);
        } else {
            activity.showUnreadBadge(totalUnread);
        }
    }

    private void refreshBadge() {
        rollView.loadAdByPosition("3");
    }

    @Override
    protected void initData() {
        GameListFragment fragment = (GameListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ArrayList<SysNotice> notices = fragment.getNotices();
        if (notices!=null){
            noticeDialogShown = false;
            showNotices(notices);
        }else {
            super.initData();
        }
        int totalUnread = getUnreadCount();
        if (totalUnread > 0) {
            activity.showUnreadBadgeOnly(totalUnread);
        }
        refreshBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onRefreashMsg(RefreashBanner refreashBanner) {
        refreshBadge();
    }

    @Override
    public void onMessageAdded(com.lormevio.qq.bean.WebSendMessage message, int unreadCount) {
        String chatId = message.getChatId();
        String currentChatId = ChatStateManager.getInstance().getCurrentChatId();
        if (TextUtils.equals(chatId, currentChatId)) {
            return;
        }
        // Read once the list, whose listener is called after this one, has counted the message.
        rollView.post(() -> activity.showUnreadBadgeAndRefresh(getUnreadCount()));
    }

    @Override
    public void onMessagesAdded(java.util.List<com.lormevio.qq.bean.WebSendMessage> messages, String chatType, String chatId, String userId) {
        String currentChatId = ChatStateManager.getInstance().getCurrentChatId();
        if (TextUtils.equals(chatId, currentChatId)) {
            return;
        }
        rollView.post(() -> activity.showUnreadBadgeAndRefresh(getUnreadCount()));

    }

    @Override
    public void onMessagesUpdated(java.util.List<com.lormevio.qq.bean.WebSendMessage> messages, String s, String chatId, String s2, int i) {
        String currentChatId = ChatStateManager.getInstance().getCurrentChatId();
        if (TextUtils.equals(chatId, currentChatId)) {
            return;
        }
        rollView.post(() -> activity.showUnreadBadgeAndRefresh(getUnreadCount()));

    }
}
