/*
 * Shows red-packet game entries, each with a thumbnail, a name and tappable actions. The name text
 * and the rule text both open WebActivity on the entry's rule image with an empty title. The enter
 * text and the whole row both start GameChildActivity with the tapped index and the entire list,
 * so that screen can pick the entry itself. The list is given once in the constructor and kept as
 * the same reference.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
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
import com.lormevio.qq.bean.RedPacket;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.activity.group_meaasge.GameChildActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.ArrayList;

public class RedPacketAdapter extends RecyclerView.Adapter<RedPacketAdapter.RedPacketViewHolder>{
    /**
     * Used to start every activity launched from a row's click listeners.
     */
    private Context context;
    /**
     * Sent whole as the DATA_LIST extra; as an ArrayList it goes through the Serializable overload
     * of putExtra.
     */
    private ArrayList<RedPacket.ListBean> redPackets;

    public RedPacketAdapter(Context context, ArrayList<RedPacket.ListBean> redPackets) {
        this.context=context;
        this.redPackets = redPackets;
    }

    @Override
    public void onBindViewHolder(@NonNull RedPacketViewHolder holder, final int position) {
        // position is captured at bind time and later sent as POSITION; it only changes when the
        // row is bound again.
        final RedPacket.ListBean entity = redPackets.get(position);
        ImageLoaderUtils.loadUriThumbnail(holder.gameIcon.getContext(),Uri.parse(entity.getThumbnail()),R.drawable.rc_ic_def_coversation_portrait,holder.gameIcon);
        // The name text doubles as a button: it and the rule text get listeners that open the same
        // getRuleImage address.
        holder.playText.setText(entity.getName());
        // 玩法
        holder.playText.setOnClickListener(v -> WebActivity.startWebActivity(this.context, entity.getRuleImage(), ""));
        // 规则
        holder.ruleText.setOnClickListener(v -> WebActivity.startWebActivity(this.context, entity.getRuleImage(), ""));
        // 进入
        holder.enterGameText.setOnClickListener(view -> {
            // Identical to the row-click intent below, so tapping the enter text or anywhere on
            // the row opens the same entry.
            context.startActivity(new Intent(context, GameChildActivity.class)
                    .putExtra("POSITION", position)
                    .putExtra("DATA_LIST",redPackets));
        });
        // 列表点击
        holder.itemLayout.setOnClickListener(view -> context.startActivity(new Intent(context, GameChildActivity.class)
                .putExtra("POSITION", position)
                .putExtra("DATA_LIST",redPackets)));
    }

    @Override
    public int getItemCount() {
        return redPackets == null ? 0 : redPackets.size();
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_redpacket, parent, false);
        return new RedPacketViewHolder(v);
    }

    public class RedPacketViewHolder extends RecyclerView.ViewHolder {
        private final ImageView gameIcon;
        private final TextView playText;
        private final TextView ruleText;
        private final TextView enterGameText;
        /**
         * The item_view child spans the row and serves as the whole-row click target.
         */
        private View itemLayout;

        public RedPacketViewHolder(View view) {
            super(view);
            gameIcon = view.findViewById(R.id.game_icon);
            playText = view.findViewById(R.id.tx_play);
            ruleText = view.findViewById(R.id.tx_rule);
            enterGameText = view.findViewById(R.id.tx_enter_game);
            itemLayout = view.findViewById(R.id.item_view);
        }
    }
}
