/*
 * Base for fragments that show a single vertical list inside a pull-to-refresh layout. initUI
 * wires the list and the refresh layout and then asks the subclass to create the adapter. The
 * first load calls fetchData(true), and a pull-to-refresh calls fetchData(false). showState
 * switches the refresh layout's content between the list and an empty-state view with a message.
 */
package com.lormevio.qq.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewFragment<T> extends BaseLoadFragment {
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Shared list that subclasses fill and hand to the adapter. It is typed as Object so that
     * different entity types fit.
     */
    protected List<Object> dataList;
    protected RecyclerViewBaseAdapter adapter;
    private View emptyView;
    private TextView emptyText;

    /**
     * The initial load passes true and a pull-to-refresh passes false. Subclasses decide what the
     * flag means.
     */
    protected abstract void fetchData(Boolean isRefresh);

    protected abstract void initAdapter(Bundle savedInstanceState);

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_srl_rv;
    }

    @Override
    protected void initData() {
        fetchData(true);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findView(R.id.srl);
        // Load-more stays off here. Only the paging subclass turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            fetchData(false);
        });
        dataList = new ArrayList<>();
        // The subclass must assign the adapter field here, because it is attached to the
        // RecyclerView immediately after.
        initAdapter(savedInstanceState);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On success the list is put back as the refresh content. On failure the list is hidden and
     * the empty view takes its place, showing msg.
     */
    protected void showState(boolean success, String msg) {
        if (success) {
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshContent(recyclerView);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            // The empty view is inflated on the first failure and then reused, so later failures
            // only change its text.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_data, null);
                emptyText = emptyView.findViewById(R.id.tv_empty);
            }
            refreshLayout.setRefreshContent(emptyView);
            emptyText.setText(msg);
        }
    }
}
