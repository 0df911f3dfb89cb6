/*
 * Shows a list of advertisement entries and opens a game when one is tapped. Nothing loads on its
 * own, because initData is empty. The owning screen calls loadAdverts with a type; the results
 * replace adverts and switch between the list and a lazily inflated empty view. Taps return
 * through onAdvClick, which ignores fast repeat clicks and chooses how to open the game from the
 * item's space id.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.RecycleViewDivider;
import com.ralvero.http.EndCallBack;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RollAdBean;
import com.lormevio.qq.bean.SkAdvDetailListBean;
import com.lormevio.qq.adapter.AdvAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.Objects;

public class GameFragment extends BaseLoadFragment implements AdvAdapter.OnAdvClickListener {
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Public so the parent screen can check its size and decide whether a load is needed.
     */
    public ArrayList<SkAdvDetailListBean> adverts = new ArrayList<>();
    private AdvAdapter adapter;
    private ConfirmDialog dialog;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        dialog = new ConfirmDialog(getActivity());
        emptyStub = findView(R.id.view_stub);
        recyclerView = findView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // Separates items with a 12dp transparent divider.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, SmartUtil.dp2px(12f), R.color.transparent));
        adapter = new AdvAdapter(adverts);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Visibility is changed only when it differs from the wanted state. Here the inflated
     * emptyView is toggled directly rather than through the stub.
     */
    private void showEmptyState(boolean isStateNormal, String message) {
        if (isStateNormal) {
            if (recyclerView.getVisibility() == View.GONE)
                //可操作状态下
                recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE)
                emptyView.setVisibility(View.GONE);
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE)
                recyclerView.setVisibility(View.GONE);
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
                emptyText = emptyView.findViewById(R.id.tv_empty);
            } else if (emptyView.getVisibility() == View.GONE) {
                //显示提示
                emptyView.setVisibility(View.VISIBLE);
            }
            //提示
            emptyText.setText(message);
        }
    }

    /**
     * The end callback runs only when showLoading is false. Example: pull-to-refresh calls
     * loadCurrentTab(true, false), so showLoading is false and the callback finishes the refresh.
     * A tab switch passes showLoading true, so the callback is skipped. A caller passing
     * showLoading false must supply a non-null callBack.
     */
    public void loadAdverts(final String type, final boolean showLoading, final EndCallBack callBack) {
        ApiManager.getInstance().getRollAd(getContext(), type, showLoading, new SimpleCallBack<RollAdBean>() {
            @Override
            public void onSuccess(RollAdBean response) {
                adverts.clear();
                // The list is replaced and the adapter notified before the empty check, so an
                // empty result clears the old rows before the hint appears.
                adverts.addAll(response.getSkAdvDetailList());
                adapter.notifyDataSetChanged();
                if (adverts.size() == 0) {
                    //提示无数据
                    showEmptyState(false, Objects.requireNonNull(getContext()).getString(R.string.hint_empty_data));
                } else {
                    showEmptyState(true, "");
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (!showLoading) {
                    callBack.onEnd();
                }
            }

            @Override
            public void onFailure(final String msg) {
                if (adverts != null && adverts.size() > 0) {
                    adverts.clear();
                }
                showEmptyState(false, msg);
            }
        });
    }

    @Override
    public void onAdvClick(SkAdvDetailListBean object) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        String advSpaceId = object.getAdvSpaceId();
        // Space id "5" opens the item's own link URL. Id "7" passes the fixed key "relaxationUrl"
        // instead. Other ids do nothing.
        switch (advSpaceId) {
            case "5":
                AppUtils.openGameByType(getActivity(),object.getAdvLinkUrl(),dialog);
                break;
            case "7":
                AppUtils.openGameByType(getActivity(),"relaxationUrl",dialog);
                break;
        }
    }

}
