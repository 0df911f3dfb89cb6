/*
 * Shows the result page of a cow-game red packet: the sender, the banker and player wins, a
 * deadline countdown and the list of grabs. initData and every pull-to-refresh call loadDetail,
 * whose callback passes the response to showDetail. While time is left, showDetail runs a
 * CountDownTimer that calls loadDetail every second; those polls redraw the page only once the
 * server reports the packet as over. When the timer ends it schedules autoRefresh, which reloads
 * through the refresh listener. showGrabList adds up the grabbed amounts and hands the list to
 * CowDetailAdapter.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.math.BigDecimal;
import java.util.List;

public class CowBankPacketDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivSender;
    private TextView tvSender;
    private TextView tvMoney;
    private TextView tvCount;
    private TextView tvDetail;
    private LinearLayout linearLayout;
    private TextView tvOverTime;
    private TextView emptyView;
    private CowDetailAdapter adapter;
    private String redId;

    private TextView tvBank;
    private TextView tvUser;

    /**
     * Cow icons indexed by a grab's score, so showGrabList needs every score in the range 0 to 10.
     */
    private int[] cowsRes = new int[] {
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

    private SmartRefreshLayout refreshLayout;
    /**
     * Builds "¥" plus the amount, with the sign at 16dip and the rest at 40dip: for "8.88" the
     * span from 0 to 1 is small and the span from 1 to 5 is large.
     */
    private SpannableStringBuilder amountSpan(String amount) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("¥" + amount);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        spannableStringBuilder.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ass = new AbsoluteSizeSpan(40, true);
        spannableStringBuilder.setSpan(ass, 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
    /**
     * Colours the first two characters, the label such as 庄赢, dark grey and the rest red; the text
     * must be at least two characters long for the 0 to 2 span, and empty text returns null.
     */
    private SpannableStringBuilder coloredSpan(String text) {
        if (TextUtils.isEmpty(text)) return null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableStringBuilder.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span = new ForegroundColorSpan(Color.parseColor("#FF3535"));
        spannableStringBuilder.setSpan(span, 2, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }



    @Override
    protected void initViews() {
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvCenter = findViewById(R.id.tv_center);
        ivSender = findViewById(R.id.iv_sender);
        tvSender = findViewById(R.id.tv_sender);
        tvMoney = findViewById(R.id.tv_money);
        tvDetail = findViewById(R.id.tv_detail);
        RecyclerView recyclerView = findViewById(R.id.rv);
        tvCount = findViewById(R.id.tv_count);
        linearLayout = findViewById(R.id.ll);
        tvOverTime = findViewById(R.id.tv_over_time);
        tvBank = findViewById(R.id.tv_bank);
        tvUser = findViewById(R.id.tv_user);
        refreshLayout = findViewById(R.id.srl);

        tvCenter.setText("牛牛红包详情");
        tvLeft.setText("返回");
        tvLeft.setOnClickListener(this);

        // The running countdown is stopped first because the reloaded detail starts a new one from
        // the fresh remaining time; isFirst true makes sure the reply is drawn.
        refreshLayout.setOnRefreshListener((OnRefreshListener) r -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            r.setPrimaryColorsId(android.R.color.transparent, R.color.whiteBackground);
            loadDetail(true, false);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CowDetailAdapter();
        recyclerView.setAdapter(adapter);

        boolean isAutoJump = getIntent().getBooleanExtra("IS_GRAB", false);
        // RED_ID is the only input loadDetail needs; without it there is no packet to request.
        redId = getIntent().getStringExtra("RED_ID");
    }

    @Override
    protected void initData() {
        // The first load passes isFirst true so the page is drawn even when the packet has not
        // expired.
        loadDetail(true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cow_bank_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        // Cancels Kalle requests tagged with this activity, then stops the countdown so its ticks
        // no longer poll the server or update views after destruction.
        com.yanzhenjie.kalle.Kalle.cancel(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Read by the timer's onFinish to choose between clearing the label and announcing the
     * deadline.
     */
    private boolean overdueFlag;

    /**
     * isFirst decides whether a reply for a packet that has not expired is drawn, and polling
     * passes false for it; isRefreshing goes to getRedGrabInfo and also decides whether onEnd
     * closes the pull-to-refresh header.
     */
    public void loadDetail(boolean isFirst, boolean isRefreshing) {
        // A one-element array lets the callback set the flag to true when the packet has expired.
        final boolean[] refresh = {isFirst};
        ApiManager.getInstance().getRedGrabInfo(this, redId, isRefreshing, new SimpleCallBack<RespRedpacketDetail>() {

            @Override
            public void onSuccess(RespRedpacketDetail respRedpacketDetail) {
                     boolean isExpire= respRedpacketDetail.getDetail().isOverFlag();
                if (isExpire) {
                    // On expiry the countdown is stopped before showDetail runs, so the
                    // once-a-second polling ends here.
                    if (countDownTimer != null) countDownTimer.cancel();
                    tvOverTime.setText("本包游戏已截止");
                    tvOverTime.setTextColor(getResources().getColor(R.color.colorText80));
                    refresh[0] = true;// 过期也更新
                }
                // 不刷新且未过期时跳过更新
                if (refresh[0]) {
                    CowBankPacketDetailActivity.this.showDetail(respRedpacketDetail,isExpire);
                }
            }
            @Override
            public void onEnd() {
                super.onEnd();
                // Timer ticks also pass isRefreshing false, so finishRefresh is called after each
                // poll as well as after a pull.
                if (!isRefreshing) refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }



    private void showDetail(RespRedpacketDetail response,boolean isExpire) {
        if (response == null) return;
        SkRedbonusModel detail = response.getDetail();
        if (detail == null) return;
        ImageLoaderUtils.loadRoundedUri(this, Uri.parse(detail.getAvatar()), R.drawable.rc_ic_def_coversation_portrait, ivSender);
        tvSender.setText(detail.getNick());
        tvCount.setText(String.format("%s-%s", detail.getMoney(), detail.getTotal()));
        tvBank.setText(coloredSpan("庄赢 " + detail.getBankWin()));
        tvUser.setText(coloredSpan("闲赢 " + detail.getPlayerWin()));

        int dismissNow = detail.getLeft();// 0 结算中
        int timedown = detail.getExceptOverdueTimes();// 过期倒计时秒
        // The countdown runs only while packets remain (left is not 0) and the remaining time is
        // positive; otherwise the label shows a fixed state.
        if (dismissNow != 0 && timedown > 0) {
            tvOverTime.setText(String.format("剩余%s秒", timedown));
            tvOverTime.setTextColor(getResources().getColor(R.color.colorTextRed2));

            // Cancelling does not fire onFinish, so the flag is cleared and the replacing timer's
            // onFinish announces expiry and schedules a refresh.
            if (countDownTimer != null) {
                overdueFlag = false;
                countDownTimer.cancel();
            }

            // For a timedown of 30 the timer runs 30000 ms with one tick per second; the label
            // truncates to whole seconds, so 29999 ms left shows 29.
            countDownTimer = new CountDownTimer(timedown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvOverTime.setText(String.format("剩余%s秒", millisUntilFinished / 1000));
                    // Each tick polls the server; with isFirst false the reply is drawn only once
                    // it reports expiry, and that reply also cancels this timer.
                    loadDetail(false, false);
                }

                @Override
                public void onFinish() {
                    if (overdueFlag) {
                        tvOverTime.setText("");
                        overdueFlag = false;
                    } else {
                        tvOverTime.setText("本包游戏已截止");
                        tvOverTime.setTextColor(getResources().getColor(R.color.colorText80));
                        /* 包已过期，更新剩余项 */
                        ThreadHelper.getMainHandler().postDelayed(() -> {
                            refreshLayout.autoRefresh();
                        }, 2000);
                    }
                }
            };
            countDownTimer.start();
        } else {
            // Without a countdown the label is grey and tells a finished packet (本包游戏已截止) apart
            // from one still being settled (结算中).
            tvOverTime.setTextColor(getResources().getColor(R.color.colorText80));
            if (detail.isOverFlag()) {
                tvOverTime.setText("本包游戏已截止");
            } else {
                tvOverTime.setText("结算中");
            }
        }

        // 展示抢包信息
        List<SkRedbonusGrabModel> skRedbonusGrabModels = response.getSkRedbonusGrabModels();
        if (skRedbonusGrabModels == null || skRedbonusGrabModels.isEmpty()) {
            // With no grabs the summary shows zero received against the packet's total count and
            // money.
            String dtl = "已领取" + 0 + "/" + detail.getTotal() + "个，共" + 0.00 + "/" + detail.getMoney() + "元";
            tvDetail.setText(dtl);
            tvDetail.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            //空状态
            if (emptyView == null) {
                emptyView = new TextView(this);
                emptyView.setText("数据加载完毕，没有更多数据！");
                emptyView.setTextColor(getResources().getColor(R.color.color_cc));
                emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp17));
                emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_data, 0, 0);
                emptyView.setCompoundDrawablePadding(50);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 90, 0, 0);
                lp.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(lp);
                emptyView.setGravity(Gravity.CENTER);
                linearLayout.addView(emptyView);
            }
        } else {
            if (emptyView != null) {
                linearLayout.removeView(emptyView);
                emptyView = null;
            }
            showGrabList(skRedbonusGrabModels, detail, isExpire);
        }
    }

    private void showGrabList(List<SkRedbonusGrabModel> skRedbonusGrabModels, SkRedbonusModel detail,boolean isExpire) {
        // A grab whose userId equals the packet's userId is shown in the header with its amount
        // and cow icon.
        int mId = detail.getUserId();
        BigDecimal money = new BigDecimal(0);
        // 累计已领取金额
        for (SkRedbonusGrabModel grabModel : skRedbonusGrabModels) {
            String mon = grabModel.getMoney();
            // Masked amounts contain '*' digits, which count as 0 in the total: "3.*5" adds 3.05,
            // while the header still shows the masked text.
            if (mon.contains("*")) mon = mon.replace("*", "0");
            money = money.add(new BigDecimal(mon));
            if (mId == grabModel.getUserId()) {
                String moneyStr = grabModel.getMoney();
                tvMoney.setVisibility(View.VISIBLE);
                tvMoney.setText(amountSpan(moneyStr));
                // The grab's score indexes cowsRes directly, so it must lie between 0 and 10.
                tvMoney.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, cowsRes[grabModel.getScore()], 0);
            }
        }
        // For grabs of 3.05 and 1.20 on a packet of 5 shares and 10 yuan, this reads
        // 已领取2/5个，共4.25/10元.
        String detl = "已领取" + skRedbonusGrabModels.size() + "/" + detail.getTotal() + "个，共" + money + "/" + detail.getMoney() + "元";
        tvDetail.setText(detl);
        tvDetail.setBackgroundColor(getResources().getColor(R.color.whiteBackground));

        // The adapter gets the same userId, so the list can tell which row belongs to it;
        // notifyDataSetChanged redraws the whole list after every load.
        adapter.setGrabs(skRedbonusGrabModels, mId);
        adapter.notifyDataSetChanged();
    }
}
