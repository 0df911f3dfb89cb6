// Stand-in for MPAndroidChart (no registry serves it): the fill formatter, under the shrunk name
// its callers use.
package c.a.a.a.c;

import c.a.a.a.e.b.f;

/**
 * Gives the y value down (or up) to which the area under a line data set is filled.
 */
public interface e_2 {

    float a(f dataSet, c.a.a.a.e.a.g dataProvider);
}
