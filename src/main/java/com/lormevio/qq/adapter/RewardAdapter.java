/*
 * Lists promotion rewards. Each row shows the promotion's title, the reward text, and either a
 * ScaleView of reward nodes or a progress bar toward a threshold. Data comes through setData, and
 * each row's detail button opens PhotoViewActivity on the promotion's image.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.uikit.ScaleView;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.ui.activity.common.PhotoViewActivity;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {
    private List<RewardDTO> rewards;
    /**
     * Used both to build the detail intent and to start it.
     */
    private Activity activity;

    public RewardAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return null == rewards ? 0 : rewards.size();
    }

    /**
     * Only replaces the list, so the caller must notify the adapter afterwards.
     */
    public void setData(List<RewardDTO> rewards) {
        this.rewards = rewards;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
        RewardDTO rewardItem = rewards.get(position);
        holder.bind(rewardItem);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active, parent, false);
        RewardViewHolder holder = new RewardViewHolder(view);
        return holder;
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView progressView;
        private final ProgressBar progressBar;
        private final TextView detailView;
        private final ScaleView scaleView;

        public RewardViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.tv_name);
            // The tv_reward label is hidden once when the holder is made and is never shown again
            // by bind.
            view.findViewById(R.id.tv_reward).setVisibility(View.GONE);
            progressView = view.findViewById(R.id.tv_progress);
            scaleView = view.findViewById(R.id.scaleView);
            progressBar = view.findViewById(R.id.pb);
            detailView = view.findViewById(R.id.tv_detail);
        }

        public void bind(RewardDTO reward) {
            SkPromot skPromot = reward.getSkPromot();
            // Without a promotion the row's texts and progress are cleared and the detail click removed.
            if(skPromot == null){
                nameView.setText("");
                progressView.setText("");
                progressBar.setProgress(0);
                detailView.setOnClickListener(null);
                return ;
            }
            nameView.setText(skPromot.getMainTitle());
            progressView.setText(reward.getReward());
            try{
                //类型3000和4000的活动显示红包领取状态的图标，否则显示进度条
                if(skPromot.getType() == 3000 || skPromot.getType() == 4000){
                    progressBar.setVisibility(View.GONE);
                    scaleView.setVisibility(View.VISIBLE);
                    scaleView.setNodeList(reward.getSkPromotItemList());
                    scaleView.setShowBottom(false);
                    // moneySum arrives as text and is parsed here, and a value that fails to parse
                    // throws into the catch below.
                    scaleView.setGrabBagAmount(Float.parseFloat(reward.getMoneySum()));
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    scaleView.setVisibility(View.GONE);
                    Float a = Float.valueOf(reward.getMoneySum());
                    Float b = Float.valueOf(reward.getThresholdMax());
                    // Progress is the money sum over the threshold, scaled to a percentage: 30 of
                    // 120 gives 0.25 and a bar at 25.
                    Float progress = a / b;
                    // The cast to int truncates, so 0.999 of the threshold shows as 99.
                    progressBar.setProgress((int) (progress * 100));
                }
            }catch (Exception e){
                // A parse failure is only logged. The bar or scale keeps its earlier state, and
                // the detail click is still set.
                e.printStackTrace();
            }

            // Each bind sets a new handler, so a recycled row opens the image of its current
            // promotion.
            detailView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                intent.putExtra("PHOTO_PATH", skPromot.getImg());
                intent.putExtra("ACTIVITY_TITLE", "代理详情");
                activity.startActivity(intent);
            });
        }
    }
}
