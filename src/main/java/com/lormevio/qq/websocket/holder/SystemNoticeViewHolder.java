/*
 * Holds the views of a chat row that can show a left-side message, a right-side message, a
 * timestamp and a title. The constructor looks up each view once by id. showNotice turns a row
 * into a plain notice line. It shows the title with the given text and switches the left
 * container, right container and time off through SocketMessages.setViewVisible. It works on the
 * holder passed in, which need not be this instance.
 */
package com.lormevio.qq.websocket.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.websocket.messages.SocketMessages;

public class SystemNoticeViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;//时间
    public ImageView leftIcon;//左边头像
    public ImageView rightIcon;//右边头像
    public TextView titleText;//标题
    public RelativeLayout leftContainer;//左边容器
    public TextView leftNameText;//左侧昵称
    public TextView leftContentText;//左侧内容

    public RelativeLayout rightContainer;//右侧容器
    public TextView rightContentText;//右侧内容

    public SystemNoticeViewHolder(@NonNull View itemView) {
        super(itemView);
        this.timeText = itemView.findViewById(R.id.rc_time);
        this.leftIcon = itemView.findViewById(R.id.rc_left);
        this.rightIcon = itemView.findViewById(R.id.rc_right);
        this.titleText = itemView.findViewById(R.id.rc_title);
        this.titleText = itemView.findViewById(R.id.rc_title);
        this.leftContainer = itemView.findViewById(R.id.rl_container_left);
        this.leftNameText = itemView.findViewById(R.id.rc_name_left);
        this.leftContentText = itemView.findViewById(R.id.rc_content_left);
        this.rightContainer = itemView.findViewById(R.id.rl_container_right);
        this.rightContentText = itemView.findViewById(R.id.rc_content_right);
    }

    //显示公告消息
    public void showNotice(SystemNoticeViewHolder holder, String msg){
        // Only the title is set visible, and the other parts get false. Nothing here turns them
        // back on, so code that later reuses the holder for an ordinary message must make the
        // containers and time visible again.
        SocketMessages.setViewVisible(holder.titleText, true);
        holder.titleText.setText(msg);
        SocketMessages.setViewVisible(holder.rightContainer, false);
        SocketMessages.setViewVisible(holder.leftContainer, false);
        SocketMessages.setViewVisible(holder.timeText, false);
    }

}
