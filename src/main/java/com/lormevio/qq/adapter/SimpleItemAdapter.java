/*
 * Shows icon-over-name items from ItemBean entries, with each name's drawable drawn above its
 * text. setData replaces the list and refreshes every row. A click listener, if set before rows
 * bind, reports the holder's position at tap time.
 */
package com.lormevio.qq.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ItemViewHolder> {

    private List<ItemBean> items;
    private ItemClickListener listener;

    public SimpleItemAdapter() {
        // Starts empty so getItemCount has a list to size before setData is called.
        items = new ArrayList<>();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must not be null, since getItemCount reads size without a check. notifyDataSetChanged then
     * redraws every row.
     */
    public void setData(List<ItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        // getImg is used as a drawable resource id and placed above the text at its intrinsic
        // size.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(holder.nameText.getContext(), bean.getImg()),
                null,
                null);
        // Without a listener, no handler is set on this bind, and a recycled row keeps any handler
        // it had.
        if (listener != null) {
            // getAdapterPosition is read at tap time, so a row moved since binding reports its
            // current index. It reads NO_POSITION (-1) while an update is pending.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_websocket_pingun, parent, false);
        return new ItemViewHolder(v);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mItemName);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }


}
