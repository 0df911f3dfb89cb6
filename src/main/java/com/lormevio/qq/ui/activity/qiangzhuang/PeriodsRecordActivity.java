/*
 * Lists period records page by page for the id and type taken from the launching intent. The first
 * load comes from initData, a pull-to-refresh rewinds to page 1, and load-more fetches the
 * following page. renderRecords handles every reply: it resets or extends the records list,
 * updates the adapter, and re-enables load-more only while the server says pages remain.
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
import com.lormevio.qq.bean.PeriodsRecordInfo;
import com.lormevio.qq.bean.PeriodsRecordsItem;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.adapter.PeriodsRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeriodsRecordActivity extends BaseActivity implements View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PeriodsRecordAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1 and advances only after a successful
     * reply reports further pages.
     */
    private int pageIndex = 1;
    /**
     * Rows shown so far. A page-1 reply clears and refills it, and any later page is added to the
     * end.
     */
    private List<PeriodsRecordsItem> records = new ArrayList<>();
    private String recordId, recordType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_periods_record;
    }

    @Override
    protected void initViews() {
        recordId = getIntent().getStringExtra("param_id");
        recordType = getIntent().getStringExtra("param_type");
        TextView center = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        center.setText(getString(R.string.periods_record));
        // Kept off until a reply proves there is a next page.
        refreshLayout.setEnableLoadMore(false);
        // The lambda parameter shadows the refreshLayout field. The delayed finish stops the
        // spinner after 1500 ms whether or not the request succeeds, and resetting pageIndex makes
        // renderRecords replace the list rather than append.
        refreshLayout.setOnRefreshListener((OnRefreshListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishRefresh(1500);
            pageIndex = 1;
            loadRecords();
        });
        // No reset here: pageIndex already points at the page after the last one loaded.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (RefreshLayout refreshLayout) -> {
            refreshLayout.finishLoadMore(1500);
            loadRecords();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PeriodsRecordAdapter(this, recordId, recordType);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    private void loadRecords(){
        ApiManager.getInstance().getPeriodRecords(this, pageIndex, recordId, recordType, new SimpleCallBack<PeriodsRecordInfo>() {
            @Override
            public void onSuccess(PeriodsRecordInfo data) {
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

    private void renderRecords(PeriodsRecordInfo data) {
        // Because pageIndex is advanced only later in this method, 1 here identifies a first-page
        // reply, which ends the refresh animation; any other value ends the load-more animation.
        if (pageIndex == 1)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        if (null != data) {
            List<PeriodsRecordsItem> list = data.getRecords();
            // With no rows, a no-data toast is shown and the existing list and page counter stay
            // unchanged.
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
                // Example: with 15 rows present and 5 new ones, the new rows sit at indices
                // 15..19, and the inserted range starts at 20 - 5 = 15 with a count of 5.
                records.addAll(records.size(), list);
                adapter.notifyItemRangeInserted(records.size() - list.size(), list.size());
            }
            // Only when current is below pages does paging continue; on page 1 of 1 load-more
            // stays disabled and pageIndex stays at 1.
            if (data.getCurrent() < data.getPages()) {
                pageIndex++;
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }
}
