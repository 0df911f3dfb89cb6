// Stand-in for FlycoTabLayout (no registry serves it): the tab entity.
package com.flyco.tablayout.listener;

/**
 * One tab: its title and its icons for the selected and unselected state (0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
