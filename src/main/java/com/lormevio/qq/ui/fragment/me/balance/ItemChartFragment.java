/*
 * Hosts one line chart and redraws it from arrays that a parent pushes in through setChartData.
 * initUI styles the chart and its axes once. Each setChartData call either shows a message in
 * place of data, or sets fixed y-axis bounds, index-based x labels, axis and marker formatting,
 * and the points. The FLAG argument, read on every data call, decides whether y values appear as
 * plain two-decimal numbers or are multiplied by 100 and shown as percentages. The first data call
 * builds and styles the data set, and later calls only swap its entries.
 */
package com.lormevio.qq.ui.fragment.me.balance;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.fy.global.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.ui.widget.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemChartFragment extends BaseLoadFragment {

    /**
     * Assigned in setupChart, so setChartData must only be called after this fragment's view is
     * created.
     */
    private LineChart chart;
    private XAxis xAxis;

    /**
     * FLAG from the arguments, or null when there are none; anything other than
     * "tenThousandEarnings" is formatted as a percentage.
     */
    private String chartType;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chat_item;
    }

    private void setupChart() {
        //draw line chart
        chart = findView(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        // 设置是否可以触摸
        chart.setTouchEnabled(true);
        // 是否绘制背景颜色。
        chart.setDrawGridBackground(false);
        // disable dragging (moving)
        chart.setDragEnabled(false);
        // disable scaling (zoom)
        chart.setScaleEnabled(false);
        // disable pinch zoom
        chart.setPinchZoom(false);
        //disable borders around diagram
        chart.setDrawBorders(false);

        Typeface tfLight = Typeface.DEFAULT;
        // Shown until the first setChartData call replaces it with data or a message.
        chart.setNoDataText("加载中...");
        chart.getPaint(LineChart.PAINT_INFO).setTypeface(tfLight);

        //table X
        xAxis = chart.getXAxis();

        //Presentation position
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //Presentation color
        xAxis.setTextColor(ContextCompat.getColor(App.applicationContext, R.color.colorText6));
        //Setting text Size
        xAxis.setTextSize(13f);
        // axis drawing switches
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);

        //table Y
        YAxis leftAxis = chart.getAxisLeft();
        //set text color
        leftAxis.setTextColor(ContextCompat.getColor(App.applicationContext, R.color.colorText9));
        //Setting text Size
        leftAxis.setTextSize(13f);
        // axis drawing switches
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        //  axis line Dashed setting。
        leftAxis.enableGridDashedLine(4f, 4f, 0f);
        //  right axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = chart.getLegend();
        // 图列标示样式
        l.setForm(Legend.LegendForm.NONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setupChart();
    }

    public void setChartData(String[] labels, float[] values, float min, float max, String emptyText) {
        // Only the no-data text and its colour change here; chartType and the axes are left as
        // they were.
        if (labels == null && values == null) {
            chart.setNoDataText(emptyText);
            chart.setNoDataTextColor(Color.BLACK);
            chart.invalidate();
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            chartType = bundle.getString("FLAG");
        }

        // Labels must be non-null whenever values are; points are indexed 0 to n-1, and labels are
        // looked up by that same index.
        final int labelCount = Objects.requireNonNull(labels).length;
        YAxis y = chart.getAxisLeft();

        // Fixed bounds stop the chart from auto-scaling, so the caller's min and max set the
        // visible range.
        y.setAxisMaximum(max);
        y.setAxisMinimum(min);

        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < values.length; i++) {
            Entry entry = new Entry(i, values[i]);
            entries.add(entry);
        }

        // Forcing the count spreads exactly labelCount labels evenly from the first x index to the
        // last.
        xAxis.setLabelCount(labelCount, true);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With several labels, each axis value maps to labels[value mod count], so 7
                // labels and value 7 give labels[0]; with one label only the value -1 is labelled,
                // as labels[0] because -1 % 1 is 0, and every other position gets an empty string.
                if ((labelCount == 1 && value == -1) || labelCount > 1) {
                    return labels[(int) value % labelCount];
                }
                return "";
            }
        });

        final DecimalFormat format = new DecimalFormat("##0.00");
        y.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (("tenThousandEarnings").equals(chartType)) {
                    return format.format(value);
                }
                // Example: a value of 0.025 is printed as "2.50%", while the earnings chart prints
                // a value of 1.5 as "1.50".
                return format.format(value * 100) + "%";
            }
        });

        // A new marker is built on every call so that it carries the current chartType.
        MarkerView mv = new MyMarkerView(getContext(), R.layout.mp_mack_view, chartType);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // On later calls the styling from the first call is kept and only the entries are
        // replaced; the ranges are then recomputed so the chart redraws.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set.setValues(entries);

            set.calcMinMax();
            ((LineData) chart.getData()).calcMinMax();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set;
            set = new LineDataSet(entries, "");
            // data set styling
            set.setDrawIcons(false);
            set.setColor(ContextCompat.getColor(App.applicationContext, R.color.color_fe4c56));
            set.setLineWidth(1f);
            set.setDrawCircles(true);
            set.setCircleColor(ContextCompat.getColor(App.applicationContext, R.color.color_fe4c56));
            set.setFormLineWidth(1f);
            // set dashed line
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15f);
            set.setValueTextSize(9f);
            set.setValueTextColor(ContextCompat.getColor(App.applicationContext, R.color.colorText6));
            set.setDrawFilled(true);
            // fill line position taken from the left axis
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The shaded area reaches down to the axis minimum, which is the min passed
                    // in.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            set.setFillDrawable(ContextCompat.getDrawable(App.applicationContext, R.drawable.fade_red));
            set.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new DecimalFormat("##0.00").format(value * 100) + "%";
                }
            });

            // 创建数据集的数据对象
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            //Creating object of line data set
            ChartData<ILineDataSet> lineData = new LineData(dataSets);
            // Point values are not drawn as text on the line.
            lineData.setDrawValues(false);
            // 设置数据
            chart.setData(lineData);

            set.calcMinMax();
            ((LineData) chart.getData()).calcMinMax();
            //Refresh chart
            chart.notifyDataSetChanged();
        }
        // Replays a one-second left-to-right reveal on every call, including refreshes.
        chart.animateX(1000);
    }
}
