/*
 * Drives a chat list in a RecyclerView from a list of WebSendMessage rows and a set of their ids.
 * The add, prepend, append and remove methods keep that set in step with the list so the same id
 * is not listed twice. getItemViewType maps each row's msgType string to a view type number, and
 * onCreateViewHolder inflates a layout and holder for that number. onBindViewHolder then switches
 * on msgType again and casts the holder, so the two mappings must stay matched. Rows sent by
 * currentUserId go in the right-side container and other senders' rows on the left, and user taps
 * are forwarded to two optional listener interfaces.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.bean.WebNiuNiuRewardInfo;
import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;
import com.lormevio.qq.websocket.CreateTimeComparator;
import com.lormevio.qq.websocket.holder.HintViewHolder;
import com.lormevio.qq.websocket.holder.BankCardViewHolder;
import com.lormevio.qq.websocket.holder.ImageMessageViewHolder;
import com.lormevio.qq.websocket.holder.RedPacketViewHolder;
import com.lormevio.qq.websocket.holder.RedPacketBubbleViewHolder;
import com.lormevio.qq.websocket.holder.RobRewardListViewHolder;
import com.lormevio.qq.websocket.holder.SystemNoticeViewHolder;
import com.lormevio.qq.websocket.messages.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by ImageLoaderUtils for avatars and for resource lookups when binding the reward-result
     * row.
     */
    private Context context;
    /**
     * Rows in display order, with index 0 read as the earliest by getEarliestCreateTime. setData
     * replaces this reference with the caller's own list, so later changes made here also change
     * that list.
     */
    private List<WebSendMessage> messages = new ArrayList<>();
    /**
     * Compared with each row's sender id to choose the right-side layout (equal) or the left-side
     * layout (anything else).
     */
    private String currentUserId;
    /**
     * Ids of the rows now in messages, used by the add methods to drop duplicates. Each method
     * that changes messages also updates this set.
     */
    private Set<String> messageIds = new HashSet<>();

    /**
     * End-drawable for the banker score, indexed directly by getBankScore(). With eleven entries,
     * that score must lie in 0..10.
     */
    private int[] cowIcons = new int[]{R.drawable.ic_cow_0,R.drawable.ic_cow_1,R.drawable.ic_cow_2,R.drawable.ic_cow_3,
            R.drawable.ic_cow_4,R.drawable.ic_cow_5,R.drawable.ic_cow_6,R.drawable.ic_cow_7,
            R.drawable.ic_cow_8,R.drawable.ic_cow_9,R.drawable.ic_cow_10};
    /**
     * Both listeners may be null. Each direct call to them in this class checks for null first.
     */
    private MessageEventListener messageEventListener;
    private MessageActionListener messageActionListener;
    /**
     * Callbacks for the bubble and reward rows. Of these, this class itself calls only
     * onNiuNiuRewardClick and onMessageRetry, and it hands the listener on to the red packet and
     * image holders.
     */
    public interface MessageEventListener {

        /**
         * 点击红包
         */
        void onRedPacketClick(WebSendMessage message, String packetId);

        /**
         * 点击牛牛结果
         */
        void onNiuNiuRewardClick(String redPackBoxType, String redPackCoverLetter, int duration, WebRedPackageType webRedPackageType, WebNiuNiuRewardInfo webNiuNiuRewardInfo, boolean isMyself, String userName, String userAvatar, WebSendMessage messageDataBean);

        /**
         * 重发消息
         */
        void onMessageRetry(WebSendMessage message);

        /**
         * 点击头像
         */
        void onAvatarClick(View avatar, String userId);
    }


    public WebMessageAdapter(String currentUserId, Context context) {
        this.currentUserId = currentUserId;
        this.context = context;
    }

    /**
     * 添加更多过去消息
     */
    public void prependMessages(List<WebSendMessage> messages) {
        // Null or empty input changes nothing and triggers no refresh. Otherwise the passed list
        // itself is modified: rows with known ids are removed, and the rest are recorded and put
        // in front of the current rows. For example, known ids {B} and incoming [A, B, C] leave
        // [A, C] ahead of the existing rows.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Going from the end means removing index i does not shift the indices still to be
        // visited. Duplicates inside the incoming page keep their last occurrence: [A, B, A]
        // becomes [B, A].
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messageIds.contains(messages.get(i).getId())) {
                messages.remove(i);
            } else {
                messageIds.add(messages.get(i).getId());
            }
        }
        this.messages.addAll(0, messages);
        // A front insert shifts every existing position, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * 添加或者更新消息
     */
    public void addOrUpdateMessage(WebSendMessage message) {
        if (message == null) {
            return;
        }
        // The id is recorded before the search. When it is already present, the set is unchanged.
        messageIds.add(message.getId());
        if (messages.size() > 0) {
            // Searches from the end. The first row with the same id is replaced in place, and only
            // that row is redrawn.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(message.getId(), messages.get(i).getId())) {//是当前这条聊天就行更新
                    messages.set(i, message);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
        // With no row of that id, the message is added as the last row.
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * 移除消息并刷新
     */
    public synchronized void removeMessage(WebSendMessage message) {
        // The id set is updated by id, while the list removal matches the object through
        // WebSendMessage.equals. removeMessageById therefore passes the exact stored object.
        messageIds.remove(message.getId());
        messages.remove(message);
        notifyDataSetChanged();
    }

    /**
     * Removes the row exactly as removeMessage does, but makes no notify call, so the caller must
     * refresh the RecyclerView itself.
     */
    public synchronized void removeMessageSilently(WebSendMessage message) {
        messageIds.remove(message.getId());
        messages.remove(message);
    }

    @Override
    public int getItemCount() {
        // Covers a list set to null by setData(null).
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An unmatched msgType leaves 0, which onCreateViewHolder builds as the plain text holder.
        int type = 0;
        if(messages!=null && messages.size()!=0){
            WebSendMessage message = messages.get(position);
            if(TextUtils.equals(message.getMsgType(), "11")){//提示
                type = 5;
            }else if(TextUtils.equals(message.getMsgType(), "6")){//红包
                type = 4;
            }else if(TextUtils.equals(message.getMsgType(), "7")){//牛牛结果
                type = 3;
            }else if(TextUtils.equals(message.getMsgType(), "8")){//文字
                type = 2;
            }else if(TextUtils.equals(message.getMsgType(), "1")){//图片
                type = 1;
            }else if (TextUtils.equals(message.getMsgType(), "10")) {//红包
                type = 6;
            }else if (TextUtils.equals(message.getMsgType(), "9")) {//红包
                type = 6;
            }else if (TextUtils.equals(message.getMsgType(), "12")) {//抢红包中奖名单
                type = 7;
            }
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A fresh pool on each attach replaces any pool the RecyclerView had. Types 0 to 6 keep up
        // to six spare holders each, and the reward-list type 7 keeps one.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 6);//根据type来定义缓存大小
        viewPool.setMaxRecycledViews(1, 6);
        viewPool.setMaxRecycledViews(2, 6);
        viewPool.setMaxRecycledViews(3, 6);
        viewPool.setMaxRecycledViews(4, 6);
        viewPool.setMaxRecycledViews(5, 6);
        viewPool.setMaxRecycledViews(6, 6);
        viewPool.setMaxRecycledViews(7, 1);
        recyclerView.setRecycledViewPool(viewPool);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's adapter position rather than the position argument. Click handlers
        // below capture this value, so they act on the position as it was at binding time.
        int pos = holder.getAdapterPosition();
        WebSendMessage webSendMessage = messages.get(pos);
        // A row without a user gets an empty sender id, which can match currentUserId only if that
        // is also empty.
        String userId = webSendMessage != null && webSendMessage.getUser() != null ? webSendMessage.getUser().getUserId() : "";
        if(TextUtils.equals(webSendMessage.getMsgType(), "6")){//红包

            // This cast depends on msgType 6 mapping to view type 4, which onCreateViewHolder
            // builds as RedPacketBubbleViewHolder.
            RedPacketBubbleViewHolder packetViewHolder = (RedPacketBubbleViewHolder) holder;

            bindTimeLabel(packetViewHolder.timeText, pos, webSendMessage);

            if (TextUtils.equals(userId, currentUserId)) {//右侧

                setViewVisible(packetViewHolder.rightContainer, true);

                setViewVisible(packetViewHolder.leftContainer, false);
                // Holders are recycled, so listeners left from an earlier left-side binding are
                // cleared when the row is drawn on the right.
                packetViewHolder.leftIcon.setOnLongClickListener(null);

                packetViewHolder.leftIcon.setOnClickListener(null);
                ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, packetViewHolder.rightIcon);
                packetViewHolder.bindMessage(packetViewHolder, webSendMessage, messageEventListener, pos, true);
            } else {
                setViewVisible(packetViewHolder.rightContainer, false);

                setViewVisible(packetViewHolder.leftContainer, true);
                // Taps and long presses on the sender's avatar pass the bound message to the
                // action listener.
                packetViewHolder.leftIcon.setOnClickListener(v -> {
                    if (messageActionListener != null) {
                        messageActionListener.onMessageClick(webSendMessage);
                    }
                });
                packetViewHolder.leftIcon.setOnLongClickListener(v -> {
                    if (messageActionListener != null) {
                        messageActionListener.onMessageLongPress(webSendMessage);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                });
                setTextOrHide(packetViewHolder.leftNameText, webSendMessage.getUser().getNick());
                ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, packetViewHolder.leftIcon);
                packetViewHolder.bindMessage(packetViewHolder, webSendMessage, messageEventListener, pos, false);
            }
            // Removes any item-level click listener that a recycled holder may still hold.
            holder.itemView.setOnClickListener(null);

        }else if(TextUtils.equals(webSendMessage.getMsgType(), "7")){//牛牛结果

            BankCardViewHolder cardViewHolder = (BankCardViewHolder) holder;

            bindTimeLabel(cardViewHolder.timeText, pos, webSendMessage);

            // The content string holds the result as JSON. When parsing gives null, no reward
            // views are bound.
            WebNiuNiuRewardInfo niuNiuRewardInfo = JSON.parseObject(webSendMessage.getContent(),WebNiuNiuRewardInfo.class);//牛牛结果,content字段是str，里面是json字符串
            if(niuNiuRewardInfo!=null){
                int bankWin = niuNiuRewardInfo.getBankWin();
                int playerWin = niuNiuRewardInfo.getPlayerWin();
                // The icon is set only when exactly one side is nonzero. bankWin 3 with playerWin
                // 0 shows ic_bank_win, and bankWin 0 with playerWin 2 shows ic_bank_fail. Both
                // zero or both nonzero clear the icon.
                if((playerWin == 0)&&(bankWin!=0)){
                    Drawable leftImg = this.context.getResources().getDrawable(R.drawable.ic_bank_win);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first.
                    leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
                    cardViewHolder.backgroundText.setCompoundDrawables(leftImg, null, null, null);
                }else if ((bankWin == 0)&&(playerWin!=0)){
                    Drawable leftImg = this.context.getResources().getDrawable(R.drawable.ic_bank_fail);
                    leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
                    cardViewHolder.backgroundText.setCompoundDrawables(leftImg, null, null, null);
                }else{
                    cardViewHolder.backgroundText.setCompoundDrawables(null, null, null, null);
                }

                // Each label is two characters, so buildColoredText colors those two apart from
                // the space and count. For example, "庄赢 3" gives characters 0–1 one color and " 3"
                // the other.
                cardViewHolder.bankText.setText(buildColoredText("庄赢 " + bankWin));
                cardViewHolder.userText.setText(buildColoredText("闲赢 " + playerWin));
                ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(niuNiuRewardInfo.getUserAvatar()), R.drawable.rc_ic_def_coversation_portrait, cardViewHolder.bankLogo);
                cardViewHolder.bankNameText.setText(niuNiuRewardInfo.getUserName());
                // Puts the banker icon at the start and the score icon at the end. A score outside
                // 0..10 throws ArrayIndexOutOfBoundsException here.
                cardViewHolder.bankScoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_cow_bank,0,cowIcons[niuNiuRewardInfo.getBankScore()],0);
                cardViewHolder.detailsText.setOnClickListener(v -> {
                    if (messageEventListener != null) {
                        // Passes the message type as the box type, an empty cover letter, the
                        // bound position in the duration slot, no packet type, and the sender's
                        // nick and avatar with null turned into "".
                        messageEventListener.onNiuNiuRewardClick(webSendMessage.getMsgType(), "", pos, null, niuNiuRewardInfo, isCurrentUser(userId), nullToEmpty(webSendMessage.getUser().getNick()), nullToEmpty(webSendMessage.getUser().getAvatar()), webSendMessage);
                    }
                });
            }
            holder.itemView.setOnClickListener(null);

        }else if(TextUtils.equals(webSendMessage.getMsgType(), "8")){//文字

            // Type 8 uses the same text layout as the default branch below, but skips its
            // status-code check.
            SystemNoticeViewHolder sysholder = (SystemNoticeViewHolder) holder;

            bindTimeLabel(sysholder.timeText, pos, webSendMessage);

            if (TextUtils.equals(userId, currentUserId)) {

                setViewVisible(sysholder.rightContainer, true);
                setViewVisible(sysholder.leftContainer, false);
                sysholder.leftIcon.setOnLongClickListener(null);

                sysholder.leftIcon.setOnClickListener(null);
                sysholder.rightContentText.setText(webSendMessage.getContent());

                // A long press on the own bubble reports isOwn as true together with the text
                // view, so the listener can anchor a menu on it.
                sysholder.rightContentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (messageActionListener != null) {
                            messageActionListener.onTextLongPress(isCurrentUser(userId), webSendMessage, sysholder.rightContentText);
                        }
                        return false;
                    }
                });

                ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, sysholder.rightIcon);


            } else {//左侧

                setViewVisible(sysholder.rightContainer, false);
                setViewVisible(sysholder.leftContainer, true);
                sysholder.leftIcon.setOnClickListener(v -> {
                    if (messageActionListener != null) {
                        messageActionListener.onMessageClick(webSendMessage);
                    }
                });
                sysholder.leftIcon.setOnLongClickListener(v -> {
                    if (messageActionListener != null) {
                        messageActionListener.onMessageLongPress(webSendMessage);
                    }
                    return false;
                });
                setTextOrHide(sysholder.leftNameText, webSendMessage.getUser().getNick());
                sysholder.leftContentText.setText(webSendMessage.getContent());

                // For left-side bubbles, isCurrentUser(userId) is false unless the ids match,
                // which this branch has already ruled out.
                sysholder.leftContentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (messageActionListener != null) {
                            messageActionListener.onTextLongPress(isCurrentUser(userId), webSendMessage, sysholder.leftContentText);
                        }
                        return false;
                    }
                });

                ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, sysholder.leftIcon);
            }
            holder.itemView.setOnClickListener(null);

        }else if(TextUtils.equals(webSendMessage.getMsgType(), "1")){//图片

            ImageMessageViewHolder imageViewHolder = (ImageMessageViewHolder) holder;

            // These four codes replace the image row with its hint message and delete the stored
            // message by id. The delete runs again on every bind of such a row.
            if(webSendMessage.getCode()==10025){
                imageViewHolder.showTextOnly(imageViewHolder, true, webSendMessage.getHintMsg());
                App.database.webSendMessageDao().deleteById(webSendMessage.getId());
            }else if(webSendMessage.getCode()==10024){
                imageViewHolder.showTextOnly(imageViewHolder,true,webSendMessage.getHintMsg());
                App.database.webSendMessageDao().deleteById(webSendMessage.getId());
            }else if(webSendMessage.getCode()==10032){
                imageViewHolder.showTextOnly(imageViewHolder,true,webSendMessage.getHintMsg());
                App.database.webSendMessageDao().deleteById(webSendMessage.getId());
            }else if(webSendMessage.getCode()==10033){
                imageViewHolder.showTextOnly(imageViewHolder,true,webSendMessage.getHintMsg());
                App.database.webSendMessageDao().deleteById(webSendMessage.getId());
            }else{
                setViewVisible(imageViewHolder.titleText, false);
                bindTimeLabel(imageViewHolder.timeText, pos, webSendMessage);

                if (TextUtils.equals(userId, currentUserId)) {

                    setViewVisible(imageViewHolder.rightContainer, true);
                    setViewVisible(imageViewHolder.leftContainer, false);
                    imageViewHolder.leftIcon.setOnLongClickListener(null);

                    imageViewHolder.leftIcon.setOnClickListener(null);
                    ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, imageViewHolder.rightIcon);


                    // Load status 0 shows neither the progress nor the warning, 1 shows the
                    // sending progress, and any other value shows the warning with a retry
                    // handler.
                    if (webSendMessage.getLoadstatus() == 0) {
                        setViewVisible(imageViewHolder.rightSendProgress, false);
                        setViewVisible(imageViewHolder.rightWarning, false);
                    } else if (webSendMessage.getLoadstatus() == 1) {
                        setViewVisible(imageViewHolder.rightSendProgress, true);
                        setViewVisible(imageViewHolder.rightWarning, false);
                    } else {
                        setViewVisible(imageViewHolder.rightSendProgress, false);
                        setViewVisible(imageViewHolder.rightWarning, true);

                        imageViewHolder.rightWarning.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (messageEventListener != null) {
                                    messageEventListener.onMessageRetry(webSendMessage);
                                }
                                // Marks the row as sending again and redraws it, so on rebind
                                // status 1 shows the progress in place of the warning.
                                webSendMessage.setLoadstatus(1);
                                notifyItemChanged(pos);
                            }
                        });
                    }

                    // The same bindImage call serves both sides; only the image and progress views
                    // passed in differ.
                    imageViewHolder.bindImage(context, imageViewHolder.rightImage, imageViewHolder.rightProgress, webSendMessage, messageEventListener);
                } else {
                    setViewVisible(imageViewHolder.rightContainer, false);
                    setViewVisible(imageViewHolder.leftContainer, true);
                    imageViewHolder.leftIcon.setOnClickListener(v -> {
                        if (messageActionListener != null) {
                            messageActionListener.onMessageClick(webSendMessage);
                        }
                    });
                    imageViewHolder.leftIcon.setOnLongClickListener(v -> {
                        if (messageActionListener != null) {
                            messageActionListener.onMessageLongPress(webSendMessage);
                        }
                        return false;
                    });
                    setTextOrHide(imageViewHolder.leftName, webSendMessage.getUser().getNick());

                    ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, imageViewHolder.leftIcon);

                    imageViewHolder.bindImage(context, imageViewHolder.leftImage, imageViewHolder.leftProgress, webSendMessage, messageEventListener);
                }
                holder.itemView.setOnClickListener(null);
            }

        } else if (TextUtils.equals(webSendMessage.getMsgType(), "11")) {//提示

            HintViewHolder hintViewHolder = (HintViewHolder) holder;

            bindTimeLabel(hintViewHolder.timeText, pos, webSendMessage);

            hintViewHolder.bind(webSendMessage.getContent());

        } else if (TextUtils.equals(webSendMessage.getMsgType(), "10")) {//红包

            RedPacketViewHolder packetViewHolder = (RedPacketViewHolder) holder;

            bindTimeLabel(packetViewHolder.timeText, pos, webSendMessage);

            // The type string passed here is the only difference between the 10 and 9 branches.
            packetViewHolder.bind(webSendMessage.getContent(), webSendMessage, "10");

        } else if (TextUtils.equals(webSendMessage.getMsgType(), "9")) {//红包

            RedPacketViewHolder packetViewHolder = (RedPacketViewHolder) holder;

            bindTimeLabel(packetViewHolder.timeText, pos, webSendMessage);

            packetViewHolder.bind(webSendMessage.getContent(), webSendMessage, "9");
        }else if(TextUtils.equals(webSendMessage.getMsgType(), "12")){//抢红包中奖名单
            RobRewardListViewHolder robRewardListViewHolder = (RobRewardListViewHolder) holder;
            // Reward-list rows get no time label; only the content string is bound.
            robRewardListViewHolder.bindRewardData(webSendMessage.getContent());
        } else {

            // Reached by msgType rows outside the cases above, which getItemViewType maps to type
            // 0. The four status codes show only the hint via showNotice, without the database
            // delete done for image rows.
            SystemNoticeViewHolder textViewHolder = (SystemNoticeViewHolder) holder;

            if(webSendMessage.getCode()==10025){
                textViewHolder.showNotice(textViewHolder,webSendMessage.getHintMsg());
            }else if(webSendMessage.getCode()==10024){
                textViewHolder.showNotice(textViewHolder,webSendMessage.getHintMsg());
            }else if(webSendMessage.getCode()==10032){
                textViewHolder.showNotice(textViewHolder,webSendMessage.getHintMsg());
            }else if(webSendMessage.getCode()==10033){
                textViewHolder.showNotice(textViewHolder,webSendMessage.getHintMsg());
            }else{
                bindTimeLabel(textViewHolder.timeText, pos, webSendMessage);
                if (TextUtils.equals(userId, currentUserId)) {

                    setViewVisible(textViewHolder.rightContainer, true);
                    setViewVisible(textViewHolder.leftContainer, false);
                    textViewHolder.leftIcon.setOnLongClickListener(null);

                    textViewHolder.leftIcon.setOnClickListener(null);
                    textViewHolder.rightContentText.setText(webSendMessage.getContent());

                    textViewHolder.rightContentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (messageActionListener != null) {
                                messageActionListener.onTextLongPress(isCurrentUser(userId), webSendMessage, textViewHolder.rightContentText);
                            }
                            return false;
                        }
                    });

                    ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, textViewHolder.rightIcon);
                } else {
                    setViewVisible(textViewHolder.rightContainer, false);
                    setViewVisible(textViewHolder.leftContainer, true);
                    textViewHolder.leftIcon.setOnClickListener(v -> {
                        if (messageActionListener != null) {
                            messageActionListener.onMessageClick(webSendMessage);
                        }
                    });
                    textViewHolder.leftIcon.setOnLongClickListener(v -> {
                        if (messageActionListener != null) {
                            messageActionListener.onMessageLongPress(webSendMessage);
                        }
                        return false;
                    });
                    setTextOrHide(textViewHolder.leftNameText, webSendMessage.getUser().getNick());
                    textViewHolder.leftContentText.setText(webSendMessage.getContent());

                    textViewHolder.leftContentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (messageActionListener != null) {
                                messageActionListener.onTextLongPress(isCurrentUser(userId), webSendMessage, textViewHolder.leftContentText);
                            }
                            return false;
                        }
                    });

                    ImageLoaderUtils.loadUriThumbnail(context, Uri.parse(webSendMessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, textViewHolder.leftIcon);

                }
                holder.itemView.setOnClickListener(null);
            }

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // These numbers must match getItemViewType. Type 2 and every unmatched type, including 0,
        // get the text layout and SystemNoticeViewHolder.
        if(viewType == 7){//抢红包中奖名单
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_rob_reward, parent, false);
            return new RobRewardListViewHolder(x);
        }else if (viewType == 6) {//红包
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_icon, parent, false);
            return new RedPacketViewHolder(x);
        }else if (viewType == 5) {//提示
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_hint, parent, false);
            return new HintViewHolder(x);
        }else if (viewType == 4) {//红包
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_redpacket, parent, false);
            return new RedPacketBubbleViewHolder(x);
        } else if (viewType == 3) {//牛牛结果
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_niuniu_reward, parent, false);
            return new BankCardViewHolder(x);
        }else if (viewType == 2) {//文字
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_text, parent, false);
            return new SystemNoticeViewHolder(x);
        }else if (viewType == 1) {//图片
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_image, parent, false);
            return new ImageMessageViewHolder(x);
        }else {//其他
            View x = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_message_text, parent, false);
            return new SystemNoticeViewHolder(x);

        }
    }

    /**
     * Rebuilds the id set from the new list and redraws everything. Null is accepted, and
     * getItemCount then reports 0.
     */
    public void setData(List<WebSendMessage> messages) {
        messageIds.clear();
        this.messages = messages;
        if (messages == null || messages.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            messageIds.add(messages.get(i).getId());
        }
        notifyDataSetChanged();
    }


    /**
     * Empties both the list and the id set without a notify call, so the caller must refresh the
     * view.
     */
    public void clear() {
        messageIds.clear();
        messages.clear();
    }

    public void removeMessageById(String dataId) {
        // Finds the last row with that id and removes it through removeMessage, which redraws the
        // whole list. An unknown id does nothing.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(dataId, messages.get(i).getId())) {
                removeMessage(messages.get(i));
                break;
            }
        }
    }

    public WebSendMessage getMessage(int position) {
        // Positions past the end return null instead of throwing.
        if (position > this.messages.size() - 1) {
            return null;
        }
        return this.messages.get(position);
    }

    public Long getEarliestCreateTime() {
        // Returns -1 for an empty list. Otherwise it returns the first row's time, which is the
        // earliest only while rows stay in creation order; addOrUpdateMessage and appendMessage
        // append without sorting.
        if (this.messages.size() == 0) {
            return -1L;
        }
        return messages.get(0).getCreateTime();
    }



    private boolean isCurrentUser(String senderUserId) {
        return TextUtils.equals(senderUserId, currentUserId);
    }

    public void appendMessage(WebSendMessage message) {
        // Skips known ids. This method makes no notify call, so the caller must refresh the view
        // after appending.
        if (messageIds.contains(message.getId()))
            return;
        messages.add(message);
        messageIds.add(message.getId());
    }

    /**
     * 更新消息状态
     */
    public void updateMessage(WebSendMessage message) {
        if (message == null) {
            return;
        }
        // Unlike addOrUpdateMessage, an id not already listed is ignored rather than appended.
        if (!messageIds.contains(message.getId())) {
            return;
        }
        if (messages.size() > 0) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(message.getId(), messages.get(i).getId())) {
                    messages.set(i, message);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Deduplicates the passed list in place exactly as prependMessages does, for example turning
     * [A, B, A] into [B, A]. It then adds the remaining rows at the end.
     */
    public void appendMessages(List<WebSendMessage> messages) {
        //直接添加，去重
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messageIds.contains(messages.get(i).getId())) {
                messages.remove(i);
            } else {
                messageIds.add(messages.get(i).getId());
            }
        }
        this.messages.addAll(messages);
        // Sorting with CreateTimeComparator puts the appended rows among the existing ones. This
        // is why a full redraw follows instead of a range insert.
        Collections.sort(this.messages, new CreateTimeComparator());
        notifyDataSetChanged();
    }

    /**
     * Null or empty text gives null. Otherwise characters 0–1 get the first color and the rest get
     * the second, so the input needs at least two characters.
     */
    private SpannableStringBuilder buildColoredText(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3535")), 2, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    public void setMessageEventListener(MessageEventListener messageEventListener) {
        this.messageEventListener = messageEventListener;
    }

    public void setMessageActionListener(MessageActionListener messageActionListener) {
        this.messageActionListener = messageActionListener;
    }

    public interface MessageActionListener {
         /**
         * 消息点击
         */
        void onMessageClick(WebSendMessage message);

        /**
         * 消息长按
         */
        void onMessageLongPress(WebSendMessage message);

         /**
         * 文本长按
         */
        void onTextLongPress(boolean isOwn,WebSendMessage message, View view);

    }

    /**
     * Returns "" for both null and empty input, and the input unchanged otherwise.
     */
    private String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
        } private void bindTimeLabel(TextView textView, int pos, WebSendMessage messageDataBean) {try {
        // The first row always shows the full date, because there is no earlier row to compare
        // with.
        if (pos == 0) {setViewVisible(textView, true);textView.setText(TimeUtils.formatChineseDate(messageDataBean.getCreateTime()));
        } else {String lastDate = TimeUtils.formatDayTime(messages.get(pos - 1).getCreateTime());String currentDate = TimeUtils.formatDayTime(messageDataBean.getCreateTime());if (TimeUtils.elapsedMinutes(currentDate, lastDate) > 5) {
        // The relative label is built from both the raw creation time and the formatted current
        // time.
        setViewVisible(textView, true);
        textView.setText(TimeUtils.formatRelativeTime(messageDataBean.getCreateTime().longValue(), currentDate));
        } else {
        setViewVisible(textView, false);
        }}} catch (Exception e) {
        e.printStackTrace();setViewVisible(textView, false);}}

    /**
     * Both branches leave the view visible. Null or empty text is shown as a blank, so the name
     * slot keeps its space.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("");
        }
    }

    /**
     * Null views are ignored. Hidden views use GONE, so they take no layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(
                visible ? View.VISIBLE : View.GONE);
    }
}
