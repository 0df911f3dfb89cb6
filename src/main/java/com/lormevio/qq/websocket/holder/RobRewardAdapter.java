/*
 * Shows each entry of a grab-result list as one row. createHolder inflates the row layout and
 * wraps it in a holder. The holder's init looks up five text views and a status icon, and bind
 * fills them from one RobRewardItem. init must run before bind, because bind uses the fields that
 * init assigns. When an item has no betting text, the row shows "---" and the status icon;
 * otherwise it shows the betting text and hides the icon.
 */
package com.lormevio.qq.websocket.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.adapter.BaseListAdapter;
import com.lormevio.qq.adapter.BaseViewHolder;
import com.lormevio.qq.bean.RobRewardItem;

/**
 * 抢红包结果列表适配器
 */

public class RobRewardAdapter extends BaseListAdapter<RobRewardItem> {

    public RobRewardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RobRewardItem> createHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent; the list attaches it itself.
        View v = mInflater.inflate(R.layout.adapter_rob_reward_item, parent, false);
        return new RewardItemViewHolder(context, v);
    }

    class RewardItemViewHolder extends BaseViewHolder<RobRewardItem> {

        private TextView nameText;
        private TextView robText;
        private TextView numText;
        private TextView bettingText;
        private TextView winText;

        private ImageView statusIcon;

        public RewardItemViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void init() {
            nameText = rootView.findViewById(R.id.mTvName);
            robText = rootView.findViewById(R.id.mTvRob);
            numText = rootView.findViewById(R.id.mTvNum);
            bettingText = rootView.findViewById(R.id.mTvBetting);
            winText = rootView.findViewById(R.id.mTvWin);
            statusIcon = rootView.findViewById(R.id.mImageView);
        }

        @Override
        public void bind(RobRewardItem data, int position) {
            super.bind(data, position);
            nameText.setText(data.getUserName());
            robText.setText(data.getMoney());
            numText.setText(data.getNiuStr());
            // TextUtils.isEmpty is true for both null and "", so a missing betting value also
            // takes the "---" branch.
            if (TextUtils.isEmpty(data.getBetting())) {
                bettingText.setText("---");
                // Each branch sets the icon's visibility explicitly, so a holder reused for
                // another item never keeps the previous item's icon state.
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                bettingText.setText(data.getBetting());
                statusIcon.setVisibility(View.GONE);
            }
            // Appending an empty string hands setText the value's string form, whatever type
            // getProfitLoss returns.
            winText.setText(data.getProfitLoss() + "");
        }

        @Override
        public void refresh() {}
    }
}
