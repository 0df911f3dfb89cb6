/*
 * Holds a chat row that shows a grab-result table. The constructor finds a ListView and a period
 * label and attaches a new RobRewardAdapter to the list. bindRewardData parses a fastjson message
 * into RobRewardData. It shows the first entry's period in a font loaded from assets, then gives
 * all entries to the adapter.
 */
package com.lormevio.qq.websocket.holder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.bean.RobRewardData;
import com.lormevio.qq.core.App;

public class RobRewardListViewHolder extends RecyclerView.ViewHolder {

    public ListView listView;
    public TextView periodText;//摇奖信息

    public RobRewardAdapter adapter;

    public RobRewardListViewHolder(@NonNull View itemView) {
        super(itemView);
        this.listView =  itemView.findViewById(R.id.mListView);
        this.periodText = itemView.findViewById(R.id.mTvNum);

        adapter = new RobRewardAdapter(itemView.getContext());
        listView.setAdapter(adapter);
    }

    public void bindRewardData(String message) {

        try {
            RobRewardData rewardData = JSON.parseObject(message, RobRewardData.class);
            // The period comes from entry 0. A message that fails to parse, or one with no
            // entries, throws before any view changes, and the catch leaves the label and list as
            // they were.
            String period = rewardData.getData().get(0).getPeriod();
            Typeface fromAsset = Typeface.createFromAsset(App.applicationContext.getAssets(), "fzchsj.ttf");
            periodText.setTypeface(fromAsset);
            periodText.setText(period);
            adapter.replaceItems(rewardData.getData());
            // Asks the ListView to be measured and laid out again now that it holds the new rows.
            listView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
