/*
 * Lists the user's contacts grouped by nickname, and lets them be filtered and opened in a chat.
 * loadData fetches all contacts through ApiManager and builds a nickname array that lines up with
 * the contact list. ContactGrouper groups both into the inherited dataList, which goes to
 * ContactAdapter. The search field stays hidden until a non-empty list arrives, and then each
 * keystroke runs the adapter's filter. Tapping a contact starts WebSocketSingleChatActivity with
 * that entry.
 */
package com.lormevio.qq.ui.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fy.global.R;
import com.ralvero.common.bean.ContractorEntity;
import com.ralvero.common.search.ContactGrouper;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.invite.InviteLabels;
import com.lormevio.qq.groupverify.ContactAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.RecyclerViewBaseActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketSingleChatActivity;

import java.util.ArrayList;

public class SearchActivity extends RecyclerViewBaseActivity {
    private EditText searchEditText;
    private ArrayList<ContractorEntity> contacts;
    private ContactAdapter contactAdapter;

    @Override
    protected void initViews() {
        // The inherited adapter field is set before super.initViews(), so any use of that field
        // during base setup sees this contact adapter.
        contactAdapter = new ContactAdapter(this);
        adapter = contactAdapter;
        super.initViews();
        initBackButton();
        searchEditText = findViewById(R.id.et_search);
        searchEditText.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter the contact list by the typed text
                contactAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        contacts = new ArrayList<>();
        contactAdapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<ContractorEntity>() {
            @Override
            public void OnClickListener(ContractorEntity contractorEntity) {
                WebSocketSingleChatActivity.start(SearchActivity.this,contractorEntity,"2");
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Clearing the field first runs the filter with empty text. Clearing contacts keeps a
        // reload from adding onto the previous result.
        searchEditText.setText("");
        contacts.clear();
        ApiManager.getInstance().getAllContacts(this, isRefresh, new SimpleCallBack<ContactInfo>() {
            @Override
            public void onSuccess(ContactInfo t) {
                // A null or empty subordinate list hides the search field again, so an empty
                // screen offers no filter.
                if (t.getSubordinate() == null || t.getSubordinate().size() == 0) {
                    ToastUtils.showToast(InviteLabels.labelSecond + " 为空");
                    searchEditText.setVisibility(View.GONE);
                    showEmptyView(false,InviteLabels.labelSecond + " 为空");
                } else {
                    searchEditText.setVisibility(View.VISIBLE);
                    contacts.addAll(t.getSubordinate());
                    // names and contacts share indexes, so names[2] is the nickname of the third
                    // contact when both are passed to groupByName.
                    String[] names = new String[contacts.size()];
                    for(int i=0; i<contacts.size(); i++){
                        names[i] = contacts.get(i).getNick();
                    }
                    dataList = ContactGrouper.groupByName(names, contacts);
                    contactAdapter.setData(dataList);
                    contactAdapter.notifyDataSetChanged();
                    showEmptyView(true,"");
                }
            }

            @Override
            public void onEnd() {
                // Stops the refresh state for this load once the callback reports the end of the
                // request.
                super.onEnd();
                finishRefresh(isRefresh);
            }

            @Override
            public void onFailure(String msg) {
                showEmptyView(true,msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
