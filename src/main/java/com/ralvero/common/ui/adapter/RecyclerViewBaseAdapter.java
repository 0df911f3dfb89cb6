package com.ralvero.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter holding the rows in mdata; subclasses create and bind the holders.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * setData swaps null for an empty list, so getItemCount needs no null check.
     */
    protected List<T> mdata = new ArrayList<>();
    /**
     * Raw on purpose: a row may report another type than T (a child bean, an id, a wrapped
     * contact).
     */
    protected ClickListener mClickListener;

    public RecyclerViewBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Keeps the given list itself (not a copy), so later changes to it show after
     * notifyDataSetChanged. A null list shows no rows.
     */
    public void setData(List data) {
        if (data == null) {
            mdata = new ArrayList<>();
        } else {
            mdata = data;
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Generic, while the field above is raw, so one listener type serves rows of any type.
     */
    public interface ClickListener<T> {
        void OnClickListener(T data);
    }
}
