/*
 * Shows a paged list of fund records with a type filter, plus two totals passed in through the
 * fragment arguments. initUI wires the pull-to-refresh layout, the list and the filter label;
 * initData attaches the adapter, starts a refresh and fills in the totals. A refresh resets
 * pageNumber to 1 and a load-more reuses its current value. Both call loadRecords, which appends
 * results to the shared records list and advances pageNumber only after a full page. The filter
 * popup is built anew each time it opens: it dims the window and marks the current filterType, and
 * a choice stores the new type and reloads from page one.
 */
package com.lormevio.qq.ui.fragment.me.balance;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.YueBaoRecordAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.YueBaoCapital;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CapitalFragment extends BaseLoadFragment {

    /**
     * Created in initData over records; loadRecords changes records and then calls
     * notifyDataSetChanged.
     */
    private YueBaoRecordAdapter recordAdapter;

    private TextView totalMoneyText;
    private TextView totalEarningsText;

    private View barView;
    private ImageView arrowImage;
    private PopupWindow filterPopup;

    private TextView statusFilterView;
    /**
     * Filled with the four option views each time the popup opens and cleared when it closes, so
     * index i matches option i while the popup shows.
     */
    private ArrayList<TextView> filterViews = new ArrayList<>(4);
    /**
     * Index of the chosen option, 0 to 3 and 0 by default; it is sent with each request and
     * decides which option is highlighted.
     */
    private int filterType;
    private ArrayList<YueBaoCapital.RecordsBean> records = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;

    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    private void dismiss() {
        if (filterPopup != null && filterPopup.isShowing())
            filterPopup.dismiss();
    }

    private void loadRecords() {
        ApiManager.getInstance().getMoneyDetail(getContext(), filterType, pageNumber, pageSize, new SimpleCallBack<YueBaoCapital>() {

            @Override
            public void onSuccess(YueBaoCapital data) {
                List<YueBaoCapital.RecordsBean> recordsBeans = data.getRecords();
                int recordNum = recordsBeans.size();
                // With pageSize 10, a first page of 10 records moves pageNumber to 2 and enables
                // load-more; a later page of 4 disables load-more and leaves pageNumber at 2.
                if (pageNumber == 1) {
                    // The list is cleared only when the first page succeeds, so a failed refresh
                    // leaves the old records on screen.
                    records.clear();
                    if (recordNum < pageSize) {
                        if (recordNum == 0) {
                            showEmptyState(true, getString(R.string.hint_empty_data));
                        } else {
                            showEmptyState(false, "");
                        }
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        pageNumber++;
                        showEmptyState(false, "");
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    showEmptyState(false, "");
                    if (recordNum < pageSize) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        pageNumber++;
                    }
                    refreshLayout.finishLoadMore();
                }
                // Appending after the branches means the page-1 empty check above sees an empty
                // list, because records was just cleared.
                records.addAll(recordsBeans);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // When pageNumber is above 1, showEmptyState keeps the list on screen; both finish
                // calls run because either a refresh or a load-more may be pending.
                showToast(message);
                showEmptyState(true, message);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showFilterPopup() {

        final View popView = LayoutInflater.from(getContext()).inflate(R.layout.yu_e_bao_status_fileter, null);
        // The last argument makes the popup focusable, so it receives the back key handled below.
        filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        filterPopup.setContentView(popView);
        //设置响应区域
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);

        // Consumes every touch on the popup's content view and closes the popup.
        filterPopup.getContentView().setOnTouchListener((v, event) -> {
            //Dismiss the pop-up window when touching it
            dismiss();
            return true;
        });

        //获取焦点
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);

        popView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            // Returning false lets the key event keep propagating after the dismiss.
            return false;
        });
        //设置背景半透明
        Window window = Objects.requireNonNull(getActivity()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity window while the popup shows; the dismiss listener sets alpha back to
        // 1.
        lp.alpha = 0.6f;
        window.setAttributes(lp);

        //位置
        filterPopup.showAsDropDown(barView);

        bindFilterItems(popView);

        // Reverses what opening did: the arrow turns back, the window returns to full opacity, the
        // option list is emptied for the next bindFilterItems, and filterPopup is nulled so the
        // next label click builds a new popup.
        filterPopup.setOnDismissListener(() -> {
            rotateArrow(180, 0);
            lp.alpha = 1.0f;
            window.setAttributes(lp);
            filterViews.clear();
            filterPopup = null;
        });
    }

    @Override
    protected void initData() {
        recordAdapter = new YueBaoRecordAdapter(records);
        recyclerView.setAdapter(recordAdapter);

        // The refresh starts before the arguments are read; the arguments must exist and carry
        // TOTAL_MONEY and TOTAL_EARNINGS.
        refreshLayout.autoRefresh();

        Bundle bundle = getArguments();
        String totalMoney = Objects.requireNonNull(bundle).getString("TOTAL_MONEY");
        String totalEarnings = bundle.getString("TOTAL_EARNINGS");
        totalMoneyText.setText(totalMoney);
        totalEarningsText.setText(totalEarnings);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        totalMoneyText = findView(R.id.tx_total_money);
        totalEarningsText = findView(R.id.tx_total_earnings);

        barView = findView(R.id.view_bar);
        arrowImage = findView(R.id.img_triangle);

        refreshLayout = findView(R.id.srl);
        // The OnRefreshListener restarts from page 1. The OnLoadMoreListener requests pageNumber as it
        // stands.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            pageNumber = 1;
            loadRecords();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadRecords());

        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        statusFilterView = findView(R.id.tx_status_filter);
        // Toggles the popup: a tap while it shows closes it, and the dismiss listener turns the
        // arrow back; otherwise it opens the popup and turns the arrow to 180 degrees.
        statusFilterView.setOnClickListener(v -> {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            } else {
                showFilterPopup();
                rotateArrow(0, 180);
            }
        });
    }

    private void bindFilterItems(View popView) {
        filterViews.add(popView.findViewById(R.id.tx_filter_all));
        filterViews.add(popView.findViewById(R.id.tx_filter_transfer_in));
        filterViews.add(popView.findViewById(R.id.tx_filter_transfer_out));
        filterViews.add(popView.findViewById(R.id.tx_filter_earnings));
        // Indexed like filterViews; the chosen entry becomes the filter label's text.
        String[] names = new String[]{"全部", "转入", "转出", "收益"};
        int num = filterViews.size();
        TextView filter;
        for (int i = 0; i < num; i++) {
            filter = filterViews.get(i);
            // Copied into a final local so each click listener keeps its own index.
            final int type = i;
            if (i == filterType) {
                filter.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.bg_mp_mark));
            } else {
                filter.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.shape_radius4_gray_cccccc));
            }
            filter.setOnClickListener(v -> selectFilter(type, names[type]));
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.capital_fragment;
    }

    private void rotateArrow(int start, int end) {
        ObjectAnimator.ofFloat(arrowImage, "rotation", start, end).start();
    }

    private void showEmptyState(boolean empty, String message) {
        // The empty view appears only on the first page with no records held; for example, a
        // failed refresh while records still holds the previous list leaves that list visible.
        if (empty && pageNumber == 1) {
            if (records.size() == 0) {
                // Inflated lazily and reused until the list is shown again.
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_data, null);
                    emptyText = emptyView.findViewById(R.id.tv_empty);
                }
                emptyText.setText(message);
                refreshLayout.setRefreshContent(emptyView);
                refreshLayout.finishRefresh();
            }
        } else {
            if (emptyView != null) {
                // Removing and nulling the empty view makes the next empty state inflate a new
                // one, and the list becomes the refresh content again.
                refreshLayout.removeView(emptyView);
                emptyView = null;
                refreshLayout.setRefreshContent(recyclerView);
            }
        }
    }

    /**
     * Only reachable from a popup option, so filterPopup is set here; autoRefresh fires the
     * refresh listener, which resets to page 1 and reloads with the new type.
     */
    private void selectFilter(int type, String name) {
        filterType = type;
        filterPopup.dismiss();
        statusFilterView.setText(name);
        refreshLayout.autoRefresh();
    }
}
