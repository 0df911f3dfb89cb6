/*
 * Lists one bill kind's records page by page from ApiManager.getBillList. start() packs the
 * BillMenu, and initViews reads it back and wires pull-to-refresh and load-more, both of which
 * fetch the page held in pageIndex. showPage merges each response into the shared records list
 * that the adapter shows, replacing it on page 1 and appending otherwise. It then advances
 * pageIndex and turns load-more on only while the server reports more pages. Tapping a row opens
 * withdrawal details only when the menu's record type is "withdraw".
 */
package com.lormevio.qq.ui.activity.me.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BillMenu;
import com.lormevio.qq.bean.PageBill;
import com.lormevio.qq.bean.WithDrawRecord;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.me.WithDrawDetialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金账单: the bill list of one BillMenu (e.g. "recharge" / "withdraw"), 20 per page. The header
 * shows the menu's description with the server's total; withdraw rows open their details.
 */
public class BillFundActivity extends BaseActivity {

    private static final String EXTRA_MENU = "BILL_MENU";
    private static final int PAGE_SIZE = 20;

    private BillMenu menu;
    private TextView totalView;
    private SmartRefreshLayout refreshLayout;
    private BillRecordAdapter adapter;
    private final List<WithDrawRecord> records = new ArrayList<>();
    /**
     * The next page to request; while it is 1 the next response replaces the list. Pull-to-refresh
     * resets it and showPage advances it.
     */
    private int pageIndex = 1;

    public static void start(Activity activity, BillMenu menu) {
        Intent intent = new Intent(activity, BillFundActivity.class);
        intent.putExtra(EXTRA_MENU, menu);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_fund;
    }

    @Override
    protected void initViews() {
        // The menu must be present, since its name, description and record type are read here and
        // on every load.
        menu = getIntent().getParcelableExtra(EXTRA_MENU);
        ((TextView) findViewById(R.id.tv_center)).setText(menu.getMenuName());
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        totalView = findViewById(R.id.tv_total);
        totalView.setText(menu.getDesc());
        refreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillRecordAdapter(this);
        // The adapter is given this same list, so showPage changes it in place and then only has
        // to notify.
        adapter.setData(records);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener((RecyclerViewBaseAdapter.ClickListener<WithDrawRecord>) record -> {
            // Rows of other kinds ignore taps.
            if ("withdraw".equals(menu.getRecordType())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("widthDrawInfo", record);
                startActivity(new Intent(this, WithDrawDetialActivity.class).putExtras(bundle));
            }
        });
        // Stays off until a page shows there is more to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout layout) -> {
            pageIndex = 1;
            // Refresh and load-more pass false, so only the first load from initData shows the
            // loading indicator.
            loadBills(false);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout layout) -> loadBills(false));
    }

    @Override
    protected void initData() {
        loadBills(true);
    }

    private void loadBills(boolean showLoading) {
        // The three empty strings are sent unchanged on every request; only pageIndex and the
        // loading flag vary.
        ApiManager.getInstance().getBillList(this, menu.getRecordType(), "", "", "", pageIndex, PAGE_SIZE, showLoading, new SimpleCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject page) {
                showPage(page);
            }

            @Override
            public void onFailure(String msg) {
                // Both spinners are stopped because either gesture may have started this request;
                // pageIndex is left alone, so the next gesture asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(msg);
            }
        });
    }

    /**
     * The page is read as PageBill for its counters and total; its rows as WithDrawRecord, so a
     * withdraw row can be handed to the details screen as it is.
     */
    private void showPage(JSONObject page) {
        // Ends the refresh or load-more animation before any early return.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == null) {
            return;
        }
        PageBill pageBill = page.toJavaObject(PageBill.class);
        if (pageBill.getExtras() != null && !TextUtils.isEmpty(pageBill.getExtras().getMoney_sum())) {
            // Without a sum from the server, the header keeps the bare description set in
            // initViews.
            totalView.setText(menu.getDesc() + "：" + pageBill.getExtras().getMoney_sum() + " 元");
        }
        JSONArray rows = page.getJSONArray("records");
        // A page with no "records" array counts as zero rows.
        List<WithDrawRecord> list = rows == null ? new ArrayList<>() : rows.toJavaList(WithDrawRecord.class);
        if (pageIndex == 1) {
            records.clear();
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
        // The toast fires only when the whole list ends up empty, not when a later page adds
        // nothing to earlier rows.
        if (records.isEmpty()) {
            showToast("没有数据");
        }
        // For example, current 1 of 3 pages gives more = true and pageIndex 2; current 3 of 3
        // gives more = false, pageIndex stays 3 and load-more is turned off.
        boolean more = pageBill.getCurrent() < pageBill.getPages();
        if (more) {
            pageIndex = pageBill.getCurrent() + 1;
        }
        refreshLayout.setEnableLoadMore(more);
    }
}
