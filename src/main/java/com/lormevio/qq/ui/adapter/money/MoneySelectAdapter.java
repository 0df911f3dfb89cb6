/*
 * Binds channel-name strings into an item layout chosen by the caller and marks one row as
 * selected by position. A tap moves the selection to that row, redraws every row and then passes
 * the tapped position to the base adapter's click listener.
 */
package com.lormevio.qq.ui.adapter.money;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;

/**
 * Horizontal row of pay channel names, one of them highlighted. A tap highlights the row and
 * reports its position to the click listener.
 */
public class MoneySelectAdapter extends RecyclerViewBaseAdapter<String> {

    private final int itemLayout;
    /**
     * Starts at 0, so the first row shows as selected before any tap; it is not checked against
     * the list size, and a value past the end highlights no row.
     */
    private int selectedPosition = 0;

    public MoneySelectAdapter(Context context, @LayoutRes int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full redraw is used because both the old and the new selected row must change colour.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoneyHolder(LayoutInflater.from(mContext).inflate(itemLayout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView moneyView = ((MoneyHolder) holder).moneyView;
        moneyView.setText(mdata.get(position));
        // Colours are set on every bind, both ways, because recycled views keep the colours they
        // last had.
        boolean selected = position == selectedPosition;
        moneyView.setSelected(selected);
        moneyView.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        moneyView.setBackgroundColor(selected ? 0xFFE8443A : 0xFFF2F2F2);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound position can be stale after the
            // list changes; NO_POSITION means the row has no current adapter position.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection changes before the listener runs, so a listener that reads the adapter
            // sees the new choice.
            setSelectedPosition(clicked);
            if (mClickListener != null) {
                mClickListener.OnClickListener(clicked);
            }
        });
    }

    static class MoneyHolder extends RecyclerView.ViewHolder {

        final TextView moneyView;

        MoneyHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }
}
