/*
 * Shows the friend contacts, built from the superior and subordinate lists of the loaded contact
 * info. A click opens a single chat with that contact. The loaded info is also passed to the chat
 * state manager.
 */
package com.lormevio.qq.ui.fragment.contact;

import android.os.Bundle;

import com.ralvero.common.bean.ContractorEntity;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.groupverify.ContractorTypeAdapter;
import com.lormevio.qq.tools.ContactListBuilder;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketSingleChatActivity;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import java.util.List;

public class FriendFragment extends ContactBaseFragment {
    @Override
    protected void bindInfo(ContactInfo info) {
        // The empty state appears only when both lists are empty.
        if (info.getSubordinate().size() == 0
                && info.getSuperior().size() == 0) {
            showState(false, "暂无数据");
        } else {
            showState(true, "");
            // The Object list is cast so that the builder can fill it in place.
            // ContactBaseFragment hands it to the adapter after bindInfo returns.
            ContactListBuilder.buildContactList(info, (List<ContractorEntity>) (List) dataList);
            ChatStateManager.getInstance().onContactInfoLoaded(info);
        }
    }

    @Override
    protected void initAdapter(Bundle instanceState) {
        adapter = new ContractorTypeAdapter(getActivity());
        adapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<ContractorEntity>() {
            @Override
            public void OnClickListener(ContractorEntity entity) {
                ChatStateManager.getInstance().setCurrentChatId(entity.getChatId());
                // This passes "2" to the chat screen. ServiceFragment passes "3" in the same call.
                String translate = "2";
                WebSocketSingleChatActivity.start(getContext(), entity, translate);
            }
        });
    }
}
