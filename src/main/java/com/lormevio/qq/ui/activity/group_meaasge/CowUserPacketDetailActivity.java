/*
 * Shows one red packet identified by the RED_ID extra: the sender, the amount and count, each
 * grab, a countdown, and a win or lose badge for the current user. initData first reads a copy
 * from the disk cache, keyed by the user id plus redId. If there is none, it calls loadDetail,
 * which fetches through getRedGrabInfo. The data then flows through updateDetail, bindDetail and
 * bindGrabList. While the countdown runs, each tick calls loadDetail(false), which redraws the
 * screen only once the packet reports its over flag. A response is written to the cache only when
 * all packets have been grabbed.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quanerex.cache.KeyValueCache;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.CowDetailAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RespRedpacketDetail;
import com.lormevio.qq.bean.SkRedbonusGrabModel;
import com.lormevio.qq.bean.SkRedbonusModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.me.bill.BillRecordActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.math.BigDecimal;
import java.util.List;

public class CowUserPacketDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nickView, countView;
    private TextView myMoneyView;

    private TextView detailView, overTimeView;
    private CowDetailAdapter grabAdapter;
    private String redId;
    /**
     * When true, onFinish clears the countdown label instead of showing the closed text, and
     * resets the flag.
     */
    private boolean suppressOverText;
    /**
     * At most one timer is kept. bindDetail replaces it, and updateDetail and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created the first time a packet with no grabs is bound, and removed and set to null once
     * grabs arrive. A null value means the placeholder is not shown.
     */
    private TextView emptyView;
    /**
     * Indexed directly by a grab's score, with 11 entries for scores 0 to 10. For example, score 7
     * selects ic_cow_7.
     */
    private int[] cowIcons = new int[]{
            R.drawable.ic_cow_0,
            R.drawable.ic_cow_1,
            R.drawable.ic_cow_2,
            R.drawable.ic_cow_3,
            R.drawable.ic_cow_4,
            R.drawable.ic_cow_5,
            R.drawable.ic_cow_6,
            R.drawable.ic_cow_7,
            R.drawable.ic_cow_8,
            R.drawable.ic_cow_9,
            R.drawable.ic_cow_10
    };
    private LinearLayout grabContainer;
    private ImageView resultView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cow_user_detail;
    }

    /**
     * Returns "¥" plus the amount, with the sign drawn at 16dp and the digits at 40dp (the true
     * flag means dip units). For example, "12.50" becomes "¥12.50" with a small sign. Empty input
     * returns null.
     */
    private SpannableStringBuilder formatMoney(String money) {
        if (TextUtils.isEmpty(money)) return null;
        String s = "¥" + money;
        SpannableStringBuilder builder = new SpannableStringBuilder(s);

        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(16, true);
        builder.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(40, true);
        builder.setSpan(sizeSpan2, 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void initViews() {
        TextView back = findViewById(R.id.tv_left);
        TextView title = findViewById(R.id.tv_center);
        TextView right = findViewById(R.id.tv_right);
        avatarView = findViewById(R.id.iv_sender);
        nickView = findViewById(R.id.tv_sender);
        myMoneyView = findViewById(R.id.tv_money);

        detailView = findViewById(R.id.tv_detail);

        RecyclerView rv = findViewById(R.id.rv);

        countView = findViewById(R.id.tv_count);
        grabContainer = findViewById(R.id.ll);
        overTimeView = findViewById(R.id.tv_over_time);
        resultView = findViewById(R.id.iv_win);
        refreshLayout = findViewById(R.id.srl);
        back.setOnClickListener(this);

        title.setText("牛牛红包详情");
        back.setText("返回");

        refreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.whiteBackground);
        // The refresh header closes after 1.5 seconds even if the request is still running.
        // loadDetail(true) redraws the whole screen when the response arrives.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayoutParam -> {
            refreshLayoutParam.setPrimaryColorsId(android.R.color.transparent, R.color.whiteBackground);
            refreshLayoutParam.finishRefresh(1500);
            loadDetail(true);
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        grabAdapter = new CowDetailAdapter();
        rv.setAdapter(grabAdapter);

        getIntent().getBooleanExtra("IS_GRAB", false);
        // redId serves both as the request id and as part of the cache key.
        redId = getIntent().getStringExtra("RED_ID");
    }

    @Override
    protected void initData() {
        // The cache directory must be set before reading. loadDetail writes to the same directory,
        // so it is set again there.
        KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.instance);
        loader.setDir(getCacheDir().getPath() + "/red_packet_detail/");
        RespRedpacketDetail redpacketDetail = loader.read(AppState.userId + redId, RespRedpacketDetail.class);
        // A cached copy is drawn without any network request. Only responses with every packet
        // grabbed are cached.
        if (redpacketDetail != null) {
            updateDetail(redpacketDetail, true);

        } else {
            loadDetail(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, BillRecordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the HTTP requests made with this activity, so their callbacks do not touch destroyed
     * views. It also stops the timer so that no further tick calls loadDetail.
     */
    @Override
    public void onDestroy() {
        com.yanzhenjie.kalle.Kalle.cancel(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The over flag forces a full redraw even when the caller passed false. This way a polling
     * request that first sees the packet closed draws its final state. Otherwise, passing false
     * leaves the views unchanged.
     */
    public void updateDetail(RespRedpacketDetail redpacket, boolean bindItem) {
        if (redpacket == null) return;
        if (redpacket.getDetail().isOverFlag()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            overTimeView.setText("本包游戏已截止");
            overTimeView.setTextColor(getResources().getColor(R.color.colorText80));
            bindItem = true;
        }
        if (bindItem) {
            bindDetail(redpacket);
        }
    }

    /**
     * true redraws everything. false is used by timer ticks and only has an effect once the packet
     * is over.
     */
    public void loadDetail(boolean bindItem) {
        ApiManager.getInstance().getRedGrabInfo(this, redId, false, new SimpleCallBack<RespRedpacketDetail>() {
            @Override
            public void onSuccess(RespRedpacketDetail data) {

                refreshLayout.finishRefresh();
                updateDetail(data, bindItem);

                // Caches only a complete packet. For example, 5 grabs of a total of 5 are saved,
                // while 4 of 5 are not.
                if (data.getSkRedbonusGrabModels().size() == data.getDetail().getTotal()) {
                    KeyValueCache loader = cc.quanerex.cache.CacheLoaders.getLoader(App.instance);
                    loader.setDir(getCacheDir().getPath() + "/red_packet_detail/");
                    loader.write(AppState.userId + redId, data);
                }
            }

            @Override
            public void onFailure(String code) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills in the header and countdown, then either the empty placeholder or the grab list. It
     * runs again on every refresh, so it must undo its own earlier state.
     */
    private void bindDetail(RespRedpacketDetail redpacket) {
        if (redpacket == null) return;
        SkRedbonusModel detail = redpacket.getDetail();
        if (detail == null) return;

        ImageLoaderUtils.loadRoundedUri(this, Uri.parse(detail.getAvatar()),
                R.drawable.rc_ic_def_coversation_portrait, avatarView);
        nickView.setText(detail.getNick());
        countView.setText(String.format("%s-%s", detail.getMoney(), detail.getTotal()));

        int left = detail.getLeft();
        int exceptOverdueTimes = detail.getExceptOverdueTimes();
        // The packet counts as closed when no packets are left or no time remains. The label then
        // reads closed if the over flag is set, and settling otherwise.
        if (left == 0 || exceptOverdueTimes <= 0) {
            overTimeView.setTextColor(getResources().getColor(R.color.colorText80));
            if (detail.isOverFlag()) {
                overTimeView.setText("本包游戏已截止");
            } else {
                overTimeView.setText("结算中");
            }

        } else {
            overTimeView.setText(String.format("剩余%s秒", exceptOverdueTimes));
            overTimeView.setTextColor(getResources().getColor(R.color.colorTextRed2));
            // Any earlier timer is cancelled so that repeated binds do not leave two timers
            // updating the label and polling.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer is built from seconds: exceptOverdueTimes of 30 gives 30000 ms with a tick
            // every 1000 ms.
            countDownTimer = new CountDownTimer(exceptOverdueTimes * 1000, 1000) {
                @Override
                public void onTick(long l) {

                    // Integer division floors the remaining time, so 29400 ms shows as 29. Each
                    // tick also polls the server.
                    overTimeView.setText(String.format("剩余%s秒", l / 1000));
                    loadDetail(false);
                }

                @Override
                public void onFinish() {
                    if (suppressOverText) {
                        overTimeView.setText("");
                        suppressOverText = false;
                        return;
                    }
                    overTimeView.setText("本包游戏已截止");
                    overTimeView.setTextColor(getResources().getColor(R.color.colorText80));

                    // Two seconds after the countdown ends, autoRefresh triggers the refresh
                    // listener, which calls loadDetail(true) to fetch the settled results.
                    ThreadHelper.getMainHandler().postDelayed(() -> {
                        refreshLayout.autoRefresh();
                    }, 2000);
                }
            };

            countDownTimer.start();
        }

        List<SkRedbonusGrabModel> grabs = redpacket.getSkRedbonusGrabModels();
        if (grabs == null || grabs.isEmpty()) {
            // With no grabs the summary shows zero taken and 0.0 of the total amount.
            String s = "已领取" + 0 + "/" + detail.getTotal() + "个，共" +
                    0.0 + "/" + detail.getMoney() + "元";
            detailView.setText(s);
            detailView.setBackgroundColor(getResources().getColor(R.color.whiteBackground));

            if (emptyView == null) {
                emptyView = new TextView(this);
                emptyView.setText("数据加载完毕，没有更多数据！");
                emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_data, 0, 0);

                emptyView.setCompoundDrawablePadding(50);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 90, 0, 0);
                params.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(params);
                emptyView.setGravity(Gravity.CENTER);
                grabContainer.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                grabContainer.removeView(emptyView);
                emptyView = null;
            }

            bindGrabList(grabs, detail);
        }
    }

    /**
     * The first loop adds up all grab amounts. It replaces '*' with '0' so that masked amounts
     * still parse; for example, "1.2*" becomes 1.20. It shows the current user's own amount with
     * the icon for their score. mScore holds the packet model's user id, and the grab by that user
     * supplies maxScore and myMoney.
     */
    private void bindGrabList(List<SkRedbonusGrabModel> grabs, SkRedbonusModel model) {
        int left = model.getLeft();
        int exceptOverdueTimes = model.getExceptOverdueTimes();

        int mScore = model.getUserId();
        int maxScore = 0;
        BigDecimal myMoney = new BigDecimal(0d);
        BigDecimal money = new BigDecimal(0d);
        for (SkRedbonusGrabModel grab : grabs) {
            String s = grab.getMoney();
            if (s.contains("*")) {
                s = s.replace("*", "0");
            }
            money = money.add(new BigDecimal(s));

            //查找哪个是自己的成绩
            int userId = grab.getUserId();
            if (AppState.userId == userId) {
                myMoneyView.setVisibility(View.VISIBLE);
                myMoneyView.setText(formatMoney(s));
                myMoneyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        cowIcons[grab.getScore()], 0);
            }
            if (mScore == userId) {
                maxScore = grab.getScore();
                myMoney = new BigDecimal(s);
            }
        }

        // The badge is set only once the packet is closed, and only for a current user whose id
        // differs from mScore and who has a grab. Equal scores are settled by amount: if myMoney
        // is less than the user's amount, the user wins. For example, 1.20 against 1.35 is a win.
        // Otherwise a score of 10 decides the result, and then the higher score wins. For example,
        // maxScore 7 against the user's 9 is a win.
        if (left == 0 || exceptOverdueTimes <= 0) {
            for (SkRedbonusGrabModel grab : grabs) {
                if (mScore != AppState.userId && grab.getUserId() == AppState.userId) {
                    int s = grab.getScore();
                    if (maxScore == s) {
                        String compare = grab.getMoney();
                        if (compare.contains("*")) {
                            compare = compare.replace("*", "0");
                        }
                        if (myMoney.compareTo(new BigDecimal(compare)) < 0) {
                            resultView.setImageResource(R.drawable.ic_cow_victory);
                        } else {
                            resultView.setImageResource(R.drawable.ic_cow_defeate);
                        }
                    } else if (maxScore == 10) {
                        resultView.setImageResource(R.drawable.ic_cow_defeate);
                    } else if (s == 10) {
                        resultView.setImageResource(R.drawable.ic_cow_victory);
                    } else if (maxScore > s) {
                        resultView.setImageResource(R.drawable.ic_cow_defeate);
                    } else {
                        resultView.setImageResource(R.drawable.ic_cow_victory);
                    }
                }
            }
        }

        // The summary uses the summed grab amounts. For example, three grabs of 1.20, 0.80 and
        // 2.00 out of 5 read as "3/5", with a total of 4.00.
        String s = "已领取" + grabs.size() + "/" + model.getTotal() + "个，共" +
                money + "/" + model.getMoney() + "元";
        detailView.setText(s);
        detailView.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
        // The adapter receives the grab list together with the packet model's user id.
        grabAdapter.setGrabs(grabs, mScore);
        grabAdapter.notifyDataSetChanged();
    }
}
