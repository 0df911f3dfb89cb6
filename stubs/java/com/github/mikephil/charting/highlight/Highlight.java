// Stand-in for MPAndroidChart (no registry serves it): the highlight of one touched entry.
package com.github.mikephil.charting.highlight;

/**
 * The highlighted entry: its values, its data set and where it was drawn (px).
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final float xPx;
    private final float yPx;

    /**
     * MPAndroidChart's order: x, y, xPx, yPx, dataSetIndex, axis.
     */
    public Highlight(float x, float y, int dataSetIndex, float xPx, float yPx) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }
}
