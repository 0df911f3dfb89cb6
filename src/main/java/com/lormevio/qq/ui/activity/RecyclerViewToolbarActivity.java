/*
 * Fixes the layout to layout_srl_toolbar and binds pull-to-refresh to loadData(true) and load-more
 * to loadData(false); paging state is left to subclasses. initToolbarAndList runs last in
 * initViews, after rv and srl are found, and initData then loads the first time.
 */
package com.lormevio.qq.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fy.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * List screen with the title bar over rv inside srl. Subclasses set the title, back button and
 * adapter in initToolbarAndList and load in loadData.
 */
public abstract class RecyclerViewToolbarActivity extends BaseActivity {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    protected abstract void initToolbarAndList();

    protected abstract void loadData(Boolean isRefresh);

    @Override
    protected int getLayoutId() {
        return R.layout.layout_srl_toolbar;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.srl);
        // No page counter is reset and load-more is not switched off here; the subclass tracks
        // both.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> loadData(true));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadData(false));
        // Runs after recyclerView has its layout manager, so the subclass only sets the adapter
        // and the title bar.
        initToolbarAndList();
    }

    @Override
    protected void initData() {
        loadData(true);
    }
}
