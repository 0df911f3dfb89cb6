/*
 * Shows a fixed online-service entry followed by the service members from the loaded contact info.
 * Clicking the fixed entry opens online service. Any other entry opens a single chat with that
 * member.
 */
package com.lormevio.qq.ui.fragment.contact;

import android.os.Bundle;

import com.fy.global.R;
import com.ralvero.common.bean.ContractorEntity;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.groupverify.ContractorListAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketSingleChatActivity;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

public class ServiceFragment extends ContactBaseFragment {
    @Override
    protected void bindInfo(ContactInfo info) {
        // The list is always shown, even with no service members, because the fixed entry is
        // always present.
        showState(true, "");
        // Fixed entry for the online service, shown first in the list
        ContractorEntity service = new ContractorEntity();
        // Type 11 marks the fixed entry, and the click handler checks it to open online service
        // instead of a chat.
        service.setmType(11);
        service.setNick("在线客服");
        service.setStatus(1);
        service.setPersonalSignature(getString(R.string.service));
        // dataList was cleared before bindInfo, so this entry is always first.
        dataList.add(service);
        dataList.addAll(info.getServiceMembers());
        ChatStateManager.getInstance().onContactInfoLoaded(info);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        adapter = new ContractorListAdapter(getActivity());
        adapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<ContractorEntity>() {
            @Override
            public void OnClickListener(ContractorEntity entity) {
                if (entity.getmType() == 11) {
                    AppUtils.openOnlineService(getActivity());
                } else {
                    ChatStateManager.getInstance().setCurrentChatId(entity.getChatId());
                    // This passes "3" to the chat screen. FriendFragment passes "2".
                    String translate = "3";
                    WebSocketSingleChatActivity.start(getContext(), entity, translate);
                }
            }
        });
    }
}
