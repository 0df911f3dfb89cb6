/*
 * Shows a user report for a chosen date range, which is held as the two strings startDate and
 * endDate. The user can change either end through the shared date picker or pick a preset period
 * from PeriodDialog. Each change rewrites the time labels and calls refreshLayout.autoRefresh(),
 * whose listener reloads through loadReport(false). The first load comes from initData with
 * isLoadMore true. A successful reply is turned by showReport into four titled groups of four
 * ReportInfo cells, which replace the adapter's data. updateTimeLabels reads the date fields, so
 * it must run after they are set.
 */
package com.lormevio.qq.ui.activity.me;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.DateUtils;
import com.ralvero.http.SimpleCallBack;
import com.ralvero.uikit.picker.DatePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.GlobalReportAllDTO;
import com.lormevio.qq.bean.ReportInfo;
import com.lormevio.qq.bean.ReportInfos;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.PeriodDialog;
import com.lormevio.qq.adapter.ReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 报表
 */
public class UserReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each label shows a caption, a line separator and a date, with the date part greyed by
     * updateTimeLabels.
     */
    private TextView startTimeView, endTimeView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView reportList;
    private ReportAdapter reportAdapter;
    private TextView periodView;

    /**
     * Built once in initData and reused for both ends, so showDatePicker relies on initData having
     * run.
     */
    private DatePicker datePicker;  //日期/时间选择器
    /**
     * Passed as they are to reportUser. initData zero-pads month and day, but dates from the
     * picker are joined without padding.
     */
    private String startDate, endDate;

    /**
     * Restyles the shared picker, then sets its title and date listener for the chosen end before
     * showing it.
     */
    private void showDatePicker(boolean isStart) {
        datePicker.setTitleColor(Color.parseColor("#333333"));
        datePicker.setTitleSize((int) getResources().getDimension(R.dimen.sp16));
        datePicker.setCancelTextSize((int) getResources().getDimension(R.dimen.sp14));
        datePicker.setConfirmTextSize((int) getResources().getDimension(R.dimen.sp14));
        datePicker.setItemHeight((int) getResources().getDimension(R.dimen.dp44));
        datePicker.setLineSpacing((int)getResources().getDimension(R.dimen.dp8));
        datePicker.setTitle(isStart ? "选择开始时间" : "选择结束时间");
        // Setting the listener again on each call replaces the old one, so a pick writes to the
        // end chosen on the last open.
        datePicker.setOnDateSetListener((year, month, day) -> {
            if (isStart) {
                // Parts are joined without padding, so year 2024, month 3, day 5 gives "2024-3-5",
                // not "2024-03-05". The month is used just as the picker passes it.
                startDate = year + "-" + month + "-" + day;
                // 更新文字
                updateTimeLabels(true, false);

            } else {
                endDate = year + "-" + month + "-" + day;
                // 更新文字
                updateTimeLabels(false, true);
            }

            // autoRefresh fires the OnRefreshListener set in initViews, so a single pick on either
            // end starts a reload.
            refreshLayout.autoRefresh();
        });
        datePicker.show();
    }

    /**
     * Opens the period dialog preset with the current label. A pick rewrites both dates, the label
     * and both time labels, then calls refreshLayout.autoRefresh() and dismisses the dialog.
     */
    private void showPeriodDialog() {
        // 文字选择
        PeriodDialog periodDialog = new PeriodDialog(this, periodView.getText().toString());
        // Picks arrive later on the UI thread, so setting the listener after show() still catches
        // them.
        periodDialog.show();
        periodDialog.setOnItemSelectedListener(text -> {
            // Any text not listed maps to -1, which matches no case below. Both dates then stay as
            // they were, but the label still changes and refreshLayout.autoRefresh() still runs.
            int textIndex;
            // Maps the picked label to an index. Only these six labels move the dates.
            switch (text) {
                case "今天":
                    textIndex = 0;
                    break;
                case "昨天":
                    textIndex = 1;
                    break;
                case "本周":
                    textIndex = 2;
                    break;
                case "上周":
                    textIndex = 3;
                    break;
                case "本月":
                    textIndex = 4;
                    break;
                case "上月":
                    textIndex = 5;
                    break;
                default:
                    textIndex = -1;
                    break;
            }
            // For example, "本周" gives index 2, so the range runs from this week's Monday to today.
            // "上月" gives index 5, so it runs from the first to the last day of last month.
            switch (textIndex) {
                case 0:
                    startDate = DateUtils.getCurrentDate();
                    endDate = startDate;
                    break;
                case 1:
                    startDate = DateUtils.getYesterday();
                    endDate = startDate;
                    break;
                case 2:
                    startDate = DateUtils.getCurrentWeekMonday();
                    endDate =  DateUtils.getCurrentDate();
                    break;
                case 3:
                    startDate = DateUtils.getLastWeekMonday();
                    endDate = DateUtils.getLastWeekSunday();
                    break;
                case 4:
                    startDate = DateUtils.getCurrentMonthFirstDay();
                    endDate = DateUtils.getCurrentDate();
                    break;
                case 5:
                    startDate = DateUtils.getFirstDayOfLastMonth();
                    endDate = DateUtils.getLastDayOfLastMonth();
                    break;
            }
            // This text is also the preset handed to PeriodDialog the next time it opens.
            periodView.setText(text);
            // 更新文字
            updateTimeLabels(true, true);

            refreshLayout.autoRefresh();

            periodDialog.dismiss();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    /**
     * Binds the title bar, period label, time labels, refresh layout and list. This activity
     * handles clicks for the back text, the period label and both time areas.
     */
    @Override
    protected void initViews() {
        // 标题
        findViewById(R.id.tv_left).setOnClickListener(this);
        TextView titleView = findViewById(R.id.tv_center);

        periodView = findViewById(R.id.tv_right);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        refreshLayout = findViewById(R.id.srl);
        reportList = findViewById(R.id.rv);

        titleView.setText(getString(R.string.activity_report));

        // 右上角文字
        periodView.setText("今天");
        periodView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar, 0, 0, 0);
        periodView.setOnClickListener(this);

        findViewById(R.id.v_start_time).setOnClickListener(this);
        findViewById(R.id.v_end_time).setOnClickListener(this);

        // 刷新布局
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        // The lambda registered here reloads with isLoadMore false. That is the only path in
        // loadReport that reaches refreshLayout.finishRefresh().
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> loadReport(false));
    }

    /**
     * Runs after initViews because it writes to views bound there. It sets up the picker and the
     * initial range, attaches the adapter and starts the first load.
     */
    @Override
    protected void initData() {
        // 日期选择控件
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);           // 年
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the picker.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;     // 月
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);    // 日

        datePicker = new DatePicker(this, 0);
        // Picks are limited to the range from 2017-01-01 up to today.
        datePicker.setStartDate(2017, 1, 1);                   // 开始日期
        datePicker.setSelectedDate(nowYear, nowMonth, nowDay);                           //日期
        datePicker.setEndDate(nowYear, nowMonth, nowDay);      // 结束日期

        // 初始时间
        startDate = String.valueOf(nowYear) + "-" + (nowMonth > 9 ? nowMonth : "0" + nowMonth) + "-" + (nowDay > 9 ? nowDay : "0" + nowDay);
        // Both ends start as today. The start date is zero-padded, so month 3 and day 5 become
        // "03" and "05".
        endDate = startDate;
        // 更新文字
        updateTimeLabels(true, true);

        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new ReportAdapter(this);
        reportList.setHasFixedSize(true);
        // The adapter is attached before the first loadReport call, because showReport writes into
        // reportAdapter. That first load passes isLoadMore true, since no refresh is running yet.
        reportList.setAdapter(reportAdapter);

        // 加载报表
        loadReport(true);

    }

    @Override
    public void onClick(View v) {

        // Routes clicks by view id. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                showPeriodDialog();
                break;
            case R.id.v_start_time:
                showDatePicker(true);
                break;
            case R.id.v_end_time:
                showDatePicker(false);
                break;
        }

    }

    /**
     * Rebuilds one or both labels from the current startDate and endDate. Only one branch runs,
     * with both ends taking priority over either end alone.
     */
    private void updateTimeLabels(boolean start, boolean end) {
        if (start && end) {
            // The text is set first and then read back with getText, so that the span can be laid
            // over the whole string.
            startTimeView.setText("开始时间" + System.getProperty("line.separator") + startDate);
            // 改色
            SpannableString spannableString = new SpannableString(startTimeView.getText());
            // The four-character caption plus a one-character line separator puts the date at
            // index 5. In "开始时间\nyyyy-MM-dd", indexes 0 to 3 hold the caption, 4 holds the newline
            // and 5 onward hold the date.
            int startIndex = 5;
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")),
                    startIndex,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startTimeView.setText(spannableString);

            endTimeView.setText("结束时间" + System.getProperty("line.separator") + endDate);
            // 改色
            SpannableString spannableString2 = new SpannableString(endTimeView.getText());
            int startIndex2 = 5;
            spannableString2.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")),
                    startIndex2,
                    spannableString2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            endTimeView.setText(spannableString2);

        } else if (start) {
            startTimeView.setText("开始时间" + System.getProperty("line.separator") + startDate);

            // 改色
            SpannableString spannableString = new SpannableString(startTimeView.getText());
            int startIndex = 5;
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")),
                    startIndex,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startTimeView.setText(spannableString);
        } else if (end) {

            endTimeView.setText("结束时间" + System.getProperty("line.separator") + endDate);

            // 改色
            SpannableString spannableString = new SpannableString(endTimeView.getText());
            int startIndex = 5;
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")),
                    startIndex,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            endTimeView.setText(spannableString);
        }
    }

    /**
     * Requests the report for the current range. The isLoadMore flag goes to reportUser and also
     * decides, in onEnd, whether the refresh animation is stopped.
     */
    private void loadReport(boolean isLoadMore) {
        ApiManager.getInstance().reportUser(this, startDate, endDate, isLoadMore, new SimpleCallBack<GlobalReportAllDTO>() {
            @Override
            public void onSuccess(GlobalReportAllDTO globalReportAllDTO) {
                // The reply goes straight into showReport, which returns early on null.
                showReport(globalReportAllDTO);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Only refresh-started requests reach refreshLayout.finishRefresh() when the request ends.
                if (!isLoadMore) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(String failure) {
                // The failure text is shown as given. The list keeps whatever it showed before.
                UserReportActivity.this.showToast(failure);
            }
        });
    }

    /**
     * A null reply returns early and leaves the current list in place. Otherwise it builds four
     * groups of four cells, each with an icon, a value text and a caption. In every group the two
     * flags run true/true, true/false, false/true, false/false across the four cells.
     */
    private void showReport(GlobalReportAllDTO entity) {
        if (entity == null) {
            return;
        }
        List<ReportInfos> list = new ArrayList<>(4);
        // 第一组报表
        List<ReportInfo> reportInfoList = new ArrayList<>(4);
        reportInfoList.add(new ReportInfo(R.drawable.ic_new_user, entity.getRegisterUserCount(), "新注册人数", true, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_all_user, entity.getRegisterUserTotal(), "总注册人数", true, false));
        // Amount and count share one cell as "¥ sum/count", so a sum of 100 with a count of 2
        // shows "¥ 100/2".
        reportInfoList.add(new ReportInfo(R.drawable.ic_first, "¥ " + entity.getFirstRechargeMoneySum() + "/" + entity.getFirstRechargeCount(),
                "首充金额/笔数", false, true));
        reportInfoList.add(new ReportInfo(R.drawable.ic_second, "¥ " + entity.getSecondRechargeMoneySum() + "/" + entity.getSecondRechargeCount(),
                "二充金额/笔数", false, false));

        list.add(new ReportInfos("玩家活跃度", reportInfoList));

        // 第二组报表
        List<ReportInfo> reportInfoList2 = new ArrayList<>(6);
        reportInfoList2.add(new ReportInfo(R.drawable.ic_recharge_all, "¥ " + entity.getRechargeMoneySum(),
                "充值总额", true, true));
        reportInfoList2.add(new ReportInfo(R.drawable.ic_recharge_out, "¥ " + entity.getCashDrawsMoneySum(),
                "提现总额", true, false));
        reportInfoList2.add(new ReportInfo(R.drawable.ic_recharge_start, "¥ " + entity.getBeginMoney(),
                "起始余额", false, true));
        reportInfoList2.add(new ReportInfo(R.drawable.ic_recharge_end, "¥ " + entity.getEndMoney(),
                "截至余额", false, false));

        list.add(new ReportInfos("充值与提现", reportInfoList2));

        // 第三组报表
        List<ReportInfo> reportInfoList3 = new ArrayList<>(4);
        reportInfoList3.add(new ReportInfo(R.drawable.ic_send_amount,
                "¥ " + entity.getRedbonusMoneySum() + "/" + entity.getRedbonusCount(),
                "发包金额/个数", true, true));
        reportInfoList3.add(new ReportInfo(R.drawable.ic_grab_amount, "¥ " + entity.getGrabMoneySum() + "/" + entity.getGrabCount(),
                "抢包金额/个数", true, false));
        reportInfoList3.add(new ReportInfo(R.drawable.ic_send_count, entity.getRedbonusUserCount(), "发包人数", false, true));
        reportInfoList3.add(new ReportInfo(R.drawable.ic_grab_count, entity.getGrabUserCount(), "抢包人数", false, false));

        list.add(new ReportInfos("发包与抢包", reportInfoList3));

        // 第四组报表
        List<ReportInfo> reportInfoList4 = new ArrayList<>(4);
        reportInfoList4.add(new ReportInfo(R.drawable.ic_first_charge, "¥ " + entity.getFirstRechargePrize(), "首充用户奖金", true, true));
        reportInfoList4.add(new ReportInfo(R.drawable.ic_second_charge, "¥ " + entity.getSecondRechargePrize(), "二充用户奖金", true, false));
        reportInfoList4.add(new ReportInfo(R.drawable.ic_reward_work, "¥ " + entity.getSendCommission(), "流水佣金分成", false, true));
        // This last cell has an empty value, only an icon and a caption.
        reportInfoList4.add(new ReportInfo(R.drawable.ic_jinqinqidai, "", "敬请期待", false, false));

        list.add(new ReportInfos("奖金与佣金", reportInfoList4));

        // The whole list is replaced and then redrawn, so each reload shows only the newest reply.
        reportAdapter.setData(list);
        reportAdapter.notifyDataSetChanged();

    }

}
