/*
 * Keeps the paging state of a list screen. pageIndex is the page the next loadData should fetch:
 * pull-to-refresh resets it to 1, and handleResult advances it while more pages exist and switches
 * load-more on or off to match. Rows build up in dataList and go to the adapter through setData;
 * when there are none, the list is swapped for an empty view inside the refresh layout.
 */
package com.lormevio.qq.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen: the layout holds rv inside srl. Subclasses assign adapter before
 * super.initViews() and load a page in loadData; pageIndex 1 is the first page.
 */
public abstract class RecyclerViewBaseActivity extends BaseActivity {
    protected RecyclerView recyclerView;
    protected RecyclerViewBaseAdapter adapter;
    /**
     * Every row loaded so far, across all pages.
     */
    protected List dataList;
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected SmartRefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;

    protected abstract void loadData(boolean isRefresh);

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.srl);
        // Load-more stays off until handleResult learns that another page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            pageIndex = 1;
            loadData(true);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadData(false));
        dataList = new ArrayList<>();
        // adapter must already be assigned here, or the list gets no adapter.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * A first page replaces the rows, a later one is appended; pageIndex moves on while current is
     * below pages.
     */
    protected void handleResult(List records, int current, int pages, boolean isRefresh) {
        // Runs before pageIndex moves on, so finishRefresh still sees the page that just loaded.
        finishRefresh(isRefresh);
        if (records == null) {
            records = new ArrayList();
        }
        // A first page replaces the rows, which also covers a pull-to-refresh that reset
        // pageIndex.
        if (pageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(records);
        if (dataList.size() == 0) {
            showEmptyView(false, "暂无数据");
        } else {
            showEmptyView(true, "");
        }
        // current 1 of pages 3 moves pageIndex to 2 and enables load-more; current 3 of pages 3
        // disables it.
        if (current < pages) {
            pageIndex++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        adapter.setData(dataList);
    }

    protected void finishRefreshWithMessage(String msg) {
        // Also swaps the list for the message, even when earlier pages had loaded rows.
        finishRefresh(false);
        showEmptyView(false, msg);
    }

    protected void finishRefresh(boolean isRefresh) {
        // pageIndex still 1 means the first page was loading, so the refresh header closes;
        // otherwise the load-more footer does.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * success shows the list; otherwise msg is shown in the empty view in its place.
     */
    protected void showEmptyView(boolean success, String msg) {
        if (success) {
            recyclerView.setVisibility(View.VISIBLE);
            // setRefreshContent swaps which view the refresh layout drags.
            refreshLayout.setRefreshContent(recyclerView);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            if (emptyView == null) {
                // Inflated once and reused; only its text changes.
                emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
                emptyText = emptyView.findViewById(R.id.tv_empty);
            }
            refreshLayout.setRefreshContent(emptyView);
            emptyText.setText(msg);
        }
    }
}
