/*
 * RecyclerView adapter that renders reward entries for a RewardFragment and lets the user claim
 * them. Each row shows the promotion title, the reward text, a claim button and a detail button,
 * plus either a scale view or a percentage bar chosen by the promotion type. Tapping claim goes
 * through the fragment's confirm dialog, then the API call, and on success the fragment reloads
 * its reward list. The data list comes from the caller through setData and is read directly by
 * position.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.ScaleView;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.common.PhotoViewActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.reward.RewardFragment;

import java.util.List;

public class RewardFragmentAdapter extends RecyclerView.Adapter<RewardFragmentAdapter.RewardViewHolder> {

    private List<RewardDTO> rewards;
    private RewardFragment fragment;

    public RewardFragmentAdapter(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    /**
     * Stores the caller's list by reference without notifying the adapter, so changes appear only
     * after a notify call made elsewhere.
     */
    public void setData(List<RewardDTO> data) {
        this.rewards = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder viewHolder, int i) {
        viewHolder.bind(rewards.get(i));
    }

    @Override
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same item layout; the view type argument is ignored.
        return new RewardViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_active, viewGroup, false));
    }


    public class RewardViewHolder extends RecyclerView.ViewHolder {


        private final TextView nameView,
                rewardView,
                progressView,
                detailView;
        private final ProgressBar progressBar;
        private final ScaleView scaleView;


        public RewardViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            rewardView = itemView.findViewById(R.id.tv_reward);
            progressView = itemView.findViewById(R.id.tv_progress);
            scaleView = itemView.findViewById(R.id.scaleView);
            detailView = itemView.findViewById(R.id.tv_detail);
            progressBar = itemView.findViewById(R.id.pb);
        }

        public void bind(RewardDTO reward) {
            SkPromot skPromot = reward.getSkPromot();
            // Items without a SkPromot are cleared, and that includes their click listeners.
            if (skPromot == null) {
                nameView.setText(null);
                rewardView.setEnabled(false);
                rewardView.setOnClickListener(null);
                detailView.setOnClickListener(null);
                return;
            }

            nameView.setText(skPromot.getMainTitle());
            progressView.setText(reward.getReward());

            try {
                // Types 3000 and 4000 draw the scale view with the summed money as its amount; all
                // other types use the progress bar.
                if (skPromot.getType() == 3000 || skPromot.getType() == 4000) {
                    progressBar.setVisibility(View.GONE);
                    scaleView.setVisibility(View.VISIBLE);
                    scaleView.setNodeList(reward.getSkPromotItemList());
                    scaleView.setShowBottom(false);
                    scaleView.setGrabBagAmount(Float.parseFloat(reward.getMoneySum()));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    scaleView.setVisibility(View.GONE);
                    // Progress is moneySum divided by thresholdMax as a percentage truncated to
                    // int, e.g. "50" over "200" gives 0.25 and progress 25; a null or unparsable
                    // string throws and is caught below, leaving the bar unchanged.
                    Float aFloat = Float.valueOf(reward.getMoneySum())
                            / Float.valueOf(reward.getThresholdMax());
                    progressBar.setProgress((int) (aFloat * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //是否已经领取
            if (reward.isHasReceive()) {
                rewardView.setEnabled(false);
                rewardView.setText("已领取");
            } else {
                rewardView.setEnabled(true);
                rewardView.setText("领取");
            }

            // The listener captures this bind's skPromot, so a recycled holder always claims the
            // promotion it last displayed.
            rewardView.setOnClickListener(view -> {
                //领取奖励
                confirmClaim(fragment.getContext(), skPromot.getType());
            });

            detailView.setOnClickListener(view -> {
                Intent intent = new Intent(fragment.getContext(), PhotoViewActivity.class);
                intent.putExtra("PHOTO_PATH", skPromot.getImg());
                intent.putExtra("ACTIVITY_TITLE", "活动详情");
                fragment.startActivity(intent);
            });
        }
    }

    /**
     * Receives the promotion type from bind and hands it to claimReward once the user confirms;
     * dismissing through onDelete does nothing.
     */
    public void confirmClaim(Context context, int rewardId) {
        fragment.showConfirmDialog("是否确定领取？", null, null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onAffirm() {
                claimReward(rewardId);
            }

            @Override
            public void onDelete() {

            }
        });
    }

    public void claimReward(int promotType) {
        // On success the server message is toasted and the fragment reloads its rewards, so
        // rebinding can show the claimed state; on failure only the message is toasted.
        ApiManager.getInstance().getReward(fragment.getActivity(), promotType, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToast(msg);
                fragment.requestRewardList();
            }

            @Override
            public void onFailure(String msg) {
                if (fragment != null) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

}
