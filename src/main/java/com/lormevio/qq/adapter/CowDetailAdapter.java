/*
 * Lists the grabs of one red bonus, each with avatar, nickname, time, amount and a score icon. The
 * row of the user given as selectedUserId gets ic_cow_bank after the nickname. setGrabs supplies
 * both the rows and that user id.
 */
package com.lormevio.qq.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkRedbonusGrabModel;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class CowDetailAdapter extends RecyclerView.Adapter<CowDetailAdapter.GrabViewHolder> {
    private List<SkRedbonusGrabModel> grabs;
    /**
     * Indexed directly by a grab's score, so scores must lie between 0 and 10. For example, a
     * score of 7 shows ic_cow_7.
     */
    private int[] cowIcons = {
            R.drawable.ic_cow_0,
            R.drawable.ic_cow_1,
            R.drawable.ic_cow_2,
            R.drawable.ic_cow_3,
            R.drawable.ic_cow_4,
            R.drawable.ic_cow_5,
            R.drawable.ic_cow_6,
            R.drawable.ic_cow_7,
            R.drawable.ic_cow_8,
            R.drawable.ic_cow_9,
            R.drawable.ic_cow_10
    };
    /**
     * -1 marks no row until setGrabs provides an id, as long as no grab carries the user id -1.
     */
    private int selectedUserId = -1;

    @Override
    public int getItemCount() {
        return null == grabs ? 0 : grabs.size();
    }

    /**
     * Does not notify the adapter, so the caller refreshes the view after calling it.
     */
    public void setGrabs(List<SkRedbonusGrabModel> grabs, int selectedUserId) {
        this.grabs = grabs;
        this.selectedUserId = selectedUserId;
    }

    @Override
    public GrabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cow_detail, parent, false);
        GrabViewHolder holder = new GrabViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GrabViewHolder holder, int position) {
        holder.bind(grabs.get(position));
    }

    public class GrabViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nickView;
        private final TextView timeView;
        private final TextView moneyView;

        public GrabViewHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.iv_grab_user);
            nickView = view.findViewById(R.id.tv_grab_user);
            timeView = view.findViewById(R.id.tv_grab_time);
            moneyView = view.findViewById(R.id.tv_grab_money);
        }

        public void bind(SkRedbonusGrabModel grab) {
            nickView.setText(grab.getNick());

            if (selectedUserId == grab.getUserId()) {
                // Relative drawables sit on the end side, which is the right in left-to-right
                // layouts. The else branch clears it so recycled rows lose a stale mark.
                nickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cow_bank, 0);
            } else {
                nickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            timeView.setText(grab.getCreateTime());
            // The default portrait is used as the placeholder while the rounded avatar loads.
            ImageLoaderUtils.loadRoundedUri(avatarView.getContext(), Uri.parse(grab.getAvatar()), R.drawable.rc_ic_def_coversation_portrait, avatarView);
            moneyView.setText(grab.getMoney());
            moneyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, cowIcons[grab.getScore()], 0);
        }
    }
}
