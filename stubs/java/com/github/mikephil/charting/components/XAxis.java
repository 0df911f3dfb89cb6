// Stand-in for MPAndroidChart (no registry serves it): the x axis.
package com.github.mikephil.charting.components;

/**
 * The x axis, with its labels above or below the content.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        /**
         * Three fewer than MPAndroidChart.
         */
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
