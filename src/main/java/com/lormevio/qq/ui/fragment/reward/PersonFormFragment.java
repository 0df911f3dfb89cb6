/*
 * Shows a list of reward amounts for one user, grouped into four sections of two entries each.
 * newInstance passes the user id through the fragment arguments and initData reads it back.
 * requestForm uses the id on first load and on each pull-to-refresh, and a successful response is
 * turned into section rows by bindForm and handed to the adapter.
 */
package com.lormevio.qq.ui.fragment.reward;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.adapter.ReportAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PersonForm;
import com.lormevio.qq.bean.ReportInfo;
import com.lormevio.qq.bean.ReportInfos;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonFormFragment extends BaseLoadFragment {
    private ReportAdapter reportAdapter;
    private int userId;

    /**
     * Stores the id under "USER_ID", the key that initData reads back.
     */
    public static PersonFormFragment newInstance(int user) {
        PersonFormFragment fragment = new PersonFormFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", user);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A failure only shows a toast, and the list keeps whatever it showed before.
     */
    private void requestForm() {

        ApiManager.getInstance().lookProxyDetail(getActivity(), userId, new SimpleCallBack<PersonForm>() {
            @Override
            public void onSuccess(PersonForm personForm) {
                bindForm(personForm);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();

        // Without the argument no request is made and userId stays 0; a later pull-to-refresh then
        // requests with 0.
        if (bundle != null && bundle.containsKey("USER_ID")) {
            userId = bundle.getInt("USER_ID", 0);
            requestForm();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        RecyclerView rv = (RecyclerView) findView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            // The indicator closes after 1500 ms whether or not the request has returned.
            refreshLayout1.finishRefresh(1500);
            requestForm();
        });
        reportAdapter = new ReportAdapter(getActivity());
        rv.setAdapter(reportAdapter);
        isUserVisible = true;
    }


    private void bindForm(PersonForm form) {
        // A null response leaves the current list unchanged.
        if (form == null)
            return;
        // Builds four sections; the initial capacity of 3 is only a hint, and the list grows to
        // hold the fourth.
        List<ReportInfos> list = new ArrayList<>(3);
        List<ReportInfo> reportInfoList = new ArrayList<>(2);
        //充值奖励
        reportInfoList.add(new ReportInfo(R.drawable.ic_first, "¥ " + form.getFirst(), "首充奖励赠送", true, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_second, "¥ " + form.getTwo(), "二充奖励赠送", true, false));
        list.add(new ReportInfos("充值奖励", reportInfoList));
        //邀请会员赠送
        reportInfoList = new ArrayList<>(2);
        reportInfoList.add(new ReportInfo(R.drawable.ic_first, "¥ " + form.getFriendFirst(), "首充奖励赠送", true, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_second, "¥ " + form.getFriendTwo(), "二充奖励赠送", true, false));
        list.add(new ReportInfos("邀请会员完成充值", reportInfoList));
        //发包与抢包满额奖励
        reportInfoList = new ArrayList<>(2);
        reportInfoList.add(new ReportInfo(R.drawable.ic_send_count, "¥ " + form.getSend(), "发包奖励", true, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_grab_count, "¥ " + form.getRob(), "抢包奖励", true, false));
        list.add(new ReportInfos("发包与抢包满额奖励", reportInfoList));
        // 豹子顺子与直推奖励
        reportInfoList = new ArrayList<>(2);
        reportInfoList.add(new ReportInfo(R.drawable.ic_reward_work, "¥ " + form.getBzsz(), "豹子顺子奖励", true, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_second_charge, "¥ " + form.getCommission(), "直推佣金奖励", true, false));
        list.add(new ReportInfos("豹子顺子与直推奖励", reportInfoList));
        // The adapter receives the whole rebuilt list in place of the previous one, and
        // notifyDataSetChanged redraws all rows.
        reportAdapter.setData(list);
        reportAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_person_report_layout;
    }
}
