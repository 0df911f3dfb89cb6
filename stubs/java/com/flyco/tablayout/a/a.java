// Stand-in for FlycoTabLayout (no registry serves it): the tab entity, under the shrunk name its
// callers use.
package com.flyco.tablayout.a;

/**
 * One tab: its title and its icons for the selected and unselected state (0 for none).
 */
public interface a {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
