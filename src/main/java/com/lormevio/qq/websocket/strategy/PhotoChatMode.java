/*
 * Chat mode strategy in which only the owner is privileged, because the member and manager flags
 * passed in are dropped. It builds one eight-tab page tagged "3" and hides the indicator. On reply
 * the owner sees a sender's id and others get an @ mention; the owner may retract any message and
 * others only their own. Three button pairs open recharge, play rules and the proxy center.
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
 * 策略实现二：隐藏红包、隐藏指示器
 */
public class PhotoChatMode implements ChatMode {

    /**
     * The only role flag kept; the isMember and isManager arguments are not stored, so managers
     * are handled like plain users.
     */
    private boolean isOwner = false;
    private String id;

    PhotoChatMode(String chatId, boolean isMember, boolean isManager, boolean isOwner) {
        this.id = chatId;
        this.isOwner = isOwner;
    }

    @Override
    public void setupTabs(FyIndicatorView indicatorView, PingunFragment.ActionListener listener,
                          List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        // 构建Tab数据
        String[] names = {"照片", "拍照", "加盟", "充值", "帮助", "客服", "赚钱", "玩法"};
        // Drawables pair with names by index, so both arrays must keep the same length and order
        // as beanArr.
        int[] drawables = {R.drawable.ic_tab_photo, R.drawable.ic_tab_camera, R.drawable.ic_tab_join, R.drawable.ic_tab_recharge,
                R.drawable.ic_tab_help, R.drawable.ic_tab_custom, R.drawable.ic_tab_money, R.drawable.icon_plugin_rp};
        ItemBean[] beanArr = new ItemBean[8];

        // Adds a single page 1 tagged "3", then hides the indicator instead of setting a count.
        TabBuilder.addTabs(names, drawables, beanArr, 1, "3", listener, listFragments, groupInfo);
        indicatorView.setVisibility(View.GONE);
    }

    @Override
    public void replyToSender(WebSendMessage msg, ConfirmDialog dialog, EditText editContent) {
        // The owner gets a dialog with the sender's user id; everyone else gets "@nick " inserted
        // at the input's cursor.
        if (isOwner) {
            dialog.showMessage("用户id:" + msg.getUser().getUserId());
        } else {
            editContent.getText().insert(editContent.getSelectionStart(), "@" + msg.getUser().getNick() + " ");
        }
    }

    @Override
    public void mentionSender(WebSendMessage msg, EditText editContent) {
        // Null messages are ignored, and non-owners get no text inserted.
        if (msg != null && isOwner) {
            editContent.getText().insert(editContent.getSelectionStart(), "@" + msg.getUser().getNick() + " ");
        }
    }

    @Override
    public void forwardMessage(WebSendMessage msg, String forwardChatId, String myId) {
        // The owner may retract any message; anyone else may retract only messages whose sender id
        // equals myId.
        if (isOwner) {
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
        // Forwards the action with the extra argument 300, as SimpleChatMode does; RewardChatMode
        // calls the one-argument form.
        App.instance.getActionHandler().handle(action, 300);
    }

}
