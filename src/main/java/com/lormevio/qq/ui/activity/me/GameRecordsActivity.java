/*
 * Game-record screen: it sets the toolbar title and back button, attaches a GameRecordAdapter to
 * the inherited recyclerView, and turns off load-more on the inherited refreshLayout.
 */
package com.lormevio.qq.ui.activity.me;

import com.lormevio.qq.selector.GameRecordAdapter;
import com.lormevio.qq.ui.activity.RecyclerViewToolbarActivity;

import java.util.ArrayList;

public class GameRecordsActivity extends RecyclerViewToolbarActivity {

    @Override
    protected void initToolbarAndList() {
        setCenterTitle("游戏记录");
        initBackButton();

        new ArrayList<>();
        GameRecordAdapter adapter = new GameRecordAdapter(GameRecordsActivity.this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void loadData(Boolean isRefresh) {

    }
}
