/*
 * Contacts screen with four tabs: service, friends, groups and verification messages. Each tab is
 * backed by its own child fragment in a ViewPager. initUI sets up the fixed title-bar buttons.
 * initData runs once, when the fragment is first visible with its view, and builds the parallel
 * title, fragment and icon lists, custom tab views and a page listener. It then registers for
 * sticky status events that toggle the badge on the verification tab. The search button appears
 * only while the friends tab is selected.
 */
package com.lormevio.qq.ui.fragment.contact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.ViewUtils;
import com.lormevio.qq.core.App;
import com.lormevio.qq.selector.TabsPagerAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.contact.SearchActivity;
import com.lormevio.qq.ui.dialog.ShortcutDialog;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.websocket.StatusEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactGroupFragment extends BaseLoadFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * titles, fragments, tabIcons and tabHolders are parallel lists indexed by tab position, so
     * they must stay in the same order and size.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<Integer> tabIcons = new ArrayList<>();
    private List<TabHolder> tabHolders = new ArrayList<>();
    private ImageView searchButton;
    /**
     * The previously selected tab, which the page listener uses to restore that tab's color.
     */
    private int currentTab = 0;

    private void setupTabs() {
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Tabs created from the adapter's titles get their content replaced below by inflated
        // custom views, one per fragment.
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int index = 0; index < fragments.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            View tabItemView = inflater.inflate(R.layout.tab_msg_item, null, false);
            TabHolder tabHolder = new TabHolder(tabItemView);
            tabHolder.titleView.setText(titles.get(index));
            tabHolder.iconView.setImageResource(tabIcons.get(index));
            // Tab 0 is the one shown first, so it starts in the selected color. The page listener
            // handles the others.
            if (index == 0) {
                tabHolder.titleView.setTextColor(ContextCompat.getColor(App.applicationContext,R.color.colorPrimary));
            }
            tab.setCustomView(tabItemView);
            tabHolders.add(tabHolder);

        }
    }

    @Override
    protected void initData() {
        setCenterTitle(getString(R.string.fragment_contact));
        searchButton = findView(R.id.tv_right2);
        searchButton.setImageResource(R.drawable.sousuo);
        searchButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        searchButton.setVisibility(View.GONE);
        tabLayout = findView(R.id.mTabLayout);
        viewPager = findView(R.id.mViewPager);
        // For example, moving from tab 1 to tab 2 colors tab 2 as selected and tab 1 as
        // unselected, makes the search button unclickable, and fades it out and hides it because
        // the previous tab was 1. currentTab has to be updated last because the code above reads
        // it as the previous tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHolders.get(position).titleView.setTextColor(ContextCompat.getColor(App.applicationContext,R.color.colorPrimary));
                tabHolders.get(currentTab).titleView.setTextColor(ContextCompat.getColor(App.applicationContext,R.color.colorTalbar));
                if (position == 1) {
                    searchButton.setClickable(true);
                    searchButton.startAnimation(ViewUtils.loadFadeOutAnimation(getActivity()));
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setClickable(false);
                }
                if (currentTab == 1) {
                    searchButton.startAnimation(ViewUtils.loadFadeInAnimation(getActivity()));
                    searchButton.setVisibility(View.GONE);
                }
                currentTab = position;
            }
        });
        // The order of these additions defines the tab positions that the listener and
        // setBadgeVisible rely on, with 1 as friends and 3 as verification.
        titles.add("在线客服");
        titles.add("我的好友");
        titles.add("我的群组");
        titles.add("验证消息");
        fragments.add(new ServiceFragment());
        fragments.add(new FriendFragment());
        fragments.add(new GroupFragment());
        fragments.add(new VerificationWorkFragment());
        tabIcons.add(R.drawable.ic_service_msg);
        tabIcons.add(R.drawable.ic_friends_msg);
        tabIcons.add(R.drawable.ic_group_msg);
        tabIcons.add(R.drawable.icon_verification);
        setupTabs();
        // Registration happens after setupTabs, so a sticky event delivered on registering finds
        // tabHolders already filled. The guard skips registering when this fragment is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TextView textView = findView(R.id.tv_left);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_recharge_kf);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Scales the icon to a width of dp18 and keeps its aspect ratio. For example, a 40×20
        // drawable with dp18 at 54px gets 54×27. The multiplication happens before the integer
        // division.
        drawable.setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp18),
                (int) getActivity().getResources().getDimension(R.dimen.dp18) * height / width);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setOnClickListener(v -> AppUtils.openOnlineService(getActivity()));

        ImageView imageView = findView(R.id.iv_right);
        imageView.setImageResource(R.drawable.icon_switch_shortcut);

        imageView.setOnClickListener(view -> {
            ShortcutDialog shortcutDialog = new ShortcutDialog(getContext());
            shortcutDialog.show();
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVertifiMsg(StatusEvent event) {
        if (event.isForced()) {
            setBadgeVisible(true);
        } else {
            if (event.getCode() == 0) {
                setBadgeVisible(false);
            } else {
                setBadgeVisible(true);
            }
        }
    }

    /**
     * Index 3 is the verification tab, so this requires setupTabs to have run.
     */
    private void setBadgeVisible(boolean isVisible) {
        if (isVisible) {
            tabHolders.get(3).badgeView.setVisibility(View.VISIBLE);
        } else {
            tabHolders.get(3).badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_contact_group;
    }

    /**
     * Holds the title, icon and badge views of one custom tab view.
     */
    class TabHolder {
        TextView titleView;
        ImageView iconView;
        View badgeView;

        TabHolder(View view) {
            titleView = view.findViewById(R.id.mTextView);
            iconView = view.findViewById(R.id.mImageView);
            badgeView = view.findViewById(R.id.view_cricle);
        }
    }
}
