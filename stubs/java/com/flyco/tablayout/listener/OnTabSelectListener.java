// Stand-in for FlycoTabLayout (no registry serves it): the tab select listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the selected one was tapped and is now selected. */
    void onTabSelect(int position);

    /** The selected tab was tapped again. */
    void onTabReselect(int position);
}
