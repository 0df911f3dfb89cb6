// Stand-in for MPAndroidChart (no registry serves it): the chart's description text, which callers
// only switch off.
package com.github.mikephil.charting.components;

/**
 * The chart's description; it carries no text here, so it draws nothing.
 */
public class Description extends ComponentBase {
}
