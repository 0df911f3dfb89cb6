/*
 * Lists promotion reward entrances using the paging, refresh and adapter plumbing of
 * RecyclerViewBaseActivity. The base class calls loadData, which fetches a page using the
 * inherited pageIndex and pageSize and hands the records, current page and page count to
 * handleResult. Tapping an entry opens GrabSendRewardActivity for types 3000, 4000 and 7000, and
 * RewardDetialActivity for every other type.
 */
package com.lormevio.qq.ui.activity.reward;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PromotionReward;
import com.lormevio.qq.bean.RewardEntrance;
import com.lormevio.qq.ui.activity.RecyclerViewBaseActivity;
import com.lormevio.qq.reward.RewardEntranceAdapter;

/**
 * @Description 活动
 */
public class NewRewardActivity extends RecyclerViewBaseActivity {

    /**
     * isRefresh is passed both to the request and to handleResult. Failures go to
     * finishRefreshWithMessage so that the base class can stop its refresh state and show the
     * message.
     */
    public void loadRewards(boolean isRefresh) {
        ApiManager.getInstance().getPromotionRewardEntrance(this, pageIndex, pageSize, isRefresh, new SimpleCallBack<PromotionReward>() {

            @Override
            public void onSuccess(PromotionReward result) {
                handleResult(result.getRecords(), result.getCurrent(), result.getPages(), isRefresh);
            }

            @Override
            public void onFailure(String msg) {
                finishRefreshWithMessage(msg);
            }
        });
    }

    @Override
    protected void initViews() {
        // Assigned before super.initViews() runs, so the adapter field is already set during the
        // base setup.
        adapter = new RewardEntranceAdapter(this);
        super.initViews();
        setCenterTitle(getString(R.string.fragment_reward));
        initBackButton();
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<RewardEntrance>() {
            @Override
            public void OnClickListener(RewardEntrance data) {
                if (null != data) {
                    int type = data.getType();
                    String id = data.getId();
                    String url = data.getBodyImg();
                    // These three codes are exactly the ones GrabSendRewardActivity maps to an
                    // endpoint; sending any other code there would leave it without data.
                    if (3000 == type || 4000 == type
                            || 7000 == type) {
                        GrabSendRewardActivity.start(NewRewardActivity.this, type, id, url);
                    } else {
                        RewardDetialActivity.start(NewRewardActivity.this, type, id, url);
                    }

                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        loadRewards(isRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_reward_layout;
    }
}
