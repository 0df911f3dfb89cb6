// Stand-in for FlycoTabLayout (no registry serves it): the tab select listener, under the shrunk
// name its callers use.
package com.flyco.tablayout.a;

public interface b_2 {

    /** A tab other than the selected one was tapped and is now selected. */
    void b(int position);

    /** The selected tab was tapped again. */
    void a(int position);
}
