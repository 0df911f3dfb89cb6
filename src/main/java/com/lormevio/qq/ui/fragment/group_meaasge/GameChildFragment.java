/*
 * Lists the chat groups of one game type, read from the "TYPE" argument, and reloads them when a
 * broadcast names a changed group of that type. initUI reads the type, binds the adapter to the
 * groups list and registers with EventBus. initData then calls loadGroups. onBocarstMsg parses
 * broadcasts; a matching refreshGroup message calls loadGroupById, which reposts the matching
 * group on EventBus before re-rendering. Both loaders render through renderGroups, show the empty
 * view on failure, and the subscription ends in onDestroyView.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.EndCallBack;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RedpacketChild;
import com.lormevio.qq.bean.RobInfoRequst;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.adapter.GroupChatAdapter;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;
import com.lormevio.qq.websocket.BocastJsonEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameChildFragment extends BaseLoadFragment {
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so renderGroups changes it in place (clear, then
     * addAll) and then notifies the adapter.
     */
    public ArrayList<SkChatGroupModel> groups = new ArrayList<>();
    private GroupChatAdapter adapter;
    private String type;
    /**
     * Compared with the objectName field of incoming broadcasts to decide whether a group list
     * reload is needed.
     */
    public static String refreshGroupName = "refreshGroup";//刷新群

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initData() {
        // The end callback does nothing here; loadGroups also accepts null.
        loadGroups(type, new EndCallBack() {
            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("TYPE");
        }
        confirmDialog = new ConfirmDialog(getActivity());
        emptyStub = findView(R.id.view_stub);
        recyclerView = findView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        adapter = new GroupChatAdapter(getContext(),groups);
        recyclerView.setAdapter(adapter);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The payload is parsed in three steps. The event message becomes a RobInfoRequst, its data
     * string becomes a JSON object, and that object's chatInfo string is parsed again for type and
     * id. Example: data {"objectName":"refreshGroup","chatInfo":"{\"type\":\"3\",\"id\":\"12\"}"}
     * on a fragment of type "3" calls loadGroupById("3", "12"). Any parse error or missing field
     * is caught and only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBocarstMsg(BocastJsonEvent event) {
        if(event == null)
            return;
        try {
            RobInfoRequst requst = JSON.parseObject(event.getMessage(), RobInfoRequst.class);
            if(requst == null || TextUtils.isEmpty(requst.getData())){
                return;
            }

            JSONObject object = JSON.parseObject(requst.getData());
            String objectName = object.getString("objectName");
            if(TextUtils.equals(objectName,refreshGroupName)){
                //刷群
                JSONObject chatObj = JSON.parseObject(object.getString("chatInfo"));
                String code = chatObj.getString("type");
                String groupId = chatObj.getString("id");
                if(TextUtils.equals(type, code)){
                    loadGroupById(type,groupId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The stub is inflated only the first time it is needed. After inflation, calling
     * setVisibility on the ViewStub applies to the inflated view, so both branches can use
     * emptyStub to show or hide the empty view.
     */
    private void showEmptyState(boolean isStateNormal, String message) {
        if (isStateNormal) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStub.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
                emptyText = emptyView.findViewById(R.id.tv_empty);
            } else {
                //显示出来
                emptyStub.setVisibility(View.VISIBLE);
            }
            //提示
            emptyText.setText(message);
        }
    }

    /**
     * callBack.onEnd runs in the request's onEnd, which the caller uses to finish its own loading
     * state.
     */
    public void loadGroups(final String type, final EndCallBack callBack) {
        ApiManager.getInstance().getRedPacketChildGameList(getContext(), type,new SimpleCallBack<RedpacketChild>() {
            @Override
            public void onSuccess(RedpacketChild response) {
                renderGroups(response);
            }

            @Override
            public void onEnd() {
                if (callBack != null) {
                    callBack.onEnd();
                }
            }

            @Override
            public void onFailure(final String msg) {
                // On failure the backing list is emptied and the error message is shown in place
                // of the list.
                if (groups != null && groups.size() > 0) {
                    groups.clear();
                }
                showEmptyState(false, msg);
            }
        });
    }

    public void loadGroupById(final String type, final String groupId) {
        ApiManager.getInstance().getRedPacketChildGameList(getContext(), type,new SimpleCallBack<RedpacketChild>() {
            @Override
            public void onSuccess(RedpacketChild response) {
                // A null response or list is tolerated. Only the first group whose id equals
                // groupId is posted, and the full list is rendered afterward in every case.
                List<SkChatGroupModel> skChatGroups = response == null ? null : response.getSkChatGroups();
                if (skChatGroups != null) {
                    for (SkChatGroupModel skChatGroup : skChatGroups) {
                        if(TextUtils.equals(groupId,skChatGroup.getId())){
                            EventBus.getDefault().post(skChatGroup);
                            break;
                        }
                    }
                }
                renderGroups(response);
            }

            @Override
            public void onFailure(final String msg) {
                if (groups != null && groups.size() > 0) {
                    groups.clear();
                }
                showEmptyState(false, msg);
            }
        });
    }

    /**
     * A null response or an empty group list shows the hint_empty_data string. Otherwise the list
     * is shown and its contents are replaced.
     */
    private void renderGroups(RedpacketChild data){
        if (data == null) {
            //提示无数据
            showEmptyState(false, Objects.requireNonNull(getContext()).getString(R.string.hint_empty_data));
        } else {
            List<SkChatGroupModel> dataList = data.getSkChatGroups();
            if (dataList == null || dataList.isEmpty()) {
                //提示无数据
                showEmptyState(false, Objects.requireNonNull(getContext()).getString(R.string.hint_empty_data));
            } else {
                showEmptyState(true, "");
                groups.clear();
                groups.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
