// Stand-in for MPAndroidChart (no registry serves it): the value formatter, under the shrunk name
// its callers use.
package c.a.a.a.c;

/**
 * Turns an axis or data value into the text drawn for it.
 */
public abstract class g {

    public abstract String a(float value);
}
