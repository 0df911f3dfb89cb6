/*
 * Loads the full contact info in one request and leaves it to subclasses to turn that info into
 * list items. On success the list is cleared, bindInfo fills dataList, and the adapter is
 * refreshed. A failure shows the error in the empty state.
 */
package com.lormevio.qq.ui.fragment.contact;

import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.ui.fragment.RecyclerViewFragment;

public abstract class ContactBaseFragment extends RecyclerViewFragment {
    protected abstract void bindInfo(ContactInfo info);

    @Override
    protected void fetchData(Boolean isRefresh) {
        ApiManager.getInstance().getAllContacts(getContext(), isRefresh, new SimpleCallBack<ContactInfo>() {

            @Override
            public void onSuccess(ContactInfo data) {
                // Clearing before bindInfo keeps repeated loads from stacking duplicate entries.
                // Subclasses append to an empty list.
                dataList.clear();
                bindInfo(data);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Only a pull-to-refresh calls fetchData(false), so only that path has a refresh
                // animation to stop. The initial load passes true.
                if (!isRefresh)
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String error) {
                showState(false, error);
            }
        });
    }
}
