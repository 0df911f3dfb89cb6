/*
 * Fetches one earnings report and turns it into three line charts on tabbed pages: a seven-day
 * annual-rate series, a thirty-day annual-rate series and a per-ten-thousand earnings series.
 * initUI builds the tabs, the pager, the three ItemChartFragment pages and the pull-to-refresh
 * layout. initData then starts a refresh, and its listener calls loadChartData. That request fills
 * each chart from its own key in the response, or gives it an empty-data hint when the key is
 * absent or its array is empty. On failure every chart shows the failure message instead, and in
 * both cases the refresh indicator is stopped.
 */
package com.lormevio.qq.ui.fragment.me.balance;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.notice.ContentPagerAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;

public class BalanceChartFragment extends BaseLoadFragment {

    /**
     * Chart pages are held in fields so the request callback can push data into them; they are
     * created in setupTabs, which must run before loadChartData.
     */
    private ItemChartFragment sevenDayChart;
    private ItemChartFragment thirtyDayChart;
    private ItemChartFragment earningsChart;

    private SmartRefreshLayout refreshLayout;

    /**
     * Parses the response as one JSON object and handles each of the three series on its own, so a
     * missing key empties only its own chart.
     */
    private void loadChartData() {
        ApiManager.getInstance().getEarningsReport(getContext(), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = JSON.parseObject(data);
                    if (obj.containsKey("sevenDayAnnualRate")) {
                        JSONArray array = obj.getJSONArray("sevenDayAnnualRate");
                        int length = array.size();
                        String[] xValues;
                        float[] yValues;
                        if (length > 0) {
                            yValues = new float[length];
                            xValues = new String[length];
                            JSONObject item;
                            String createDate;
                            for (int i = 0; i < length; i++) {
                                item = array.getJSONObject(i);
                                // Rates arrive as percentages and are divided by 100 here; the
                                // y-axis formatter in ItemChartFragment multiplies by 100 again,
                                // so an annualRate of 2.5 is stored as 0.025 and labelled "2.50%".
                                yValues[i] = item.getFloat("annualRate") / 100;
                                createDate = item.getString("createDate");
                                // Keeps everything after the first hyphen, so a createDate shaped
                                // like YYYY-MM-DD becomes the label MM-DD; with no hyphen, indexOf
                                // gives -1 and the whole string is kept.
                                xValues[i] = createDate.substring(createDate.indexOf("-") + 1);
                            }
                            // The axis top comes from the response's own maximum field rather than
                            // from the plotted points, and it is scaled by 100 like them; the
                            // bottom is fixed at 0.
                            float max = obj.getFloat("maxSevenDayAnnualRate");
                            sevenDayChart.setChartData(xValues, yValues, 0.000f, max / 100, "");
                        } else {
                            // Null labels and values make the chart show this hint text in place
                            // of a line.
                            sevenDayChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                        }
                    } else {
                        sevenDayChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                    }

                    if (obj.containsKey("thirtyDayAnnualRate")) {
                        JSONArray array = obj.getJSONArray("thirtyDayAnnualRate");
                        int length = array.size();
                        String[] xValues;
                        float[] yValues;
                        if (length > 0) {
                            yValues = new float[length];
                            xValues = new String[length];
                            JSONObject item;
                            String createDate;
                            for (int i = 0; i < length; i++) {
                                item = array.getJSONObject(i);
                                yValues[i] = item.getFloat("annualRate") / 100;
                                createDate = item.getString("createDate");
                                xValues[i] = createDate.substring(createDate.indexOf("-") + 1);
                            }
                            float max = obj.getFloat("maxThirtyDayAnnualRate");
                            thirtyDayChart.setChartData(xValues, yValues, 0.000f, max / 100, "");
                        } else {
                            thirtyDayChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                        }
                    } else {
                        thirtyDayChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                    }

                    if (obj.containsKey("tenThousandEarnings")) {
                        JSONArray array = obj.getJSONArray("tenThousandEarnings");
                        int length = array.size();
                        String[] xValues;
                        float[] yValues;
                        if (length > 0) {
                            yValues = new float[length];
                            xValues = new String[length];
                            JSONObject item;
                            String createDate;
                            for (int i = 0; i < length; i++) {
                                item = array.getJSONObject(i);
                                // Earnings are plotted unscaled, matching the unscaled maxEarnings
                                // below; the earnings page's FLAG argument makes its axis print
                                // them without a percent sign.
                                yValues[i] = item.getFloat("earnings");
                                createDate = item.getString("createDate");
                                xValues[i] = createDate.substring(createDate.indexOf("-") + 1);
                            }
                            float max = obj.getFloat("maxEarnings");
                            earningsChart.setChartData(xValues, yValues, 0.000f, max, "");
                        } else {
                            earningsChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                        }
                    } else {
                        earningsChart.setChartData(null, null, 0.000f, 0.000f, getString(R.string.hint_empty_data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                // The failure message replaces the chart contents on all three pages as well as
                // appearing in the toast.
                sevenDayChart.setChartData(null, null, 0.000f, 0.000f, message);
                thirtyDayChart.setChartData(null, null, 0.000f, 0.000f, message);
                earningsChart.setChartData(null, null, 0.000f, 0.000f, message);
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * initData calls refreshLayout.autoRefresh(), so refreshLayout must be assigned here first.
     */
    private void setupTabs() {
        TabLayout tabs = findView(R.id.tab_layout);
        refreshLayout = findView(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        // The OnRefreshListener reloads all three charts from a single request.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadChartData());
        // The array must hold at least three names; the same array also goes to the pager adapter.
        String[] strings = getResources().getStringArray(R.array.balance_chart_names);
        tabs.addTab(tabs.newTab().setText(strings[0]));
        tabs.addTab(tabs.newTab().setText(strings[1]));
        tabs.addTab(tabs.newTab().setText(strings[2]));

        ViewPager viewPager = findView(R.id.viewpager);
        // A limit of 3 covers both non-visible pages, so all three chart fragments stay alive and
        // can take data whichever tab is selected.
        viewPager.setOffscreenPageLimit(3);
        sevenDayChart = new ItemChartFragment();
        thirtyDayChart = new ItemChartFragment();
        earningsChart = new ItemChartFragment();
        Bundle bundle = new Bundle();
        // Only the earnings page gets this flag; ItemChartFragment reads it to choose plain
        // decimals over percentages.
        bundle.putString("FLAG", "tenThousandEarnings");
        earningsChart.setArguments(bundle);
        ArrayList<BaseLoadFragment> contents = new ArrayList<>(3);
        contents.add(sevenDayChart);
        contents.add(thirtyDayChart);
        contents.add(earningsChart);
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), contents, strings);
        viewPager.setAdapter(contentPagerAdapter);
        // setupWithViewPager rebuilds the tab list from the pager adapter, so the pager's pages,
        // not the tabs added above, decide what is shown.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // Shows the refresh header and fires the OnRefreshListener, which starts the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setupTabs();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_balance_chart;
    }
}
