package com.lormevio.qq.websocket.messages;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;

import java.lang.ref.WeakReference;

/**
 * Click handler that stores everything a red packet dialog click needs and forwards it to
 * RedPacketDialogs.openPacketCow. The activity is held only through a WeakReference, so this
 * listener does not keep it from being collected.
 */
public final class RedPackageClickListener implements View.OnClickListener {
    private final WeakReference activityRef;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final ImageView iconView;
    private final WebRedPackageType packageType;
    private final WebSendMessage sendMessage;
    private final RedPacketDialogs.PacketStatusListener callback;
    private final int index;
    private final boolean opened;

    public RedPackageClickListener(WeakReference activityRef, Dialog dialog,
                                   TextView titleView, TextView messageView,
                                   ImageView iconView, WebRedPackageType type,
                                   WebSendMessage message, RedPacketDialogs.PacketStatusListener statusListener,
                                   int index, boolean isOpened) {
        this.activityRef = activityRef;
        this.dialog = dialog;
        this.titleView = titleView;
        this.messageView = messageView;
        this.iconView = iconView;
        this.packageType = type;
        this.sendMessage = message;
        this.callback = statusListener;
        this.index = index;
        this.opened = isOpened;
    }

    @Override
    public final void onClick(View v) {
        // The argument order must match openPacketCow; opened is passed on unchanged.
        RedPacketDialogs.openPacketCow(activityRef,dialog,titleView,messageView,iconView,packageType,sendMessage,callback,index,opened);
    }

}
