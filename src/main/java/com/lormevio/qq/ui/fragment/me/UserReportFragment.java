/*
 * Shows a report over a date range as three titled sections of four statistics each, with start
 * and end dates picked by hand or from preset ranges. initUI binds the views and the refresh
 * listener; initData then builds the date picker and the adapter, sets both dates to today and
 * loads once if a positive user id was passed. Each date change updates the startDate/endDate
 * fields and their labels before loadReport sends them. bindReport turns the response into section
 * data for the adapter.
 */
package com.lormevio.qq.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.common.util.DateUtils;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.picker.DatePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lormevio.qq.adapter.ReportAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.GlobalReportAllDTO;
import com.lormevio.qq.bean.ReportInfo;
import com.lormevio.qq.bean.ReportInfos;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述: 用户报表.
 */
public class UserReportFragment extends BaseLoadFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ReportAdapter reportAdapter;
    private RecyclerView reportList;

    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Dates kept as year-month-day strings; values from the picker or Calendar are not
     * zero-padded, so month 3 and day 7 give a "-3-7" suffix.
     */
    private String startDate;
    private String endDate;

    private AlertDialog rangeDialog;
    private DatePicker datePicker;

    /**
     * Read from arguments in initData and used only to decide whether the first load happens; the
     * request itself sends just the date range and a flag.
     */
    private int userId;

    /**
     * Stores the id under USER_ID, which is the key initData looks up.
     */
    public static UserReportFragment newInstance(int userId) {
        UserReportFragment fragment = new UserReportFragment();
        Bundle data = new Bundle();
        data.putInt("USER_ID", userId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Sends the current startDate and endDate; a success rebuilds the sections and a failure shows
     * the message in the timed dialog.
     */
    private void loadReport() {
        ApiManager.getInstance().reportUser(getActivity(), startDate,
                endDate, false, new SimpleCallBack<GlobalReportAllDTO>() {
                    @Override
                    public void onSuccess(GlobalReportAllDTO globalReportAllDTO) {
                        bindReport(globalReportAllDTO);
                    }

                    @Override
                    public void onEnd() {
                        // Stops the refresh indicator once the request ends, so a pull-to-refresh
                        // or autoRefresh does not stay spinning.
                        super.onEnd();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        showTimedDialog(errMsg);
                    }
                });
    }

    /**
     * Same behaviour as a plain message dialog that closes on confirm or after three seconds; the
     * delayed check avoids dismissing one that is already closed.
     */
    public void showTimedDialog(@NonNull String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.DialogTheme1).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_dialog1);

        TextView msgView = dialog.findViewById(R.id.tv_msg);
        msgView.setText(msg);

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());

        ThreadHelper.getMainHandler().postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, 3000L);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_report;
    }

    @Override
    protected void initData() {
        // Relies on initUI having already assigned the text views and list, since they are used
        // here.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the month number the picker and date
        // strings use.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePicker(getActivity(), 0);
        datePicker.setRangeStart(2017, 1, 1);
        // The range ends at today, so dates after today cannot be picked, and today is
        // preselected.
        datePicker.setRangeEnd(year, month, day);
        datePicker.setSelectedItem(year, month, day);
        startDate = year + "-" + month + "-" + day;
        endDate = startDate;
        startTimeView.setText(String.format("开始时间: %s", startDate));
        endTimeView.setText(String.format("结束时间: %s", endDate));

        reportList.setLayoutManager(new LinearLayoutManager(getContext()));
        reportAdapter = new ReportAdapter(getActivity());
        reportList.setHasFixedSize(true);
        reportList.setAdapter(reportAdapter);

        Bundle arg = getArguments();
        // Missing arguments or a non-positive id leave the screen set up with today's dates but
        // without a first load.
        if (arg == null || !arg.containsKey("USER_ID")) return;
        userId = arg.getInt("USER_ID");
        if (userId > 0) loadReport();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        reportList = (RecyclerView) findView(R.id.rv);
        startTimeView = (TextView) findView(R.id.tv_start_time);
        endTimeView = (TextView) findView(R.id.tv_end_time);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Closes the indicator after 1.5 seconds; onEnd in loadReport can also close it
            // earlier.
            refreshLayout.finishRefresh(1500);
            loadReport();
        });

        isUserVisible = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickDate(true);
                break;
            case R.id.tv_end_time:
                pickDate(false);
                break;

            // Each preset closes the range dialog, sets both dates from DateUtils and reloads
            // right away without going through the refresh indicator.
            case R.id.tv_today: // 今天
                rangeDialog.dismiss();
                startDate = DateUtils.getCurrentDate();
                endDate = startDate;
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
            case R.id.tv_yesterday: // 昨天
                rangeDialog.dismiss();
                startDate = DateUtils.getYesterday();
                endDate = startDate;
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
            // This week and this month run from their first day up to today, while last week and
            // last month use complete past periods.
            case R.id.tv_week_this: // 本周
                rangeDialog.dismiss();
                startDate = DateUtils.getCurrentWeekMonday();
                endDate = DateUtils.getCurrentDate();
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
            case R.id.tv_week_last: // 上周
                rangeDialog.dismiss();
                startDate = DateUtils.getLastWeekMonday();
                endDate = DateUtils.getLastWeekSunday();
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
            case R.id.tv_month_this: // 本月
                rangeDialog.dismiss();
                startDate = DateUtils.getCurrentMonthFirstDay();
                endDate = DateUtils.getCurrentDate();
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
            case R.id.tv_month_last: // 上月
                rangeDialog.dismiss();
                startDate = DateUtils.getFirstDayOfLastMonth();
                endDate = DateUtils.getLastDayOfLastMonth();
                startTimeView.setText(String.format("开始时间: %s", startDate));
                endTimeView.setText(String.format("结束时间: %s", endDate));
                loadReport();
                break;
        }
    }

    /**
     * One picker instance is reused for both fields; only the title and listener change per call.
     */
    private void pickDate(boolean isStart) {
        datePicker.setTextColor(0xFF333333);
        datePicker.setTextSize(16);
        datePicker.setTitleText(isStart ? "选择开始时间" : "选择结束时间");
        // Replacing the listener on every call makes the picked value go to the field that was
        // tapped, as captured by isStart.
        datePicker.setOnDatePickListener((year, month, day) -> {
            if (isStart) {
                startDate = year + "-" + month + "-" + day;
                startTimeView.setText(String.format("开始时间: %s", startDate));
            } else {
                endDate = year + "-" + month + "-" + day;
                endTimeView.setText(String.format("结束时间: %s", endDate));
            }
            // Starts the refresh animation, which calls the refresh listener and so loadReport
            // with the updated dates.
            refreshLayout.autoRefresh();
        });
        datePicker.show();
    }

    /**
     * Builds three sections of four ReportInfo cells each. The two boolean flags follow the same
     * order of combinations in every section. A null response leaves the old data on screen.
     */
    private void bindReport(GlobalReportAllDTO dto) {
        if (dto == null) return;
        List<ReportInfos> data = new ArrayList<>(3);
        List<ReportInfo> data1 = new ArrayList<>(4);
        data1.add(new ReportInfo(R.drawable.ic_new_user, dto.getRegisterUserCount(), "新注册人数", true, true));
        data1.add(new ReportInfo(R.drawable.ic_all_user, dto.getRegisterUserTotal(), "总注册人数", true, false));
        // Amount and count cells are joined as "sum/count", so a sum of 120.5 and a count of 3
        // show as "120.5/3".
        data1.add(new ReportInfo(R.drawable.ic_first, dto.getFirstRechargeMoneySum() + "/" + dto.getFirstRechargeCount(), "首充金额/笔数", false, true));
        data1.add(new ReportInfo(R.drawable.ic_second, dto.getSecondRechargeMoneySum() + "/" + dto.getSecondRechargeCount(), "二充金额/笔数", false, false));
        data.add(new ReportInfos("APP活跃度", data1));

        List<ReportInfo> data2 = new ArrayList<>(4);
        data2.add(new ReportInfo(R.drawable.ic_send_amount, dto.getRedbonusMoneySum() + "/" + dto.getRedbonusCount(), "发包金额/个数", true, true));
        data2.add(new ReportInfo(R.drawable.ic_grab_amount, dto.getGrabMoneySum() + "/" + dto.getGrabCount(), "抢包金额/个数", true, false));
        data2.add(new ReportInfo(R.drawable.ic_grab_count, dto.getGrabUserCount(), "抢包人数", false, true));
        data2.add(new ReportInfo(R.drawable.ic_send_count, dto.getRedbonusUserCount(), "发包人数", false, false));
        data.add(new ReportInfos("发包与抢包", data2));

        List<ReportInfo> data3 = new ArrayList<>(4);
        data3.add(new ReportInfo(R.drawable.ic_reward_work, dto.getSendCommission(), "流水佣金分成", true, true));
        // Placeholder cell with an empty value, labelled "敬请期待".
        data3.add(new ReportInfo(R.drawable.ic_first_charge, "", "敬请期待", true, false));
        data3.add(new ReportInfo(R.drawable.ic_first_charge, dto.getFirstRechargePrize(), "首充用户奖金", false, true));
        data3.add(new ReportInfo(R.drawable.ic_second_charge, dto.getSecondRechargePrize(), "二充用户奖金", false, false));
        data.add(new ReportInfos("奖金与佣金", data3));

        // The three sections replace any earlier data in the adapter entirely.
        reportAdapter.setData(data);
        reportAdapter.notifyDataSetChanged();
    }
}
