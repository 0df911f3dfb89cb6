/*
 * Shows a paged, pull-to-refresh list of system notices of the type given in the "TYPE" argument.
 * initUI finds the views and wires refresh and load-more. initData then sets up the adapter and
 * calls autoRefresh, so initUI has to run first. A refresh resets page to 1 and loadPage fetches
 * it; each full page advances page, and a short page turns load-more off. showState switches
 * between the list and an empty view, and on errors ends the refresh or load-more animation.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageNotice;
import com.lormevio.qq.bean.SysNotice;
import com.lormevio.qq.notice.SysNoticeAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class SystemFragment extends BaseLoadFragment {
    private int type;
    private RecyclerView recyclerView;
    private ViewStub viewStub;
    private View emptyLayout;
    private TextView emptyText;
    private ArrayList<SysNotice> notices = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private SysNoticeAdapter noticeAdapter;
    /**
     * Tells showState whether a failure ends the refresh animation or the load-more animation.
     */
    private boolean refreshing;
    /**
     * Next page to request; advanced only after a full page arrives.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getFragmentLayout() {
        return R.layout.system_platform;
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("TYPE", 0);
        noticeAdapter = new SysNoticeAdapter(notices);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(noticeAdapter);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findView(R.id.rv);
        viewStub = (ViewStub) findView(R.id.view_stub);
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            refreshing = true;
            page = 1;
            loadPage();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            refreshing = false;
            loadPage();
        });
    }

    public void loadPage() {
        ApiManager.getInstance().getNotices(getContext(), page, pageSize, "id", true, type, new SimpleCallBack<PageNotice>() {
            @Override
            public void onSuccess(PageNotice noticePage) {
                List<SysNotice> records = noticePage.getRecords();
                int length = records.size();
                // Trace with pageSize 10: a refresh gets 10 records, so page becomes 2 and
                // load-more turns on. Load-more then gets 4, so load-more turns off and page stays
                // 2.
                if (page == 1) {
                    // Cleared before showState so that its empty check does not count old items.
                    notices.clear();
                    if (length < pageSize) {
                        if (length == 0) {
                            // Here true means the empty view, showing the empty-data hint.
                            showState(true, getString(R.string.hint_empty_data));
                        } else {
                            showState(false, "");
                        }
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        page++;
                        showState(false, "");
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    showState(false, "");
                    if (length < pageSize) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        page++;
                    }
                    refreshLayout.finishLoadMore();
                }
                // Records are appended in both branches; on page 1 the list was cleared just
                // before.
                notices.addAll(records);
                noticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showState(true, message);
            }
        });
    }

    /**
     * error true shows hint in the empty view when the list has no items, or as a toast otherwise,
     * and ends the pending refresh or load-more. error false shows the list.
     */
    private void showState(boolean error, String hint) {
        if (error) {
            if (notices.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                // Inflated only once; after that, the stub's visibility is forwarded to the
                // inflated view.
                if (emptyLayout == null) {
                    emptyLayout = viewStub.inflate();
                    emptyText = emptyLayout.findViewById(R.id.tv_empty);
                } else {
                    viewStub.setVisibility(View.VISIBLE);
                }
                emptyText.setText(hint);
            } else {
                ToastUtils.showToast(hint);
            }
            if (refreshing) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            viewStub.setVisibility(View.GONE);
        }
    }
}
