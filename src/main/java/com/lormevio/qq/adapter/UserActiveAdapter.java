/*
 * RecyclerView adapter that renders reward rows for UserActiveActivity from the same item layout.
 * bind fills the title, the reward text and either a scale view or a percentage progress bar, then
 * wires claim and detail buttons that act only when the row has a SkPromot. Claiming shows the
 * activity's confirm dialog, calls the reward API, and on success asks the activity to reload the
 * list. The list set through setData is read by position and stays in the caller's hands.
 */
package com.lormevio.qq.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.ScaleView;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.ui.activity.common.PhotoViewActivity;
import com.lormevio.qq.ui.activity.me.UserActiveActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;

import java.util.List;

public class UserActiveAdapter extends RecyclerView.Adapter<UserActiveAdapter.UserActiveViewHolder> {


    private List<RewardDTO> rewards;
    private UserActiveActivity activity;

    public UserActiveAdapter(UserActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    /**
     * Keeps a reference to the caller's list and does not notify; a notify call elsewhere is
     * needed for the rows to refresh.
     */
    public void setData(List<RewardDTO> data) {
        this.rewards = data;
    }

    @Override
    public void onBindViewHolder(@NonNull UserActiveViewHolder viewHolder, int i) {
        viewHolder.bind(rewards.get(i));
    }

    @Override
    public UserActiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UserActiveViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_active, viewGroup, false));
    }


    public class UserActiveViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView,
                rewardView,
                progressView,
                detailView;
        private final ProgressBar progressBar;
        private final ScaleView scaleView;


        public UserActiveViewHolder(View itemView) {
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
            //活动名称
            if (skPromot != null) {
                nameView.setText(skPromot.getMainTitle());
            }

            //活动奖励
            progressView.setText(reward.getReward());

            try {
                // A null skPromot makes getType throw, and the catch below absorbs it, so neither
                // progress view is updated for such rows.
                if (skPromot.getType() == 3000 || skPromot.getType() == 4000) {
                    progressBar.setVisibility(View.GONE);
                    scaleView.setVisibility(View.VISIBLE);
                    scaleView.setNodeList(reward.getSkPromotItemList());
                    scaleView.setShowBottom(false);
                    scaleView.setGrabBagAmount(Float.parseFloat(reward.getMoneySum()));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    scaleView.setVisibility(View.GONE);
                    // Percentage comes from moneySum over thresholdMax, truncated: "30" over "120"
                    // is 0.25, giving progress 25. Types 3000 and 4000 show the scale view
                    // instead.
                    Float aFloat = Float.valueOf(reward.getMoneySum())
                            / Float.valueOf(reward.getThresholdMax());
                    progressBar.setProgress((int) (aFloat * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A claimed reward disables the button, so its click listener does not fire.
            if (reward.isHasReceive()) {
                rewardView.setEnabled(false);
                rewardView.setText("已领取");
            } else {
                rewardView.setEnabled(true);
                rewardView.setText("    领取");
            }
            // Both listeners capture this bind's skPromot and do nothing when it is null, so rows
            // without one stay inert.
            rewardView.setOnClickListener(view -> {
                //领取奖励 类型
                if (skPromot != null) {
                    confirmClaim(activity, skPromot.getType());
                }
            });
            detailView.setOnClickListener(view -> {
                if (skPromot != null) {
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("PHOTO_PATH", skPromot.getImg());
                    // The detail screen receives the promotion image path and a fixed title
                    // through intent extras.
                    intent.putExtra("ACTIVITY_TITLE", "代理详情");
                    activity.startActivity(intent);
                }
            });
        }
    }


    /**
     * Passes the promotion type from bind on to claimReward only after the user confirms; onDelete
     * leaves everything as is.
     */
    public void confirmClaim(UserActiveActivity activity, int rewardId) {
        activity.showConfirmDialog("是否领取？", null, null, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onAffirm() {
                claimReward(rewardId);
            }

            @Override
            public void onDelete() {

            }
        });
    }

    /**
     * Both outcomes show the server message as a short toast. Only success goes on to call the
     * activity's loadRewardList.
     */
    public void claimReward(int promotType) {
        // The activity serves both as the context for the API call and as the target of the list
        // reload.
        ApiManager.getInstance().getReward(activity, promotType, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.loadRewardList();
            }

            @Override
            public void onFailure(String msg) {
                if (activity != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
