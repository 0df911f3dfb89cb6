/*
 * Builds the personal "me" screen: initUI looks up views and routes their clicks to one onClick,
 * and initData shows the app version and starts loading the game list. User data reaches the views
 * through AppState.userInfo after ApiManager.getUserInfo succeeds, either in setUserVisibleHint or
 * in reloadData. updateUserInfo then copies it into the views and registers the fragment on
 * EventBus, and onDestroyView removes that registration. The game list becomes one MeGameFragment
 * per entry in a ViewPager linked to a TabLayout, whose custom tab views are restyled from
 * currentPage.
 */
package com.lormevio.qq.ui.fragment.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.util.ViewUtils;
import com.ralvero.common.view.VpSwipeRefreshLayout;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.bean.me.game.MeGameDataBean;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.update.UpdateChecker;
import com.lormevio.qq.selector.TabsPagerAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.DoubleClickUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.HelpCenterActivity;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import com.lormevio.qq.ui.activity.me.SettingActivity;
import com.lormevio.qq.ui.activity.me.ShareTypeActivity;
import com.lormevio.qq.ui.activity.me.UserInfoActivity;
import com.lormevio.qq.ui.activity.me.WithdrawCenterActivity;
import com.lormevio.qq.ui.activity.me.balance.RedPacketYuEBaoActivity;
import com.lormevio.qq.ui.activity.me.bill.BillRecordActivity;
import com.lormevio.qq.ui.activity.reward.NewRewardActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseLoadFragment implements View.OnClickListener {

    private TextView idText;
    private TextView balanceText;
    private TextView versionText;
    private TextView signatureText;
    private TextView todayInText;
    private TextView todayOutText;
    private TextView todayGainText;
    private ImageView avatarView;
    private TextView nameText;
    private ImageView genderView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;
    private List<Integer> tabTypes;
    private Context context;
    private VpSwipeRefreshLayout refreshLayout;
    private TextView inviteText;
    private SkUserBaseinfoModel userInfo;
    /**
     * Attempt counter for the zero-balance fallback request; it is reset by reloadData and by
     * hiding the fragment, and loadBalance's failure callback increments this field rather than
     * its own parameter.
     */
    private int retryCount = 0;
    /**
     * Index of the selected game page; it survives rebuilding the tabs, so bindGameTabs can
     * reselect the same page and updateTab knows which tab gets the selected style.
     */
    private int currentPage = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_me;
    }

    /**
     * Looks up the views and attaches listeners; initData and every callback below dereference the
     * fields set here, so this has to run before them.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        inviteText = findView(R.id.tv_invite);
        TextView userMoney = findView(R.id.tv_user_money);
        TextView yuebao = findView(R.id.tv_yuebao);
        TextView tv_new = findView(R.id.tv_new);
        avatarView = findView(R.id.iv_head);
        genderView = findView(R.id.iv_head_sex);
        tabLayout = findView(R.id.table);
        nameText = findView(R.id.tv_name);
        idText = findView(R.id.tv_me_id);
        viewPager = findView(R.id.viewpager);
        balanceText = findView(R.id.tv_me_yue);
        versionText = findView(R.id.tv_me_version);
        TextView recharge = findView(R.id.tv_recharge);
        TextView withdraw = findView(R.id.tv_withdraw);
        TextView proxyCenter = findView(R.id.tv_proxy_center);
        TextView billRecords = findView(R.id.tv_bill_records);
        signatureText = findView(R.id.tv_signature);
        todayInText = findView(R.id.tv_today_in);
        todayOutText = findView(R.id.tv_today_out);
        todayGainText = findView(R.id.tv_today_gain);
        refreshLayout = findView(R.id.srl);
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);

        // A swipe reloads with isShowLoading false, which is the case where the callbacks stop the
        // refresh spinner themselves.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData(false);
            }
        });
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        findView(R.id.setup).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        yuebao.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        userMoney.setOnClickListener(this);
        recharge.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        proxyCenter.setOnClickListener(this);
        billRecords.setOnClickListener(this);
        nameText.setOnClickListener(this);
        idText.setOnClickListener(this);
        signatureText.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        versionText.setOnClickListener(this);
        // The adapter is created once here and reused by every later bindGameTabs call.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
    }

    /**
     * The three lists are created here because bindGameTabs clears and refills them when the game
     * list response arrives.
     */
    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        tabTypes = new ArrayList<>();

        // Resets the three "today" figures to empty text, passing only the text size from
        // me_test3.
        ViewUtils.setColorAndSize(todayInText, "", "",
                getActivity().getResources().getDimension(R.dimen.me_test3), "");
        ViewUtils.setColorAndSize(todayOutText, "", "",
                getActivity().getResources().getDimension(R.dimen.me_test3), "");
        ViewUtils.setColorAndSize(todayGainText, "", "",
                getActivity().getResources().getDimension(R.dimen.me_test3), "");
        balanceText.setText("");

        confirmDialog = new ConfirmDialog(getActivity());

        context = getContext();
        // If the package lookup throws NameNotFoundException, the error is only printed and the
        // version text keeps its previous value.
        try {
            PackageInfo packageInfo = Objects.requireNonNull(context).getPackageManager().getPackageInfo(context.getPackageName(), 0);

            versionText.setText(""+ packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Passing true means loadGameData will not touch the refresh spinner, since no swipe
        // started this load.
        loadGameData(true);
    }


    /**
     * Shows the cached user info and registers for bus messages.
     */
    private void updateUserInfo() {
        // Keeps a snapshot of the shared user info; when it is null, all view updates are skipped
        // but the bus registration below still runs.
        userInfo = AppState.userInfo;
        if (userInfo != null) {
            if (userInfo.getInvitecode() != null) {
                inviteText.setText("" + userInfo.getInvitecode());
            }

            // The avatar string is parsed as a URI and loaded as a large rounded image, with a
            // default portrait drawable as placeholder.
            ImageLoaderUtils.loadLargeRoundedUri(Objects.requireNonNull(getContext()), Uri.parse(userInfo.getAvatar()), R.drawable.rc_ic_def_coversation_portrait, avatarView);
            nameText.setText(userInfo.getNick());
            if (!TextUtils.isEmpty(userInfo.getPersonalSignature())) {
                signatureText.setText(userInfo.getPersonalSignature());
            } else {
                signatureText.setText("");
            }
            // Each of recharge, cash draw and profit is written only when non-empty, so an empty
            // value leaves the previous text in place.
            if (!TextUtils.isEmpty(userInfo.getRecharge())) {
                String recharge = userInfo.getRecharge();
                ViewUtils.setColorAndSize(todayInText, "" + recharge, (recharge), getActivity().getResources().getDimension(R.dimen.me_test3), "");
            }
            if (!TextUtils.isEmpty(userInfo.getCashDraw())) {
                String cashDraw = userInfo.getCashDraw();
                ViewUtils.setColorAndSize(todayOutText, "" + cashDraw, (cashDraw), getActivity().getResources().getDimension(R.dimen.me_test3), "");
            }
            if (!TextUtils.isEmpty(userInfo.getProfit())) {
                String profit = userInfo.getProfit();
                ViewUtils.setColorAndSize(todayGainText, "" + profit, ("" + profit), getActivity().getResources().getDimension(R.dimen.me_test3), "");
            }
            // Gender 1 and 2 choose an icon; any other value leaves whatever image was shown
            // before.
            if (userInfo.getGender() == 1) {
                genderView.setImageResource(R.drawable.ic_me_nan);
            } else if (userInfo.getGender() == 2) {
                genderView.setImageResource(R.drawable.ic_me_nv);
            }
            //ID
            idText.setText(String.format("", userInfo.getUserId()));
            idText.setBackgroundResource(R.drawable.btn_orange3_shape);
            balanceText.setText("" + userInfo.getBalance() + "");
        }
        // updateUserInfo runs after every user info fetch, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Runs on EventBus delivery while the fragment is registered; the bus type string chooses
     * between a full reloadData(false) and only re-rendering the cached user info.
     */
    @Subscribe
    public void onBusMsg(BusMsg msg) {

        String type = msg.getBusType();

        if ("".equals(type)) {
            reloadData(false);
        } else if ("".equals(type)) {
            updateUserInfo();
        }

    }


    @Override
    public void onClick(View view) {

        // Clicks that DoubleClickUtils reports as too fast are dropped before any navigation.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        // Settings is handled before the user info check, so it opens even when no user info is
        // loaded.
        if (view.getId() == R.id.setup) {
            Intent intent = new Intent(context, SettingActivity.class);
            startActivity(intent);
        }

        // Without user info, every other view shows a toast and stops; setup returns silently
        // because it already started its activity.
        if (AppState.userInfo == null) {
            if (view.getId() != R.id.setup)
                ToastUtils.showToast("");
            return;
        }

        Intent intent;
        switch (view.getId()) {

            case R.id.iv_head:
            case R.id.tv_me_id:
            case R.id.tv_name:
            case R.id.tv_signature:
                intent = new Intent(context, UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_new:
                // The help center gets its page address through the "WEB_URL" extra and is started
                // through the context, not through the fragment.
                Intent intent1 = new Intent(context, HelpCenterActivity.class);
                intent1.putExtra("WEB_URL", AppUtils.buildCenterUrl());
                context.startActivity(intent1);
                break;
            case R.id.tv_yuebao:
                intent = new Intent(context, RedPacketYuEBaoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_invite:
                // Copies the invite code of the current user to the clipboard.
                AppUtils.copyToClipboard(Objects.requireNonNull(getActivity()), AppState.userInfo.getInvitecode());
                break;
            case R.id.tv_user_money:
                intent = new Intent(context, ShareTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_recharge:
                intent = new Intent(context, NewRewardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw:
                intent = new Intent(context, WithdrawCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_proxy_center:
                intent = new Intent(context, ProxyCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bill_records:
                intent = new Intent(context, BillRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_me_version:
                // The checker is constructed with true for its side effect, and the instance is
                // not kept.
                new UpdateChecker(getActivity(), true);
                break;
        }
    }


    /**
     * Unregisters before the view goes away, pairing with the registration done in updateUserInfo.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Each time the page becomes visible, user info is fetched without a loading dialog and
     * failures are ignored. On success the views are refreshed and the balance fallback runs with
     * the current retryCount.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            ApiManager.getInstance().getUserInfo(getActivity(), false, new SimpleCallBack() {
                @Override
                public void onFailure(String error) {
                }

                @Override
                public void onSuccess(Object o) {
                    updateUserInfo();
                    loadBalance(retryCount);
                }
            });

        } else {
            // Hiding the page resets the counter, so the next showing gets the full set of balance
            // attempts.
            retryCount = 0;
        }
    }

    /**
     * isShowLoading is passed to ApiManager and also decides who stops the swipe spinner. On
     * failure it is stopped here; on success it is stopped later by loadGameData's onEnd.
     */
    private void reloadData(boolean isShowLoading) {
        ApiManager.getInstance().getUserInfo(getActivity(), isShowLoading, new SimpleCallBack() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                if (!isShowLoading) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Object o) {
                updateUserInfo();
                // The counter is reset before the balance request so a refresh always gets fresh
                // attempts.
                retryCount = 0;
                loadBalance(retryCount);
                loadGameData(isShowLoading);
            }
        });
    }

    /**
     * Loads the game balance when the account balance is zero; a failed request
     * is retried while the retry count is at most 1.
     * @param retryCount
     */
    public void loadBalance(int retryCount) {
        // The request is made only when the balance parses to exactly zero. For example, "0.00"
        // parses to 0.0 and proceeds, while "12.5" returns here.
        final SkUserBaseinfoModel model = AppState.userInfo;
        if (model == null || TextUtils.isEmpty(model
                .getBalance()) || Double.parseDouble(model.getBalance()) != 0.0) {
            return;
        }
        // Starting from 0, a first failure sets the field to 1 and retries. A second failure sets
        // it to 2, and the call made with 2 stops here, so at most two requests go out.
        if (retryCount > 1) {
            return;
        }
        ApiManager.getInstance().getGameBalance(getContext(), retryCount, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                // The response string is parsed as a JSON object, and one field of it replaces the
                // displayed balance.
                String totalBalance = JSON.parseObject(o).getString("");
                balanceText.setText("" + totalBalance + "");
            }

            @Override
            public void onFailure(String error) {
                // This tests and increments the fragment's field rather than the parameter, so the
                // limit holds across all callers that share the counter.
                if (MeFragment.this.retryCount <= 1) {
                    MeFragment.this.retryCount++;
                    loadBalance(MeFragment.this.retryCount);
                    if (error.equals("")) {
                        showToast(error);
                    }
                }
            }
        });
    }

    /**
     * Requests the game categories; the swipe spinner is stopped in onEnd rather than in onSuccess
     * or onFailure.
     */
    private void loadGameData(final boolean isShowLoading) {
        ApiManager.getInstance().getGameList(getActivity(), new SimpleCallBack<List<MeGameDataBean>>() {

            @Override
            public void onEnd() {
                super.onEnd();
                if (!isShowLoading) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(List<MeGameDataBean> gameList) {
                // A null list leaves the current tabs untouched; an empty list makes the tab bar
                // visible with nothing in it.
                if (gameList != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                    bindGameTabs(gameList);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Rebuilds the pages and tabs from scratch on every successful game list load.
     */
    private void bindGameTabs(final List<MeGameDataBean> gameList) {

        // Clearing first keeps a refresh from appending a second set of pages to the old one.
        fragments.clear();
        titles.clear();
        tabTypes.clear();
        tabLayout.removeAllTabs();
        viewPager.removeAllViews();

        for (int i = 0; i < gameList.size(); i++) {
            // Each page gets its game bean as a parcelable under key "4", which MeGameFragment
            // reads back in initData.
            fragments.add(new MeGameFragment());
            Bundle bundle = new Bundle();
            bundle.putParcelable("4", gameList.get(i));
            fragments.get(i).setArguments(bundle);
            titles.add(gameList.get(i).getName());
        }

        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Linking the tab bar creates one tab per adapter page, so getTabAt(i) exists for every
        // index below the list size. The custom view must be set before updateTab, because
        // styleTab reads it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < gameList.size(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(createTabView(getActivity(), gameList.get(i).getName()));
            updateTab(gameList.get(i), i);
        }
        // Restores the previously selected page; ViewPager clamps the index if the new list is
        // shorter.
        viewPager.setCurrentItem(currentPage);

        // The listener is replaced on every rebind. On a page change it records the new index and
        // then restyles every tab so only the selected one is highlighted.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                for (int j = 0; j < gameList.size(); j++) {
                    updateTab(gameList.get(j), j);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Inflates the tab layout without a parent, which is what the lint suppression covers, and
     * sets its label.
     */
    @SuppressLint("InflateParams")
    private View createTabView(final Context context, final String text) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_me_table, null);
        ((TextView) v.findViewById(R.id.tabtext)).setText(text);
        return v;
    }

    /**
     * Chooses the selected or unselected style by comparing the tab's position with currentPage.
     */
    private void updateTab(final MeGameDataBean gameData, final int position) {
        if (position == currentPage) {
            styleTab(true, position, gameData.getType(), Objects.requireNonNull(tabLayout.getTabAt(position)));

        } else {
            styleTab(false, position, gameData.getType(), Objects.requireNonNull(tabLayout.getTabAt(position)));
        }
    }

    /**
     * Selected tabs get the "_n" icon variant, a white title and a background picked by position 0
     * to 3; a position above 3 keeps its previous background. Unselected tabs get the plain icon,
     * a white background and color66 text.
     */
    private void styleTab(boolean isSelect, int position, int type, TabLayout.Tab tab) {
        Drawable drawable = null;
        TextView title = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabtext);
        LinearLayout linearLayout = tab.getCustomView().findViewById(R.id.ll);
        // The game type (1 to 4) picks the tab icon
        if (isSelect) {
            switch (type) {
                case 1:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_hongbao_n);
                    break;
                case 2:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_dianzi_n);
                    break;
                case 3:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_qipai_n);
                    break;
                case 4:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_xiuxian_n);
                    break;
            }
            switch (position) {
                case 0:
                    linearLayout.setBackgroundResource(R.drawable.btn_me_tab_select_life);
                    break;
                case 1:
                    linearLayout.setBackgroundResource(R.drawable.gradient_me_tab_1);
                    break;
                case 2:
                    linearLayout.setBackgroundResource(R.drawable.gradient_me_tab_2);
                    break;
                case 3:
                    linearLayout.setBackgroundResource(R.drawable.btn_me_tab_select_right);
                    break;
            }
            title.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));

        } else {
            switch (type) {
                case 1:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_hongbao);
                    break;
                case 2:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_dianzi);
                    break;
                case 3:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_qipai);
                    break;
                case 4:
                    drawable = Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_me_xiuxian);
                    break;
            }
            linearLayout.setBackgroundResource(R.color.white);
            title.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.color66));
        }

        // A type outside 1 to 4 leaves drawable null, and requireNonNull throws here.
        // setCompoundDrawables draws using the drawable's bounds, so they are set to an 18dp
        // square first.
        Objects.requireNonNull(drawable).setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp18),
                (int) getActivity().getResources().getDimension(R.dimen.dp18));
        title.setCompoundDrawables(drawable, null, null, null);

    }
}
