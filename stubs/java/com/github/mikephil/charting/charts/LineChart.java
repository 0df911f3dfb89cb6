// Stand-in for MPAndroidChart (no registry serves it): LineChart with the members its callers use.
// It plots the entries it is given: axes with labels and grid, the line, its
// circles, fill and value labels, a legend, an x animation and a marker on touch. It does not
// offer dragging or zooming; the content area is kept in the project's ViewTransform.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.view.transform.DisplayUtils;
import app.view.transform.ViewTransform;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View implements LineDataProvider {

    /** Index of the grid background paint for {@link #getPaint(int)}. */
    public static final int PAINT_GRID_BACKGROUND = 4;
    /** Index of the paint of the "no data" text for {@link #getPaint(int)}. */
    public static final int PAINT_INFO = 7;

    private ChartData<ILineDataSet> data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewTransform viewTransform = new ViewTransform();

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private String noDataText = "No chart data available.";

    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MarkerView marker;
    private Highlight highlight;
    private float phaseX = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(DisplayUtils.dpToPx(12f));
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(DisplayUtils.dpToPx(1f) / 2f);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setColor(Color.GRAY);
        axisLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        labelPaint.setStyle(Paint.Style.FILL);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Dragging the content; with it off a drag moves the highlight. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zooming on both axes; this stand-in never zooms. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Pinch zoom; this stand-in never zooms. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The text shown while the chart has no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** One of the chart's paints: {@link #PAINT_INFO} or {@link #PAINT_GRID_BACKGROUND}. */
    public Paint getPaint(int which) {
        // Any other index gives null here, including the description and border paint indexes,
        // which MPAndroidChart's getPaint answers with those paints.
        switch (which) {
            case PAINT_INFO:
                return infoPaint;
            case PAINT_GRID_BACKGROUND:
                return gridBackgroundPaint;
            default:
                return null;
        }
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public ChartData<ILineDataSet> getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data instanceof LineData ? (LineData) data : null;
    }

    /** Sets the data, drops any highlight and works out the axes. */
    public void setData(ChartData<ILineDataSet> data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            data.calcMinMax();
        }
        notifyDataSetChanged();
    }

    /** Works out the axis ranges and the content area again after the data changed. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        // Both y axes take the range of all the data's y values, while the library gives each y
        // axis the range of only the data sets that depend on it.
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        calculateOffsets();
    }

    /** Draws the entries from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        phaseX = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The highlighted entry, or null. */
    public Highlight getHighlighted() {
        // This returns a single highlight, whereas MPAndroidChart's getHighlighted returns an
        // array of Highlight.
        return highlight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewTransform.setViewSize(w, h);
        notifyDataSetChanged();
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private void calculateOffsets() {
        float left = 0;
        float right = 0;
        float top = 0;
        float bottom = 0;
        float xOffset = DisplayUtils.dpToPx(5f);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(axisLeft) + xOffset * 2;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(axisRight) + xOffset * 2;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            // Room for half of the first and last labels, which are centred on the edges.
            float halfLabel = maxLabelWidth(xAxis) / 2f + DisplayUtils.dpToPx(2f);
            left = Math.max(left, halfLabel);
            right = Math.max(right, halfLabel);
            float height = labelPaint.getFontSpacing() + xOffset;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        if (legendShown()) {
            labelPaint.setTextSize(DisplayUtils.dpToPx(legend.getTextSize()));
            bottom += labelPaint.getFontSpacing() + xOffset;
        }
        float minOffset = DisplayUtils.dpToPx(15f);
        viewTransform.setViewSize(getWidth(), getHeight());
        viewTransform.updateRect(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
    }

    private float maxLabelWidth(AxisBase axis) {
        labelPaint.setTextSize(DisplayUtils.dpToPx(axis.getTextSize()));
        float max = 0;
        for (float value : axis.getEntries()) {
            max = Math.max(max, labelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return max;
    }

    private boolean legendShown() {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE || data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private float xToPixel(float x) {
        float range = xAxis.getRange();
        return viewTransform.getLeft() + (x - xAxis.getAxisMinimum()) / range * viewTransform.getWidth();
    }

    private float yToPixel(float y) {
        // Every set is plotted against the left axis here, whatever axis it depends on, while the
        // library maps each set through the transformer of its own axis.
        float range = axisLeft.getRange();
        return viewTransform.getBottom() - (y - axisLeft.getAxisMinimum()) / range * viewTransform.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        if (drawGridBackground) {
            canvas.drawRect(viewTransform.getDisplayRect(), gridBackgroundPaint);
        }
        if (drawBorders) {
            canvas.drawRect(viewTransform.getDisplayRect(), borderPaint);
        }
        // The Description is kept but never drawn here, whereas the library draws an enabled
        // description's text at the bottom right of the chart.
        drawGrid(canvas);
        drawAxisLines(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawLabels(canvas);
        drawLegend(canvas);
        drawMarker(canvas);
    }

    private void drawGrid(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float value : xAxis.getEntries()) {
                float x = xToPixel(value);
                drawLine(canvas, x, viewTransform.getTop(), x, viewTransform.getBottom(), gridPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                gridPaint.setPathEffect(axis.getGridDashPathEffect());
                for (float value : axis.getEntries()) {
                    float y = yToPixel(value);
                    drawLine(canvas, viewTransform.getLeft(), y, viewTransform.getRight(), y, gridPaint);
                }
            }
        }
    }

    /** As a path, so that a dash effect applies. */
    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
    }

    private void drawAxisLines(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? viewTransform.getBottom() : viewTransform.getTop();
            canvas.drawLine(viewTransform.getLeft(), y, viewTransform.getRight(), y, axisLinePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(viewTransform.getLeft(), viewTransform.getTop(),
                    viewTransform.getLeft(), viewTransform.getBottom(), axisLinePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(viewTransform.getRight(), viewTransform.getTop(),
                    viewTransform.getRight(), viewTransform.getBottom(), axisLinePaint);
        }
    }

    /** The number of entries of the set drawn at the current animation phase. */
    private int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) {
            return;
        }
        // Entries are always joined by straight segments here, while the library also draws cubic,
        // horizontal bezier and stepped lines according to the set's mode.
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = xToPixel(entry.getX());
            float y = yToPixel(entry.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
            float fillY = yToPixel(fillValue);
            Path fill = new Path(line);
            fill.lineTo(xToPixel(set.getEntryForIndex(count - 1).getX()), fillY);
            fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) viewTransform.getLeft(), (int) viewTransform.getTop(),
                        (int) viewTransform.getRight(), (int) viewTransform.getBottom());
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setPathEffect(null);
                renderPaint.setColor(set.getColor());
                renderPaint.setAlpha(85);
                canvas.drawPath(fill, renderPaint);
            }
        }

        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setColor(set.getColor());
        renderPaint.setStrokeWidth(DisplayUtils.dpToPx(set.getLineWidth()));
        canvas.drawPath(line, renderPaint);

        if (set.isDrawCirclesEnabled()) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getCircleColor());
            // Circles are filled discs of a fixed 3 dp in the set's circle colour here, while the
            // library sizes them by the set's circle radius (8 dp by default) and draws a hole in
            // them by default.
            float radius = DisplayUtils.dpToPx(3f);
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                canvas.drawCircle(xToPixel(entry.getX()), yToPixel(entry.getY()), radius, renderPaint);
            }
        }

        // Values are drawn for every visible entry, however many there are, while the library
        // stops drawing values once the data has more entries than its maximum visible count (100
        // by default).
        if (set.isDrawValuesEnabled()) {
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(DisplayUtils.dpToPx(set.getValueTextSize()));
            float lift = DisplayUtils.dpToPx(5f);
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY()) : String.valueOf(entry.getY());
                canvas.drawText(text, xToPixel(entry.getX()), yToPixel(entry.getY()) - lift, valuePaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        float offset = DisplayUtils.dpToPx(5f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            labelPaint.setTextSize(DisplayUtils.dpToPx(xAxis.getTextSize()));
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? viewTransform.getBottom() + offset - metrics.ascent
                    : viewTransform.getTop() - offset - metrics.descent;
            for (float value : xAxis.getEntries()) {
                canvas.drawText(xAxis.getFormattedLabel(value), xToPixel(value), y, labelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            labelPaint.setTextSize(DisplayUtils.dpToPx(axis.getTextSize()));
            labelPaint.setColor(axis.getTextColor());
            labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            float x = left ? viewTransform.getLeft() - offset : viewTransform.getRight() + offset;
            float centre = -(metrics.ascent + metrics.descent) / 2f;
            for (float value : axis.getEntries()) {
                canvas.drawText(axis.getFormattedLabel(value), x, yToPixel(value) + centre, labelPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legendShown()) {
            return;
        }
        labelPaint.setTextSize(DisplayUtils.dpToPx(legend.getTextSize()));
        labelPaint.setColor(legend.getTextColor());
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // The legend always runs in one row along the bottom, starting at the content's left edge,
        // while the library places it by the legend's alignments and orientation and can wrap it.
        float y = getHeight() - DisplayUtils.dpToPx(5f) - labelPaint.getFontMetrics().descent;
        float x = viewTransform.getLeft();
        float gap = DisplayUtils.dpToPx(6f);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) {
                continue;
            }
            float size = DisplayUtils.dpToPx(Float.isNaN(set.getFormSize()) ? 8f : set.getFormSize());
            float middle = y - labelPaint.getTextSize() / 3f;
            renderPaint.setColor(set.getColor());
            renderPaint.setPathEffect(null);
            switch (legend.getForm()) {
                case CIRCLE:
                    renderPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + size / 2f, middle, size / 2f, renderPaint);
                    break;
                case LINE:
                    renderPaint.setStyle(Paint.Style.STROKE);
                    renderPaint.setStrokeWidth(DisplayUtils.dpToPx(set.getFormLineWidth()));
                    renderPaint.setPathEffect(set.getFormLineDashEffect());
                    drawLine(canvas, x, middle, x + size, middle, renderPaint);
                    renderPaint.setPathEffect(null);
                    break;
                default:
                    renderPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, middle - size / 2f, x + size, middle + size / 2f, renderPaint);
                    break;
            }
            x += size + gap / 2f;
            canvas.drawText(set.getLabel(), x, y, labelPaint);
            x += labelPaint.measureText(set.getLabel()) + gap;
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null) {
            return;
        }
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        Entry entry = null;
        int count = visibleCount(set);
        for (int i = 0; i < count; i++) {
            Entry candidate = set.getEntryForIndex(i);
            if (candidate.getX() == highlight.getX() && candidate.getY() == highlight.getY()) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            return;
        }
        float x = xToPixel(entry.getX());
        float y = yToPixel(entry.getY());
        if (!viewTransform.isWithinBounds(x, y)) {
            return;
        }
        marker.refreshContent(entry, highlight);
        marker.draw(canvas, x, y);
    }

    /** Highlights the entry nearest to the touch (by x); a tap on the highlighted one clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Highlight touched = highlightAt(event.getX(), event.getY());
                if (touched != null && highlight != null && touched.getX() == highlight.getX()
                        && touched.getDataSetIndex() == highlight.getDataSetIndex()) {
                    highlight = null;
                } else {
                    highlight = touched;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dragEnabled) {
                    Highlight touched = highlightAt(event.getX(), event.getY());
                    if (touched != null) {
                        highlight = touched;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Highlight highlightAt(float touchX, float touchY) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = xToPixel(entry.getX());
                float y = yToPixel(entry.getY());
                // The x distance dominates: a 1 px gap in x weighs as much as 1000 px in y, so y
                // only breaks near-ties. No touch is too far away here, while the library ignores
                // a touch that is more than its maximum highlight distance (500 dp by default)
                // from the nearest entry.
                float distance = Math.abs(x - touchX) + Math.abs(y - touchY) / 1000f;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(entry.getX(), entry.getY(), s, x, y);
                }
            }
        }
        return best;
    }
}
