/*
 * Lists the user's saved payment accounts for ExtractActivity, showing each one's icon, bank name,
 * region and number in an item_bank row. Data arrives through setData after construction. A tap on
 * a row hands that SkUserPayment back to the activity's fillBankInfo, so the adapter holds the
 * activity as both the image-load context and the click target.
 */
package com.lormevio.qq.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkUserPayment;
import com.lormevio.qq.ui.activity.me.ExtractActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
    private List<SkUserPayment> payments;
    /**
     * A concrete ExtractActivity rather than a plain Context, because rows call back into
     * fillBankInfo.
     */
    private ExtractActivity activity;

    public BankAdapter(ExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return null == payments ? 0 : payments.size();
    }

    /**
     * Only swaps the list reference, so the caller has to notify the adapter for new rows to
     * appear. Null is allowed and gives zero rows.
     */
    public void setData(List<SkUserPayment> payments) {
        this.payments = payments;
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        SkUserPayment paymentItem = payments.get(position);
        holder.bind(paymentItem);
    }

    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false);
        BankViewHolder holder = new BankViewHolder(view);
        return holder;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bankIcon;
        private final TextView bankNameView;
        private final TextView bankAddressView;
        private final TextView bankNumView;

        public BankViewHolder(View view) {
            super(view);

            bankIcon = view.findViewById(R.id.iv_bank);
            bankNameView = view.findViewById(R.id.tv_bank_name);
            bankAddressView = view.findViewById(R.id.tv_bank_address);
            bankNumView = view.findViewById(R.id.tv_bank_num);
        }

        public void bind(SkUserPayment payment) {
            // Shows the default portrait drawable as a placeholder for the bank icon.
            ImageLoaderUtils.loadUrlWithPlaceholder(activity, payment.getImg(), R.drawable.rc_ic_def_coversation_portrait, bankIcon);
            bankNameView.setText(payment.getBankName());
            bankAddressView.setText(payment.getBankRegion());
            bankNumView.setText(payment.getBankNum());

            itemView.setOnClickListener(v -> {
                activity.fillBankInfo(payment);
            });
        }
    }
}
