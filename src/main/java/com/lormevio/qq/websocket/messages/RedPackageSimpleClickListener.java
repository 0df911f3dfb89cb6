/*
 * Turns a view click into a call to RedPacketDialogs.openPacket, passing along the dialog, its
 * three views, the packet type, the message, the status callback and the index. All of these were
 * captured once at construction. No state changes between clicks, so each tap repeats the same
 * call with the same values.
 */
package com.lormevio.qq.websocket.messages;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;

import java.lang.ref.WeakReference;

/**
 * Same as RedPackageClickListener but without the opened flag. The activity is held weakly, and
 * every click goes to RedPacketDialogs.openPacket.
 */
public final class RedPackageSimpleClickListener implements View.OnClickListener {
    private final WeakReference activityRef;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final ImageView iconView;
    private final WebRedPackageType packageType;
    private final WebSendMessage sendMessage;
    private final RedPacketDialogs.PacketStatusListener callback;
    /**
     * Passed through unread; its meaning is up to openPacket and the status callback.
     */
    private final int index;

    /**
     * Every reference is stored as given, with no null checks. A null argument only shows up once
     * openPacket uses it.
     */
    public RedPackageSimpleClickListener(WeakReference activityRef, Dialog dialog,
                                         TextView titleView, TextView messageView,
                                         ImageView iconView, WebRedPackageType type,
                                         WebSendMessage message, RedPacketDialogs.PacketStatusListener statusListener,
                                         int index) {
        this.activityRef = activityRef;
        this.dialog = dialog;
        this.titleView = titleView;
        this.messageView = messageView;
        this.iconView = iconView;
        this.packageType = type;
        this.sendMessage = message;
        this.callback = statusListener;
        this.index = index;
    }

    /**
     * The clicked view is ignored, so one instance can be attached to several views, and every one
     * of them triggers the same openPacket call.
     */
    @Override
    public final void onClick(View v) {
        // The argument order must match openPacket.
        RedPacketDialogs.openPacket(activityRef,dialog,titleView,messageView,iconView,packageType,sendMessage,callback,index);
    }

}
