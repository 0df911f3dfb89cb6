/*
 * Adds page-by-page loading to the list fragment. pageIndex tracks the next page to request.
 * Pull-to-refresh resets it to 1, and load-more keeps it. Subclasses call onPageLoaded or
 * onLoadFailed when a request ends, and these stop the matching refresh or load-more animation,
 * then update the list, the empty state and whether load-more is allowed.
 */
package com.lormevio.qq.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fy.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewLoadMoreFragment extends RecyclerViewFragment {
    /**
     * One-based. Page 1 means a fresh list and any higher value means appending.
     */
    protected int pageIndex = 1;

    /**
     * For example, page 1 arrives with current=1 and pages=3. The list is replaced, pageIndex
     * becomes 2 and load-more is enabled. When page 3 arrives with current=3, the data is appended
     * and load-more is switched off.
     */
    protected void onPageLoaded(List data, Boolean isRefresh, int current, int pages) {
        // pageIndex decides which animation was started, so a first-page result ends the refresh
        // and later pages end the load-more.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // An empty first page clears the list and shows the empty state. An empty later page keeps
        // the existing items and only stops further load-more.
        if (data.size() == 0) {
            if (pageIndex == 1) {
                dataList.clear();
                showState(false, "暂无数据");
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            showState(true, null);
            if (pageIndex == 1) {
                // The received list object itself becomes dataList, so later pages are appended
                // into it.
                dataList = data;
            } else {
                dataList.addAll(data);
            }
            if (current < pages) {
                pageIndex++;
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the running animation and shows the error in the empty state, for the first page and
     * for later pages alike.
     */
    protected void onLoadFailed(String msg) {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        showState(false, msg);
    }

    /**
     * This replaces the parent's setup instead of extending it, so that the refresh listener can
     * reset paging and a load-more listener can be added.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findView(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Resetting to 1 makes the refresh request the first page, and onPageLoaded then
            // replaces the list instead of appending to it.
            pageIndex = 1;
            fetchData(false);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            fetchData(false);
        });
        dataList = new ArrayList<>();
        initAdapter(savedInstanceState);
        recyclerView.setAdapter(adapter);
    }
}
