/*
 * Hosts two pages in a ViewPager tied to a TabLayout, with CapitalFragment first and
 * BalanceChartFragment second. initViews builds the pager, tabs and help icon and opens the page
 * given by the "FLAG" int extra. initData then passes the TOTAL_MONEY and TOTAL_EARNINGS extras to
 * CapitalFragment as arguments, so it needs initViews to have created that fragment. setupTabs
 * gives each tab a TextView and restyles it whenever the selection changes.
 */
package com.lormevio.qq.ui.activity.me.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.notice.ContentPagerAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.ui.fragment.me.balance.BalanceChartFragment;
import com.lormevio.qq.ui.fragment.me.balance.CapitalFragment;

import java.util.ArrayList;
import java.util.Objects;

public class MyYuEBaoActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The array length sets how many tabs setupTabs styles; it must not exceed the adapter's two
     * pages, or getTabAt returns null and requireNonNull throws.
     */
    private String[] tabTitles = {"", ""};
    private CapitalFragment capitalFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.my_yu_e_bao;
    }

    /**
     * Closes the screen when the tv_left view is clicked.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        TextView title = findViewById(R.id.tv_center);
        title.setText("");
        ImageView questionView = findViewById(R.id.iv_right);
        questionView.setImageResource(R.drawable.quesion);
        questionView.setOnClickListener(v -> {
            // Opens the help page from AppUtils in WebActivity.
            WebActivity.startWebActivity(this, AppUtils.buildHelpCenterUrl(), "");
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        ArrayList<BaseLoadFragment> arrayList = new ArrayList<>(2);
        capitalFragment = new CapitalFragment();
        BalanceChartFragment chartFragment = new BalanceChartFragment();
        arrayList.add(capitalFragment);
        arrayList.add(chartFragment);
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), arrayList, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which creates one tab per adapter page; before that,
        // getTabAt would return null.
        setupTabs();
        // FLAG defaults to 0; this runs after setupTabs so the selection listener restyles the
        // chosen tab, e.g. FLAG 1 moves the highlight to the chart tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("FLAG", 0));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Appending "" turns a missing extra into the text "null" rather than null.
        bundle.putString("TOTAL_MONEY", intent.getStringExtra("TOTAL_MONEY") + "");
        bundle.putString("TOTAL_EARNINGS", intent.getStringExtra("TOTAL_EARNINGS") + "");
        capitalFragment.setArguments(bundle);
    }

    /**
     * 为每个标签设置自定义文字视图，并在选中状态变化时切换字号和颜色
     */
    private void setupTabs() {
        // Tab 0 starts in the selected style because it is selected once the pager is set up; the
        // listener below keeps the two styles in step after that.
        for (int j = 0; j < tabTitles.length; j++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(j);
            TextView view = new TextView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            Objects.requireNonNull(tabAt).setCustomView(view);
            view.setText(tabTitles[j]);
            if (j == 0) {
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it twice.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        this.getResources().getDimension(R.dimen.sp16));
                view.setTextColor(ContextCompat.getColor(this, R.color.color_fe4c56));
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        this.getResources().getDimension(R.dimen.sp15));
                view.setTextColor(ContextCompat.getColor(this, R.color.color_33));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabAt1 = (TextView) tab.getCustomView();
                Objects.requireNonNull(tabAt1).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        MyYuEBaoActivity.this.getResources().getDimension(R.dimen.sp16));
                tabAt1.setTextColor(ContextCompat.getColor(MyYuEBaoActivity.this, R.color.color_fe4c56));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabAt12 = (TextView) tab.getCustomView();
                Objects.requireNonNull(tabAt12).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        MyYuEBaoActivity.this.getResources().getDimension(R.dimen.sp15));
                tabAt12.setTextColor(ContextCompat.getColor(MyYuEBaoActivity.this, R.color.color_33));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
