package com.lormevio.qq.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.ui.widget.MyRelativeLayout;

/**
 * One row of the message list. itemRoot is the layout SwipeTouchListener scrolls left to reveal
 * deleteView, which lies just past its right edge.
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder {
    public MyRelativeLayout itemRoot;
    public View deleteView;
    ImageView avatar;
    TextView nameText;
    TextView contentText;
    TextView unreadText;
    TextView statusText;
    /**
     * The adapter sets this in onBindViewHolder. Before the first bind it is null, so the row
     * cannot swipe.
     */
    MyFriendsItem item;

    public SwipeViewHolder(View itemView) {
        super(itemView);
        itemRoot = itemView.findViewById(R.id.item_root);
        deleteView = itemView.findViewById(R.id.tv_delete);
        avatar = itemView.findViewById(R.id.iv_head);
        nameText = itemView.findViewById(R.id.tv_name);
        contentText = itemView.findViewById(R.id.tv_content);
        unreadText = itemView.findViewById(R.id.tv_unread);
        statusText = itemView.findViewById(R.id.tv_status);
    }

    /**
     * Only rows whose item may be deleted slide open.
     */
    public boolean isSwipeEnabled() {
        return item != null && item.isCanDelete();
    }

    public int getItemPosition() {
        // This is RecyclerView.NO_POSITION (-1) while the row is being removed or before the
        // layout catches up.
        return getAdapterPosition();
    }
}
