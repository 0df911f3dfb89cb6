/*
 * Shows the avatars of the chosen search results in a row, and writes each bound user's position
 * into a SparseIntArray that the caller also holds. The caller owns both the list and the map;
 * this adapter only reads the list and writes into the map.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.global.R;
import com.lormevio.qq.bean.SearchNotintoGroupRecordBean;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {
    private Context context;
    private ArrayList<SearchNotintoGroupRecordBean> beans;
    /**
     * Maps user id to adapter position. Entries are written only when a row is bound and are never
     * removed here.
     */
    private SparseIntArray positionMap;


    public SearchResultAdapter(Context context, ArrayList<SearchNotintoGroupRecordBean> beans, SparseIntArray positionMap) {
        this.context = context;
        this.beans = beans;
        this.positionMap = positionMap;
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchResultHolder holder, int position) {
        SearchNotintoGroupRecordBean bean = beans.get(position);
        // Remember at which position each user is shown
        positionMap.put(bean.getUserId(), position);
        com.lormevio.qq.ui.widget.ImageLoaderUtils.loadRoundedUrl(context, bean.getAvatar(), R.drawable.ic_me_nor, holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return null == beans ? 0 : beans.size();
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_contact_search, parent, false);
        return new SearchResultHolder(view);
    }

    public class SearchResultHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_add_contact_search);
        }
    }
}
