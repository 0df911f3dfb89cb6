/*
 * Shows who sent a red packet, the summary for its type, and the list of who grabbed it.
 * loadDetail first looks in a per-user disk cache under red_packet_detail. On a miss it asks the
 * server and stores the response only once every share has been grabbed. showDetail fills the
 * header from the packet's type and either shows an empty placeholder or hands off to
 * showGrabList. showGrabList sums the amounts, highlights the current user's share, and passes the
 * largest grab and the bomb hits to the adapter. Pull-to-refresh repeats loadDetail without a
 * dialog.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quanerex.cache.CacheLoader;
import cc.quanerex.cache.CacheManager;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.RedBonusDetailAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Ext;
import com.lormevio.qq.bean.RespRedpacketDetail;
import com.lormevio.qq.bean.SkRedbonusGrabModel;
import com.lormevio.qq.bean.SkRedbonusModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedPacketDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView senderAvatar;
    private TextView senderName;
    private TextView moneyText;
    private TextView detailText;
    private TextView countText;
    private LinearLayout grabContainer;
    private TextView emptyView;
    private String redId;
    private RedBonusDetailAdapter grabAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Builds, for example, "3.50" into "3.50元", drawing the digits at 40dp and the final character
     * at 14dp. The boolean true makes both sizes device-independent pixels.
     */
    private SpannableStringBuilder formatMoney(String money) {
        SpannableStringBuilder builder = new SpannableStringBuilder(money + "元");
        builder.setSpan(new AbsoluteSizeSpan(40, true), 0, builder.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), builder.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void initViews() {
        TextView backBtn = findViewById(R.id.tv_left);
        TextView centerTx = findViewById(R.id.tv_center);
        senderAvatar = findViewById(R.id.iv_sender);
        senderName = findViewById(R.id.tv_sender);
        moneyText = findViewById(R.id.tv_money);
        detailText = findViewById(R.id.tv_detail);
        RecyclerView grabRv = findViewById(R.id.rv);
        countText = findViewById(R.id.tv_count);
        grabContainer = findViewById(R.id.ll);
        refreshLayout = findViewById(R.id.srl);

        backBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
        centerTx.setText(getString(R.string.activity_red_packet_detail));
        backBtn.setText("返回");
        backBtn.setOnClickListener(this);

        // A refresh passes false, so no loading dialog appears and onEnd below stops the refresh
        // animation.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            refreshLayout1.setPrimaryColorsId(android.R.color.transparent, R.color.whiteBackground);
            loadDetail(false);
        });

        grabRv.setLayoutManager(new LinearLayoutManager(this));
        grabAdapter = new RedBonusDetailAdapter();
        grabRv.setAdapter(grabAdapter);

        getIntent().getBooleanExtra("IS_GRAB", false);

        // This id forms part of the cache key and is the request parameter in loadDetail.
        redId = getIntent().getStringExtra("RED_ID");
    }

    @Override
    protected void initData() {
        loadDetail(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redpacket_detail;
    }

    /**
     * The key joins the user id and packet id, so user 42 and packet "abc" use "42abc". A cache
     * hit shows the stored data and ends the refresh without any request, so a cached packet is
     * never fetched again.
     */
    private void loadDetail(final boolean showDialog) {
        CacheLoader loader;
        loader = CacheManager.getLoader(App.context);


        loader.setCacheDir(getCacheDir().getPath() + "/red_packet_detail/");
        RespRedpacketDetail redpacketDetail = loader.get(AppState.userId + redId, RespRedpacketDetail.class);
        if (redpacketDetail != null) {
            showDetail(redpacketDetail);
            refreshLayout.finishRefresh();
        } else {

            ApiManager.getInstance().getRedGrabInfo(this, redId, showDialog, new SimpleCallBack<RespRedpacketDetail>() {
                @Override
                public void onSuccess(RespRedpacketDetail data) {
                    showDetail(data);
                    // Only fully grabbed packets are final and can be cached
                    if (data.getSkRedbonusGrabModels() != null && data.getSkRedbonusGrabModels().size() == data.getDetail().getTotal()) {
                        CacheLoader caheLoader = CacheManager.getLoader(App.context);
                        caheLoader.setCacheDir(getCacheDir().getPath() + "/red_packet_detail/");
                        caheLoader.put(AppState.userId + redId, data);
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // The first load passes true and never starts the refresh layout, so only the
                    // pull-to-refresh path needs to stop it here.
                    if (!showDialog) {
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    showToast(errMsg);
                }
            });
        }
    }

    /**
     * Returns without changes if either the response or its detail is null. The header line
     * depends on the type: 1 shows whole money and bomb digit, 3 shows money, packet count and
     * bomb list, and any other type shows a fixed greeting.
     */
    private void showDetail(RespRedpacketDetail redpacketDetail) {
        if (redpacketDetail == null) return;
        SkRedbonusModel detail = redpacketDetail.getDetail();
        if (detail == null) return;

        int bonusType = detail.getType();

        ImageLoaderUtils.loadRoundedUri(this, Uri.parse(detail.getAvatar()), R.drawable.rc_ic_def_coversation_portrait, senderAvatar);
        senderName.setText(detail.getNick());

        String bombNum = null;
        if (bonusType == 1) {
            // attr holds JSON parsed into Ext. If it parses to null, bombNum stays null and
            // showGrabList skips bomb marking.
            Ext ext = JSON.parseObject(detail.getAttr(), Ext.class);
            if (ext != null) {
                bombNum = ext.getBombNum();

                String sourceMoney = detail.getMoney();
                if (!TextUtils.isEmpty(sourceMoney)) {
                    // The cast to int truncates, so "12.5" with bomb digit 7 shows 12-7.
                    int fm = (int) (Float.valueOf(sourceMoney) * 100 / 100);
                    countText.setText(String.format("%s-%s", String.valueOf(fm), bombNum));
                }
            }
        } else if (bonusType == 3) {
            // Removes commas and double quotes, so the text "1","3" becomes 13. It then gives, for
            // example, ￥100-5包-13, with " 不" appended when gametype is 2.
            String bombList = detail.getBombList().replaceAll(",", "").replaceAll("\"", "");
            countText.setText(String.format("￥%s-%s包-%s%s", detail.getMoney(), detail.getPacketCnt(), bombList, detail.getGametype() == 2 ? " 不" : ""));
        } else {
            countText.setText("恭喜发财，大吉大利");
        }


        List<SkRedbonusGrabModel> grabModels = redpacketDetail.getSkRedbonusGrabModels();
        if (grabModels == null || grabModels.isEmpty()) {
            // With no grabs, the header reads 0 of the total count and 0.0 of the packet money.
            String txt = String.format("已领取%s/%s个，共%s/%s元", 0, detail.getTotal(), 0.0, detail.getMoney());
            detailText.setText(txt);
            detailText.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
            // The placeholder is created and added only once, so repeated refreshes without grabs
            // do not stack copies.
            if (emptyView == null) {
                emptyView = new TextView(this);
                emptyView.setText("数据加载完毕，没有更多数据！");
                emptyView.setTextColor(getResources().getColor(R.color.color_cc));
                emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp17));
                emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_data, 0, 0);
                emptyView.setCompoundDrawablePadding(50);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMargins(0, 90, 0, 0);
                params.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(params);
                emptyView.setGravity(Gravity.CENTER);
                grabContainer.addView(emptyView);
            }
        } else {
            // Removing the placeholder and clearing the field lets a later empty response add it
            // again.
            if (emptyView != null) {
                grabContainer.removeView(emptyView);
                emptyView = null;
            }
            showGrabList(grabModels, detail, bonusType, bombNum);
        }
    }

    /**
     * Amounts containing * are summed with each * read as 0, so "1.*3" counts as 1.03 and does not
     * break BigDecimal parsing. BigDecimal keeps scale: "1.20" plus "0.80" totals 2.00 in the
     * header.
     */
    private void showGrabList(List<SkRedbonusGrabModel> grabModels, SkRedbonusModel detail, int bonusType, String bombNum) {
        int freeId = detail.getFreerId();

        BigDecimal allMoney = new BigDecimal(0.0);
        List<Integer> bombIds = new ArrayList<>();
        BigDecimal maxMoney = new BigDecimal(0.0);
        int maxMoneyId = -1;
        for (SkRedbonusGrabModel grabUser : grabModels) {
            int userId = grabUser.getUserId();
            String grabMoney = grabUser.getMoney();
            if (grabMoney.contains("*")) {
                grabMoney = grabMoney.replace("*", "0");
            }

            BigDecimal cur = new BigDecimal(grabMoney);
            allMoney = allMoney.add(cur);

            if (AppState.userId == userId) {
                // Only set when the current user appears among the grabbers, using the amount
                // after * replacement.
                moneyText.setText(formatMoney(grabMoney));
                moneyText.setVisibility(View.VISIBLE);
            }

            // The best grab is only marked once the packet is finished
            if (detail.getLeft() == 0 || detail.getStatus() == 2) {
                if (cur.compareTo(maxMoney) > 0) {
                    maxMoneyId = grabUser.getUserId();
                    maxMoney = cur;
                }
            }
        }

        // Grabbers (except the free one) whose amount ends with the bomb digit
        if (bonusType == 1 && !TextUtils.isEmpty(bombNum)) {
            for (SkRedbonusGrabModel grabUser : grabModels) {
                if (freeId == grabUser.getUserId()) continue;
                String grabMoney = grabUser.getMoney();
                if (grabMoney.contains("*")) continue;
                // Compares only the last character of the amount, so "2.37" with bomb digit "7" is
                // a hit. Masked amounts are skipped, not read as 0.
                if (bombNum.equals(grabMoney.substring(grabMoney.length() - 1))) {
                    bombIds.add(grabUser.getUserId());
                }
            }
        }


        String txt = String.format("已领取%s/%s个，共%s/%s元", grabModels.size(), detail.getTotal(), allMoney, detail.getMoney());

        detailText.setText(txt);
        detailText.setBackgroundColor(getResources().getColor(R.color.whiteBackground));

        // The adapter gets the full list, the largest grabber's id (or -1) and the bomb ids. It is
        // then told to redraw everything.
        grabAdapter.setDetails(grabModels, maxMoneyId, bombIds, detail);
        grabAdapter.notifyDataSetChanged();
    }

}
