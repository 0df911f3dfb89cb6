/*
 * Shows a paged list of betting records for the id and type passed in the starting intent.
 * initData sends the first request, pull-to-refresh starts again from page 1, and load-more asks
 * for the next page. Every response goes through renderRecords, which either replaces or extends
 * the shared records list and decides whether another page exists. pageIndex is the only paging
 * state, and it moves forward only after a page arrives that reports more pages.
 */
package com.lormevio.qq.ui.activity.qiangzhuang;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BettingRecordsInfo;
import com.lormevio.qq.bean.BettingRecordsItem;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.adapter.BettingRecordsAdapter;

import java.util.ArrayList;
import java.util.List;

public class BettingRecordsActivity extends BaseActivity implements View.OnClickListener{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BettingRecordsAdapter adapter;
    /**
     * Next page to request, 1-based. renderRecords increments it only when the server reports more
     * pages, so after a failed request the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Holds every page loaded since the last refresh; page 1 clears and refills it, and later
     * pages are appended to it.
     */
    private List<BettingRecordsItem> records = new ArrayList<>();
    private String recordId;
    private String recordType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_betting_records;
    }

    @Override
    protected void initViews() {
        recordId = getIntent().getStringExtra("param_id");
        recordType = getIntent().getStringExtra("param_type");
        TextView center = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        center.setText(getString(R.string.betting_record));
        // Load-more stays off until a response shows that another page exists.
        refreshLayout.setEnableLoadMore(false);
        // Inside this lambda, refreshLayout is the callback argument and shadows the field.
        // finishRefresh(1500) ends the spinner after 1.5 s even if the request fails, and
        // pageIndex is reset before loading so the reply is treated as a fresh first page.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishRefresh(1500);
            pageIndex = 1;
            loadRecords();
        });
        // Requests pageIndex, which renderRecords has already advanced to the next unseen page.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishLoadMore(1500);
            loadRecords();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BettingRecordsAdapter(this, recordId, recordType);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    private void loadRecords(){
        ApiManager.getInstance().getBettingRecords(this, pageIndex, recordId, recordType, new SimpleCallBack<BettingRecordsInfo>() {
            @Override
            public void onSuccess(BettingRecordsInfo data) {
                renderRecords(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void renderRecords(BettingRecordsInfo data) {
        // pageIndex still holds the page just requested, so 1 means this reply answers a refresh
        // or the initial load.
        if (pageIndex == 1)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();
        // Turned off here and turned back on below only if more pages exist, so the last page
        // leaves load-more disabled.
        refreshLayout.setEnableLoadMore(false);
        if (null != data) {
            List<BettingRecordsItem> list = data.getRecords();
            // A missing or empty page shows a no-data toast and leaves both the list and pageIndex
            // as they were.
            if (list == null || list.size() == 0) {
                dismissProgressDialog();
                ToastUtils.showToast("没有数据");
                return;
            }
            if (pageIndex == 1) {
                records.clear();
                records.addAll(list);
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            } else {
                // Worked example: with 20 rows shown and a 10-row page, the new rows land at
                // 20..29, and notifyItemRangeInserted(30 - 10, 10) reports start 20, count 10.
                records.addAll(records.size(), list);
                adapter.notifyItemRangeInserted(records.size() - list.size(), list.size());
            }
            // current and pages come from the response. On page 2 of 3, pageIndex moves from 2 to
            // 3 and load-more turns on; on page 3 of 3 nothing changes and load-more stays off.
            if (data.getCurrent() < data.getPages()) {
                pageIndex++;
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }
}
