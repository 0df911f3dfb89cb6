/*
 * Shows the current user's reward activity list and caches the first-charge and second-charge
 * reward details, both fetched for AppState.userId. initData starts both loads, and
 * pull-to-refresh runs it again. handleReward stores an image path and a status text per reward,
 * which onClick passes to the photo viewer. If no image has been stored yet, onClick shows a tip
 * dialog that closes itself.
 */
package com.lormevio.qq.ui.activity.me.proxy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.RewardAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.reward.PhotoViewRewardActivity;

import java.util.List;

public class UserProxyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RewardAdapter rewardAdapter;

    /**
     * Null until handleReward stores a value; onClick checks emptiness before it opens the viewer.
     */
    private String firstChargeImg, secondChargeImg;
    private String firstChargeText, secondChargeText;

    /**
     * Shows a modal message dialog that an outside touch won't close. The custom layout is set
     * after show(), so it replaces the content the dialog puts in on showing, and its views are
     * looked up only after that.
     */
    private void showTipDialog(@NonNull String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(UserProxyDetailsActivity.this, R.style.DialogTheme1).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setContentView(R.layout.layout_dialog1);
        TextView txtMsg = alertDialog.findViewById(R.id.tv_msg);
        txtMsg.setText(msg);
        View btnConfirm = alertDialog.findViewById(R.id.tv_confirm);
        btnConfirm.setOnClickListener(v -> alertDialog.dismiss());
        // Closes the dialog after 3000 ms unless the confirm button already closed it; isShowing
        // guards against a second dismiss.
        ThreadHelper.getMainHandler().postDelayed(() -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }, 3000);
    }

    private void loadRewards() {
        // Two separate requests with ids 1100 and 1200, each passing its own id to handleReward.
        // Each writes only its own fields, so the order of the replies does not matter.
        ApiManager.getInstance().getRewardDetail(this, AppState.userId, 1100, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                handleReward(1100, data);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
        ApiManager.getInstance().getRewardDetail(this, AppState.userId, 1200, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                handleReward(1200, data);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_active;
    }

    @Override
    protected void initViews() {
        TextView titleTextView = findViewById(R.id.tv_center);
        RecyclerView recyclerView = findViewById(R.id.rv);
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl);

        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.iv_first_charge).setOnClickListener(this);
        findViewById(R.id.iv_second_charge).setOnClickListener(this);
        titleTextView.setText("代理详情");
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            // The refresh indicator ends after 1500 ms whether or not the requests have returned.
            refreshLayout1.finishRefresh(1500);
            initData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        rewardAdapter = new RewardAdapter(this);
        recyclerView.setAdapter(rewardAdapter);

        getIntent().getIntExtra("USER_ID", 0);
    }

    @Override
    protected void initData() {
        loadRewards();
        loadRewardList();
    }

    public void loadRewardList() {
        // Each success replaces the adapter's whole data set and redraws the list.
        ApiManager.getInstance().getUserActive(this, new SimpleCallBack<List<RewardDTO>>() {
            @Override
            public void onSuccess(List<RewardDTO> data) {
                rewardAdapter.setData(data);
                rewardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    /**
     * Null data or a null promotion leaves the earlier values. Id 1100 fills the first-charge
     * fields and any other id fills the second-charge fields. Example: reward 5 not yet received
     * gives "可领取: 5元".
     */
    private void handleReward(int id, RewardDTO data) {
        if (data == null) {
            return;
        }
        SkPromot skPromot = data.getSkPromot();
        if (skPromot == null) {
            return;
        }
        if (id == 1100) {
            firstChargeImg = skPromot.getImg();
            if (data.isHasReceive()) {
                firstChargeText = "已领取: " + data.getReward() + "元";
            } else {
                firstChargeText = "可领取: " + data.getReward() + "元";
            }
        } else {
            secondChargeImg = skPromot.getImg();
            if (data.isHasReceive()) {
                secondChargeText = "已领取: " + data.getReward() + "元";
            } else {
                secondChargeText = "可领取: " + data.getReward() + "元";
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_first_charge:
                // With no image path there is nothing to show, so the tip dialog appears and the
                // viewer is not opened.
                if (TextUtils.isEmpty(firstChargeImg)) {
                    showTipDialog("暂无首充奖励！");
                    return;
                }
                // The viewer gets the title, the image path and the stored reward text; the text
                // may still be null if handleReward never ran.
                Intent intent = new Intent(this, PhotoViewRewardActivity.class);
                intent.putExtra("ACTIVITY_TITLE", "首充奖励");
                intent.putExtra("PHOTO_PATH", firstChargeImg);
                intent.putExtra("REWARD", firstChargeText);
                startActivity(intent);
                break;
            case R.id.iv_second_charge:
                if (TextUtils.isEmpty(secondChargeImg)) {
                    showTipDialog("暂无二充奖励！");
                    return;
                }
                Intent intent2 = new Intent(this, PhotoViewRewardActivity.class);
                intent2.putExtra("ACTIVITY_TITLE", "二充奖励");
                intent2.putExtra("PHOTO_PATH", secondChargeImg);
                intent2.putExtra("REWARD", secondChargeText);
                startActivity(intent2);
                break;
        }
    }

}
