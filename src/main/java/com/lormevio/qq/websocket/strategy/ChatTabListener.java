package com.lormevio.qq.websocket.strategy;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fy.global.R;
import com.lormevio.qq.bean.ItemBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.widget.FyIndicatorView;
import com.lormevio.qq.websocket.messages.SocketMessages;

import java.util.List;

/**
 * 策略实现四：好友单聊(chatType "2")，显示玩法、帮助、加盟、客服、充值、赚钱、照片、拍照
 * 无红包、不可@，不显示自定义布局
 */
public class ChatTabListener implements ChatMode {

    /**
     * Permission flags are fixed at construction. id is the chat type the factory passes in, and
     * it is sent with every retract message like the other modes' id.
     */
    private boolean isMember = false;
    private boolean isManager = false;
    private boolean isOwner = false;
    private String id;

    ChatTabListener(String chatId, boolean isMember, boolean isManager, boolean isOwner) {
        this.id = chatId;
        this.isMember = isMember;
        this.isManager = isManager;
        this.isOwner = isOwner;
    }

    @Override
    public void setupTabs(FyIndicatorView indicatorView, PingunFragment.ActionListener listener,
                          List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        // 构建Tab数据, in the order of tab-set code "2"
        String[] names = {"玩法", "帮助", "加盟", "客服", "充值", "赚钱", "照片", "拍照"};
        int[] drawables = {R.drawable.icon_plugin_rp, R.drawable.ic_tab_help, R.drawable.ic_tab_join,
                R.drawable.ic_tab_custom, R.drawable.ic_tab_recharge, R.drawable.ic_tab_money,
                R.drawable.ic_tab_photo, R.drawable.ic_tab_camera};
        ItemBean[] beanArr = new ItemBean[8];

        // One page only, so the indicator is hidden.
        TabBuilder.addTabs(names, drawables, beanArr, 1, "2", listener, listFragments, groupInfo);
        indicatorView.setVisibility(View.GONE);
    }

    @Override
    public void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent) {
        // A single chat has no one to @; owners and managers still see the sender's user id.
        if (isOwner || isManager) {
            dialog.showMessage("用户id:" + msg.getUser().getUserId());
        }
    }

    @Override
    public void mentionSender(WebSendMessage msg, EditText editContent) {
        // 单聊不允许@
    }

    @Override
    public void forwardMessage(WebSendMessage msg, String forwardChatId, String myId) {
        // As in the other modes: with a role any message may be retracted, otherwise only one's
        // own.
        if (isMember || isManager || isOwner) {
            SocketMessages.sendRetractMessage(msg.getId(), forwardChatId, msg.getCreateTime(), id);
        } else {
            if (TextUtils.equals(msg.getUser().getUserId(), myId)) {
                SocketMessages.sendRetractMessage(msg.getId(), forwardChatId, msg.getCreateTime(), id);
            }
        }
    }

    /**
     * No custom buttons in a single chat.
     */
    @Override
    public void bindView(View view, String chatType) {
    }

    @Override
    public void handleAction(String action) {
        App.instance.getActionHandler().handle(action, 300);
    }
}
