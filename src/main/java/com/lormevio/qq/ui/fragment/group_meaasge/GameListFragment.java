/*
 * Game hub with four pager tabs under one pull-to-refresh layout, plus the roll ad and notice
 * marquee inherited from RollViewFragment. setupTabs links the icon and label rows to the pager,
 * creates the child fragments and registers with EventBus. A page selection calls
 * loadCurrentTab(false, true) and a pull refresh calls loadCurrentTab(true, false). loadCurrentTab
 * enables refresh for the current tab, asks the visible child to load when forced or empty, and
 * reloads the ad and notices when needed. currentPage and previousPage track the selection for
 * label colouring.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fy.global.R;
import com.ralvero.common.anim.AnimUtils;
import com.ralvero.common.rxbus.BusMsg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.notice.ContentPagerAdapter;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏列表
 */
public class GameListFragment extends RollViewFragment {
    private ViewPager viewPager;
    private SmartRefreshLayout refreshLayout;
    private RedPacketFragment redPacketFragment;
    private GameFragment electronicFragment;
    private GameFragment leisureFragment;
    private int previousPage;
    private int currentPage;

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_game_list_main;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rollView.setMsgType(3);
        TextView tvCenter = findView(R.id.tv_center);
        tvCenter.setText(Objects.requireNonNull(getContext()).getString(R.string.fragment_game));
        viewPager = findView(R.id.viewpager);
        refreshLayout = findView(R.id.srl);
        refreshLayout.setEnableLoadMore(false);
        // A pull refresh forces a reload without a loading indicator, which is the only case in
        // which the child calls back to finishRefresh.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> loadCurrentTab(true, false));
        setupTabs();
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMsg(BusMsg msg) {
        String msgType = msg.getBusType();
        // Only "refresh_notice" has an effect; it reloads the notices.
        if ("refresh_notice".equals(msgType)) {
            //重新获取到公告的时候更新公告
            loadNotices();
        } else if ("refresh_login".equals(msgType)) {
        } else if ("refresh_all_group".equalsIgnoreCase(msgType)) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setupTabs() {
        LinearLayout imageParent = findView(R.id.image_parent);
        LinearLayout textParent = findView(R.id.text_parent);
        // The drawable order matches the tab order: red packet, chess, electronic, leisure.
        int[] drawableIds = {R.drawable.game_packetsg, R.drawable.game_chessg, R.drawable.game_electronicg, R.drawable.game_leisureg};
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage must be set before loadCurrentTab reads it. The old label is reset
                // using previousPage, which is updated only afterward.
                currentPage = position;
                ((TextView)textParent.getChildAt(position)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                //动画
                imageParent.getChildAt(position).startAnimation(AnimUtils.getSelectAnimation(getContext()));
                ((TextView)textParent.getChildAt(previousPage)).setTextColor(ContextCompat.getColor(getContext(), R.color.color66));
                previousPage = position;
                loadCurrentTab(false, true);
            }
        });
        // Each parent must have four children. Each child's id is set to its page index, so the
        // click handlers can use getId() as the pager position.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = (ImageView) imageParent.getChildAt(i);
            TextView textView = (TextView) textParent.getChildAt(i);
            imageView.setId(i);
            textView.setId(i);

            imageView.setOnClickListener(v -> viewPager.setCurrentItem(imageView.getId()));
            textView.setOnClickListener(v -> viewPager.setCurrentItem(textView.getId()));
            Glide.with(getContext()).load(drawableIds[i]).into(imageView);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //set fragment
        ArrayList<BaseLoadFragment> fragments = new ArrayList<>(4);
        redPacketFragment = new RedPacketFragment();
        electronicFragment = new GameFragment();
        ChessFragment chessFragment = new ChessFragment();
        leisureFragment = new GameFragment();
        fragments.add(redPacketFragment);
        fragments.add(chessFragment);
        fragments.add(electronicFragment);
        fragments.add(leisureFragment);
        ContentPagerAdapter adapter = new ContentPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        rollView.loadAdByPosition("4");
    }

    private void loadCurrentTab(boolean force, boolean refreshOrLoad) {
        switch (currentPage) {
            case 0:
                //红包活动
                refreshLayout.setEnableRefresh(true);
                // Loads only when forced or when nothing has been loaded yet, so switching back to
                // a filled tab sends no request.
                if (force || redPacketFragment.packets.size() == 0) {
                    redPacketFragment.loadPackets(refreshOrLoad, () -> refreshLayout.finishRefresh());
                }
                break;
            case 1:
                //棋牌
                refreshLayout.setEnableRefresh(false);
                break;
            case 2:
                //电子游艺
                refreshLayout.setEnableRefresh(true);
                if (force || electronicFragment.adverts.size() == 0) {
                    // Types "5" and "7" match the space ids that GameFragment checks when opening
                    // a tapped entry.
                    electronicFragment.loadAdverts("5", refreshOrLoad, () -> refreshLayout.finishRefresh());
                }
                break;
            case 3:
                //休闲娱乐
                refreshLayout.setEnableRefresh(true);
                if (force || leisureFragment.adverts.size() == 0) {
                    leisureFragment.loadAdverts("7", refreshOrLoad, () -> refreshLayout.finishRefresh());
                }
                break;
            default:
                break;
        }
        // A forced refresh always reloads roll ad position "4" and the notices. Otherwise each is
        // loaded only if the marquee is hidden or the roll view is empty.
        if (force) {
            //请求滚动和公告
            rollView.loadAdByPosition("4");
            loadNotices();
        } else {
            if (marqueeView.getVisibility() == View.GONE) {
                loadNotices();
            }
            if (rollView.getSize() == 0) {
                rollView.loadAdByPosition("4");
            }
        }
    }

}
