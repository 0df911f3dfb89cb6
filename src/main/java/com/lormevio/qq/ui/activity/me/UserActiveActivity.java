/*
 * Shows the user's activity center: a server-loaded activity list plus two charge-reward tiles.
 * initViews wires the back button, both tiles and pull-to-refresh. initData then starts two
 * reward-detail requests (first charge 1100, second charge 1200) and one list request, all
 * asynchronous with no fixed order between their responses. Each reward response goes through
 * updateReward, which stores an image path and a reward text for its tile in fields. onClick reads
 * those fields, so a tap before a response arrives, or after a failed or empty one, shows the
 * auto-closing notice instead of opening the photo page.
 */
package com.lormevio.qq.ui.activity.me;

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
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RewardDTO;
import com.lormevio.qq.bean.SkPromot;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.adapter.UserActiveAdapter;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.reward.PhotoViewRewardActivity;

import java.util.List;

/**
 * 用户活动
 */
public class UserActiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViews; the success callback of loadRewardList writes into it, so it must
     * exist before that callback runs.
     */
    private UserActiveAdapter adapter;
    /**
     * These four fields stay null until updateReward fills them; each image field is set together
     * with its reward text in the same branch.
     */
    private String firstChargeImg;
    private String secondChargeImg;
    private String firstChargeReward;
    private String secondChargeReward;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_active;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView centerTitle = findViewById(R.id.tv_center);
        RecyclerView recyclerView = findViewById(R.id.rv);
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl);
        View firstChargeView = findViewById(R.id.iv_first_charge);
        View secondChargeView = findViewById(R.id.iv_second_charge);
        firstChargeView.setOnClickListener(this);
        secondChargeView.setOnClickListener(this);
        centerTitle.setText(getString(R.string.activity_active_center));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        // Pull-to-refresh calls loadRewardList, which reloads only the activity list. The
        // charge rewards are not fetched again.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refresh -> {
            // The spinner stops after a fixed 1500 ms, whether or not the list request has
            // finished by then.
            refresh.finishRefresh(1500);
            loadRewardList();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new UserActiveAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadRewards();
        loadRewardList();
    }

    private void loadRewards() {
        // 首充
        ApiManager.getInstance().getRewardDetail(this, AppState.userId, 1100, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                // updateReward tests only for 1100; any other code, including this 1200, goes to
                // the second-charge branch.
                updateReward(1100, data);
            }

            @Override
            public void onFailure(String s) {
                // On failure the tile fields stay unset, so tapping that tile shows the "no
                // reward" notice.
                showToast(s);
            }
        });
        // 二充
        ApiManager.getInstance().getRewardDetail(this, AppState.userId, 1200, new SimpleCallBack<RewardDTO>() {
            @Override
            public void onSuccess(RewardDTO data) {
                updateReward(1200, data);
            }

            @Override
            public void onFailure(String s) {
                showToast(s);
            }
        });
    }

    /**
     * Loads the user activity list. On success it replaces the adapter's
     * data and redraws the whole list. It runs from initData and on every pull-to-refresh.
     */
    public void loadRewardList() {
        ApiManager.getInstance().getUserActive(this, new SimpleCallBack<List<RewardDTO>>() {
            @Override
            public void onSuccess(List<RewardDTO> data) {
                adapter.setData(data);
                // setData alone does not redraw; this call refreshes every row.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 首冲和二冲奖励弹框
     */
    private void showAutoDismissMessageDialog(@NonNull String str) {
        // show() runs before the window content is replaced, so the custom layout set two lines
        // down replaces what the dialog installs when shown. The findViewById calls then search
        // that layout.
        AlertDialog dialog = new AlertDialog.Builder(UserActiveActivity.this, R.style.DialogTheme1).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(R.layout.layout_dialog1);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        tvMsg.setText(str);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());
        // After 3000 ms the dialog closes by itself. The isShowing check skips dialogs the user
        // already closed with the confirm button.
        ThreadHelper.getMainHandler().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_first_charge:
                // TextUtils.isEmpty is true for both null and "", so a missing response and an
                // empty image path both lead to the notice.
                if (TextUtils.isEmpty(firstChargeImg)) {
                    showAutoDismissMessageDialog("暂无首充奖励！");
                } else {
                    Intent intent = new Intent(this, PhotoViewRewardActivity.class);
                    intent.putExtra("ACTIVITY_TITLE", "首充奖励");
                    intent.putExtra("PHOTO_PATH", firstChargeImg);
                    // firstChargeReward is set in the same updateReward branch as firstChargeImg,
                    // so it holds text whenever the image path is non-empty.
                    intent.putExtra("REWARD", firstChargeReward);
                    startActivity(intent);
                }
                break;
            case R.id.iv_second_charge:
                if (TextUtils.isEmpty(secondChargeImg)) {
                    showAutoDismissMessageDialog("暂无二充奖励！");
                } else {
                    Intent intent = new Intent(this, PhotoViewRewardActivity.class);
                    intent.putExtra("ACTIVITY_TITLE", "二充奖励");
                    intent.putExtra("PHOTO_PATH", secondChargeImg);
                    intent.putExtra("REWARD", secondChargeReward);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns with no change when the DTO or its SkPromot is null, which leaves that tile's fields
     * as they were. Example: promote 1100, getReward() 50 and isHasReceive() true give
     * firstChargeReward "已领取: 50元"; with false it is "可领取: 50元".
     */
    private void updateReward(int promote, RewardDTO rewardDTO) {
        if (rewardDTO == null)
            return;
        SkPromot skPromot = rewardDTO.getSkPromot();
        if (skPromot == null)
            return;
        if (promote == 1100) {
            firstChargeImg = skPromot.getImg();
            if (rewardDTO.isHasReceive()) {
                this.firstChargeReward = "已领取: " + rewardDTO.getReward() + "元";
            } else {
                this.firstChargeReward = "可领取: " + rewardDTO.getReward() + "元";
            }
        } else {
            secondChargeImg = skPromot.getImg();
            if (rewardDTO.isHasReceive()) {
                this.secondChargeReward = "已领取: " + rewardDTO.getReward() + "元";
            } else {
                this.secondChargeReward = "可领取: " + rewardDTO.getReward() + "元";
            }
        }
    }

}
