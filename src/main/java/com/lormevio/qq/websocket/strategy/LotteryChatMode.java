/*
 * Chat mode strategy that builds one eight-tab page tagged "4" that also carries the real chat
 * type. On reply it shows a sender's user id to owners and managers, and it lets members, managers
 * or owners retract any message. The chatType saved at construction, not the bindView argument,
 * picks which rules page the second button pair opens, and handleAction ignores every action.
 */
package com.lormevio.qq.websocket.strategy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.ItemBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.me.RechargeCenterActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.widget.FyIndicatorView;
import com.lormevio.qq.websocket.messages.SocketMessages;

import java.util.List;

/**
 * 策略实现
 */
public class LotteryChatMode implements ChatMode {

    private boolean isMember = false;
    private boolean isManager = false;
    private boolean isOwner = false;
    /**
     * Sent as the last argument of every retract message this mode sends.
     */
    private String id;
    private String chatType;

    LotteryChatMode(String chatId, boolean isMember, boolean isManager, boolean isOwner, String chatType) {
        this.id = chatId;
        this.isMember = isMember;
        this.isManager = isManager;
        this.isOwner = isOwner;
        this.chatType = chatType;
    }

    @Override
    public void setupTabs(FyIndicatorView indicatorView, PingunFragment.ActionListener listener,
                          List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        // 构建Tab数据
        String[] names = {"期数记录", "投注记录", "加盟", "充值", "玩法", "群规", "帮助", "客服"};
        // Drawables pair with names by index, so both arrays must keep the same length and order
        // as the eight slots of beanArr.
        int[] drawables = {R.drawable.ic_tab_qishu, R.drawable.ic_tab_record, R.drawable.ic_tab_join, R.drawable.ic_tab_recharge,
                R.drawable.icon_plugin_rp, R.drawable.ic_tab_rule, R.drawable.ic_tab_help, R.drawable.ic_tab_custom};
        ItemBean[] beanArr = new ItemBean[8];

        // Page 1 with type tag "4"; the real chatType goes into the bundle as a separate
        // param_chat_type argument.
        TabBuilder.addTabsWithChatType(names, drawables, beanArr, 1, "4", listener, listFragments, groupInfo, chatType);
        // Counts every fragment in the list, including any added earlier, so a list that started
        // empty gives a count of 1.
        indicatorView.setCount(listFragments.size());
    }


    @Override
    public void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent) {
        // Privileged users get a dialog with the sender's user id; anyone else gets "@nick "
        // inserted at the input's cursor.
        if (isOwner || isManager) {
            dialog.showMessage("用户id:" + msg.getUser().getUserId());
        } else {
            editContent.getText().insert(editContent.getSelectionStart(), "@" + msg.getUser().getNick() + " ");
        }
    }

    @Override
    public void mentionSender(WebSendMessage msg, EditText editContent) {
        // A null message is ignored, and for plain users nothing is inserted.
        if (msg != null && (isOwner || isManager)) {
            editContent.getText().insert(editContent.getSelectionStart(), "@" + msg.getUser().getNick() + " ");
        }
    }

    @Override
    public void forwardMessage(WebSendMessage msg, String forwardChatId, String myId) {
        // Members, managers and owners may retract any message; others may retract only a message
        // whose sender id equals myId, and otherwise nothing is sent.
        if (isMember || isManager || isOwner) {
            SocketMessages.sendRetractMessage(msg.getId(), forwardChatId, msg.getCreateTime(), id);
        } else {
            if (TextUtils.equals(msg.getUser().getUserId(), myId)) {
                SocketMessages.sendRetractMessage(msg.getId(), forwardChatId, msg.getCreateTime(), id);
            }
        }
    }

    @Override
    public void bindView(View view, String chatType) {
        ImageView iv1 = view.findViewById(R.id.iv1);
        ImageView iv2 = view.findViewById(R.id.iv2);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);

        // Every listener below uses the context of iv1, captured once here.
        Context context = iv1.getContext();

        // Both iv1 and tv1 open RechargeCenterActivity; iv2 and tv2 go through navigateByType
        // instead.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RechargeCenterActivity.class));
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RechargeCenterActivity.class));
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateByType(context);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateByType(context);
            }
        });
    }

    private void navigateByType(Context context) {
        // Reads the field, not the bindView argument: "4" opens the game rules, "5" calls
        // openTwoEightRules, and any other value makes the click do nothing.
        if (TextUtils.equals("4", chatType)) {
            AppUtils.openGameRules(context);
        } else if (TextUtils.equals("5",chatType)){
            AppUtils.openTwoEightRules(context);
        }
    }

    @Override
    public void handleAction(String action) {

    }

}
