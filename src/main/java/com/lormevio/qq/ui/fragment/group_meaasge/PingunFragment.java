/*
 * Shows a four-column grid of shortcut items passed in through the fragment arguments, and routes
 * each tap to a screen or to the host. initUI builds the RecyclerView and adapter; initData then
 * fills the adapter from the "param_data" array and reads the page number, param_type and group
 * info. onItemClick picks a position table by param_type ("2", "3", "4"), or otherwise by page (1
 * or 2), so the same position opens different targets in each layout. Positions the host handles
 * itself go out through the ActionListener given to setActionListener.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fy.global.R;
import com.lormevio.qq.bean.ItemBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.adapter.SimpleItemAdapter;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.common.PhotoViewTypeActivity;
import com.lormevio.qq.ui.activity.group_meaasge.ContendGrabActivity;
import com.lormevio.qq.ui.activity.group_meaasge.CowPacketActivity;
import com.lormevio.qq.ui.activity.group_meaasge.RedThunderActivity;
import com.lormevio.qq.ui.activity.me.HelpCenterActivity;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import com.lormevio.qq.ui.activity.me.RechargeCenterActivity;
import com.lormevio.qq.ui.activity.me.ShareTypeActivity;
import com.lormevio.qq.ui.activity.qiangzhuang.BettingRecordsActivity;
import com.lormevio.qq.ui.activity.qiangzhuang.PeriodsRecordActivity;
import com.lormevio.qq.ui.activity.reward.RewardPacketActivity;
import com.lormevio.qq.ui.dialog.CustomerServiceActivityDialog;
import com.lormevio.qq.ui.fragment.BaseFragment;

import java.util.Arrays;

public class PingunFragment extends BaseFragment {
    /**
     * Created in initUI and filled in initData, so initUI must run first or setData hits a null
     * adapter.
     */
    private SimpleItemAdapter adapter;
    private SkChatGroupModel groupInfo;
    /**
     * Read from "page" and used only when param_type is none of "2", "3" or "4". There, values
     * other than 1 and 2 make every tap do nothing.
     */
    private int pageType;
    /**
     * Compared with equals in onItemClick, so the arguments must carry "param_type".
     */
    private String paramType;
    /**
     * Read from "param_chat_type" and forwarded as the "param_type" extra of the record screens;
     * it is a different value from paramType.
     */
    private String chatType;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_pingun;
    }

    @Override
    protected void initData() {
        // The array is cast straight to ItemBean[] and wrapped by Arrays.asList, so its order is
        // the grid order and gives the positions used in onItemClick.
        ItemBean[] datas = (ItemBean[]) getArguments().getParcelableArray("param_data");
        pageType = getArguments().getInt("page");
        paramType = getArguments().getString("param_type");
        groupInfo = getArguments().getParcelable("group_info");
        adapter.setData(Arrays.asList(datas));
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        chatType = getArguments().getString("param_chat_type");
        RecyclerView mRecyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        adapter = new SimpleItemAdapter();
        mRecyclerView.setAdapter(adapter);
        // The adapter reports only a position; what that position means is decided in onItemClick.
        adapter.setOnItemClickListener(position -> onItemClick(position));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each table maps positions 0 to 7, and a position with no case does nothing. The exception is
     * page 2, where every position past 2 shows a hint dialog. For example, param_type "3" at
     * position 0 calls onPrimaryAction, while param_type "2" at position 0 opens the play rules.
     */
    public void onItemClick(int position) {
        if (paramType.equals("2")) {
            switch (position) {
                case 0:
                    AppUtils.openPlayRules(getActivity());
                    break;
                case 1:
                    openHelpCenter();
                    break;
                case 2:
                    // Every screen started for a result here uses request code 0.
                    startActivityForResult(new Intent(getActivity(), ProxyCenterActivity.class), 0);
                    break;
                case 3:
                    AppUtils.openOnlineService(getActivity());
                    break;
                case 4:
                    startActivityForResult(new Intent(getActivity(), RechargeCenterActivity.class), 0);
                    break;
                case 5:
                    startActivityForResult(new Intent(getActivity(), ShareTypeActivity.class), 0);
                    break;
                case 6:
                    // Nothing happens when no listener has been set.
                    if (actionListener != null) actionListener.onPrimaryAction();
                    break;
                case 7:
                    if (actionListener != null) actionListener.onSecondaryAction();
                    break;
            }
        } else if (paramType.equals("3")) {
            switch (position) {
                case 0:
                    if (actionListener != null) actionListener.onPrimaryAction();
                    break;
                case 1:
                    if (actionListener != null) actionListener.onSecondaryAction();
                    break;
                case 2:
                    startActivityForResult(new Intent(getActivity(), ProxyCenterActivity.class), 0);
                    break;
                case 3:
                    startActivityForResult(new Intent(getActivity(), RechargeCenterActivity.class), 0);
                    break;
                case 4:
                    openHelpCenter();
                    break;
                case 5:
                    AppUtils.openOnlineService(getActivity());
                    break;
                case 6:
                    startActivityForResult(new Intent(getActivity(), ShareTypeActivity.class), 0);
                    break;
                case 7:
                    AppUtils.openPlayRules(getActivity());
                    break;
            }
        } else if (paramType.equals("4")) {
            switch (position) {
                case 0:
                    // The record screens need the group id, so these taps do nothing without group
                    // info.
                    if (groupInfo != null )openPeriodsRecords(getActivity(), groupInfo.getId());
                    break;
                case 1:
                    if (groupInfo != null ) openBettingRecords(getActivity(), groupInfo.getId());
                    break;
                case 2:
                    startActivityForResult(new Intent(getActivity(), ProxyCenterActivity.class), 0);
                    break;
                case 3:
                    startActivityForResult(new Intent(getActivity(), RechargeCenterActivity.class), 0);
                    break;
                case 4:
                    openHowToPlay();
                    break;
                case 5:
                    if (groupInfo != null) PhotoViewTypeActivity.start(getActivity(), groupInfo.getRuleImg());
                    break;
                case 6:
                    openHelpCenter();
                    break;
                case 7:
                    getActivity().startActivity(new Intent(getActivity(), CustomerServiceActivityDialog.class));
                    break;
            }
        } else {
            if (pageType == 1) {
                switch (position) {
                    case 0:
                        RewardPacketActivity.start(getActivity());
                        break;
                    case 1:
                        startActivityForResult(new Intent(getActivity(), ProxyCenterActivity.class), 0);
                        break;
                    case 2:
                        // Returns from the whole handler when no group info was passed.
                        if (groupInfo == null) return;
                        // Group types 1, 2 and 3 each open a different game screen; any other type
                        // does nothing.
                        int type = groupInfo.getType();
                        if (type == 1) {
                            RedThunderActivity.start(getActivity());
                        } else if (type == 2) {
                            CowPacketActivity.start(getActivity());
                        } else if (type == 3) {
                            ContendGrabActivity.start(getActivity());
                        }
                        break;
                    case 3:
                        startActivityForResult(new Intent(getActivity(), RechargeCenterActivity.class), 0);
                        break;
                    case 4:
                        openHowToPlay();
                        break;
                    case 5:
                        if (groupInfo != null) PhotoViewTypeActivity.start(getActivity(), groupInfo.getRuleImg());
                        break;
                    case 6:
                        openHelpCenter();
                        break;
                    case 7:
                        AppUtils.openOnlineService(getActivity());
                        break;
                }
            } else if (pageType == 2) {
                switch (position) {
                    case 0:
                        if (actionListener != null) actionListener.onPrimaryAction();
                        break;
                    case 1:
                        if (actionListener != null) actionListener.onSecondaryAction();
                        break;
                    case 2:
                        startActivityForResult(new Intent(getActivity(), ShareTypeActivity.class), 0);
                        break;
                    default:
                        // Any position other than 0, 1 and 2 lands here.
                        showMessageDialog(getActivity().getString(R.string.discover_hint_msg));
                }

            }
        }
    }

    /**
     * Lets the host handle the two actions this fragment does not open itself. Which positions
     * trigger them depends on the table in use.
     */
    public interface ActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    /**
     * Null until setActionListener is called; each use checks for null first.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    private void openHelpCenter() {
        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
        intent.putExtra("WEB_URL", AppUtils.buildCenterUrl());
        getActivity().startActivity(intent);
    }

    /**
     * Reads the global AppState.currentGroup rather than the groupInfo argument, and does nothing
     * while it is null.
     */
    private void openHowToPlay() {
        if (AppState.currentGroup==null)return;
        Intent photoIntent = new Intent(getActivity(), PhotoViewTypeActivity.class);
        photoIntent.putExtra("PHOTO_PATH", AppState.currentGroup.getHowplayImg());
        getActivity().startActivity(photoIntent);
    }


    /**
     * Sends the group id and chatType under "param_id" and "param_type"; openPeriodsRecords below
     * builds the same extras for its own screen.
     */
    private void openBettingRecords(Context context, String id) {
        Intent intent = new Intent(context, BettingRecordsActivity.class);
        intent.putExtra("param_id", id);
        intent.putExtra("param_type", chatType);
        context.startActivity(intent);
    }

    private void openPeriodsRecords(Context context, String id) {
        Intent intent = new Intent(context, PeriodsRecordActivity.class);
        intent.putExtra("param_id", id);
        intent.putExtra("param_type", chatType);
        context.startActivity(intent);
    }
}
