/*
 * Adapts a contact list with one special entry kind. Entities whose getmType is 11 show a fixed
 * drawable through Glide, get their text from ViewUtils.setColorAndSize and set their own click
 * listener. Every other entity loads its rounded avatar and then defers to bindContractor. All
 * rows share item_contract_new and ContractorViewHolder.
 */
package com.lormevio.qq.groupverify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fy.global.R;
import com.ralvero.common.util.ViewUtils;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class ContractorListAdapter extends ContractorBaseAdapter {

    public ContractorListAdapter(Context context){
        super(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mType 11 entries bypass bindContractor, so their text gets none of its status or
        // signature styling.
        if (mdata.get(position).getmType() == 11) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(R.drawable.ic_custom_mineg);
            requestBuilder.into(((ContractorViewHolder)holder).avatarView);
            // Passes the nick followed by the signature as the full text, then the signature alone
            // and the sp12 dimension, to ViewUtils.setColorAndSize.
            ViewUtils.setColorAndSize(((ContractorViewHolder)holder).nameText, mdata.get(position).getNick() + "" + mdata.get(position).getPersonalSignature(),mdata.get(position).getPersonalSignature(), mContext.getResources().getDimension(R.dimen.sp12),""  );
            ((ContractorViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null){
                        // Reads the entity at click time, as the shared bindContractor listener
                        // does.
                        mClickListener.OnClickListener(mdata.get(holder.getAdapterPosition()));
                    }
                }
            });
        }else {
            // The avatar is loaded here because bindContractor sets only the name text.
            ImageLoaderUtils.loadRoundedUrl(mContext,mdata.get(position).getAvatar(), R.drawable.rc_ic_def_coversation_portrait,((ContractorViewHolder)holder).avatarView);
            bindContractor(holder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every view type, so one holder class covers both branches above.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_new,parent,false);
        return new ContractorViewHolder(view);
    }

}
