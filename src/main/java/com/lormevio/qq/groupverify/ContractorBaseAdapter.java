/*
 * Holds the shared binding for contact rows used by ContractorListAdapter and
 * ContractorTypeAdapter. Subclasses create ContractorViewHolder rows and load the avatar
 * themselves, then call bindContractor. bindContractor builds one styled two-line text (nick with
 * spaces removed, a parenthesized status, a newline and the signature) and sets a click listener.
 * That listener reports the entity at the row's click-time position to mClickListener from
 * RecyclerViewBaseAdapter.
 */
package com.lormevio.qq.groupverify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.bean.ContractorEntity;
import android.support.v4.content.ContextCompat;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;

public abstract class ContractorBaseAdapter extends RecyclerViewBaseAdapter<ContractorEntity> {

    public ContractorBaseAdapter(Context context){
        super(context);
    }

    protected void bindContractor(RecyclerView.ViewHolder holder, int position){
        String signature = null;
        // A null signature makes trim throw; the catch leaves it null, and the check below turns
        // null or empty into "".
        try {
            signature = mdata.get(position).getPersonalSignature();
            signature = signature.trim();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(signature)){
            signature = "";
        }

        String status = "";
        // The status span is colorText9 unless getStatus() is 1, which switches it to
        // color_0BCB70.
        int colorId = R.color.colorText9;
        if (mdata.get(position).getStatus()==1){
            status = "";
            colorId = R.color.color_0BCB70;
        }
        // A missing nick is replaced by the user id and written back to the entity, so later reads
        // of getNick on it also see the id.
        if (TextUtils.isEmpty(mdata.get(position).getNick()) || mdata.get(position).getNick() == null){
            mdata.get(position).setNick(mdata.get(position).getUserId());
        }
        // Example: nick "Ann Lee" with signature "hi" becomes "AnnLee(" + status + ")\nhi".
        String name = mdata.get(position).getNick().replaceAll(" ","") + "(" +status+ ")" + "\n" + signature;
        final SpannableString ss = new SpannableString(name);
        //通过setSpan, 方法将属性设置到指定的位置
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,colorId)),name.indexOf(status),name.lastIndexOf(")"),0);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorText9)),name.lastIndexOf("("),name.lastIndexOf("(") + 1,0);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorText9)),name.lastIndexOf(")"),name.lastIndexOf(")") + 1,0);
        // The signature color starts at the first match of the signature text, so a signature that
        // also appears inside the nick starts the gray earlier.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorText9)),name.indexOf(signature),ss.length(),0);
        ss.setSpan(mContext.getResources().getDimension(R.dimen.sp13),name.indexOf("(" +status+ ")"),ss.length(),0);
        ss.setSpan(mContext.getResources().getDimension(R.dimen.sp13),name.indexOf(signature),ss.length(),0);
        final ContractorViewHolder contractorViewHolder = (ContractorViewHolder)holder;
        contractorViewHolder.nameText.setText(ss);
        contractorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    // The entity is looked up by click-time position rather than the bound
                    // position.
                    mClickListener.OnClickListener(mdata.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Protected so subclasses can create it in onCreateViewHolder; bindContractor only fills
     * nameText, and avatarView is loaded by the subclass.
     */
    protected class ContractorViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView avatarView;
        protected ContractorViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_head);
        }
    }
}
