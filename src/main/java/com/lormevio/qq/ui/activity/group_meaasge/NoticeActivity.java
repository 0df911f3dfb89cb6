/*
 * Shows two notice pages in a swipeable pager with matching tabs. Each page is a SystemFragment,
 * and a TYPE argument of 0 or 1 tells it which list to show. initData builds both fragments and
 * their titles, binds them through TabsPagerAdapter, and only then replaces each tab's view with
 * an icon-and-text TextView. The intent extra "type" picks the page that opens first. A
 * tab-selection listener recolours the custom views, so they must exist before any selection
 * change.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.selector.TabsPagerAdapter;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.SystemFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoticeActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Requires tabs to exist already: tabLayout.getTabAt(i) returns tabs created by
     * setupWithViewPager, and requireNonNull throws if there are fewer tabs than titles.
     */
    private void addTabs(List<String> mTitles) {
        for (int i = 0; i < mTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tabView = new TextView(this);
            // The dimension is read in pixels, so the size is passed with COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp16));
            tabView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabView.setLayoutParams(params);
            tabView.setText(mTitles.get(i));
            Drawable drawable;
            // Index 0 gets the system-message icon; every later index gets the platform-notice
            // icon.
            if (i == 0) {
                drawable = getResources().getDrawable(R.drawable.xitongxiaoxi);
            } else {
                drawable = getResources().getDrawable(R.drawable.pingtaigonggao);
            }
            // The drawable is drawn at its set bounds (dp27 square), since setCompoundDrawables
            // does not size it.
            drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp27), (int) getResources().getDimension(R.dimen.dp27));
            tabView.setCompoundDrawables(drawable, null, null, null);

            Objects.requireNonNull(tab).setCustomView(tabView);
        }
    }

    @Override
    protected void initViews() {
        initBackButton();
        setCenterTitle("系统公告");
        setRightIconAction(R.drawable.icon_recharge_kf, new OnActionListener() {
            @Override
            public void onAction() {
                AppUtils.openOnlineService(NoticeActivity.this);
            }
        });
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // Defaults to 0 (the system page). A value of 1 opens the platform page through
        // setCurrentItem below.
        int type = getIntent().getIntExtra("type", 0);
        SystemFragment systemFragment = new SystemFragment();
        Bundle systemBundle = new Bundle();
        // TYPE 0 and TYPE 1 tell the two instances of the same fragment class which list to load.
        systemBundle.putInt("TYPE", 0);
        systemFragment.setArguments(systemBundle);

        SystemFragment platformFragment = new SystemFragment();
        Bundle platformBundle = new Bundle();
        platformBundle.putInt("TYPE", 1);
        platformFragment.setArguments(platformBundle);

        List<String> mTitles = new ArrayList<>(2);
        mTitles.add(" 系统消息 ");
        mTitles.add(" 平台公告 ");
        List<Fragment> mFragments = new ArrayList<>(2);
        mFragments.add(systemFragment);
        mFragments.add(platformFragment);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.setData(mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page. addTabs below depends on these tabs already existing.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast assumes addTabs has installed a TextView as the custom view. Without
                // it, getCustomView is null and requireNonNull throws.
                TextView textView = (TextView) tab.getCustomView();
                Objects.requireNonNull(textView).setTextColor(ContextCompat.getColor(App.context, R.color.colorAccent));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                Objects.requireNonNull(textView).setTextColor(ContextCompat.getColor(App.context, R.color.color66));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs after setupWithViewPager so that getTabAt finds the tabs, and before setCurrentItem
        // so the selection listener finds custom views.
        addTabs(mTitles);
        viewPager.setCurrentItem(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }
}
