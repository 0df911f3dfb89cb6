package com.ralvero.common.search;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows can be narrowed by a text query. setData keeps the full list; a filter
 * shows only the rows whose text contains the query (ignoring case), and an empty query shows the
 * full list again.
 */
public abstract class FilterableAdapter<T> extends RecyclerViewBaseAdapter<T> implements Filterable {

    /**
     * The unfiltered rows. Filtering reads from here and replaces only mdata, so clearing the
     * query brings every row back.
     */
    private List<T> mAllData = new ArrayList<>();
    private Filter mFilter;

    public FilterableAdapter(Context context, List<T> initial) {
        super(context);
        if (initial != null) {
            setData(initial);
        }
    }

    @Override
    public void setData(List data) {
        // Copied so later changes to the caller's list do not alter what the filter searches. The
        // base class still shows the given list itself.
        mAllData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        super.setData(data);
    }

    /**
     * The text a row is matched by; its toString unless a subclass says otherwise.
     */
    protected String getFilterText(T item) {
        return String.valueOf(item);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // performFiltering runs on the Filter's worker thread, so it works on its own
                    // copy of the rows.
                    List<T> all = new ArrayList<>(mAllData);
                    List<T> result;
                    // A null or whitespace-only query shows every row. The query is trimmed, so "
                    // ab " matches "xabc".
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        result = all;
                    } else {
                        String query = constraint.toString().trim().toLowerCase();
                        result = new ArrayList<>();
                        for (T item : all) {
                            String text = getFilterText(item);
                            // A row whose filter text is null never matches a non-empty query.
                            if (text != null && text.toLowerCase().contains(query)) {
                                result.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Assigns mdata directly instead of calling setData, so mAllData keeps the
                    // full list.
                    mdata = results.values == null ? new ArrayList<T>() : (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
