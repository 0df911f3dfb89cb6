// Stand-in for MPAndroidChart (no registry serves it): the line chart data, under the shrunk name
// its callers use.
package com.github.mikephil.charting.data;

import java.util.List;

import c.a.a.a.e.b.f;

/**
 * The data of a line chart: line data sets.
 */
public class n extends k<f> {

    public n(List<f> dataSets) {
        super(dataSets);
    }
}
