// Stand-in for MPAndroidChart (no registry serves it): the line data provider (the chart).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * What a fill formatter may ask of the chart it draws for.
 */
public interface LineDataProvider {

    LineData getLineData();

    YAxis getAxisLeft();
}
