/*
 * Keeps its own list of chat rows and keeps the RecyclerView in step with it. Each change first
 * finds a row, either by object equality (removeItem, refreshItem) or by chat id through indexOf,
 * then edits the list or the item and notifies only that position; a row that is not found is
 * ignored. onBindViewHolder fills a SwipeViewHolder and wires tap, long press and the delete
 * button to the listener from setListener, which may stay null.
 */
package com.lormevio.qq.swipe;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fy.global.R;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list, one per chat (MyFriendsItem): avatar, name, last message preview and
 * unread count. Swiping is done by SwipeTouchListener; a tap on the revealed delete button goes to
 * onItemPositionClick.
 */
public class WebMsgAdapter extends RecyclerView.Adapter<SwipeViewHolder> {

    /**
     * Row events; every call is skipped while no listener is set.
     */
    public interface WebMsgListener {
        void onItemClick(MyFriendsItem item);

        void onItemLongClick(MyFriendsItem item);

        /**
         * position is read when the button is tapped and may be RecyclerView.NO_POSITION (-1)
         * while the row is being removed or is not laid out.
         */
        void onItemPositionClick(MyFriendsItem item, int position);
    }

    private final List<MyFriendsItem> items = new ArrayList<>();
    private WebMsgListener listener;

    public WebMsgAdapter() {
    }

    public void setListener(WebMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live backing list, not a copy; edits made through it are not reported to the
     * RecyclerView, so the caller must notify itself.
     */
    public List<MyFriendsItem> getItems() {
        return items;
    }

    public MyFriendsItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Linear search with TextUtils.equals, so a null chatId matches an item whose chat id is null;
     * the first match wins and -1 means absent.
     */
    private int indexOf(String chatId) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getChatId(), chatId)) {
                return i;
            }
        }
        return -1;
    }

    public void removeItem(MyFriendsItem item) {
        // List.indexOf relies on MyFriendsItem.equals and finds only the first equal item.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeChat(String chatId) {
        int index = indexOf(chatId);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void refreshItem(MyFriendsItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * type becomes the item's status; onBindViewHolder shows 在线 for 1 and 离线 for any other value.
     */
    public void updateStatus(int type, String chatId) {
        int index = indexOf(chatId);
        if (index >= 0) {
            items.get(index).setStatus(type);
            notifyItemChanged(index);
        }
    }

    /**
     * Rebinds every row, so each status line is redrawn from its item.
     */
    public void refreshAllOnlineStatus() {
        notifyDataSetChanged();
    }

    public void clearUnread(String chatId) {
        int index = indexOf(chatId);
        if (index >= 0) {
            items.get(index).setUnReadNum(0);
            notifyItemChanged(index);
        }
    }

    /**
     * Plain sum with no cap: unread counts of 3, 0 and 120 give 123, though the badge of the last
     * row shows "99+".
     */
    public int getTotalUnread() {
        int total = 0;
        for (MyFriendsItem item : items) {
            total += item.getUnReadNum();
        }
        return total;
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_msg, parent, false);
        return new SwipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeViewHolder holder, int position) {
        MyFriendsItem item = items.get(position);
        // The holder keeps the item so SwipeViewHolder.isSwipeEnabled can decide whether this row
        // may slide.
        holder.item = item;
        // A recycled row may still be slid open.
        holder.itemRoot.scrollTo(0, 0);
        WebUser receiver = item.getReceiver();
        String nick = receiver != null ? receiver.getNick() : null;
        // Falls back to the chat id when there is no receiver or its nick is null or empty.
        holder.nameText.setText(TextUtils.isEmpty(nick) ? item.getChatId() : nick);
        if (receiver != null && !TextUtils.isEmpty(receiver.getAvatar())) {
            // The default portrait is the placeholder here and the image itself when no avatar is
            // set.
            ImageLoaderUtils.loadRoundedUri(holder.avatar.getContext(), Uri.parse(receiver.getAvatar()),
                    R.drawable.rc_ic_def_coversation_portrait, holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.rc_ic_def_coversation_portrait);
        }
        holder.contentText.setText(item.getShowContent());
        int unread = item.getUnReadNum();
        if (unread > 0) {
            holder.unreadText.setVisibility(View.VISIBLE);
            // The badge is capped: 7 shows "7", 100 shows "99+".
            holder.unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.unreadText.setVisibility(View.GONE);
        }
        if (item.isShowStatus()) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(item.getStatus() == 1 ? "在线" : "离线");
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled holder reports the item now bound
        // to it, not the one it held before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is taken at tap time rather than captured at bind, because earlier
                // removals shift the rows.
                listener.onItemPositionClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
