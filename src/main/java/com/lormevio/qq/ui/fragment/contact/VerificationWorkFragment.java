/*
 * Shows a paged list of group verification requests, acts on a request when it is tapped, and
 * reloads the list afterward. initAdapter builds the adapter, sends each tap to handleVerification
 * with the item's own type as the result code, and registers with EventBus. fetchData and the
 * StatusEvent subscriber both go through loadList. loadList feeds each page to onPageLoaded and
 * then posts a sticky StatusEvent carrying the current list size. The subscription stays active
 * until onDetach.
 */
package com.lormevio.qq.ui.fragment.contact;

import android.os.Bundle;

import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.GroupVerificationBean;
import com.lormevio.qq.bean.PageGroupSimpeBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.groupverify.GroupVerificationAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.fragment.RecyclerViewLoadMoreFragment;
import com.lormevio.qq.websocket.StatusEvent;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationWorkFragment extends RecyclerViewLoadMoreFragment {
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The subscription is sticky, so registering in initAdapter delivers the most recent sticky
     * StatusEvent at once. Only events whose isForced() is true reload the list; they pass append
     * false so the loaded page replaces the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVertifiMsg(StatusEvent event) {
        if (event.isForced()) {
            loadList(false, false);
        }
    }

    /**
     * result comes from the tapped bean's type. Code 1 sends the invite update and caches the
     * returned group model; code 2 sends it without reading the response; any other value does
     * nothing. After either success, a "refresh_group" BusMsg is posted and two reloads follow:
     * loadList(false, false) and fetchData(false), which is loadList(false, true).
     */
    private void handleVerification(GroupVerificationBean bean, int result) {
        if (result == 1) {
            ApiManager.getInstance().updateInvite(getContext(), bean, result, new SimpleCallBack<SkChatGroupModel>() {
                @Override
                public void onSuccess(SkChatGroupModel response) {
                    //更新群聊数据
                    ChatStateManager.getInstance().saveGroupModel(response);
                    ToastUtils.showToast("操作成功");
                    EventBus.getDefault().post(new BusMsg("refresh_group"));
                    loadList(false, false);
                    //刷新列表
                    fetchData(false);
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        } else if (result == 2) {
            ApiManager.getInstance().updateInvite(getContext(), bean, result, new SimpleCallBack() {
                @Override
                public void onSuccess(Object response) {
                    ToastUtils.showToast("操作成功");
                    EventBus.getDefault().post(new BusMsg("refresh_group"));
                    loadList(false, false);
                    //刷新列表
                    fetchData(false);
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        dataList = new ArrayList<>();
        adapter = new GroupVerificationAdapter(getActivity());
        adapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<GroupVerificationBean>() {

            @Override
            public void OnClickListener(GroupVerificationBean response) {
                handleVerification(response, response.getType());
            }
        });
        // The guard keeps EventBus from throwing on a second registration if initAdapter runs
        // again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void fetchData(Boolean append) {
        loadList(append, true);
    }

    /**
     * first is forwarded to onPageLoaded together with the server's current page and total pages.
     * append and the inherited pageIndex go to the request.
     */
    private void loadList(Boolean append, Boolean first) {
        ApiManager.getInstance().getGroupSelectPage(getContext(), pageIndex, append, new SimpleCallBack<PageGroupSimpeBean>() {

            @Override
            public void onSuccess(PageGroupSimpeBean response) {
                onPageLoaded(response.getRecords(), first, response.getCurrent(), response.getPages());
                // The list size is posted as a sticky event so that subscribers which register
                // later still receive the latest count.
                EventBus.getDefault().postSticky(new StatusEvent(dataList.size(), false));
            }

            @Override
            public void onFailure(String msg) {
                onLoadFailed(msg);
            }
        });
    }
}
