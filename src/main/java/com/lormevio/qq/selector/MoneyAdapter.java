/*
 * Shows recharge amount strings as labels and highlights at most one of them, the one at
 * selectedIndex. The selection can change through a tap or through setSelectedIndex, and both
 * paths redraw every label.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.view.View;

import com.fy.global.R;
import com.lormevio.qq.adapter.LabelListAdapter;

import java.util.List;

public class MoneyAdapter extends LabelListAdapter<String> {
    /**
     * -1 means nothing is highlighted; no position matches it.
     */
    private int selectedIndex = -1;

    public MoneyAdapter(List<String> items, Context context) {
        super(items, context);
    }

    /**
     * Lets a caller set the highlight without firing itemClickListener.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void initViews(LabelListAdapter<String>.ItemHolder holder, View v) {
        holder.label = v.findViewById(R.id.tv_money);
    }

    @Override
    protected void bindItem(com.lormevio.qq.adapter.LabelListAdapter<String>.ItemHolder holder, final int position) {
        holder.label.setText(items.get(position));
        // The selected label gets the orange background with white text, and all others get white
        // with color66, so a rebind always clears the previous highlight.
        if (position == selectedIndex) {
            holder.label.setBackground(context.getResources().getDrawable(R.drawable.select_rech_orange));
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackground(context.getResources().getDrawable(R.drawable.select_rech_white));
            holder.label.setTextColor(context.getResources().getColor(R.color.color66));
        }
        holder.label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is updated and the list redrawn before the listener runs, so a
                // listener that reads the selection sees the new one.
                selectedIndex = position;
                notifyDataSetChanged();
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_money;
    }

}
