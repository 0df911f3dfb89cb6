/*
 * Shows one tab page per red-packet game passed in the launching intent, with pull-to-refresh that
 * reloads the visible page. initData reads the game list and builds a GameChildFragment for each
 * game, keyed by the game's type. It hands the fragments to a PagerFragmentAdapter, binds the
 * TabLayout to the ViewPager, then replaces each tab with a custom view holding an icon and a
 * title. The tab views are kept in tabHolders by position, and the tab selection listener recolors
 * titles through that list. The refresh listener asks the fragment on the current page to reload
 * and ends the refresh through a callback.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fy.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.bean.RedPacket;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.adapter.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameChildActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;

    private SmartRefreshLayout refreshLayout;

    private ViewPager viewPager;

    /**
     * Custom tab views in tab order, so index i matches tab position i. The list is filled in
     * initData after the tabs exist and is read by the selection listener.
     */
    private List<TabItemHolder> tabHolders;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_child;
    }

    @Override
    protected void initViews() {
        ImageView ivRight = findViewById(R.id.iv_right);
        findViewById(R.id.tv_left).setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivRight.setImageResource(R.drawable.icon_recharge_kf);
        TextView tvTitle = findViewById(R.id.tv_center);
        tvTitle.setText("红包游戏");

        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.srl);

        // Only pull-to-refresh is used on this screen; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The game list must be present, because its size is read straight away.
        ArrayList<RedPacket.ListBean> games = intent.getParcelableArrayListExtra("DATA_LIST");

        int size = games.size();
        tabHolders = new ArrayList<>(size);
        String[] titles = new String[size];
        List<Fragment> fragments = new ArrayList<>(size);
        // Each fragment gets only the game's type as its TYPE argument; the tab title comes from
        // the abbreviation.
        for (int i = 0; i < size; i++) {
            RedPacket.ListBean item = games.get(i);
            titles[i] = item.getAbbreviation();
            Fragment fragment = new GameChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", item.getType());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A refresh reloads only the page on screen. If the pager shows a position with no
        // fragment, the refresh ends at once; otherwise that fragment reloads its groups for the
        // game type at the same index, and the callback ends the refresh.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            int position = viewPager.getCurrentItem();
            if (position >= fragments.size()) {
                refreshLayout.finishRefresh();
                return;
            }
            ((GameChildFragment) fragments.get(position))
                    .loadGroups(games.get(position).getType(), () -> refreshLayout.finishRefresh());
        });

        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The listener is added after setupWithViewPager has already selected the first tab, so
        // tab 0 gets no callback and is colored by hand in the loop below. Later changes,
        // including the setCurrentItem at the end, recolor both the old and the new titles.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabHolders.get(tab.getPosition()).title
                        .setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabHolders.get(tab.getPosition()).title
                        .setTextColor(ContextCompat.getColor(App.context, R.color.colorTalbar));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // More than four games makes the tab strip scrollable; for example, five tabs scroll,
        // while four keep the default mode.
        if (size > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < size; i++) {
            RedPacket.ListBean item = games.get(i);
            // getTabAt(i) exists for each i because setupWithViewPager created one tab per adapter
            // page.
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View view = layoutInflater.inflate(R.layout.tab_msg_item, null, false);
            TabItemHolder holder = new TabItemHolder(view);
            holder.title.setText(item.getAbbreviation());
            // The fruit-game drawable is shown until the game's icon loads.
            Glide.with(this).load(item.getIcon()).placeholder(R.drawable.ic_fruit_game).into(holder.icon);
            if (i == 0) {
                holder.title.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
            }
            tabAt.setCustomView(view);
            tabHolders.add(holder);
        }

        // The first page to show comes from POSITION and defaults to the first game. Moving away
        // from 0 fires the tab listener, which by now has its holders.
        int position = intent.getIntExtra("POSITION", 0);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_left) {
            finish();

        } else if (i == R.id.iv_right) {
            AppState.ConfigCache.put("0", 0);
            AppUtils.openOnlineService(this);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the tab listeners and clears the holders so that no selection callback reaches
        // the tab views after the activity is destroyed.
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout = null;
        }
        tabHolders.clear();
        super.onDestroy();
    }

    /**
     * Wraps the title and icon views of one inflated tab_msg_item layout.
     */
    class TabItemHolder {
        TextView title;
        ImageView icon;
        TabItemHolder(View view) {
            title = view.findViewById(R.id.mTextView);
            icon = view.findViewById(R.id.mImageView);
        }
    }
}
