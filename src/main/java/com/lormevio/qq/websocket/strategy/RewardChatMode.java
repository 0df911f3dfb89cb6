/*
 * Chat mode strategy that builds two tab pages, eight tabs on page 1 and three on page 2, both
 * tagged "1", and sizes the page indicator to the fragment count. Owners and managers see a
 * sender's user id on reply. Members, managers and owners may retract any message, others only
 * their own. Three button pairs open recharge, play rules and the proxy center, and actions go to
 * the app's action handler with no extra argument.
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
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import com.lormevio.qq.ui.activity.me.RechargeCenterActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.widget.FyIndicatorView;
import com.lormevio.qq.websocket.messages.SocketMessages;

import java.util.List;

/**
 * 策略实现一：显示红包、显示自定义布局
 */
public class RewardChatMode implements ChatMode {

    /**
     * Role flags fixed at construction; every permission check in this mode reads only these.
     */
    private boolean isMember = false;
    private boolean isManager = false;
    private boolean isOwner = false;
    private String id;

    RewardChatMode(String chatId, boolean isMember, boolean isManager, boolean isOwner) {
        this.id = chatId;
        this.isMember = isMember;
        this.isManager = isManager;
        this.isOwner = isOwner;
    }

    @Override
    public void setupTabs(FyIndicatorView indicatorView, PingunFragment.ActionListener listener,
                          List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        // 构建Tab数据
        String[] names = {"福利", "加盟", "红包", "充值", "玩法", "群规", "帮助", "客服"};
        // Drawables pair with names by index, so both arrays must keep the same length and order
        // as the eight slots of beanArr.
        int[] drawables = {R.drawable.ic_tab_reward, R.drawable.ic_tab_join, R.drawable.ic_tab_red,
                R.drawable.ic_tab_recharge, R.drawable.icon_plugin_rp, R.drawable.ic_tab_rule,
                R.drawable.ic_tab_help, R.drawable.ic_tab_custom};

        // Labels for the second page; names2, drawables2 and beanArr2 must each have three
        // entries.
        String[] names2 = {"照片", "拍照", "赚钱"};
        int[] drawables2 = {R.drawable.ic_tab_photo, R.drawable.ic_tab_camera, R.drawable.ic_tab_money};

        ItemBean[] beanArr = new ItemBean[8];
        ItemBean[] beanArr2 = new ItemBean[3];

        // Order matters: page 1 is appended before page 2, so the list holds them in that order.
        // Example: starting from an empty list, the two calls leave two fragments and the
        // indicator count below becomes 2.
        TabBuilder.addTabs(names, drawables, beanArr, 1, "1", listener, listFragments, groupInfo);
        TabBuilder.addTabs(names2, drawables2, beanArr2, 2, "1", listener, listFragments, groupInfo);
        indicatorView.setCount(listFragments.size());
    }

    @Override
    public void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent) {
        // Owners and managers get a dialog with the sender's user id; anyone else gets "@nick "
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
        // Members, managers and owners may retract any message; others may retract only one whose
        // sender id equals myId, and otherwise nothing is sent.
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
        ImageView iv3 = view.findViewById(R.id.iv3);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);

        // Every listener below uses the context of iv1, captured once here.
        Context context = iv1.getContext();

        // iv1 and tv1 open RechargeCenterActivity, iv2 and tv2 open the play rules, and iv3 and
        // tv3 open ProxyCenterActivity.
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
                AppUtils.openPlayRules(context);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPlayRules(context);
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ProxyCenterActivity.class));
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ProxyCenterActivity.class));
            }
        });
    }

    @Override
    public void handleAction(String action) {
        // Passes the action with no extra argument, unlike PhotoChatMode and SimpleChatMode, which
        // add 300.
        App.instance.getActionHandler().handle(action);
    }

}
