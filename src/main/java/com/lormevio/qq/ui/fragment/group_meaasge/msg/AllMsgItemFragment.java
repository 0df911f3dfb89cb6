package com.lormevio.qq.ui.fragment.group_meaasge.msg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;

import com.fy.global.R;
import com.lormevio.qq.loader.MessageListPresenter;
import com.lormevio.qq.swipe.WebMsgAdapter;
import com.lormevio.qq.ui.fragment.BaseFragment;
import com.lormevio.qq.ui.view.TabView;

/**
 * The "all messages" list of the messages tab: every chat with its last message and unread count.
 */
public class AllMsgItemFragment extends BaseFragment implements TabView {
    public WebMsgAdapter msgAdapter;
    private MessageListPresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        presenter = new MessageListPresenter(this);
        RecyclerView recyclerView = findView(R.id.rv);
        ViewStub emptyStub = findView(R.id.view_stub);
        msgAdapter = presenter.initList(recyclerView, 1, emptyStub);
    }

    @Override
    protected void initData() {
        // The rows are loaded in onResume, which follows the first creation too.
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }
}
