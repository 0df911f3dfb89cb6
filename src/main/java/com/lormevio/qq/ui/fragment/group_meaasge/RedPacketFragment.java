/*
 * Loads the red packet game list from ApiManager and shows it in a vertical list. When the request
 * fails or returns nothing, it shows an empty-state text instead. initUI builds the list around
 * the packets list shared with RedPacketAdapter and starts the first load; loadPackets is public
 * and can be called again. showState switches between the list and an empty view that is inflated
 * on first use.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.EndCallBack;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.adapter.RedPacketAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RedPacket;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFragment extends BaseLoadFragment {
    /**
     * The adapter holds this list as its data, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public ArrayList<RedPacket.ListBean> packets;
    private RedPacketAdapter packetAdapter;
    private ViewStub viewStub;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        viewStub = (ViewStub) findView(R.id.view_stub);
        recyclerView = (RecyclerView) findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        packets = new ArrayList<>();
        packetAdapter = new RedPacketAdapter(getContext(), packets);
        recyclerView.setAdapter(packetAdapter);
        // With isOverall true the end callback is never invoked, which is why null can be passed
        // here.
        loadPackets(true, null);
    }

    /**
     * next true shows the list; false hides it and shows hint in the empty view. The stub is
     * inflated the first time only. Later calls set the stub's visibility, which a ViewStub
     * forwards to its inflated view.
     */
    private void showState(boolean next, String hint) {
        if (next) {
            recyclerView.setVisibility(View.VISIBLE);
            viewStub.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            if (emptyView == null) {
                emptyView = viewStub.inflate();
                emptyText = emptyView.findViewById(R.id.tv_empty);
            } else {
                viewStub.setVisibility(View.VISIBLE);
            }
            emptyText.setText(hint);
        }
    }

    public void loadPackets(boolean isOverall, EndCallBack endCallBack) {
        ApiManager.getInstance().getRedPacketGameList(getContext(), isOverall, new SimpleCallBack<RedPacket>() {
            @Override
            public void onSuccess(RedPacket redPacket) {
                onPacketsLoaded(redPacket);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // endCallBack is used only for non-overall loads, so it may be null when isOverall
                // is true.
                if (!isOverall) {
                    endCallBack.onEnd();
                }
            }

            @Override
            public void onFailure(String hint) {
                if (packets != null && packets.size() > 0) {
                    packets.clear();
                }
                showState(false, hint);
            }
        });
    }

    private void onPacketsLoaded(RedPacket redPacket) {
        if (redPacket == null) {
            // A null body and an empty list both lead to the same empty-data hint.
            showState(false, getContext().getString(R.string.hint_empty_data));
        } else {
            List<RedPacket.ListBean> packetList = redPacket.getList();
            if (packetList == null || packetList.isEmpty()) {
                showState(false, getContext().getString(R.string.hint_empty_data));
            } else {
                showState(true, "");
                // Old items are replaced, not appended, on each successful load.
                packets.clear();
                packets.addAll(packetList);
                packetAdapter.notifyDataSetChanged();
            }
        }
    }
}
