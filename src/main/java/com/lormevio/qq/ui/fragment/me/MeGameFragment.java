/*
 * Shows the child games of one category in a grid. initData reads the MeGameDataBean parcel that
 * MeFragment stored under key "4" and feeds its child list to MeGameAdapter. Clicking an open
 * child starts BillGameActivity with that child and the category type; clicking any other child
 * shows a toast. initUI is empty, so all setup happens in initData.
 */
package com.lormevio.qq.ui.fragment.me;

import android.os.Bundle;
import android.widget.GridView;

import com.fy.global.R;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.bean.me.game.MeGameChildBean;
import com.lormevio.qq.bean.me.game.MeGameDataBean;
import com.lormevio.qq.selector.MeGameAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.bill.BillGameActivity;
import com.lormevio.qq.ui.fragment.BaseFragment;

public class MeGameFragment extends BaseFragment {

    private MeGameDataBean gameData;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_me_game;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        GridView gridView = findView(R.id.girdView);

        // The bundle must hold the bean under "4" before this runs, or the calls on gameData below
        // throw.
        gameData = getArguments().getParcelable("4");
        LabelListAdapter<MeGameChildBean> adapter = new MeGameAdapter(gameData.getChildList(),getActivity());
        gridView.setAdapter(adapter);
        gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new LabelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only open games can be entered
                if(gameData.getChildList().get(position).isOpenFlag()){
                    BillGameActivity.start(getActivity(),gameData.getChildList().get(position),gameData.getType());

                }else {
                    ToastUtils.showToast("");
                }
            }
        });

    }

}
