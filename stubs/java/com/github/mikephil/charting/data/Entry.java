// Stand-in for MPAndroidChart (no registry serves it): one chart entry.
package com.github.mikephil.charting.data;

/**
 * One x/y value of a data set.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** The y value. */
    public float getY() {
        return y;
    }
}
