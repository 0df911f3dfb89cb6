/*
 * Binds contact search results, where each row shows the display name with the contact's avatar
 * drawn as a 40 dp left drawable of the same TextView. mdata, mContext and mClickListener come
 * from FilterableAdapter. A click reports the contractor of the item at the row's position at
 * click time.
 */
package com.lormevio.qq.groupverify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.search.ContractorItem;
import com.ralvero.common.search.FilterableAdapter;
import com.lormevio.qq.tools.ScreenUtils;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class ContactAdapter extends FilterableAdapter<ContractorItem>{

    public ContactAdapter(Context mContext){
        super(mContext,null);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        contactViewHolder.nameText.setText(mdata.get(position).getDisplayName());
        // dpToPx converts 40 dp to pixels for the avatar drawable.
        ImageLoaderUtils.loadLeftDrawable(mContext,mdata.get(position).getContractor().getAvatar(),R.drawable.ic_me_nor, contactViewHolder.nameText, ScreenUtils.dpToPx(40.0F));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    // getAdapterPosition is read when the click happens, so a list that was
                    // filtered or reordered after binding still resolves to the item the row now
                    // shows.
                    mClickListener.OnClickListener(mdata.get(holder.getAdapterPosition()).getContractor());
                }
            }
        });
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract,parent,false));
    }

    /**
     * onBindViewHolder casts every holder to this type, which holds because onCreateViewHolder
     * creates only this type.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

}
