/*
 * Lists group chats in the same row layout as contacts: a rounded group image beside two-line text
 * made of the group name with spaces removed, a newline and the group notice. The notice part is
 * colored colorText9. A click passes the group model at the row's click-time position to
 * mClickListener from RecyclerViewBaseAdapter.
 */
package com.lormevio.qq.groupverify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import android.support.v4.content.ContextCompat;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class GroupChatAdapter extends RecyclerViewBaseAdapter<SkChatGroupModel> {

    public GroupChatAdapter(Context context){
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The group image URL goes to loadRoundedUrl with rc_ic_def_coversation_portrait as the
        // fallback drawable.
        ImageLoaderUtils.loadRoundedUrl(mContext,mdata.get(holder.getAdapterPosition()).getImg(),
                R.drawable.rc_ic_def_coversation_portrait,((GroupChatViewHolder)holder).avatarView);
        String notice = mdata.get(position).getNotice();
        // A null notice is turned into "" before concatenation, which would otherwise append the
        // text "null".
        if (TextUtils.isEmpty(notice)){
            notice = "";
        }
        // Example: group "Team A" with notice "Meet at 9" becomes "TeamA\nMeet at 9". getChatgName
        // must be non-null.
        String name = mdata.get(position).getChatgName().replaceAll(" ","") +"\n"+ notice;
        final SpannableString ss = new SpannableString(name);
        //通过setSpan, 方法将属性设置到指定的位置
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorText9)),name.indexOf(notice),ss.length(),0);
        ss.setSpan(mContext.getResources().getDimension(R.dimen.sp12),name.indexOf(notice),ss.length(),0);
        final GroupChatViewHolder typeViewHolder = (GroupChatViewHolder)holder;
        typeViewHolder.nameText.setText(ss);
        // The listener is replaced on every bind, and the model is looked up when the click
        // happens.
        typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null){
                    mClickListener.OnClickListener(mdata.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_new,parent,false);
        return new GroupChatViewHolder(view);
    }

    /**
     * Looks up the same tv_name and iv_head ids as ContractorViewHolder, matching the shared
     * item_contract_new layout.
     */
    private class GroupChatViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView avatarView;

        private GroupChatViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_head);
        }
    }
}
