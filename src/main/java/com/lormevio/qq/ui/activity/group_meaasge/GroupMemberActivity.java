/*
 * Lists a group's members page by page, with pull-to-refresh and load-more. initData starts at
 * page 1, and loadMembers requests pageIndex from the server. showMembers replaces the list on
 * page 1, appends to it on later pages, and enables load-more only while pages remain. An empty
 * view replaces the list when the first page fails or comes back empty. The toolbar back button
 * returns result 1 with the refreshMember flag, which setRefreshMember can set.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageGroupMember;
import com.lormevio.qq.bean.SkUserBaseinfo;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.adapter.GroupMemberRemoveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员界面。
 */
public class GroupMemberActivity extends BaseActivity {

    /**
     * GroupInfoActivity reloads its member preview when it receives this flag as true for request
     * 1.
     */
    private boolean refreshMember;

    private String groupId;
    /**
     * The next page to request. It is reset to 1 on refresh and advanced by showMembers when more
     * pages exist.
     */
    private int pageIndex;

    private List<SkUserBaseinfo> members;

    private GroupMemberRemoveAdapter memberAdapter;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_srl_toolbar;
    }

    @Override
    protected void initViews() {
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvCenter = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.srl);
        tvLeft.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("REFRESH_MEMBER", refreshMember);
            setResult(1, data);
            finish();
        });
        tvCenter.setText(getString(R.string.activity_group_member));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            // The header is told to close after 1500 ms and is also closed when the reply arrives.
            // The list is cleared first so that page 1 rebuilds it.
            layout.finishRefresh(1500);
            pageIndex = 1;
            members.clear();
            loadMembers();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            // Requests pageIndex, which showMembers has already advanced past the last page shown.
            layout.finishLoadMore(1500);
            loadMembers();
        });
        // The DELETE_MEMBER extra is passed to the adapter as its master flag.
        boolean isMaster = getIntent().getBooleanExtra("DELETE_MEMBER", false);
        groupId = getIntent().getStringExtra("GROUP_ID");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberRemoveAdapter(this, groupId, isMaster);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(memberAdapter);
    }

    @Override
    protected void initData() {
        members = new ArrayList<>();
        pageIndex = 1;
        loadMembers();
    }

    private void loadMembers() {
        // Passes the current pageIndex with a fixed third argument of 25.
        ApiManager.getInstance().getGroupMembers(this, pageIndex, 25, groupId, new SimpleCallBack<PageGroupMember>() {
            @Override
            public void onSuccess(PageGroupMember response) {
                refreshLayout.finishRefresh();
                showMembers(response);
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.finishRefresh();
                // Only a failed first page swaps in the empty view, and only once; a failure on a
                // later page keeps the list.
                if (pageIndex == 1) {
                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(GroupMemberActivity.this).inflate(R.layout.layout_empty_data, null);
                        refreshLayout.setRefreshContent(emptyView);
                    }
                }
            }
        });
    }

    private void showMembers(PageGroupMember response) {
        // Load-more starts off here and is turned back on below only when another page exists.
        refreshLayout.setEnableLoadMore(false);
        if (response == null) {
            if (pageIndex == 1) {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
                    refreshLayout.setRefreshContent(emptyView);
                }
            }
        } else {
            List<SkUserBaseinfo> records = response.getRecords();
            if (records == null || records.isEmpty()) {
                if (pageIndex == 1) {
                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
                        refreshLayout.setRefreshContent(emptyView);
                    }
                }
            } else {
                // Records arrived after the empty view was shown, so the list is put back as the
                // refresh content.
                if (emptyView != null) {
                    refreshLayout.removeView(emptyView);
                    emptyView = null;
                    refreshLayout.setRefreshContent(recyclerView);
                }
                if (pageIndex == 1) {
                    members.clear();
                    members.addAll(records);
                    memberAdapter.setData(members);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    // Appends the new records and notifies only their range: with 25 members shown
                    // and 25 received, rows 25 to 49 are inserted.
                    members.addAll(members.size(), records);
                    memberAdapter.notifyItemRangeInserted(
                            members.size() - records.size(), records.size());
                }
                // For example, page 1 of 3 moves pageIndex to 2 and enables load-more, while page
                // 3 of 3 leaves load-more off.
                if (response.getCurrent() < response.getPages()) {
                    pageIndex++;
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * Sets the flag that the toolbar back button returns to the caller.
     */
    public void setRefreshMember(boolean refreshMember) {
        this.refreshMember = refreshMember;
    }

}
