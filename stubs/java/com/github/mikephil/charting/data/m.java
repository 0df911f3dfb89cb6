// Stand-in for MPAndroidChart (no registry serves it): one chart entry, under the shrunk name its
// callers use.
package com.github.mikephil.charting.data;

/**
 * One x/y value of a data set.
 */
public class m {

    private float x;
    private float y;

    public m(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** The y value. */
    public float c() {
        return y;
    }
}
