// Stand-in for MPAndroidChart (no registry serves it): the line data provider (the chart), under
// the shrunk name its callers use.
package c.a.a.a.e.a;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.n;

/**
 * What a fill formatter may ask of the chart it draws for.
 */
public interface g {

    n getLineData();

    YAxis getAxisLeft();
}
