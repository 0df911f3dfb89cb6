// Stand-in for MPAndroidChart (no registry serves it): the value formatter.
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis or data value into the text drawn for it.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
