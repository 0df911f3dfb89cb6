/*
 * Shows chat groups, one row each with the group image, name and notice. Tapping a row first
 * records the model in AppState.currentGroup and puts 0 into AppState.ConfigCache under the group
 * id. It then either joins the group and opens its chat, or, when the group has a password, opens
 * a password dialog. The context is cast to Activity on tap, so the constructor must be given an
 * Activity.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.dialog.IntPutPsdActivityDialog;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.GroupChatViewHolder> {

    /**
     * Cast to Activity inside the click listener, so passing any other kind of Context fails only
     * when a row is tapped.
     */
    private Context context;
    private List<SkChatGroupModel> groups;

    public GroupChatAdapter(Context context, List<SkChatGroupModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupChatViewHolder holder, int position) {
        SkChatGroupModel model = groups.get(position);
        // Numeric id turned into a string. It serves both as the ConfigCache key and as the id
        // passed to the join call.
        String chatgID = model.getId()+ "";
        String chatgName = model.getChatgName();
        // Shows the default portrait drawable while the image loads or if it cannot be loaded.
        ImageLoaderUtils.loadUriDiskCache(holder.avatar.getContext(),
                Uri.parse(model.getImg()),
                R.drawable.rc_ic_def_coversation_portrait,
                holder.avatar);
        holder.nameText.setText(chatgName);
        holder.noticeText.setText(model.getNotice());
        // The listener captures this row's model and is replaced on each bind, so a recycled row
        // never opens the group it showed before.
        holder.container.setOnClickListener(view -> {
            // The shared state is written before either branch runs, so both the join path and the
            // password path start with this group already recorded.
            AppState.currentGroup =  model;
            AppState.ConfigCache.put(chatgID,  0);
            // A null or empty password means an open group that is joined directly.
            if (TextUtils.isEmpty(model.getPassword())){
                AppUtils.joinGroupAndOpenChat((Activity) context,
                        chatgID,
                        chatgName, model);
            }else {
                IntPutPsdActivityDialog.start((Activity) context,
                        model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups  == null ? 0 : groups.size();
    }

    @Override
    public GroupChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_child,
                        parent, false);
        return new GroupChatViewHolder(v);
    }

    public class GroupChatViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView noticeText;
        private FrameLayout container;
        public GroupChatViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.game_icon);
            nameText = itemView.findViewById(R.id.tx_play);
            noticeText = itemView.findViewById(R.id.tx_rule);
            // The whole row container, id item, is the click target rather than the individual
            // views.
            container = itemView.findViewById(R.id.item);
        }
    }
}
