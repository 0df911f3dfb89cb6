// Stand-in for MPAndroidChart (no registry serves it): the y axis.
package com.github.mikephil.charting.components;

/**
 * A y axis, on the left or the right of the content.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /**
     * Without a fixed minimum or maximum, 10% of the data range is added at the top and bottom.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        // MPAndroidChart first widens a zero range by ±1.
        float range = Math.abs(dataMax - dataMin);
        if (!customMinimum) {
            dataMin = dataMin - range * 0.1f;
        }
        if (!customMaximum) {
            dataMax = dataMax + range * 0.1f;
        }
        super.calculate(dataMin, dataMax);
    }
}
