/*
 * Lists group members for removal. Each row has a rounded avatar, a nickname with a gender icon at
 * its end, and, when canDelete is set, a delete button. Tapping delete asks for confirmation
 * through the owning GroupMemberActivity's dialog, and only on confirm sends a removeMembers
 * request. On success the member is found again by user id, removed from the list, the adapter is
 * notified and the activity is flagged to refresh members. On failure the server message is shown
 * as a toast.
 */
package com.lormevio.qq.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkUserBaseinfo;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.group_meaasge.GroupMemberActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class GroupMemberRemoveAdapter extends RecyclerView.Adapter<GroupMemberRemoveAdapter.MemberHolder> {

    /**
     * Null until setData is called. It must be a mutable list, because a successful removal edits
     * it in place.
     */
    private List<SkUserBaseinfo> members;
    private GroupMemberActivity activity;
    private String groupId;
    private boolean canDelete;

    public GroupMemberRemoveAdapter(GroupMemberActivity activity,
                                    String groupId,
                                    boolean canDelete) {
        this.activity = activity;
        this.groupId = groupId;
        this.canDelete = canDelete;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();

    }

    /**
     * No notify here, so the caller refreshes after setting data.
     */
    public void setData(List<SkUserBaseinfo> members) {
        this.members = members;
    }

    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_members,
                        parent, false);
        return new MemberHolder(v);
    }

    /**
     * Shows a dialog asking to confirm removing this player, with cancel and confirm buttons. Only
     * the confirm callback goes on to the network call.
     */
    private void confirmRemove(final int position,
                              final int userId) {
        activity.showConfirmDialog("确认移除该玩家？",
                "取消",
                "确认",
                new ConfirmDialog.ConfirmListener() {

            // The cancel callback, which leaves the list untouched.
            @Override
            public void onDelete() {

            }

            @Override
            public void onAffirm() {
                removeMember(position, userId);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        holder.bind(position,members.get(position));
    }

    private void removeMember(final int position,
                              final int userId) {
        // The API takes an array of ids, so a one-element array removes a single member.
        String[] userIds = {String.valueOf(userId)};
        ApiManager.getInstance().removeMembers(activity,
                groupId,
                userIds, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Finds the row by user id rather than trusting the bound position, since earlier
                // removals may have shifted rows. For example, after row 1 is removed, a member
                // bound at position 3 now sits at 2.
                int index = -1;
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getUserId() == userId) {
                        index = i;
                        break;
                    }
                }
                // If the id is no longer in the list, no row change is notified, but the activity
                // is still flagged below.
                if (index >= 0) {
                    members.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds every row after the removed one so their captured positions refresh.
                    // For example, with 5 members, removing index 1 leaves 4 and refreshes 3 rows
                    // starting at index 1.
                    notifyItemRangeChanged(index,
                            members.size() - index);
                }
                // Tells the activity that membership changed, whether or not a matching row was
                // found locally.
                activity.setRefreshMember(true);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public class MemberHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView nameText;
        private final ImageView deleteButton;

        public MemberHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_avatar);
            nameText = itemView.findViewById(R.id.tv_user_name);
            deleteButton = itemView.findViewById(R.id.iv_member_delete);
        }

        public void bind(final int position, final SkUserBaseinfo baseinfo) {
            if (baseinfo == null) {
                return;
            }
            ImageLoaderUtils.loadRoundedUri(avatar.getContext(),
                    Uri.parse(baseinfo.getAvatar()),
                    R.drawable.ic_user_avatar,
                    avatar);
            nameText.setText(baseinfo.getNick());
            Drawable drawable;
            // Gender 1 uses the male icon. Any other value, including an unset one, uses the
            // female icon.
            if (baseinfo.getGender() == 1) {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.ic_male);
            } else {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.ic_female);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to a dp10
            // square here.
            drawable.setBounds(0, 0,
                    (int) activity.getResources()
                            .getDimension(R.dimen.dp10),
                    (int) activity.getResources()
                            .getDimension(R.dimen.dp10));
            nameText.setCompoundDrawables(null, null, drawable, null);
            // canDelete is fixed for the whole adapter, so every row is treated alike.
            if (canDelete) {
                deleteButton.setImageResource(R.drawable.ic_member_delete);
                // The user id, not the position, decides which row is removed once the server
                // confirms.
                deleteButton.setOnClickListener(v -> confirmRemove(position, baseinfo.getUserId()));
            }
        }
    }
}
