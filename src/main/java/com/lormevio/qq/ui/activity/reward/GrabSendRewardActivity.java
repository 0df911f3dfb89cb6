/*
 * Shows one promotion reward screen and lets the user claim its money. initData maps the
 * REWARD_TYPE extra to an internal type, a background and an endpoint, then loads the reward when
 * both an endpoint and an id are known. loadReward fills the claim button, the flashing hint and
 * the award list from the reply, and it stores canGetMoney for onClick. After confirmation,
 * claimReward posts the claim and triggers autoRefresh, which re-runs loadReward so the button
 * shows the claimed state.
 */
package com.lormevio.qq.ui.activity.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.ui.widget.HeightListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Reward;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;
import com.lormevio.qq.reward.GrabRewardAdapter;

import java.util.List;

public class GrabSendRewardActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private HeightListView rewardList;
    private ImageView headImage;
    private RelativeLayout headLayout, rootLayout;
    private GrabRewardAdapter rewardAdapter;
    /**
     * Id of the reward, taken from the REWARD_ID extra and sent both to load the reward and to
     * claim it.
     */
    private String rewardId;
    /**
     * Endpoint chosen from REWARD_TYPE. It stays null for any type other than 3000, 4000 or 7000,
     * and then no load happens.
     */
    private String requestUrl;
    /**
     * Button and toast label, set on the first successful load: the rescue-fund label for type 3
     * and the reward label for the other types.
     */
    private  String rewardLabel;
    /**
     * Internal type: 1 for incoming 3000, 2 for 4000, 3 for 7000, and 0 otherwise. It picks the
     * label, the dialog text, the layout tweak and the adapter mode, and it is sent with the
     * claim.
     */
    private int rewardType = 0;

    private TextView rewardMoneyView;

    private ImageView flashImage;

    /**
     * Claimable amount as text from the last load. It starts as "0", so a tap before any load
     * shows the nothing-to-claim toast.
     */
    private String canGetMoney="0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_send_reward;
    }

    @Override
    protected void initViews() {
        headImage = findViewById(R.id.iv_head_img);
        rewardMoneyView = findViewById(R.id.tv_reward_money);
        headLayout = findViewById(R.id.rl_head);
        flashImage = findViewById(R.id.iv_flash);
        rewardMoneyView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reward_money).setOnClickListener(this);
        rootLayout = findViewById(R.id.ll_root);
        rewardList = findViewById(R.id.lv_reward);
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        // The lambda argument shadows the field. Each pull reloads the reward, and the delayed
        // finish ends the spinner after 1.5 s if no reply has done so.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishRefresh(1500);
            loadReward();
        });
    }

    @Override
    @RequiresApi(api = 23)
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("REWARD_TYPE")) {
                int type = intent.getIntExtra("REWARD_TYPE", 0);
                // Each of the three recognised codes sets its own background, endpoint and
                // rewardType; a positive code outside them changes nothing.
                if (type > 0) {
                    if (3000 == type) {
                        rootLayout.setBackgroundResource(R.drawable.send_reward_shape);
                        rewardType = 1;
                        requestUrl = HttpConstants.SEND_PROMOTION_REWARD;
                    }
                    if (4000 == type) {
                        rootLayout.setBackgroundResource(R.drawable.grab_reward_shape);
                        requestUrl = HttpConstants.GRAB_PROMOTION_REWARD;
                        rewardType = 2;
                    }
                    if (7000 == type) {
                        rootLayout.setBackgroundResource(R.drawable.benefit_reward_shape);
                        requestUrl = HttpConstants.BENEFIT_REWARD;
                        rewardType = 3;
                    }
                }
            }
            if (intent.hasExtra("REWARD_IMG")) {
                String imgUrl = intent.getStringExtra("REWARD_IMG");
                ImageLoaderUtils.loadUrlSimple(this, imgUrl, headImage);
            }
            if (intent.hasExtra("REWARD_ID")) {
                rewardId = intent.getStringExtra("REWARD_ID");
            }
            Log.i("http", "requestUrl=" + requestUrl);
            // Both values must be non-empty, so an unknown type or a missing REWARD_ID leaves the
            // screen without data.
            if (!TextUtils.isEmpty(requestUrl)&&!TextUtils.isEmpty(rewardId)) {
                loadReward();
            }
        }
        // Only type 3 removes the refresh layout's margins and stretches the header to the full
        // display width.
        if(rewardType==3){
            RelativeLayout.LayoutParams  layoutParams=(RelativeLayout.LayoutParams)refreshLayout.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            refreshLayout.setLayoutParams(layoutParams);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams)headLayout.getLayoutParams();
            params.width=wm.getDefaultDisplay().getWidth();
            headLayout.setLayoutParams(params);
        }
        // The adapter takes rewardType, so it is built after the type has been resolved above.
        rewardAdapter = new GrabRewardAdapter(this, rewardType);
        rewardList.setAdapter(rewardAdapter);
    }

    /**
     * 刷新活动
     */
    public void loadReward() {
        showDefaultLoading();
        ApiManager.getInstance().postToEndpointWithId(this, requestUrl, rewardId, new SimpleCallBack<Reward>() {
            @Override
            @RequiresApi(api = 23)
            public void onSuccess(Reward result) {
                refreshLayout.finishRefresh();
                if (null != result) {
                    rewardMoneyView.setVisibility(View.VISIBLE);
                    // The label is recomputed on each load from rewardType, which does not change
                    // after initData.
                    rewardLabel=rewardType==3?"救援金":"奖励";
                    // When the reward was already taken today, the button is greyed and disabled.
                    // Otherwise the flash animation starts and the button stays tappable.
                    if (result.isIsTodayGet()) {
                        rewardMoneyView.setText(rewardLabel+" ¥ "+result.getCanGetMoney()+" "+"已领取");
                        rewardMoneyView.setTextColor(Color.parseColor("#808080"));
                        rewardMoneyView.setEnabled(false);
                    } else {
                        flashImage.startAnimation(AnimationUtils.loadAnimation(GrabSendRewardActivity.this, R.anim.light_flash));
                        flashImage.setVisibility(View.VISIBLE);
                        rewardMoneyView.setText(rewardLabel+" ¥ "+result.getCanGetMoney()+" "+"领取");
                        rewardMoneyView.setEnabled(true);
                    }
                    // Saved for onClick, which compares it with "0" to decide between a toast and
                    // the confirm dialog.
                    canGetMoney = result.getCanGetMoney();
                    List<Reward.ActivityAwardListBean> list = result.getActivityAwardList();
                    // An empty or missing award list keeps the rows from the previous load instead
                    // of clearing them.
                    if (null != list && list.size() > 0) {
                        rewardAdapter.replaceItems(list);
                    }
                }
                // Hides the loader started by showDefaultLoading, on both the success and the
                // failure path.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 领取活动奖励
     */
    public void claimReward() {
        ApiManager.getInstance().getPromotionReward(this, rewardId, rewardType, new SimpleCallBack<Reward>() {
            @Override
            public void onSuccess(Reward result) {
                // autoRefresh fires the refresh listener, which calls loadReward, so the button
                // switches to its claimed, disabled state from fresh server data.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reward_money:
                // Only the exact string "0" counts as nothing to claim. The toast reuses the label
                // set by the last load.
                if(canGetMoney.equals("0")){
                    ToastUtils.showToast("没有要领取的"+rewardLabel);
                }else{
                    // Types 1 and 2 ask about a reward and every other type asks about rescue
                    // money. Cancelling does nothing, and only affirming sends the claim.
                    String content=rewardType==1||rewardType==2?"是否领取奖励":"是否领取救援金";
                    showConfirmDialog(content, "取消", "确定", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onDelete() {

                        }

                        @Override
                        public void onAffirm() {
                            claimReward();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point that packs the type code, reward id and header image URL into the extras that
     * initData reads.
     */
    public static void start(Activity context, int rewardType, String rewardId, String url) {
        Intent intent = new Intent(context, GrabSendRewardActivity.class);
        intent.putExtra("REWARD_TYPE", rewardType);
        intent.putExtra("REWARD_ID", rewardId);
        intent.putExtra("REWARD_IMG", url);
        context.startActivity(intent);
    }
}
