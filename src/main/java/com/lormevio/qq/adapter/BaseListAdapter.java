/*
 * Generic ListView adapter that keeps its items in an internal list and leaves row views to a
 * subclass-made BaseViewHolder. Each mutator changes the list and then calls notifyDataSetChanged
 * so the list view redraws. getView either builds a new holder or reuses the one found on a
 * recycled row, then binds the item and refreshes the holder.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<M> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<M> mItems;
    protected BaseViewHolder<M> holder;

    public BaseListAdapter(Context context) {
        this.holder = null;
        this.mItems = new ArrayList();
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        context.getResources();
    }

    public void addItems(List<M> items) {
        this.mItems.addAll(items);
        this.notifyDataSetChanged();
    }

    public void replaceItems(List<M> items) {
        // Clears and notifies only when the list has items; a null or empty argument leaves the
        // adapter empty without adding anything.
        if (this.mItems.size() > 0) {
            this.mItems.clear();
            this.notifyDataSetChanged();
        }

        if (items != null && items.size() > 0) {
            this.addItems(items);
        }

    }

    public int getCount() {
        return this.mItems.size();
    }

    public Object getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot rather than the item when items are
        // inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = this.createHolder(parent);
            convertView = this.holder.getRootView();
        } else {
            // Expects a recycled row's tag to hold its BaseViewHolder; any other tag makes this
            // cast throw.
            this.holder = (BaseViewHolder) convertView.getTag();
        }

        this.holder.bind(this.getItemAt(position), position);
        this.holder.refresh();
        return convertView;
    }

    public M getItemAt(int position) {
        return (M) this.getItem(position);
    }

    public abstract BaseViewHolder<M> createHolder(ViewGroup parent);

    public void clearItems() {
        this.mItems.clear();
        this.notifyDataSetChanged();
    }

    public List<M> getItems() {
        return this.mItems;
    }
}
