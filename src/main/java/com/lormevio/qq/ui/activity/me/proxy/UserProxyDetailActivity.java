/*
 * Shows two report tabs for one user whose id comes from the "USER_ID" intent extra: a personal
 * report first and an agent report second. The tab strip and the ViewPager hold the same two pages
 * in the same order, and each one's selection listener moves the other so the two stay in step.
 * start is the launcher that puts the id under that key.
 */
package com.lormevio.qq.ui.activity.me.proxy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.global.R;
import com.lormevio.qq.adapter.PagerFragmentAdapter;
import com.lormevio.qq.bean.TabEntity;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.me.UserReportFragment;
import com.lormevio.qq.ui.fragment.reward.PersonFormFragment;

import java.util.ArrayList;

public class UserProxyDetailActivity extends BaseActivity {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proxy_detail;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        TextView titleTextView = findViewById(R.id.tv_center);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp);

        titleTextView.setText("查看详情");
    }

    @Override
    protected void initData() {
        // If the extra is missing, uid is 0, and that is passed to both fragments.
        int uid = getIntent().getIntExtra("USER_ID", 0);

        String[] titles = new String[]{"个人报表", "代理报表"};

        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(PersonFormFragment.newInstance(uid));
        fragments.add(UserReportFragment.newInstance(uid));
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>(2);
        // Builds one tab entity per title with icon ids 0. The titles order has to match the
        // fragments list so that tab i shows page i.
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabEntity(titles[i], 0, 0));
        }

        tabLayout.setTabData(tabs);
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));

        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild either
        // fragment.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the same index.
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager highlights the matching tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        viewPager.setCurrentItem(0);
    }

    /**
     * Launches the detail screen for userId, stored under the key that initData reads back.
     */
    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, UserProxyDetailActivity.class);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }
}
