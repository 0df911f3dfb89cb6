// Stand-in for MPAndroidChart (no registry serves it): what the x and y axes share.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import java.text.DecimalFormat;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Grid lines, axis line, labels, label count and formatter, and the value range of one axis.
 */
public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected DashPathEffect gridDashPathEffect;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected ValueFormatter valueFormatter;
    protected boolean customMaximum;
    protected boolean customMinimum;
    protected float fixedMaximum;
    protected float fixedMinimum;
    protected float axisMaximum;
    protected float axisMinimum;
    /** The values where labels and grid lines go, worked out by {@link #computeEntries()}. */
    protected float[] entries = new float[0];

    /** Whether grid lines are drawn at the labels. */
    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** Whether the axis line is drawn along the content edge. */
    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    /** Whether the labels are drawn. */
    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** Dashes the grid lines: dash and gap lengths in px, and the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /**
     * The number of labels; with force, exactly that many, evenly spread from the minimum to the
     * maximum.
     */
    public void setLabelCount(int count, boolean force) {
        // The real setLabelCount clamps the count to 2 through 25. This stub only raises it to at
        // least 1.
        this.labelCount = Math.max(count, 1);
        this.forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Fixes the maximum of the axis. */
    public void setAxisMaximum(float max) {
        customMaximum = true;
        fixedMaximum = max;
        axisMaximum = max;
    }

    /** Fixes the minimum of the axis. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        fixedMinimum = min;
        axisMinimum = min;
    }

    /** The minimum of the axis. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getRange() {
        return axisMaximum - axisMinimum;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public float[] getEntries() {
        return entries;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * Sets the range from the data's minimum and maximum unless fixed, then the label values. A
     * range of zero is widened by one either side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? fixedMinimum : dataMin;
        float max = customMaximum ? fixedMaximum : dataMax;
        if (max - min == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        computeEntries();
    }

    protected void computeEntries() {
        float min = axisMinimum;
        float max = axisMaximum;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            entries = new float[0];
            return;
        }
        if (forceLabels) {
            entries = new float[labelCount];
            float step = labelCount == 1 ? 0f : (float) range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                entries[i] = min + step * i;
            }
            return;
        }
        // A round interval: one significant digit of range / count, as 1, 2, 5 or 10 steps.
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = raw / magnitude;
        double interval;
        if (digit > 5) {
            interval = 10 * magnitude;
        } else if (digit > 2) {
            interval = 5 * magnitude;
        } else if (digit > 1) {
            interval = 2 * magnitude;
        } else {
            interval = magnitude;
        }
        // The small slack keeps a bound that float rounding put just off a step, e.g. 0.04.
        double first = Math.ceil(min / interval - 1e-6) * interval;
        double last = Math.floor(max / interval + 1e-6) * interval;
        int n = 0;
        for (double f = first; f <= last + interval / 1e6; f += interval) {
            n++;
        }
        entries = new float[n];
        double f = first;
        for (int i = 0; i < n; i++, f += interval) {
            // Avoids -0 labels.
            entries[i] = f == 0.0 ? 0f : (float) f;
        }
    }
}
