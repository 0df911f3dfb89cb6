/*
 * Maps a chatType string and a news flag to a mode number, gets the matching ChatMode from
 * ChatModeFactory, then forwards every public call unchanged to that single instance. Role flags
 * are not inspected here; the chosen mode makes all permission decisions.
 */
package com.lormevio.qq.websocket.strategy;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.widget.FyIndicatorView;

import java.util.List;

/**
 * 聊天模式策略分发器 - 根据chatType分发到不同的策略
 */
public class ChatModeDispatcher {

    private int modeType;
    private ChatMode mode;

    public ChatModeDispatcher(String chatType, boolean hasNewsTypeChat, boolean isMember,
                              boolean isManager, boolean isOwner) {
        // Example: chatType "2" gives mode 1 and "3" gives 3, while "1" gives 2 only when
        // hasNewsTypeChat is true. "1" without the flag, null or any other string falls to 0. The
        // factory handles exactly these four values, so mode is never null when set by this
        // constructor.
        if (TextUtils.equals("2", chatType)) {
            modeType = 1;
        } else if (TextUtils.equals("1", chatType) && hasNewsTypeChat) {
            modeType = 2;
        } else if (TextUtils.equals("3", chatType)) {
            modeType = 3;
        } else {
            modeType = 0;
        }
        mode = ChatModeFactory.createModeByType(chatType, modeType, isMember, isManager, isOwner);
    }

    /**
     * 处理 Tab 的构建
     */
    public void setupTabs(FyIndicatorView view, PingunFragment.ActionListener listener,
                          List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        mode.setupTabs(view, listener, listFragments, groupInfo);
    }

    /**
     * 回复时决定行为
     */
    public void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent) {
        mode.replyToSender(msg, dialog, editContent);
    }

    /**
     * @消息发送者
     */
    public void mentionSender(WebSendMessage msg, EditText editContent) {
        mode.mentionSender(msg, editContent);
    }

    /**
     * 按权限发送撤回消息
     */
    public void forwardMessage(WebSendMessage msg, String forwardChatId, String myId) {
        mode.forwardMessage(msg, forwardChatId, myId);
    }

    public void bindView(View view, String chatType) {
        mode.bindView(view, chatType);
    }

    public void handleAction(String action) {
        mode.handleAction(action);
    }

    /**
     * Uses the given ChatMode as is; modeType keeps its default 0 and the factory is not
     * consulted.
     */
    public ChatModeDispatcher(ChatMode mode) {
        this.mode = mode;
    }
}
