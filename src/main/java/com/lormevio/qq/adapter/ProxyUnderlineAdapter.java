/*
 * Lists the members below a user in an agent hierarchy. Each row shows the nick with a gender
 * icon, the user id, a commission amount, counts of child agents and child players, and a detail
 * link. The link opens UserProxyDetailActivity when the member's agent flag is 1 and
 * PersonFormActivity otherwise, both keyed by user id. This lets agents be opened level by level.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkUserBaseinfoRankModel;
import com.lormevio.qq.ui.activity.me.PersonFormActivity;
import com.lormevio.qq.ui.activity.me.proxy.UserProxyDetailActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class ProxyUnderlineAdapter extends RecyclerView.Adapter<ProxyUnderlineAdapter.ProxyViewHolder> {

    private List<SkUserBaseinfoRankModel> users;
    private Activity activity;

    /**
     * Held by reference, and a null list gives zero rows.
     */
    public ProxyUnderlineAdapter(Activity activity, List<SkUserBaseinfoRankModel> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users  == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProxyViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public ProxyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_proxy_under_line,
                        parent, false);
        return new ProxyViewHolder(v);
    }

    public class ProxyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView idText;
        private final TextView scoreText;
        private final TextView proxyCountText;
        private final TextView playerCountText;
        private final TextView detailText;

        public ProxyViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_player_avatar);
            nameText = itemView.findViewById(R.id.tv_player_name);
            idText = itemView.findViewById(R.id.tv_player_id);
            scoreText = itemView.findViewById(R.id.tv_user_score);
            proxyCountText = itemView.findViewById(R.id.tv_proxy_count);
            playerCountText = itemView.findViewById(R.id.tv_player_count);
            detailText = itemView.findViewById(R.id.tv_look_detial);
        }

        public void bind(final SkUserBaseinfoRankModel model) {
            nameText.setText(model.getNick());
            if (model.getGender() == 1) {
                // The relative form puts the icon at the end side, which follows the layout
                // direction, at the drawable's own size.
                nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, R.drawable.ic_female , 0);
            } else {
                nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, R.drawable.ic_male, 0);
            }
            // %s prints the id's string form, so 1024 becomes "ID: 1024".
            idText.setText(String.format("ID: %s",
                    model.getUserId()));
            ImageLoaderUtils.loadRoundedUri(avatar.getContext(), Uri.parse(model.getAvatar()),
                    R.drawable.rc_ic_def_coversation_portrait,
                    avatar);
            // The commission is appended after a yuan sign and a space, so 12.5 shows as "¥ 12.5".
            scoreText.setText("¥ " + model.getProfitCommission());
            proxyCountText.setText(model.getChildAgentCount());
            playerCountText.setText(model.getChildPlayerCount());
            // The listener is rebound per row, so a recycled view opens the user it currently
            // shows.
            detailText.setOnClickListener((view) -> {
                // Agent flag 1 opens that agent's own downline detail. Any other value opens the
                // person screen.
                if (model.getAgentFlag() == 1) {
                    UserProxyDetailActivity.start(activity, model.getUserId());
                } else {
                    PersonFormActivity.start(activity, model.getUserId());
                }
            });
        }
    }
}
