// Stand-in for MPAndroidChart (no registry serves it): the line data set interface, under the
// shrunk name its callers use.
package c.a.a.a.e.b;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import c.a.a.a.c.e_2;
import c.a.a.a.c.g;

import com.github.mikephil.charting.data.m;

/**
 * What the chart reads from a line data set to draw it.
 */
public interface f {

    String getLabel();

    int getEntryCount();

    m getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    boolean isDrawFilledEnabled();

    e_2 getFillFormatter();

    Drawable getFillDrawable();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    g getValueFormatter();

    float getValueTextSize();

    int getValueTextColor();

    float getFormSize();

    float getFormLineWidth();

    DashPathEffect getFormLineDashEffect();
}
