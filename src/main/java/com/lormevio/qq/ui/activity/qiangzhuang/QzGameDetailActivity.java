/*
 * Shows the detail rows of one game, identified by the id, target id and type passed in the
 * launching intent. There is no paging: initData and each pull-to-refresh fetch the whole list,
 * and renderDetails replaces whatever was shown before. A missing or empty reply keeps the
 * previous rows on screen.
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.QzGameDetailItem;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.adapter.GameDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class QzGameDetailActivity extends BaseActivity implements View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GameDetailAdapter adapter;
    /**
     * Request parameters, filled once in initViews from the param_id, param_to_id and param_type
     * extras and reused by every reload.
     */
    private String gameId, toId, recordType;
    /**
     * Current rows; each successful reply clears and refills it.
     */
    private List<QzGameDetailItem> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qz_game_detail;
    }

    @Override
    protected void initViews() {
        gameId = getIntent().getStringExtra("param_id");
        toId = getIntent().getStringExtra("param_to_id");
        recordType = getIntent().getStringExtra("param_type");
        TextView center = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        center.setText(getString(R.string.game_detail));
        // Load-more is never enabled here, because a single request returns the full list.
        refreshLayout.setEnableLoadMore(false);
        // The lambda argument shadows the field. The 1500 ms delayed finish stops the spinner even
        // if the request fails, and each refresh repeats the same request with the same three ids.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishRefresh(1500);
            loadDetails();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameDetailAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadDetails();
    }

    private void loadDetails(){
        ApiManager.getInstance().getQzGameDetail(this, gameId, toId, recordType, new SimpleCallBack<List<QzGameDetailItem>>() {
            @Override
            public void onSuccess(List<QzGameDetailItem> data) {
                renderDetails(data);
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

    /**
     * Ends the refresh animation and turns load-more off on every reply. An empty or null list
     * shows a no-data toast and returns, so the earlier rows remain visible.
     */
    private void renderDetails(List<QzGameDetailItem> list) {
            refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        if (list == null || list.size() == 0) {
            dismissProgressDialog();
            ToastUtils.showToast("没有数据");
            return;
        }
        // A full replace rather than an append, since each reply is the complete detail list.
        records.clear();
        records.addAll(list);
        adapter.setData(records);
        adapter.notifyDataSetChanged();
    }
}
