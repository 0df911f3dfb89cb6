package com.lormevio.qq.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the report tabs: its title and its two icons (0 for none).
 */
public class TabEntity implements CustomTabEntity {

    /**
     * No setters, so a tab is fixed once built.
     */
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * Pass 0 for an icon the tab doesn't show; a text-only tab gets 0 and 0.
     */
    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
