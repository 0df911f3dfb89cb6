/*
 * Shows contacts who can be picked for a group. Each row has an avatar, a nickname and a check
 * icon, and a tap toggles the contact's selection. Selection state lives in checkedStates, keyed
 * by user id, and every toggle is reported to the SelectListener. A caller sets the beans with
 * setBeans, registers a listener with setSelectListener, and keeps its own picked set up to date
 * from the callbacks.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SearchNotintoGroupRecordBean;

import java.util.ArrayList;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ContactHolder> {
    private ArrayList<SearchNotintoGroupRecordBean> beans;
    private Context context;
    /**
     * Keyed by user id rather than row position, so a contact stays checked even if the list is
     * replaced or reordered. Ids with no entry read as false.
     */
    private SparseBooleanArray checkedStates;

    public ContactSelectAdapter(Context context) {
        this.context = context;
        checkedStates = new SparseBooleanArray();
    }

    /**
     * Does not refresh the list; the caller must notify the adapter after setting beans.
     */
    public void setBeans(ArrayList<SearchNotintoGroupRecordBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return null == beans ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ContactHolder holder, int position) {
        SearchNotintoGroupRecordBean bean = beans.get(position);
        int userId = bean.getUserId();
        com.lormevio.qq.ui.widget.ImageLoaderUtils.loadRoundedUrl(context, bean.getAvatar(), R.drawable.ic_me_nor, holder.avatarView);
        holder.nameView.setText(bean.getNick());


        // Flips the stored state. For example, user 42 with no entry reads false, becomes true,
        // and the listener gets isAdd true; a second tap stores false and reports isAdd false.
        holder.layoutView.setOnClickListener(v -> {
            if (checkedStates.get(userId)) {
                checkedStates.put(userId, false);
                // The listener is called without a null check, so setSelectListener must run
                // before any row can be tapped.
                listener.onSelectChanged(bean, false);
            } else {
                checkedStates.put(userId, true);
                listener.onSelectChanged(bean, true);
            }
            // Only this row is rebound, which redraws its check icon from the new state.
            notifyItemChanged(position);
        });

        // The check icon goes in the right-hand compound slot, at the drawable's own size.
        if (checkedStates.get(userId)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_check), null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_uncheck), null);
        }

    }

    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_contact, parent, false);
        return new ContactHolder(view);
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private View layoutView;

        public ContactHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_add_contact);
            nameView = itemView.findViewById(R.id.tv_name);
            layoutView = itemView.findViewById(R.id.item_member_layout);
        }
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelectChanged(SearchNotintoGroupRecordBean bean, boolean isAdd);
    }

    private SelectListener listener;
}
