// Stand-in for MPAndroidChart (no registry serves it): MarkerView with the members its callers use.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.view.transform.MPPointF;
import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

/**
 * A view drawn over the chart at the highlighted entry. Its layout is inflated in the constructor;
 * subclasses fill it in {@link #refreshContent(Entry, Highlight)} and place it with {@link #getOffset()}.
 */
public class MarkerView extends RelativeLayout {

    private WeakReference<LineChart> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** The chart the marker is kept inside of. */
    public void setChartView(LineChart chart) {
        chartView = new WeakReference<>(chart);
    }

    public LineChart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    /** The offset of the marker's top-left corner from the entry's point, in px. */
    public MPPointF getOffset() {
        // Always (0, 0) here; MPAndroidChart returns what setOffset stored.
        return new MPPointF(0, 0);
    }

    /** Refreshes the content for the entry; measures and lays out the marker again. */
    public void refreshContent(Entry entry, Highlight highlight) {
        measureAndLayout();
    }

    /**
     * Draws the marker at the point, moved by the offset and then back inside the chart's bounds.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        LineChart chart = getChartView();
        // Without a chart nothing is clamped; MPAndroidChart still keeps the left and top edges at
        // 0.
        if (chart != null) {
            if (posX + x < 0) {
                x = -posX;
            } else if (posX + getWidth() + x > chart.getWidth()) {
                x = chart.getWidth() - posX - getWidth();
            }
            if (posY + y < 0) {
                y = -posY;
            } else if (posY + getHeight() + y > chart.getHeight()) {
                y = chart.getHeight() - posY - getHeight();
            }
        }
        int saveId = canvas.save();
        canvas.translate(posX + x, posY + y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
