/*
 * Builds a mixed list of divider rows and contact rows, keyed by each entity's getType.
 * getItemViewType returns that type unchanged, so onCreateViewHolder inflates item_divider with a
 * DividerViewHolder for 7 and 8, and item_contract_new with a ContractorViewHolder for 3 and 4.
 * onBindViewHolder tests the same types again to choose its cast, so both methods must keep the
 * same type sets.
 */
package com.lormevio.qq.groupverify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class ContractorTypeAdapter extends ContractorBaseAdapter{

    public ContractorTypeAdapter(Context context){
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw entity type is used as the view type, so RecyclerView pools holders separately
        // for each type value.
        return mdata.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 类型 7、8 为分隔行
        if (mdata.get(holder.getAdapterPosition()).getType() == 7 ||
                mdata.get(holder.getAdapterPosition()).getType() == 8){
            // A divider row shows the entity's nick as its label text.
            DividerViewHolder dividerHolder = (DividerViewHolder)holder;
            dividerHolder.letterText.setText(mdata.get(holder.getAdapterPosition()).getNick());
        }else if (mdata.get(position).getType() == 3 ||
                mdata.get(holder.getAdapterPosition()).getType() == 4){
            // Contact rows load the rounded avatar first, since bindContractor fills only the
            // text.
            ImageLoaderUtils.loadRoundedUrl(mContext,mdata.get(position).getAvatar(), R.drawable.rc_ic_def_coversation_portrait,((ContractorViewHolder)holder).avatarView);
            bindContractor(holder,position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 7 ||
                viewType == 8){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider,parent,false);
            return new DividerViewHolder(view);
        }else if (viewType == 3 ||
                viewType == 4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_new,parent,false);
            return new ContractorViewHolder(view);
        }
        return null;
    }

    /**
     * Used only for types 7 and 8; it holds just the tv_letter label.
     */
    private class DividerViewHolder extends RecyclerView.ViewHolder{

        TextView letterText;

        public DividerViewHolder(View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_letter);
        }
    }

}
