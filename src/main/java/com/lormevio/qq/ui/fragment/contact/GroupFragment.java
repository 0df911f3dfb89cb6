/*
 * Shows the user's groups page by page through the paging base class, and opens the group
 * conversation on click. Both the normal loads and a "refresh_group" bus message go through
 * loadGroups, which reports results to onPageLoaded or onLoadFailed. The fragment registers with
 * EventBus when the adapter is created and unregisters on destroy.
 */
package com.lormevio.qq.ui.fragment.contact;

import android.os.Bundle;

import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageGroup;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.groupverify.GroupChatAdapter;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.RecyclerViewLoadMoreFragment;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends RecyclerViewLoadMoreFragment {

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashGroup(BusMsg busMsg) {
        if ("refresh_group".equals(busMsg.getBusType())) {
            loadGroups(true, false);
        }
    }

    @Override
    protected void fetchData(Boolean isRefresh) {
        loadGroups(isRefresh, true);
    }

    /**
     * Requests the page at pageIndex. toPageLoad is passed on as onPageLoaded's flag, while the
     * paging decisions come from the current and pages values of the response.
     */
    private void loadGroups(Boolean isRefresh, Boolean toPageLoad) {
        ApiManager.getInstance().getGroupMine(getActivity(), false, pageIndex, 20,
                "id", true, isRefresh, new SimpleCallBack<PageGroup>() {
                    @Override
                    public void onSuccess(PageGroup data) {
                        onPageLoaded(data.getRecords(), toPageLoad, data.getCurrent(), data.getPages());
                    }

                    @Override
                    public void onFailure(String error) {
                        onLoadFailed(error);
                    }
                });
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        adapter = new GroupChatAdapter(getActivity());
        adapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<SkChatGroupModel>() {
            @Override
            public void OnClickListener(SkChatGroupModel entity) {
                // The group model and chat id are stored before the conversation screen starts, so
                // the state is already set when that screen opens.
                ChatStateManager.getInstance().saveGroupModel(entity);
                ChatStateManager.getInstance().setCurrentChatId(entity.getId());
                WebSocketConversationActivity.start(getContext(), entity, false, false);
            }
        });
        // initAdapter runs once per view because of the cached root view. The guard still stops a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
