/*
 * Supplies a fixed list of BaseLoadFragment pages to a ViewPager, optionally with a matching array
 * of tab titles.
 */
package com.lormevio.qq.notice;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.List;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private List<BaseLoadFragment> fragments;

    /**
     * Leaves titles null, so getPageTitle must not be reached for an adapter built this way.
     */
    public ContentPagerAdapter(FragmentManager fm, List<BaseLoadFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come only from the three-argument constructor, and the array needs at least as
        // many entries as there are fragments.
        return titles[position];
    }

    public ContentPagerAdapter(FragmentManager fm, List<BaseLoadFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
