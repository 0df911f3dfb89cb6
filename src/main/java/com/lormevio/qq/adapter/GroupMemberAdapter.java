/*
 * Renders a group's member grid in which two sentinel user ids stand for action tiles. Id -2 shows
 * an add icon, -1 shows a delete icon, and any other id shows the member's rounded avatar. Tapping
 * a tile starts an activity for result with request code 1 and the group id. Which activity
 * depends on the id and on isAdmin: admins reach add or delete screens, others reach the
 * self-group member screen with param_type "1" or "2", and real members open the member list.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkUserBaseinfo;
import com.lormevio.qq.ui.activity.group_meaasge.AddMemberActivity;
import com.lormevio.qq.ui.activity.group_meaasge.AddSelfGroupMemberActivity;
import com.lormevio.qq.ui.activity.group_meaasge.GroupMemberActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {

    private Activity activity;
    private String groupId;
    private List<SkUserBaseinfo> members;
    /**
     * The default true is always overwritten by the constructor.
     */
    private boolean isAdmin = true;

    public GroupMemberAdapter(Activity activity,
                              String groupId,
                              List<SkUserBaseinfo> members,
                              boolean isAdmin) {
        this.activity = activity;
        this.groupId = groupId;
        this.members = members;
        this.isAdmin = isAdmin;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        holder.bind(members.get(position));
    }

    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_member,
                        parent, false);
        return new MemberViewHolder(v);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView nameText;
        /**
         * Set on each bind and read by the click listener at tap time, so a recycled holder acts
         * on the row it currently shows. It stays 0 before the first bind.
         */
        private int userId;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_avatar);
            nameText = itemView.findViewById(R.id.tv_user_name);
            View mItemView = itemView.findViewById(R.id.item);
            // Installed once per holder, not per bind. Because it reads userId only when tapped,
            // it needs no rebinding.
            mItemView.setOnClickListener((v) -> {
                Intent intent = new Intent();
                // -2 is the add tile. For example, a non-admin tapping it opens
                // AddSelfGroupMemberActivity with param_type "1".
                if (userId == -2) {
                    if (isAdmin) {
                        intent.setClass(activity, AddMemberActivity.class);
                    } else {
                        intent.setClass(activity,
                                AddSelfGroupMemberActivity.class);
                        intent.putExtra("param_type", "1");
                    }
                } else if (userId == -1) {
                    if (isAdmin) {
                        intent.setClass(activity, GroupMemberActivity.class);
                        intent.putExtra("DELETE_MEMBER", true);
                    } else {
                        intent.setClass(activity,
                                AddSelfGroupMemberActivity.class);
                        intent.putExtra("param_type", "2");
                    }
                } else {
                    intent.setClass(activity, GroupMemberActivity.class);
                }

                // Every branch receives GROUP_ID. Request code 1 lets the host activity's result
                // handler recognise this launch.
                intent.putExtra("GROUP_ID", groupId);
                activity.startActivityForResult(intent, 1);
            });
        }

        public void bind(SkUserBaseinfo baseinfo) {
            // A null entry returns early, so the recycled views and userId keep the previous row's
            // values.
            if (baseinfo == null) {
                return;
            }
            userId = baseinfo.getUserId();
            nameText.setText(baseinfo.getNick());
            // Action tiles use local drawables. Only real members go through the network image
            // loader, which shows a placeholder avatar.
            if (userId == -2) {
                avatar.setImageResource(R.drawable.ic_add_member);
            } else if (userId == -1) {
                avatar.setImageResource(R.drawable.ic_delete_member);
            } else {
                ImageLoaderUtils.loadRoundedUri(avatar.getContext(),
                        Uri.parse(baseinfo.getAvatar()),
                        R.drawable.ic_user_avatar,
                        avatar);
            }

        }
    }
}
