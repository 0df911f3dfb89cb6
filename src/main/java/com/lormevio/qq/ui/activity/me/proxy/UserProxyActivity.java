/*
 * Shows the signed-in user's downline members as a paged list, with team and direct-referral
 * counts above it, filtered by an account keyword and a user level. initViews wires the views,
 * dialog and listeners, and initData starts the counts request and the first list page.
 * loadUserList reads the shared fields page, accountKeyword and levelFilter when it builds a
 * request. onUserListLoaded then moves page forward and turns load-more on or off, and
 * updateListState switches between the list and the empty view and closes whichever indicator
 * isRefresh names. Typing a keyword or picking a level only changes these fields, and the next
 * search tap or pull-to-refresh sends them.
 */
package com.lormevio.qq.ui.activity.me.proxy;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.RecycleViewDivider;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.ProxyUnderlineAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageSkUserBaseinfoRankModel;
import com.lormevio.qq.bean.ProxyInfo;
import com.lormevio.qq.bean.SkUserBaseinfoRankModel;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.UserTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class UserProxyActivity extends BaseActivity implements View.OnClickListener, UserTypeDialog.OnUserTypeSelectListener {

    private ViewStub emptyViewStub;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent with the next list request; it moves forward only after a page
     * arrives with at least 20 rows.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter; the adapter is given this same list, so it is cleared and
     * appended in place rather than replaced.
     */
    private List<SkUserBaseinfoRankModel> userList;
    private ProxyUnderlineAdapter userAdapter;
    private TextView memberCountText;
    private TextView directCountText;
    private TextView memberDetailText;
    private TextView directDetailText;
    private TextView levelText;
    /**
     * Mirrors the account field on every keystroke and is read only when a list request is built.
     */
    private String accountKeyword = "";
    /**
     * Level filter sent with each list request: "" for all, or the value picked in the level
     * dialog.
     */
    private String levelFilter = "";
    /**
     * True for a pull-to-refresh or first load, false for load-more; it decides which indicator
     * updateListState closes.
     */
    private boolean isRefresh = true;
    private UserTypeDialog levelDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_underline_layoiut;
    }

    @Override
    protected void initViews() {
        setRightIconAction(R.drawable.icon_recharge_kf, new OnActionListener() {
            @Override
            public void onAction() {
                AppUtils.openOnlineService(UserProxyActivity.this);
            }
        });
        emptyViewStub = findViewById(R.id.view_stub);
        levelDialog = new UserTypeDialog(this);
        levelDialog.setListener(this);

        EditText accountEditText = findViewById(R.id.et_user_account);
        memberCountText = findViewById(R.id.tv_member_count);
        directCountText = findViewById(R.id.tv_zt_count);
        memberDetailText = findViewById(R.id.tv_member_detial);
        directDetailText = findViewById(R.id.tv_zt_detial);
        levelText = findViewById(R.id.tv_user_level);

        // setCompoundDrawables draws with the drawable's own bounds, so the arrow gets explicit
        // 12dp square bounds first.
        Drawable drawable = getResources().getDrawable(R.drawable.xiajiwanjia_arrow);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
        levelText.setCompoundDrawables(null, null, drawable, null);

        TextView searchText = findViewById(R.id.iv_search_agent);
        Drawable searchDrawable = getResources().getDrawable(R.drawable.icon_search);
        searchDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp12));
        searchText.setCompoundDrawables(null, null, searchDrawable, null);

        levelText.setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        searchText.setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.rv);
        // Transparent 10dp divider, which only adds spacing between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F), R.color.transparent));
        refreshLayout = findViewById(R.id.srl);
        titleTextView.setText(getString(R.string.me_under_line));
        // Load-more stays off until a first page comes back full (20 rows).
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh restarts at page 1 and reloads the counts and the list without the
        // loading dialog.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            isRefresh = true;
            page = 1;
            loadMemberCounts();
            loadUserList(false);
        });
        // Load-more keeps the page number that the last full page left.
        refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            isRefresh = false;
            loadUserList(false);
        });

        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only stores the text; nothing is requested until search is tapped or the list is
                // refreshed.
                accountKeyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        userList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ProxyUnderlineAdapter(this, userList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(userAdapter);
    }

    @Override
    protected void initData() {
        // The counts and the first page load in parallel, and only the list request shows a
        // loading indicator.
        loadMemberCounts();
        loadUserList(true);
    }

    /**
     * Fills the four count views from one response; null data leaves the earlier text in place.
     */
    public void loadMemberCounts() {
        ApiManager.getInstance().getAgentPlayerCount(this, new SimpleCallBack<ProxyInfo>() {
            @Override
            public void onSuccess(ProxyInfo data) {

                if (data == null)
                    return;
                int agent = data.getAgent();
                int user = data.getUser();

                // The prefix is five characters, so the span from index 5 colours just the number;
                // agent 3 and user 9 give "团队成员：12" with "12" highlighted.
                String text = "团队成员：" + (agent + user);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.purple_red_be0036));
                spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberCountText.setText(spannableString);

                // The agent and user locals are reused here for the direct-referral counts from
                // getPagent and getPuser.
                agent = data.getPagent();
                user = data.getPuser();
                String text2 = "直推成员：" + (agent + user);
                SpannableString spannableString2 = new SpannableString(text2);
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.purple_red_be0036));
                spannableString2.setSpan(foregroundColorSpan2, 5, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                directCountText.setText(spannableString2);

                // Example: agent 3 and user 7 give "代理人数：3", a line break, then "玩家人数：7". The
                // first span runs from 5 to the start of the second label and covers "3" and the
                // break. The second runs from after the last "：" to the end and covers "7".
                String detailText = "代理人数：" + data.getAgent() + System.getProperty("line.separator") + "玩家人数：" + data.getUser();
                SpannableString detailSpannableString = new SpannableString(detailText);
                ForegroundColorSpan fc1 = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.yellow_f68b00));
                detailSpannableString.setSpan(fc1, 5, detailSpannableString.toString().indexOf("玩家人数："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fc12 = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.yellow_f68b00));
                detailSpannableString.setSpan(fc12, detailSpannableString.toString().lastIndexOf("：") + 1, detailSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberDetailText.setText(detailSpannableString);

                String detailText2 = "代理人数：" + data.getPagent() + System.getProperty("line.separator") + "玩家人数：" + data.getPuser();
                SpannableString detailSpannableString2 = new SpannableString(detailText2);
                ForegroundColorSpan fc2 = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.yellow_f68b00));
                detailSpannableString2.setSpan(fc2, 5, detailSpannableString2.toString().indexOf("玩家人数："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fc21 = new ForegroundColorSpan(ContextCompat.getColor(UserProxyActivity.this, R.color.yellow_f68b00));
                detailSpannableString2.setSpan(fc21, detailSpannableString2.toString().lastIndexOf("：") + 1, detailSpannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                directDetailText.setText(detailSpannableString2);
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure only a toast is shown, and the count views keep their earlier text.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_user_level:
                levelDialog.show();
                break;
            // Search restarts at page 1 with the loading indicator, using the current keyword and
            // level filter.
            case R.id.iv_search_agent:
                page = 1;
                loadUserList(true);
                break;
        }
    }

    /**
     * Requests the current page with the keyword and filter. A success goes to onUserListLoaded,
     * and a failure shows the message in the empty view and ends the indicator.
     */
    private void loadUserList(boolean showLoading) {
        ApiManager.getInstance().getProxyByType(this, page, accountKeyword, levelFilter, showLoading, new SimpleCallBack<PageSkUserBaseinfoRankModel>() {
            @Override
            public void onSuccess(PageSkUserBaseinfoRankModel data) {
                onUserListLoaded(data);
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
                updateListState(true, errMsg);
            }
        });
    }

    /**
     * 用户列表加载结果
     *
     * @param data 用户列表
     */
    private void onUserListLoaded(PageSkUserBaseinfoRankModel data) {
        // The records are the requested page; fewer than 20 is treated as the last page.
        List<SkUserBaseinfoRankModel> list = data.getRecords();
        int size = list.size();
        // Example: page 1 returns 20 rows, so page becomes 2 and load-more is enabled. The next
        // load returns 7, so load-more is turned off and page stays 2.
        if (page == 1) {
            this.userList.clear();
            if (size < 20) {
                // An empty first page shows the empty-data hint in the empty view and as a toast.
                if (size == 0) {//没有数据
                    updateListState(true, getString(R.string.hint_empty_data));
                    showToast(getString(R.string.hint_empty_data));
                } else {
                    updateListState(false, "");
                }
                refreshLayout.setEnableLoadMore(false);
            } else {
                // Advancing here means the next load-more requests the following page.
                page++;
                updateListState(false, "");
                refreshLayout.setEnableLoadMore(true);
            }
        } else {//LOAD MORE
            updateListState(false, "");
            if (size < 20) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                page++;
            }
        }
        // On page 1 the list was cleared above, so this replaces the rows; on later pages it
        // appends them.
        this.userList.addAll(list);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * isError hides the list and shows msg in the empty view; otherwise it shows the list and
     * hides the empty view. Both paths then end the active refresh or load-more indicator.
     */
    private void updateListState(boolean isError, String msg) {
        if (isError) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            // A ViewStub can be inflated only once, so the inflated view is cached and later
            // errors just make it visible again.
            if (emptyView == null) {
                emptyView = emptyViewStub.inflate();
                emptyText = emptyView.findViewById(R.id.tv_empty);
            } else {
                if (emptyView.getVisibility() == View.GONE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            emptyText.setText(msg);
        } else {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onUserTypeSelected(String type) {
        // Only stores the filter and relabels the field; the list is not reloaded here. For a type
        // not in the cases below, the filter is stored and the label is unchanged.
        levelFilter = type;
        switch (type) {
            case "":
                levelText.setText("全部");
                break;
            case "0":
                levelText.setText("会员用户");
                break;
            case "1":
                levelText.setText("代理用户");
                break;
        }
    }
}
