/*
 * Contract that each chat mode strategy implements: building the tab fragments, reacting to a
 * reply to or mention of a message sender, sending a retract for a message, wiring buttons in a
 * custom layout and handling an action string. ChatModeDispatcher holds one instance and forwards
 * each call to it.
 */
package com.lormevio.qq.websocket.strategy;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.widget.FyIndicatorView;

import java.util.List;

/**
 * 聊天模式策略 - 定义不同chatType的聊天行为
 */
public interface ChatMode {

    /**
     * 处理 Tab 的构建
     */
    void setupTabs(FyIndicatorView indicatorView, PingunFragment.ActionListener listener,
                   List<Fragment> listFragments, SkChatGroupModel groupInfo);

    /**
     * 回复时决定行为
     */
    void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent);

    /**
     * @消息发送者
     */
    void mentionSender(WebSendMessage msg, EditText editContent);

    /**
     * 按权限发送撤回消息
     */
    void forwardMessage(WebSendMessage msg, String forwardChatId, String myId);

    /**
     * 绑定自定义布局按钮点击事件
     */
    void bindView(View view,String chatType);

    /**
     * Receives an action string; each implementation decides whether to pass it on, and may ignore
     * it.
     */
    void handleAction(String action);

}
