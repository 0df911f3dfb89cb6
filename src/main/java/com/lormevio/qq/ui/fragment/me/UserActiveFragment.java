/*
 * Shows a user's first-charge and second-charge rewards and a list of reward entries. initData
 * starts two reward-detail requests, and applyReward stores each result's image and label in
 * fields; it also requests the list, which goes straight into the adapter. onClick reads those
 * fields when a charge image is tapped. It opens a photo screen if an image exists, and otherwise
 * shows a dialog that closes itself. Pull-to-refresh reloads only the list.
 */
package com.lormevio.qq.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lormevio.qq.adapter.RewardAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.reward.PhotoViewRewardActivity;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.List;

/**
 * 描述: 活动.
 */
public class UserActiveFragment extends BaseLoadFragment implements View.OnClickListener {

    /**
     * Created in initUI and replaced wholesale by loadRewardList's callback, so the list request
     * must not complete before initUI has run.
     */
    private RewardAdapter rewardAdapter;

    /**
     * Image path and reward label for each charge tier, written by applyReward from network
     * callbacks and read by onClick; they stay null until the matching response carries a
     * promotion.
     */
    private String firstChargeImg;
    private String secondChargeImg;
    private String firstChargeReward;
    private String secondChargeReward;

    /**
     * Message dialog closed either by its confirm button or automatically after three seconds;
     * outside touches are ignored so only those two paths end it.
     */
    private void showTimedDialog(@NonNull String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.DialogTheme1).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(), so the tv_msg and tv_confirm
        // lookups below search that layout.
        window.setContentView(R.layout.layout_dialog1);

        TextView msgView = dialog.findViewById(R.id.tv_msg);
        msgView.setText(msg);

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());

        // The isShowing check keeps the delayed task from dismissing a dialog the user already
        // closed with confirm.
        ThreadHelper.getMainHandler().postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, 3000L);
    }

    /**
     * Two independent requests with codes 1100 and 1200; each callback writes only its own tier's
     * fields, so they may complete in either order, and a failure leaves that tier empty apart
     * from a toast.
     */
    private void loadRewards() {
        ApiManager.getInstance().getRewardDetail(getContext(), AppState.userId, 1100, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                applyReward(1100, data);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
        ApiManager.getInstance().getRewardDetail(getContext(), AppState.userId, 1200, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                applyReward(1200, data);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    public void loadRewardList() {
        ApiManager.getInstance().getUserActive(getActivity(), new SimpleCallBack<List<RewardDTO>>() {
            @Override
            public void onSuccess(List<RewardDTO> rewardDTOS) {
                // The server list replaces the adapter's data entirely rather than being appended.
                rewardAdapter.setData(rewardDTOS);
                rewardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_active;
    }

    @Override
    protected void initData() {
        // Reward details and the list load in parallel; neither call depends on the other's
        // result.
        loadRewards();
        loadRewardList();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        findView(R.id.iv_first_charge).setOnClickListener(this);
        findView(R.id.iv_second_charge).setOnClickListener(this);
        RecyclerView reportList = (RecyclerView) findView(R.id.rv);

        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The indicator is closed after 1.5 seconds regardless of when the list request
            // finishes.
            refreshLayout.finishRefresh(1500);
            loadRewardList();
        });
        reportList.setLayoutManager(new LinearLayoutManager(getContext()));
        reportList.setHasFixedSize(true);
        rewardAdapter = new RewardAdapter(getActivity());
        reportList.setAdapter(rewardAdapter);

        getArguments().getInt("USER_ID");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_first_charge:
                // TextUtils.isEmpty covers both null (no response yet or no promotion) and an
                // empty path, so the dialog appears in either case.
                if (TextUtils.isEmpty(firstChargeImg)) {
                    showTimedDialog("暂无首充奖励！");
                    return;
                }
                intent = new Intent(getContext(), PhotoViewRewardActivity.class);
                intent.putExtra("ACTIVITY_TITLE", "首充奖励");
                intent.putExtra("PHOTO_PATH", this.firstChargeImg);
                intent.putExtra("REWARD", this.firstChargeReward);
                startActivity(intent);
                break;
            case R.id.iv_second_charge:
                if (TextUtils.isEmpty(secondChargeImg)) {
                    showTimedDialog("暂无二充奖励！");
                    return;
                }
                intent = new Intent(getContext(), PhotoViewRewardActivity.class);
                intent.putExtra("ACTIVITY_TITLE", "二充奖励");
                intent.putExtra("PHOTO_PATH", this.secondChargeImg);
                intent.putExtra("REWARD", this.secondChargeReward);
                startActivity(intent);
                break;
        }
    }

    /**
     * Ignores a null DTO or a DTO without a promotion, leaving the earlier fields unchanged. Code
     * 1100 fills the first-charge fields; any other code fills the second-charge ones. Example:
     * reward 10 with isHasReceive true yields "已领取: 10元", while false yields "可领取: 10元".
     */
    private void applyReward(int type, RewardDTO dto) {
        if (dto == null) return;
        SkPromot skPromot = dto.getSkPromot();
        if (skPromot == null) return;

        if (type == 1100) {
            firstChargeImg = skPromot.getImg();
            if (dto.isHasReceive()) {
                firstChargeReward = "已领取: " + dto.getReward() + "元";
            } else {
                firstChargeReward = "可领取: " + dto.getReward() + "元";
            }
        } else {
            secondChargeImg = skPromot.getImg();
            if (dto.isHasReceive()) {
                secondChargeReward = "已领取: " + dto.getReward() + "元";
            } else {
                secondChargeReward = "可领取: " + dto.getReward() + "元";
            }
        }
    }
}
