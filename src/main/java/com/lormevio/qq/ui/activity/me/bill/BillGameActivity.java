/*
 * Lists one game's bet records over a fixed 30-day window, 20 at a time, through
 * ApiManager.getGameListDetail. start() packs the game and its grid type, and initViews reads them
 * back, fixes the date range once and wires pull-to-refresh and load-more to fetch the page held
 * in pageIndex. showPage replaces the shared records list on page 1 and appends otherwise. It
 * turns load-more on only while the response's current page is below its page count. Rows use the
 * bill adapter, but no click listener is set, so taps do nothing here.
 */
package com.lormevio.qq.ui.activity.me.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.WithDrawRecord;
import com.lormevio.qq.bean.me.game.MeGameChildBean;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 游戏账单: the bet records of one game of the Me game grid over the last 30 days, 20 per page.
 */
public class BillGameActivity extends BaseActivity {

    private static final String EXTRA_GAME = "GAME_CHILD";
    private static final String EXTRA_GAME_TYPE = "GAME_TYPE";
    private static final int PAGE_SIZE = 20;

    private MeGameChildBean game;
    /**
     * A missing extra falls back to 0, which is sent as it is.
     */
    private int gameType;
    /**
     * Set once in initViews; refreshing while the screen stays open keeps the same range, even
     * after midnight.
     */
    private String startDate;
    private String endDate;
    private SmartRefreshLayout refreshLayout;
    private BillRecordAdapter adapter;
    private final List<WithDrawRecord> records = new ArrayList<>();
    private int pageIndex = 1;

    public static void start(Activity activity, MeGameChildBean child, int gameType) {
        Intent intent = new Intent(activity, BillGameActivity.class);
        intent.putExtra(EXTRA_GAME, child);
        intent.putExtra(EXTRA_GAME_TYPE, gameType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_srl_toolbar;
    }

    @Override
    protected void initViews() {
        game = getIntent().getParcelableExtra(EXTRA_GAME);
        gameType = getIntent().getIntExtra(EXTRA_GAME_TYPE, 0);
        ((TextView) findViewById(R.id.tv_center)).setText(game.getName());
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        endDate = format.format(calendar.getTime());
        // Goes back 29 days, not 30, because the range includes today: today and the 29 days
        // before it make 30 days.
        calendar.add(Calendar.DAY_OF_MONTH, -29);
        startDate = format.format(calendar.getTime());
        refreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillRecordAdapter(this);
        adapter.setData(records);
        recyclerView.setAdapter(adapter);
        // Stays off until a page shows there is more to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout layout) -> {
            pageIndex = 1;
            // Resets to the first page so the response replaces the list instead of extending it.
            loadRecords(false);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout layout) -> loadRecords(false));
    }

    @Override
    protected void initData() {
        loadRecords(true);
    }

    /**
     * All categories (0) and all bet states (0) of this game: its id and parent id, under the
     * grid's game type.
     */
    private void loadRecords(boolean showLoading) {
        // Every request, whether first load, refresh or load-more, sends the same date range and
        // game; only pageIndex and the loading flag change.
        ApiManager.getInstance().getGameListDetail(this, pageIndex, PAGE_SIZE, 0, gameType, 0, startDate, endDate,
                game.getParentId(), game.getId(), showLoading, new SimpleCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject page) {
                        showPage(page);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // pageIndex is left alone on failure, so pulling again retries the same
                        // page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast(msg);
                    }
                });
    }

    private void showPage(JSONObject page) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == null) {
            return;
        }
        // A missing "records" array counts as an empty page.
        JSONArray rows = page.getJSONArray("records");
        List<WithDrawRecord> list = rows == null ? new ArrayList<>() : rows.toJavaList(WithDrawRecord.class);
        if (pageIndex == 1) {
            records.clear();
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            showToast("没有数据");
        }
        // getIntValue yields 0 for a missing key, so a response without "current" and "pages"
        // turns load-more off; with current 2 and pages 5, pageIndex becomes 3.
        int current = page.getIntValue("current");
        boolean more = current < page.getIntValue("pages");
        if (more) {
            pageIndex = current + 1;
        }
        refreshLayout.setEnableLoadMore(more);
    }
}
