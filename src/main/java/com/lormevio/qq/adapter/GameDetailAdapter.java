/*
 * Lists per-player rows of one game's details in a RecyclerView. setData stores the list,
 * onCreateViewHolder inflates each row, and GameDetailViewHolder.bind fills five text columns.
 * bind also colours the profit column with one colour resource for zero or above and the accent
 * colour below zero. setData does not notify the adapter, so the caller has to trigger the
 * refresh.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.QzGameDetailItem;
import com.lormevio.qq.core.App;

import java.util.List;

public class GameDetailAdapter extends RecyclerView.Adapter<GameDetailAdapter.GameDetailViewHolder> {

    /**
     * Null until setData is called. getItemCount reports 0 meanwhile, so bind never reads a null
     * list.
     */
    private List<QzGameDetailItem> items;

    public GameDetailAdapter(Activity activity) {

    }

    @Override
    public void onBindViewHolder(@NonNull GameDetailViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the reference without notifying, so rows redraw only when the caller calls a notify
     * method.
     */
    public void setData(List<QzGameDetailItem> items) {
        this.items = items;
    }

    @Override
    public GameDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_qz_game_detail,
                        parent, false);
        return new GameDetailViewHolder(v);
    }

    public class GameDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView userNameText;
        private TextView moneyText;
        private TextView niuText;
        private TextView bettingText;
        private TextView profitText;

        public GameDetailViewHolder(View itemView) {
            super(itemView);
            // The ids mTv1 to mTv5 map, in order, to user name, money, niu text, bet and profit.
            userNameText = itemView.findViewById(R.id.mTv1);
            moneyText = itemView.findViewById(R.id.mTv2);
            niuText = itemView.findViewById(R.id.mTv3);
            bettingText = itemView.findViewById(R.id.mTv4);
            profitText = itemView.findViewById(R.id.mTv5);
        }

        public void bind(QzGameDetailItem item) {
            // Zero counts as a win, so a break-even row gets the win colour. The colour is set on
            // every bind because a recycled holder keeps the previous row's colour.
            if (item.getProfitLoss() >= 0) {
                //赢了
                profitText.setTextColor(ContextCompat.getColor(App.appContext, R.color.color_2B7822));
            } else {
                //输了
                profitText.setTextColor(ContextCompat.getColor(App.appContext, R.color.colorAccent));
            }
            userNameText.setText(item.getUserName());
            moneyText.setText(item.getMoney());
            niuText.setText(item.getNiuStr());
            bettingText.setText(item.getBetting());
            // Concatenating with "" turns the numeric profit into text, so -20 shows as "-20".
            profitText.setText(item.getProfitLoss() + "");
        }
    }
}
