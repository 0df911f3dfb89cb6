/*
 * A chart marker that shows the y value of the chosen entry, placed centred above the touched
 * point. The contentView field is set after the MarkerView constructor has inflated the layout, so
 * the lookup finds tvContent. refreshContent formats the value according to earningsType, and
 * getOffset places the marker.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.highlight.Highlight;
import app.view.transform.MPPointF;

import com.fy.global.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    // 自定义markerView的内容， 即点击图形时显示的view内容
    private final TextView contentView = findViewById(R.id.tvContent);
    /**
     * 类型 收益曲线单位显示不同
     */
    private String earningsType;

    public MyMarkerView(Context context, int layoutResource, String earningsType) {
        super(context, layoutResource);
        this.earningsType = earningsType;
    }

    // 用来更新显示的内容， 在回调中使用
    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        // The pattern always keeps two decimals and at least one digit before the point.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String price;
        // Only the exact string tenThousandEarnings shows the raw value, for example 1.2 shows as
        // "1.20". Any other type, including null, shows a percentage.
        if ("tenThousandEarnings".equals(earningsType)) {

            price = fnum.format(e.getY());
        } else {
            // The value is a fraction, scaled to a percent: 0.05 becomes "5.00%".
            price = fnum.format(e.getY() * 100);
            price += "%";
        }
        contentView.setText(price);

        // The base implementation is called after the text is set so its own update sees the new
        // content.
        super.refreshContent(e, highlight);
    }

    // 定义marker 的位置， 之后使用时， 会显示在点击图形的上方
    @Override
    public MPPointF getOffset() {
        // Example: a 100x40 marker gets an offset of (-50, -40), which centres it on the point
        // horizontally and places it fully above.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
