/*
 * Feeds a ViewPager a list of fragments with matching tab titles, supplied after construction
 * through setData.
 */
package com.lormevio.qq.selector;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must run before the pager asks for its count, since both lists stay null until then.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from titles, so fragments needs at least as many entries as titles.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
