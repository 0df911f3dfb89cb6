/*
 * Binds group-join verification requests into a RecyclerView list, one row per
 * GroupVerificationBean held in the inherited mdata list. Each row shows the group name with the
 * group image beside it, plus agree and refuse buttons. A button tap records the decision on the
 * bean itself (type 1 for agree, 2 for refuse) and then hands that bean to the inherited
 * mClickListener, which does whatever follows.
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
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.common.util.ViewUtils;
import com.lormevio.qq.bean.GroupVerificationBean;

public class GroupVerificationAdapter extends RecyclerViewBaseAdapter<GroupVerificationBean> {

    public GroupVerificationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both click handlers reuse this position, read at bind time, to find the bean they
        // change.
        final int adapterPosition = holder.getAdapterPosition();
        final VerificationHolder verificationHolder = (VerificationHolder) holder;
        verificationHolder.nameView.setText(mdata.get(adapterPosition).getGroupName());
        // Passes the group name text and the sp13 dimension to the shared ViewUtils helper; the
        // other two arguments are empty strings.
        com.ralvero.common.util.ViewUtils.setColorAndSize(verificationHolder.nameView, mdata.get(adapterPosition).getGroupName() + "", "", mContext.getResources().getDimension(R.dimen.sp13), "");
        // Attaches the group image to the name view, with ic_me_nor as the fallback resource.
        com.lormevio.qq.ui.widget.ImageLoaderUtils.loadLeftDrawableDefault(mContext, mdata.get(adapterPosition).getGroupImg(), R.drawable.ic_me_nor, verificationHolder.nameView);

        verificationHolder.agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is set before the listener call, so the listener sees 1 and can treat
                // the bean as accepted.
                mdata.get(adapterPosition).setType(1);
                mClickListener.OnClickListener(mdata.get(adapterPosition));
            }
        });
        verificationHolder.refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refuse path differs from the agree path only in this value, 2.
                mdata.get(adapterPosition).setType(2);
                mClickListener.OnClickListener(mdata.get(adapterPosition));
            }
        });
    }

    @Override
    public VerificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_verification, parent, false);
        return new VerificationHolder(view);
    }

    /**
     * The row views come from item_contract_verification and are looked up once, when the holder
     * is created.
     */
    public class VerificationHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView agreeView;
        TextView refuseView;

        private VerificationHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            agreeView = itemView.findViewById(R.id.tv_agree);
            refuseView = itemView.findViewById(R.id.tv_refuse);
        }

    }
}
