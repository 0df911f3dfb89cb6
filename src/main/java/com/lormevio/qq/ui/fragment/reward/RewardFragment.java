/*
 * Shows the reward screen: two buttons for the first- and second-recharge rewards and a list of
 * reward activities. initData and each pull-to-refresh send two reward-detail requests, with type
 * codes 1100 and 1200, plus one list request. The detail callbacks fill the image and text fields
 * through applyReward. onClick reads those fields to open the photo screen, or shows a message
 * when no image is known. The three requests run independently, so their callbacks may arrive in
 * any order.
 */
package com.lormevio.qq.ui.fragment.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.RewardFragmentAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.reward.PhotoViewRewardActivity;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.List;

/**
 * Description：奖励界面，包括首二充奖励
 */
public class RewardFragment extends BaseLoadFragment implements View.OnClickListener {
    private RewardFragmentAdapter adapter;
    /**
     * Written by applyReward and read by onClick; each stays null until a matching response with
     * promotion data arrives.
     */
    private String firstChargeText, secondChargeText, firstChargeImage, secondChargeImage;//奖励描述,奖励图片地址

    /**
     * 获取奖励详情
     * 首充 == 1100
     * 二充 == 1200
     */
    private void requestRewards() {
        // Both requests use AppState.userId and differ only in the type code, which applyReward
        // uses to choose which pair of fields to fill.
        ApiManager.getInstance().getRewardDetail(getContext(), AppState.userId, 1100, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO rewardDTO) {
                applyReward(1100, rewardDTO);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }
        });


        ApiManager.getInstance().getRewardDetail(getContext(), AppState.userId, 1200, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO rewardDTO) {
                applyReward(1200, rewardDTO);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }
        });
    }

    /**
     * 获取奖励列表
     */
    public void requestRewardList() {

        // Replaces the adapter's data with the returned list and redraws all rows; a failure only
        // shows a toast.
        ApiManager.getInstance().getUserActive(getActivity(), new SimpleCallBack<List<RewardDTO>>() {
            @Override
            public void onSuccess(List<RewardDTO> rewardDTOs) {
                adapter.setData(rewardDTOs);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }
        });
    }

    @Override
    protected void initData() {
        requestRewards();
        requestRewardList();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TextView txt = (TextView) findView(R.id.tv_center);
        txt.setText(getString(R.string.fragment_reward));

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        findView(R.id.iv_first_charge).setOnClickListener(this);
        findView(R.id.iv_second_charge).setOnClickListener(this);

        RecyclerView rv = (RecyclerView) findView(R.id.rv);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        // The indicator closes after 1500 ms regardless of the requests, and both the list and the
        // two reward details are reloaded.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            refreshLayout1.finishRefresh(1500);
            requestRewardList();
            requestRewards();
        });

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size.
        rv.setHasFixedSize(true);
        // The adapter is given the fragment itself.
        adapter = new RewardFragmentAdapter(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_reward;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first_charge:
                // An empty or null image means no matching promotion data has been applied, so a
                // message is shown instead of opening the photo screen.
                if (TextUtils.isEmpty(firstChargeImage)) {
                    showMessageDialog("暂无首充奖励！");
                } else {
                    // Passes the title, image path and reward text as extras to the photo screen.
                    Intent intent = new Intent(getContext(), PhotoViewRewardActivity.class);
                    intent.putExtra("ACTIVITY_TITLE", "首充奖励");
                    intent.putExtra("PHOTO_PATH", firstChargeImage);
                    intent.putExtra("REWARD", firstChargeText);
                    startActivity(intent);
                }

                break;
            case R.id.iv_second_charge:
                if (TextUtils.isEmpty(secondChargeImage)) {
                    showMessageDialog("暂无二充奖励！");
                } else {
                    Intent intent = new Intent(getContext(), PhotoViewRewardActivity.class);
                    intent.putExtra("ACTIVITY_TITLE", "二充奖励");
                    intent.putExtra("PHOTO_PATH", secondChargeImage);
                    intent.putExtra("REWARD", secondChargeText);
                    startActivity(intent);
                }
                break;
        }
    }


    private void applyReward(int type, RewardDTO rewardDTO) {
        // A null response or missing promotion leaves the fields untouched, so the buttons keep
        // their last known data.
        if (rewardDTO == null) {
            return;
        }
        SkPromot skPromot = rewardDTO.getSkPromot();
        // Any type other than 1100 is handled as the second recharge.
        if (type == 1100) {
            //首充
            if (skPromot == null) {
                return;
            }
            firstChargeImage = skPromot.getImg();


            // Example: a received reward of 20 gives "已领取: 20元", and an unclaimed one gives "可领取:
            // 20元".
            if (rewardDTO.isHasReceive()) {
                firstChargeText = "已领取: " + rewardDTO.getReward() + "元";
            } else {
                firstChargeText = "可领取: " + rewardDTO.getReward() + "元";
            }
        } else {
            //二充
            if (skPromot == null) {
                return;
            }
            secondChargeImage = skPromot.getImg();
            if (rewardDTO.isHasReceive()) {
                secondChargeText = "已领取: " + rewardDTO.getReward() + "元";
            } else {
                secondChargeText = "可领取: " + rewardDTO.getReward() + "元";
            }
        }
    }


}
