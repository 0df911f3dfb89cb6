/*
 * Shows the user's bound bank cards plus a trailing add-card entry, highlights the card whose upay
 * number matches the current selection, and lets the user pick or unbind a card. Picking reports
 * the card to OnCardSelectListener and redraws all rows. Unbinding goes through confirmUnbind,
 * then the unbindBankCard request in unbindCard, then removeCardAt once the server succeeds.
 * removeCardAt keeps the list, AppState.userInfo, the history_bank_card and bind_checked_bank_card
 * caches for AppState.userId, and EventBus subscribers in step with the removal.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quanerex.cache.CacheLoader;
import cc.quanerex.cache.CacheManager;

import com.fy.global.R;
import com.ralvero.common.util.BankIcons;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.BindBankCardActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindCardAdapter extends RecyclerView.Adapter<BindCardAdapter.BindCardViewHolder> {
    /**
     * Kept as the caller's own list and edited in place on removal. It must not be null, because
     * getItemCount reads its size directly. Items whose isBankItem is false are add-card entries.
     */
    private List<BankItemInfo> cards;
    /**
     * Stays null when an empty or null number is passed in, so no row starts out highlighted.
     */
    private String selectedUpayNo;// 当前选中的卡号
    private Context context;
    /**
     * Must be set before the user taps a card or the add entry, since both handlers call it
     * directly.
     */
    private OnCardSelectListener listener;

    public BindCardAdapter(List<BankItemInfo> cards, String selectedUpayNo, Context context) {
        this.cards = cards;
        this.context = context;
        if (!TextUtils.isEmpty(selectedUpayNo))
            this.selectedUpayNo = selectedUpayNo;
    }

    private void unbindCard(final int pos) {
        // The id is read before the request and passed on, so removeCardAt can compare it with the
        // cached checked card.
        final String id = cards.get(pos).getId();
        ApiManager.getInstance().unbindBankCard(context, id, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("解除绑定成功");
                removeCardAt(id, pos);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    @NonNull
    public BindCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bind_card, parent, false);
        return new BindCardViewHolder(itemView);
    }

    public void setListener(OnCardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BindCardViewHolder holder, int position) {
        BankItemInfo itemInfo = cards.get(position);
        if (itemInfo.isBankItem()) {
            String bankName = itemInfo.getBankName();
            holder.bankNameView.setVisibility(View.VISIBLE);
            holder.bankNumView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.unbindView.setVisibility(View.VISIBLE);
            holder.addBankView.setVisibility(View.GONE);
            holder.bankNameView.setText(bankName);
            // The bank name also picks the icon drawn to the left of it, through BankIcons.
            holder.bankNameView.setCompoundDrawablesWithIntrinsicBounds(BankIcons.getBankDrawable(context.getResources(), bankName), null, null, null);
            holder.bankNumView.setText(itemInfo.getUpayNoHideStr());
            holder.nameView.setText("持卡人：" + itemInfo.getUser());
            String upayNo = itemInfo.getUpayNo();
            // Both branches set the check icon, the number colors and the container background,
            // because recycled holders keep whatever the previous row set.
            if (upayNo.equals(selectedUpayNo)) {// 选中
                holder.checkedIcon.setImageResource(R.drawable.bind_card_checked);
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.bankNumView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.bankNumView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_f68b00));
                holder.itemContainer.setBackgroundResource(R.drawable.shape_radius5_stroke_yellow);

            } else {
                holder.checkedIcon.setImageDrawable(null);
                holder.bankNumView.setTextColor(ContextCompat.getColor(context, R.color.color66));
                holder.bankNumView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTextC));
                holder.itemContainer.setBackgroundResource(R.drawable.shape_radius5_stroke_gray);
            }

            holder.unbindView.setOnClickListener(view -> {
                // Passes the position captured at bind time, which confirmUnbind and unbindCard
                // later use as the list index.
                confirmUnbind(position);
            });

            holder.itemContainer.setOnClickListener(view -> {
                if (!itemInfo.isBankItem())
                    return;

                // Tapping the already selected card does nothing. Otherwise the listener is told
                // first, then the new number is stored and every row rebinds so the old highlight
                // clears.
                if (!upayNo.equals(selectedUpayNo)) {
                    listener.onCardSelected(itemInfo);
                    selectedUpayNo = upayNo;
                    notifyDataSetChanged();
                }
            });
        } else {
            // 非银行卡条目，只显示添加入口
            holder.bankNameView.setVisibility(View.GONE);
            holder.bankNumView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.unbindView.setVisibility(View.GONE);
            holder.addBankView.setVisibility(View.VISIBLE);

            holder.itemContainer.setBackgroundResource(R.drawable.shape_radius5_stroke_gray);
            holder.itemContainer.setOnClickListener(null);
            holder.checkedIcon.setImageDrawable(null);
            // The listener receives the placeholder item itself and has to tell it apart from a
            // real card by isBankItem.
            holder.addBankView.setOnClickListener(view -> listener.onCardSelected(itemInfo));
        }
    }

    private void removeCardAt(String id, int pos) {
        this.cards.remove(pos);
        // count is the size after removal. For example, removing the only card from [card, add]
        // leaves count 1 and takes the clear-all path.
        int count = this.cards.size();
        // 只剩一个条目时，清除全部银行卡的状态
        if (count == 1) {
            AppState.userInfo.setTiedCard(false);

            BankItemInfo itemInfo = new BankItemInfo();
            itemInfo.setEventFlag("CLEAR_ALL_BANK_CARD");
            EventBus.getDefault().post(itemInfo);

            // This path requires the context to be a BindBankCardActivity, whose showCards redraws
            // after both caches are dropped.
            BindBankCardActivity activity = (BindBankCardActivity) context;
            // 清除缓存
            CacheLoader loader = CacheManager.getLoader(App.context);
            loader.setDir(context.getCacheDir().getPath() + "/history_bank_card/");
            loader.delete(AppState.userId + "/history_bank_card/");

            loader = CacheManager.getLoader(App.context);
            loader.setDir(context.getCacheDir().getPath() + "/bind_checked_bank_card/");
            loader.delete(AppState.userId + "/bind_checked_bank_card/");

            activity.showCards();
        } else {
            // 如果最后一个条目是银行卡条目，则添加一个非银行卡条目
            if (count <= 2 && cards.get(count - 1).isBankItem()) {
                cards.add(new BankItemInfo(false));
            }

            notifyDataSetChanged();

            // 更新历史
            CacheLoader loader = CacheManager.getLoader(App.context);
            loader.setDir(context.getCacheDir().getPath() + "/history_bank_card/");// 历史绑卡
            BankCardInfo bankCardInfo = loader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
            ArrayList<BankItemInfo> tempCard = bankCardInfo.getPaymentList();
            // Removes the same index from the cached history, which stays correct only while that
            // list's order matches the adapter's.
            tempCard.remove(pos);
            bankCardInfo.setPaymentList(tempCard);
            loader = CacheManager.getLoader(App.context);
            loader.setDir(context.getCacheDir().getPath() + "/history_bank_card/");
            loader.write(AppState.userId + "/history_bank_card/", bankCardInfo);

            // 如果移除的是当前选中卡，需要更新选中卡的缓存
            loader = CacheManager.getLoader(App.context);
            loader.setDir(context.getCacheDir().getPath() + "/bind_checked_bank_card/");
            BankItemInfo checkedCard = loader.read(AppState.userId + "/bind_checked_bank_card/", BankItemInfo.class);
            if (id.equals(checkedCard.getId())) {
                loader = CacheManager.getLoader(App.context);
                loader.setDir(context.getCacheDir().getPath() + "/bind_checked_bank_card/");
                loader.delete(AppState.userId + "/bind_checked_bank_card/");

                // count still holds the size from before any appended add entry, so this picks the
                // last remaining card. For example, [B, add] gives index 1, which is not a card,
                // so index 0 is used.
                BankItemInfo bankItemInfo = cards.get(count - 1).isBankItem() ? this.cards.get(count - 1) : this.cards.get(count - 2);
                bankItemInfo.setEventFlag("DELETE_BANK_CARD");
                loader = CacheManager.getLoader(App.context);
                loader.setDir(context.getCacheDir().getPath() + "/bind_checked_bank_card/");
                loader.write(AppState.userId + "/bind_checked_bank_card/", bankItemInfo);
                // Subscribers get the fallback card with the DELETE_BANK_CARD flag after it has
                // been written as the checked card.
                EventBus.getDefault().post(bankItemInfo);
            } else {
                loader = CacheManager.getLoader(App.context);
                loader.setDir(context.getCacheDir().getPath() + "/bind_checked_bank_card/");
                // The checked card is unchanged, so it is only re-read and re-posted with the
                // flag, not written back.
                BankItemInfo bankItemInfo = loader.read(AppState.userId + "/bind_checked_bank_card/", BankItemInfo.class);
                bankItemInfo.setEventFlag("DELETE_BANK_CARD");

                EventBus.getDefault().post(bankItemInfo);
            }
        }
    }

    private void confirmUnbind(final int pos) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // The prompt names the bank of the card at pos. Confirming starts the unbind request, and
        // cancelling does nothing.
        dialog.showWithButtons("解除绑定" + cards.get(pos).getBankName() + "卡？",
                "取消", "确定", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onAffirm() {
                        unbindCard(pos);
                    }

                    @Override
                    public void onDelete() {
                        // 取消
                    }
                });
    }

    class BindCardViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameView;
        private TextView bankNumView;
        private TextView nameView;
        private TextView unbindView;
        private TextView addBankView;
        private View itemContainer;
        private ImageView checkedIcon;

        public BindCardViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNameView = itemView.findViewById(R.id.tx_bank_name);
            bankNumView = itemView.findViewById(R.id.tx_bank_num);
            nameView = itemView.findViewById(R.id.tx_name);
            unbindView = itemView.findViewById(R.id.btn_unbind);
            addBankView = itemView.findViewById(R.id.tx_add_bank);
            itemContainer = itemView.findViewById(R.id.view_item);
            checkedIcon = itemView.findViewById(R.id.img_top_right_checked);
        }
    }

    public interface OnCardSelectListener {
        void onCardSelected(BankItemInfo itemInfo);
    }

}
