/*
 * Searches users page by page and collects a selection that is then either invited to a group or
 * removed from it. The param_type extra picks the mode: "1" uses getNotInGroupPage and
 * inviteToGroup, and any other value, including a missing extra, uses searchGroupMembers and
 * removeMembers. searchUsers sends the request for pageNum and keyword, and onSearchResult
 * replaces or extends searchRecords, advances pageNum and feeds ContactSelectAdapter. Choices from
 * that list go into selectedRecords, which SearchResultAdapter shows in a horizontal strip.
 * submitMembers then sends their ids and, on success, returns result code 1 with REFRESH_MEMBER.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SearchNotintoGroupBean;
import com.lormevio.qq.bean.SearchNotintoGroupRecordBean;
import com.lormevio.qq.selector.ContactSelectAdapter;
import com.lormevio.qq.selector.SearchResultAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.util.ArrayList;

public class AddSelfGroupMemberActivity extends BaseActivity implements View.OnClickListener {
    private String groupId;
    private EditText searchEditText;
    /**
     * Page the next request asks for. It is 1 for a new search and goes up by one after each
     * result that reports more pages.
     */
    private int pageNum;
    /**
     * Whether the last result had further pages; used to restore load-more when the search field
     * is cleared.
     */
    private boolean hasMore = false;
    private TextView leftText, rightText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Query of the last submitted search. Only a search started with isShowToast true updates it,
     * so refresh and load-more repeat the same query.
     */
    private String keyword = "";
    private SearchResultAdapter memberAdapter;
    private ContactSelectAdapter searchAdapter;
    private ArrayList<SearchNotintoGroupRecordBean> searchRecords, selectedRecords;
    /**
     * Shared with memberAdapter; looked up by user id to find where a deselected user sits in
     * selectedRecords.
     */
    private SparseIntArray selectedPositions = new SparseIntArray();
    private String paramType = "1";

    private void onLoadFailed(String msg) {
        // A page-1 failure ends the refresh and shows the message. A later page only ends
        // load-more and keeps the list already shown.
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
            showToast(msg);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void submitMembers() {
        if (selectedRecords == null || selectedRecords.size() == 0) {
            showToast("请选择成员");
            return;
        }
        // Ids are sent as strings: users 7 and 12 become {"7", "12"}.
        String[] userIds = new String[selectedRecords.size()];
        for(int i=0; i<selectedRecords.size(); i++){
            userIds[i] = selectedRecords.get(i).getUserId() + "";
        }
        // Both branches return result code 1 with REFRESH_MEMBER true and finish on success. A
        // failure only shows the message and keeps the selection.
        if (TextUtils.equals(paramType,"1")){
            ApiManager.getInstance().inviteToGroup(this, groupId, userIds, new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String t) {

                    showToast("添加成功!");
                    Intent data = new Intent();
                    data.putExtra("REFRESH_MEMBER", true);
                    setResult(1, data);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        }else{
            ApiManager.getInstance().removeMembers(this,groupId,userIds,new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String t) {

                    showToast("删除成功!");
                    Intent data = new Intent();
                    data.putExtra("REFRESH_MEMBER", true);
                    setResult(1, data);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    private void initSearchViews() {

        searchEditText = findViewById(R.id.et_search);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        rightText.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_search)).setOnClickListener(this);
        refreshLayout = findViewById(R.id.srl);
        // Both gestures start disabled. Load-more is turned on by a result that reports further
        // pages, or by clearing the field while hasMore is true.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refresh -> {
            // Refresh restarts at page 1 but keeps the last keyword, because searchUsers(false)
            // does not read the field.
            refresh.finishRefresh(1500);
            pageNum = 1;
            searchUsers(false);
        });

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) loadMore -> {
            loadMore.finishLoadMore(1500);
            // The previous result has already advanced pageNum, so this fetches the next page of
            // the same keyword.
            searchUsers(false);
        });
        recyclerView = findViewById(R.id.searchRecyclerView);
        RecyclerView showRecyclerView = findViewById(R.id.showRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapters receive the lists created in initViews, and selections are added to and
        // removed from this same selectedRecords instance.
        memberAdapter = new SearchResultAdapter(this, selectedRecords, selectedPositions);
        recyclerView.setAdapter(memberAdapter);

        searchAdapter = new ContactSelectAdapter(this);
        searchAdapter.setBeans(searchRecords);
        showRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setSelectListener((bean, isAdd) -> {
            int selectedSize;
            if (isAdd) {
                selectedRecords.add(bean);
                selectedSize = selectedRecords.size();
                // The first selection grows the strip from 0 to 50dp and refreshes the adapter
                // when the animation ends. Later selections insert at the last index and scroll to
                // it.
                if (selectedSize == 1) {
                    animateListHeight(0, ViewUtils.dpToPxByDensity(50), true);
                } else {
                    memberAdapter.notifyItemInserted(selectedSize - 1);
                    memberAdapter.notifyItemChanged(selectedSize - 1);
                    recyclerView.smoothScrollToPosition(selectedSize - 1);
                }

            } else {
                // Example: with A, B, C selected and B at position 1, removing B reports a removal
                // at 1 and rebinds 1 item from position 1 (size 2 minus 1), so C updates at its
                // new index.
                int position = selectedPositions.get(bean.getUserId());
                selectedRecords.remove(position);
                selectedSize = selectedRecords.size();
                // Removing the last selection refreshes the adapter first and then collapses the
                // strip to height 0.
                if (selectedSize == 0) {
                    memberAdapter.notifyDataSetChanged();
                    animateListHeight(ViewUtils.dpToPxByDensity(50), 0, false);
                } else {
                    recyclerView.smoothScrollToPosition(position);
                    memberAdapter.notifyItemRemoved(position);
                    memberAdapter.notifyItemRangeChanged(position, selectedSize - position);
                }
            }
            // The confirm label gets the count appended in parentheses, such as (3) for three
            // selections, and no count at zero.
            rightText.setText(selectedSize == 0 ? "确定" : ("确定(" + selectedSize + ")"));
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = searchEditText.getText().toString().trim();
                // Clearing the field restores load-more from hasMore. If a keyword was searched,
                // it also runs a page-1 search that replaces keyword with the field's current
                // text.
                if (TextUtils.isEmpty(result)) {
                    refreshLayout.setEnableLoadMore(hasMore);
                    if (!TextUtils.isEmpty(keyword)) {
                        searchUsers(true);
                    }
                } else {
                    // While text is typed but not submitted, load-more stays off, because pageNum
                    // and keyword still belong to the previous search.
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action submits; other editor actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers(true);
                    return true;
                }
                return false;
            }
        });
    }

    private void initSelectViews() {
        leftText = findViewById(R.id.tv_left);
        leftText.setOnClickListener(this);
        // The title matches the mode chosen by param_type: "1" for adding, anything else for
        // removing.
        if (TextUtils.equals(paramType,"1")){
            leftText.setText("添加群成员");
        }else{
            leftText.setText("删除群成员");
        }
        rightText.setText("确定");

    }

    /**
     * Both lists are created before initSearchViews hands them to the adapters, and paramType is
     * read before initSelectViews uses it for the title; initSearchViews also assigns rightText,
     * which initSelectViews then sets.
     */
    @Override
    protected void initViews() {
        pageNum = 1;
        searchRecords = new ArrayList<>();
        selectedRecords = new ArrayList<>();
        // A missing param_type extra leaves paramType null. TextUtils.equals does not match null
        // to "1", so the screen runs in removal mode.
        paramType = getIntent().getStringExtra("param_type");
        initSearchViews();
        initSelectViews();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("GROUP_ID")) {
            groupId = intent.getStringExtra("GROUP_ID");
        }
        // The first load sends the initial empty keyword. groupId is read before it because both
        // request paths pass it.
        searchUsers(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_add_member;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                submitMembers();
                break;
            case R.id.iv_search:
                searchUsers(true);
                break;
        }
    }

    private void animateListHeight(int from, int to, final boolean change) {
        // Animates the strip's layout height from `from` to `to` pixels, applying each value and
        // requesting layout; change decides whether memberAdapter is refreshed at the end.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = value;
            recyclerView.requestLayout();
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (change) {
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void searchUsers(boolean isShowToast) {
        // A user-started search resets to page 1 and takes the field's untrimmed text as the new
        // keyword; other callers reuse pageNum and keyword.
        if (isShowToast) {
            pageNum = 1;
            keyword = searchEditText.getText().toString();
        }

        if (TextUtils.equals(paramType,"1")){
            ApiManager.getInstance().getNotInGroupPage(this, pageNum, keyword, groupId, new SimpleCallBack<SearchNotintoGroupBean>() {
                @Override
                public void onSuccess(SearchNotintoGroupBean t) {
                    onSearchResult(t);
                }

                @Override
                public void onFailure(String msg) {
                    onLoadFailed(msg);
                }
            });
        }else{
            ApiManager.getInstance().searchGroupMembers(this, pageNum, keyword, groupId, new SimpleCallBack<SearchNotintoGroupBean>() {
                @Override
                public void onSuccess(SearchNotintoGroupBean t) {
                    onSearchResult(t);
                }

                @Override
                public void onFailure(String msg) {
                    onLoadFailed(msg);
                }
            });
        }

    }

    private void onSearchResult(SearchNotintoGroupBean result) {
        // Stops the indicator that matches the page: page 1 ends refresh, and later pages end
        // load-more.
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // An empty first page clears the list and shows a no-data toast; an empty later page just
        // turns load-more off.
        if (result.getRecords().size() == 0) {
            if (pageNum == 1) {
                searchRecords.clear();
                ToastUtils.showToast("暂无数据");
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (pageNum == 1) {
                searchRecords = result.getRecords();
            } else {
                searchRecords.addAll(result.getRecords());
            }
            // Example: page 1 of 3 sets pageNum to 2 and keeps load-more on; page 3 of 3 leaves
            // pageNum as it is and turns load-more off.
            if (result.getCurrent() < result.getPages()) {
                pageNum++;
                refreshLayout.setEnableLoadMore(true);
                hasMore = true;
            } else {
                hasMore = false;
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // setBeans is called every time because a page-1 result swaps in a new list object.
        searchAdapter.setBeans(searchRecords);
        searchAdapter.notifyDataSetChanged();
    }
}
