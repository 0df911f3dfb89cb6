/*
 * Shows the recharge screen: a tab strip over a ViewPager, with one page for each payment channel
 * group that has details. Channels are first read from a key-value cache under the activity's
 * cache directory on an IO thread, then requested from the network. A network result that differs
 * from the cached data is written back to the cache and rebuilds the tabs. buildTabs fills the
 * titles, icons and fragments lists and the recommend-tag map, all indexed by tab position, and
 * setupTabs turns them into adapter pages and custom tab views. showState swaps the refresh
 * layout's content between the recharge layout and an empty-data view with a message.
 */
package com.lormevio.qq.ui.fragment.me.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quanerex.cache.KeyValueCache;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.me.pay.PayChannelNew;
import com.lormevio.qq.bean.me.pay.PaySkConfigsBean;
import com.lormevio.qq.core.App;
import com.lormevio.qq.selector.TabsPagerAdapter;
import com.lormevio.qq.ui.fragment.BaseFragment;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：充值界面
 */
public class RechargeFragment extends BaseFragment {
    /**
     * Channel data as read from the cache by useCache; requestChannels compares each response
     * against it to decide whether a rebuild is needed.
     */
    private PayChannelNew channels;
    /**
     * titles, icons and fragments are parallel lists: index i of each describes the same tab, so
     * they are cleared and filled together.
     */
    private List<String> titles;
    private List<Integer> icons;
    private TabLayout tabLayout;
    private ViewPager vp;

    private TextView emptyTxt;
    private SmartRefreshLayout refreshLayout;

    /**
     * Empty-data view, inflated on the first failure state and reused afterwards.
     */
    private View emptyView;
    private List<Fragment> fragments;
    private TabsPagerAdapter pagerAdapter;
    /**
     * One holder per custom tab view, indexed by tab position; onPageSelected uses them to recolor
     * titles.
     */
    private List<TabHolder> tabHolders;
    /**
     * Position of the highlighted tab; it is kept across rebuilds and clamped into range by
     * buildTabs.
     */
    private int currentShowTabIndex = 0;

    //具有推荐图标的Tab位置,key-》ViewPager position  value-》是否有推荐标记（true -> 显示标记;false -> 不显示标记）
    private SparseBooleanArray hasRecommendTagsHashMap;

    /**
     * Only the lists are created here; fragments, the adapter and the recommend map are created in
     * initUI.
     */
    public RechargeFragment() {
        this.titles = new ArrayList<>();
        this.icons = new ArrayList<>();
        this.tabHolders = new ArrayList<>();
    }


    @SuppressLint("CheckResult")
    private void useCache() {

        // just(1) only moves the cache read onto the IO scheduler. The cache directory path is
        // passed on to the main thread so the cleanup below can reopen the same cache.
        io.reactivex.Observable.just(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        //从本地获得当前渠道缓存
                        String routePath = getActivity().getCacheDir().getPath() + "/pay/";
                        KeyValueCache cache = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                        cache.setDir(routePath);
                        // Stores straight into the field, so the main-thread step and later
                        // comparisons in requestChannels see the cached value.
                        channels = cache.read("channels", PayChannelNew.class);
                        return routePath;
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String routePath) throws Exception {

                        //初始化界面
                        if (channels != null) {
                            // If the cached data cannot be turned into tabs, the entry is deleted
                            // and channels is reset to null, so the next network result always
                            // rebuilds.
                            try {
                                buildTabs(channels);
                            } catch (Exception e) {
                                e.printStackTrace();
                                channels = null;
                                KeyValueCache cache = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                                cache.setDir(routePath);
                                cache.delete("channels");
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The cached channels are shown first, while the network request refreshes them.
        useCache();
        requestChannels();
    }


    @Override
    protected void initUI(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findView(R.id.tab);
        vp = (ViewPager) findView(R.id.viewpager);

        rechargeLayout = (LinearLayout) findView(R.id.ll_recharge);


        refreshLayout = (SmartRefreshLayout) findView(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed after 200 ms whether or not the request has
                // returned; onEnd closes it again when the request finishes.
                RechargeFragment.this.refreshLayout.finishRefresh(200);
                requestChannels();
            }
        });


        //监听页面切换
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Highlights the newly selected title and resets the previous one to the normal
                // color. When pos equals the current index, only the highlight is applied.
                tabHolders.get(pos).titleText.setTextColor(ContextCompat.getColor(App.context, R.color.tabIndicatorColor));
                if (pos != currentShowTabIndex) {
                    tabHolders.get(currentShowTabIndex).titleText.setTextColor(ContextCompat.getColor(App.context, R.color.color66));
                }
                currentShowTabIndex = pos;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();

        // Keys are tab positions. SparseBooleanArray.get returns false for missing keys, so a tab
        // without an entry shows no recommend tag.
        hasRecommendTagsHashMap = new SparseBooleanArray();

    }

    private void requestChannels() {

        /**
         * 获取充值渠道
         */

        ApiManager.getInstance().getAllChannels(getActivity(), true, new SimpleCallBack<PayChannelNew>() {
            @Override
            public void onSuccess(PayChannelNew o) {
                // A null body switches to the empty state with a message instead of rebuilding the
                // tabs.
                if (o == null) {
                    showState(false, "暂无数据");
                    return;
                }

                //除去非必要刷新
                if (channels == null || !TextUtils.equals(channels.toString(), o.toString())) {
                    showState(true, "");

                    // Old holders, titles, icons and pages are discarded before buildTabs appends
                    // the new ones.
                    tabHolders.clear();
                    titles.clear();
                    icons.clear();
                    fragments = null;
                    fragments = new ArrayList<>();

                    try {
                        // Wrapped in try so a failure while removing tabs does not stop the
                        // rebuild.
                        tabLayout.removeAllTabs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //把渠道缓存到本地
                    String routePath = getActivity().getCacheDir().getPath() + "/pay/";
                    KeyValueCache cache = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                    cache.setDir(routePath);
                    // The response is cached before the tabs are built, so the next useCache call
                    // can show it right away.
                    cache.write("channels", o);
                    buildTabs(o);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Ends the pull-to-refresh animation on both the success and the failure path.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String msg) {
                showState(false, msg);
            }
        });
    }

    /**
     * buildTabs must already have filled fragments and titles. setupWithViewPager creates one tab
     * per adapter page, and getTabAt(i) relies on that count matching fragments.size().
     */
    private void setupTabs() {
        //设置VP
        pagerAdapter.setData(fragments, titles);
        vp.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vp);
        //设置自定义的Tab布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = inflater.inflate(R.layout.item_recharge_table, null, false);
            TabHolder holder = new TabHolder(view);
            holder.titleText.setText(titles.get(i));
            holder.logoImage.setImageResource(icons.get(i));
            // Example: if skConfigs contains the name "1" and the official tab is at position 0,
            // get(0) is true and that tab shows the recommend icon. INVISIBLE keeps the tag's
            // space in the layout.
            if (hasRecommendTagsHashMap.get(i)) {
                //有推荐显示推荐标签
                holder.tagImage.setVisibility(View.VISIBLE);
                holder.tagImage.setImageResource(R.drawable.icon_pay_tuijian);
            } else {
                //没有推荐显示占位符
                holder.tagImage.setVisibility(View.INVISIBLE);
            }
            // Only the current tab is highlighted at build time; the other tabs keep the layout's
            // default color.
            if (i == currentShowTabIndex) {
                holder.titleText.setTextColor(ContextCompat.getColor(App.context, R.color.tabIndicatorColor));
            }
            tab.setCustomView(view);
            tabHolders.add(holder);
        }
    }


    private void buildTabs(PayChannelNew channels) {
        // Scans the official channels for the first one with a non-empty detail list; the official
        // tab is added only if one exists. size serves only as the loop index.
        int size = 0;
        boolean hasResidueChannel = false;
        for (size = 0; channels.getOfficeChanels() != null && size < channels.getOfficeChanels().size(); size++) {
            if (channels.getOfficeChanels().get(size).getDetailList().size() != 0) {
                hasResidueChannel = true;
                break;
            }
        }
        //官方充值
        if (hasResidueChannel && channels.getOfficeChanels() != null) {
            titles.add("官方充值");
            icons.add(R.drawable.tab_gw_nor);
            // The official page receives the whole official channel list, including entries whose
            // details are empty.
            fragments.add(OfficialWebFragment.newInstance(channels.getOfficeChanels()));

            //如果有推荐标记search 1 -> 官方充值 2 -> 微信充值 3 -> 支付宝充值 4 -> 银联充值
            if (channels.getSkConfigs() != null && channels.getSkConfigs().size() != 0) {

                // The name "1" marks the official tab as recommended. Its position is icons.size()
                // - 1 because its icon was just appended.
                for (PaySkConfigsBean paySkConfigsBean : channels.getSkConfigs()) {
                    if (paySkConfigsBean.getName().equals("1")) {
                        hasRecommendTagsHashMap.put(icons.size() - 1, true);
                        break;
                    }
                }
            }
        }


        //第三方充值
        if (channels.getThirdpartyChanels() != null) {
            // Each third-party channel with details becomes one tab, whose title and icon depend
            // on its type value of 1, 2 or 3.
            for (int thirdp = 0; thirdp < channels.getThirdpartyChanels().size(); thirdp++) {
                boolean residueChannel = false;
                if (channels.getThirdpartyChanels().get(thirdp).getDetailList().size() != 0) {
                    residueChannel = true;
                    // hasResidueChannel is set before the type check, so a channel of any other
                    // type still counts as content, even though continue skips it without adding a
                    // tab or page.
                    hasResidueChannel = true;
                }
                if (residueChannel) {
                    int type = channels.getThirdpartyChanels().get(thirdp).getType().getValue();
                    if (type == 1) {
                        titles.add("微信支付");
                        icons.add(R.drawable.tab_wx_nor);
                    } else if (type == 2) {
                        titles.add("支付宝");
                        icons.add(R.drawable.tab_ali_nor);
                    } else if (type == 3) {
                        titles.add("网银支付");
                        icons.add(R.drawable.tab_yl_nor);
                    } else {
                        continue;
                    }
                    // Reached only for types 1 to 3, after their title and icon were added, so the
                    // three lists stay the same length.
                    fragments.add(PhoneModeFragment.newInstance(channels.getThirdpartyChanels().get(thirdp).getDetailList()));
                    //如果有推荐标记
                    if (channels.getSkConfigs() != null && channels.getSkConfigs().size() != 0) {
                        boolean hasRecommendTag = false;
                        for (PaySkConfigsBean paySkConfigsBean : channels.getSkConfigs()) {
                            // Config names are offset by one from channel types: name "2" matches
                            // type 1, "3" matches type 2 and "4" matches type 3. Integer.parseInt
                            // throws NumberFormatException on a non-numeric name.
                            if (type == Integer.parseInt(paySkConfigsBean.getName()) - 1) {
                                hasRecommendTag = true;
                                break;
                            }
                        }
                        // When skConfigs is non-empty, each third-party tab gets an explicit true
                        // or false entry at its own position.
                        hasRecommendTagsHashMap.put(icons.size() - 1, hasRecommendTag);
                    }

                }
            }
        }
        if (hasResidueChannel) {
            // Keeps the highlighted index in range when there are fewer tabs than before: index 3
            // with a new list of two pages becomes 1, and with no pages it becomes 0.
            if (currentShowTabIndex >= fragments.size()) {
                currentShowTabIndex = Math.max(fragments.size() - 1, 0);
            }
            setupTabs();
            vp.setCurrentItem(currentShowTabIndex);
        } else {
            // No channel had details, so the empty state replaces the tab content.
            showState(false, "数据为空");
        }


    }


    //控制界面
    private void showState(boolean suceess, String msg) {

        // On success the recharge layout becomes the refresh content; otherwise it is hidden and
        // the empty view is shown with msg.
        if (suceess) {

            rechargeLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshContent(rechargeLayout);
        } else {

            rechargeLayout.setVisibility(View.GONE);

            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_data, null);
                emptyTxt = emptyView.findViewById(R.id.tv_empty);
            }
            refreshLayout.setRefreshContent(emptyView);
            // emptyTxt is assigned together with emptyView, so it is non-null whenever emptyView
            // has been inflated.
            emptyTxt.setText(msg);
        }


    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_recharge_layout;
    }

    /**
     * Holds the title, logo and tag views of one inflated tab layout, so titles can be recolored
     * after setup.
     */
    private class TabHolder {
        TextView titleText;
        ImageView logoImage, tagImage;

        TabHolder(View v) {
            titleText = v.findViewById(R.id.tabtext);
            logoImage = v.findViewById(R.id.iv_logo);
            tagImage = v.findViewById(R.id.iv_tuijian);
        }
    }

    /**
     * Container of the tabs and pages; it is looked up in initUI and toggled by showState.
     */
    private LinearLayout rechargeLayout;
}
