// Stand-in for MPAndroidChart (no registry serves it): LineDataSet with the members its callers
// use (shrunk names).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import c.a.a.a.c.e_2;
import c.a.a.a.c.g;
import c.a.a.a.e.b.f;

/**
 * The entries of one line and how it is drawn: colour, width, circles, fill and value labels.
 */
public class LineDataSet implements f {

    private List<m> values;
    private final String label;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    private boolean drawIcons = true;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float formLineWidth = 1f;
    private DashPathEffect formLineDashEffect;
    private float formSize = Float.NaN;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private boolean drawFilled;
    private e_2 fillFormatter;
    private Drawable fillDrawable;
    private g valueFormatter;
    private boolean drawValues = true;

    public LineDataSet(List<m> values, String label) {
        this.values = values == null ? new ArrayList<m>() : values;
        this.label = label;
        I0();
    }

    /** Replaces the entries; call I0() afterwards. */
    public void a(List<m> values) {
        this.values = values == null ? new ArrayList<m>() : values;
    }

    /** Recomputes the x/y range of the entries. */
    public void I0() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (m entry : values) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.c());
            yMax = Math.max(yMax, entry.c());
        }
    }

    /** Whether entry icons are drawn (entries here carry none). */
    public void b(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    /** The line colour. */
    public void f(int color) {
        this.color = color;
    }

    /** The line width in dp. */
    public void e(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Whether a circle is drawn at each entry. */
    public void d(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void h(int circleColor) {
        this.circleColor = circleColor;
    }

    /** The width of the legend form line, in dp. */
    public void b(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    /** The dash of the legend form line. */
    public void a(DashPathEffect formLineDashEffect) {
        this.formLineDashEffect = formLineDashEffect;
    }

    /** The size of the legend form, in dp. */
    public void c(float formSize) {
        this.formSize = formSize;
    }

    /** The text size of the value labels, in dp. */
    public void d(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void g(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** Whether the area between the line and the fill line is filled. */
    public void c(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void a(e_2 fillFormatter) {
        this.fillFormatter = fillFormatter;
    }

    /** The drawable that fills the area under the line. */
    public void a(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void a(g valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public m getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public e_2 getFillFormatter() {
        return fillFormatter;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public g getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    @Override
    public float getFormLineWidth() {
        return formLineWidth;
    }

    @Override
    public DashPathEffect getFormLineDashEffect() {
        return formLineDashEffect;
    }
}
