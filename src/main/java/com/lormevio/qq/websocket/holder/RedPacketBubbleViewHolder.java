package com.lormevio.qq.websocket.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.websocket.messages.MoneyFormatter;

/**
 * Renders one red-packet chat row as either a send bubble on the right or a receive bubble on the
 * left. The views are looked up once here and reused as the row is recycled.
 */
public class RedPacketBubbleViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;//时间
    public ImageView leftIcon;//左边头像
    public ImageView rightIcon;//右边头像
    public RelativeLayout leftContainer;//左边容器
    public TextView leftNameText;//左侧昵称
    public RelativeLayout receiveContainer;//领取容器
    public TextView receiveTitleText;//领取标题
    public ImageView receiveIcon;//红包角标
    public TextView receiveStatusText;//领取状态
    public TextView receiveFuliStatusText;//福利状态
    public TextView leftTypeText;//红包类型
    public TextView leftRpNameText;//红包发红包的用户昵称
    public RelativeLayout sendContainer;//发送容器
    public TextView sendTitleText;//发送标题
    public ImageView sendIcon;//红包角标
    public TextView sendStatusText;//发送状态
    public TextView rightTypeText;//红包类型
    public TextView rightRpNameText;//红包昵称

    public RelativeLayout rightContainer;//右侧容器

    public RedPacketBubbleViewHolder(@NonNull View itemView) {
        super(itemView);
        this.timeText = itemView.findViewById(R.id.rc_time);
        this.leftIcon = itemView.findViewById(R.id.rc_left);
        this.rightIcon = itemView.findViewById(R.id.rc_right);
        TextView titleText = itemView.findViewById(R.id.rc_title);
        titleText = itemView.findViewById(R.id.rc_title);
        this.leftContainer = itemView.findViewById(R.id.rl_container_left);
        this.leftNameText = itemView.findViewById(R.id.rc_name_left);
        this.receiveContainer = itemView.findViewById(R.id.rl_red_receive);
        this.receiveTitleText = itemView.findViewById(R.id.tv_red_receive_title);
        this.receiveIcon = itemView.findViewById(R.id.img_recive);
        this.receiveStatusText = itemView.findViewById(R.id.tv_red_receive_status);
        this.receiveFuliStatusText = itemView.findViewById(R.id.tv_red_receive_status_fuli);
        this.leftTypeText = itemView.findViewById(R.id.tv_rp_type_left);
        this.leftRpNameText = itemView.findViewById(R.id.tv_rp_left_name);
        this.sendContainer = itemView.findViewById(R.id.rl_red_send);
        this.sendTitleText = itemView.findViewById(R.id.tv_red_send_title);
        this.sendIcon = itemView.findViewById(R.id.img_send);
        this.sendStatusText = itemView.findViewById(R.id.tv_red_send_status);
        this.rightTypeText = itemView.findViewById(R.id.tv_rp_type_right);
        this.rightRpNameText = itemView.findViewById(R.id.tv_rp_right_name);
        this.rightContainer = itemView.findViewById(R.id.rl_container_right);
    }

    //显示红包
    public void bindMessage(final RedPacketBubbleViewHolder holder, WebSendMessage sendMessage, WebMessageAdapter.MessageEventListener listener, int position, boolean isSend){

        // isSend picks the right-hand send bubble. Otherwise the left-hand receive bubble is used.
        // Both branches parse the same JSON content and map the types in the same way.
        if (isSend){
            try {
                // Any parse failure, or a null object further on, lands in the catch below. The
                // row is then left as it was.
                WebRedPackageType pt = JSON.parseObject(sendMessage.getContent(), WebRedPackageType.class);
                final String type = pt.getType(); //1扫雷，2牛牛红包，3禁抢红包, 0福利
                if (TextUtils.equals(type, "2")){
                    // Title is the formatted money, a dash, then the count. If formatMoney gives
                    // "10" and the count is "5", the title is "10-5".
                    showSendState(holder, R.drawable.ic_send_cow_nor, R.drawable.ic_send_cow_sel, String.format("%s-%s",
                            MoneyFormatter.formatMoney(pt.getMoney()), pt.getCount()), "牛牛红包", sendMessage.getStatus(), "");
                }else if (TextUtils.equals(type, "1")){
                    // Same pattern as type 2, but the second part comes from getNum instead of
                    // getCount.
                    showSendState(holder, R.drawable.ic_send_red_nor, R.drawable.ic_send_red_sel, String.format("%s-%s",
                            MoneyFormatter.formatMoney(pt.getMoney()), pt.getNum()), "扫雷红包", sendMessage.getStatus(), "");
                }else if (TextUtils.equals(type, "0")){
                    // The welfare packet shows no amount; its title is always empty.
                    showSendState(holder, R.drawable.ic_send_reward_nor, R.drawable.ic_send_reward_sel,
                            "", "福利红包", sendMessage.getStatus(), "");
                }else if (TextUtils.equals(type, "3")){
                    // The bomb list has its commas and double quotes stripped. For example,
                    // "\"1\",\"3\"" becomes "13". When the no-grab type is 2, "不" is appended,
                    // giving "13不".
                    String nogarbStr = "";
                    if (pt.getNograbContent() != null) {
                        nogarbStr = pt.getNograbContent().getBombList().replaceAll(",", "").replaceAll("\"", "");
                        nogarbStr = nogarbStr + (pt.getNograbContent().getType() == 2 ? "不" : "");
                    }

                    // The corner icon appears only when the handicap is above zero and the no-grab
                    // type is not 2. Otherwise the plain bubble is drawn.
                    if (pt.getNograbContent() != null && pt.getNograbContent().getHandicap() > 0 && pt.getNograbContent().getType() != 2) {
                        showSendStateWithIcon(holder, R.drawable.ic_send_red_nor, R.drawable.ic_send_red_sel,nogarbStr,
                                "禁抢红包", sendMessage.getStatus(), "",R.drawable.ic_grab_right);
                    } else {

                        showSendState(holder, R.drawable.ic_send_red_nor, R.drawable.ic_send_red_sel,nogarbStr,
                                "禁抢红包", sendMessage.getStatus(), "");
                    }

                }else if (TextUtils.equals(type, "4")){
                    // Types 4 and 5 render identically. If getMoney yields 20 and the count is
                    // "3", the title is "20元-3个". The sender's nick fills the name line.
                    String unit = pt.getCount();
                    showSendState(holder, R.drawable.ic_send_red_nor, R.drawable.ic_send_red_sel,
                            pt.getMoney() +"元"+ "-" + unit+"个",   "比分红包", sendMessage.getStatus(), sendMessage.getUser().getNick());
                }else if (TextUtils.equals(type, "5")){
                    String unit = pt.getCount();
                    showSendState(holder, R.drawable.ic_send_red_nor, R.drawable.ic_send_red_sel,
                            pt.getMoney() +"元"+ "-" + unit+"个",   "比分红包", sendMessage.getStatus(), sendMessage.getUser().getNick());
                }

                // The listener is attached after drawing. Any type value not matched above draws
                // nothing, but it still gets this listener. The nick and avatar passed on are
                // never null.
                holder.sendContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onNiuNiuRewardClick(sendMessage.getMsgType(), type, position, pt, null, isSend,
                                    orEmpty(sendMessage.getUser().getNick()), orEmpty(sendMessage.getUser().getAvatar()), sendMessage);
                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Mirror of the send branch, drawn into the receive bubble.
            try {
                WebRedPackageType pt = JSON.parseObject(sendMessage.getContent(), WebRedPackageType.class);
                final String type = pt.getType();
                if (TextUtils.equals(type, "2")){
                    showReceiveState(holder, R.drawable.ic_receive_cow_nor, R.drawable.ic_receive_cow_sel, String.format("%s-%s",
                            MoneyFormatter.formatMoney(pt.getMoney()), pt.getCount()), "牛牛红包", sendMessage.getStatus(), "");
                }else  if (TextUtils.equals(type, "1")){
                    showReceiveState(holder, R.drawable.ic_receive_red_nor, R.drawable.ic_receive_red_sel, String.format("%s-%s",
                            MoneyFormatter.formatMoney(pt.getMoney()), pt.getNum()), "扫雷红包", sendMessage.getStatus(), "");
                }else if (TextUtils.equals(type, "0")){
                    showReceiveState(holder, R.drawable.ic_receive_reward_nor, R.drawable.ic_receive_reward_sel,
                            "", "福利红包", sendMessage.getStatus(), "");
                } else if(TextUtils.equals(type, "3")){
                    String nogarbStr = "";
                    if (pt.getNograbContent() != null) {
                        // As in the send branch, commas and double quotes are removed and "不" is
                        // added for no-grab type 2.
                        nogarbStr = pt.getNograbContent().getBombList().replaceAll(",", "").replaceAll("\\\"", "")
                                ;
                        nogarbStr = nogarbStr + (pt.getNograbContent().getType() == 2 ? "不" : "");
                    }

                    if (pt.getNograbContent() != null && pt.getNograbContent().getHandicap() > 0 && pt.getNograbContent().getType() != 2) {
                        showReceiveStateWithIcon(holder, R.drawable.ic_receive_red_nor, R.drawable.ic_receive_red_sel,
                                nogarbStr, "禁抢红包", sendMessage.getStatus(), "",R.drawable.ic_grab_right);
                    } else {
                        showReceiveState(holder, R.drawable.ic_receive_red_nor, R.drawable.ic_receive_red_sel,
                                nogarbStr, "禁抢红包", sendMessage.getStatus(), "");
                    }


                }else if (TextUtils.equals(type, "4")){ // 比分红包
                    String unit = pt.getCount();
                    showReceiveState(holder, R.drawable.ic_receive_red_nor, R.drawable.ic_receive_red_sel,
                            pt.getMoney() +"元"+ "-" + unit+"个",  "比分红包", sendMessage.getStatus(), sendMessage.getUser().getNick());
                }else if (TextUtils.equals(type, "5")){ // 比分红包
                    String unit = pt.getCount();
                    showReceiveState(holder, R.drawable.ic_receive_red_nor, R.drawable.ic_receive_red_sel,
                            pt.getMoney() +"元"+ "-" + unit+"个",   "比分红包", sendMessage.getStatus(), sendMessage.getUser().getNick());
                }

                // Receive bubbles report clicks through the same callback, with isSend false.
                holder.receiveContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onNiuNiuRewardClick(sendMessage.getMsgType(), type, position, pt, null, isSend,
                                    orEmpty(sendMessage.getUser().getNick()), orEmpty(sendMessage.getUser().getAvatar()), sendMessage);
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 显示发送红包
     * @param packageIcon 红包样式
     * @param packageLightIcon 红包点亮样式
     * @param statusStr 红包数量
     * @param nameStr 红包类型
     * @param status 领取状态
     * @param redPacketName  发红包用户昵称
     */
    private void showSendState(RedPacketBubbleViewHolder holder, int packageIcon, int packageLightIcon,
                               String statusStr, String nameStr, String status, String redPacketName) {
        // Only one bubble is visible at a time. The receive side is hidden so a recycled row never
        // shows both. The corner icon starts hidden, and only the WithIcon variant turns it back
        // on.
        setVisible(holder.sendContainer, true);
        setVisible(holder.sendIcon, false);
        setVisible(holder.receiveContainer, false);
        // 有领取状态时红包采用亮色
        holder.sendContainer.setBackgroundResource(TextUtils.isEmpty(status) ? packageIcon : packageLightIcon);
        // In every caller, statusStr is the bubble title, and nameStr is the type label under the
        // bubble.
        holder.sendTitleText.setText(statusStr);
        holder.sendStatusText.setText(redPacketStatusText(status));
        holder.rightTypeText.setText(nameStr);
        holder.rightRpNameText.setText(redPacketName);
    }

    /**
     * The base call must come first because it hides sendIcon. Showing the icon before that call
     * would be undone.
     */
    private void showSendStateWithIcon(RedPacketBubbleViewHolder holder, int packageIcon, int packageLightIcon,
                                       String statusStr, String nameStr, String status, String redPacketName, int iconRes) {
        showSendState(holder, packageIcon, packageLightIcon, statusStr, nameStr, status, redPacketName);
        setVisible(holder.sendIcon, true);
        holder.sendIcon.setImageResource(iconRes);
    }

    /**
     * Maps null to "", so click callbacks never receive null for nick or avatar.
     */
    private String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }


    /**
     * 显示接收红包
     * @param packageIcon 红包样式
     * @param packageLightIcon 红包点亮样式
     * @param statusStr 红包数量
     * @param nameStr 类型(牛牛红包、扫雷红包、禁抢红包、福利红包、比分红包)
     * @param status 领取状态
     * @param redPacketName  发红包用户昵称
     */
    private void showReceiveState(RedPacketBubbleViewHolder holder, int packageIcon, int packageLightIcon,
                                  String statusStr, String nameStr, String status, String redPacketName) {
        // Counterpart of showSendState. The send bubble is hidden, and the corner icon is reset to
        // hidden.
        setVisible(holder.receiveContainer, true);
        setVisible(holder.receiveIcon, false);
        setVisible(holder.sendContainer, false);
        // 有领取状态时红包采用亮色
        holder.receiveContainer.setBackgroundResource(TextUtils.isEmpty(status) ? packageIcon : packageLightIcon);
        holder.receiveTitleText.setText(statusStr);
        // The welfare packet uses its own status view. The other status view is hidden in each
        // case, so a recycled row shows exactly one.
        if (TextUtils.equals("福利红包", nameStr)) {
            holder.receiveFuliStatusText.setText(redPacketStatusText(status));
            setVisible(holder.receiveFuliStatusText, true);
            setVisible(holder.receiveStatusText, false);
        } else {
            holder.receiveStatusText.setText(redPacketStatusText(status));
            setVisible(holder.receiveStatusText, true);
            setVisible(holder.receiveFuliStatusText, false);
        }
        holder.leftTypeText.setText(nameStr);
        holder.leftRpNameText.setText(redPacketName);
    }

    /**
     * The base call resets receiveIcon to hidden, so the icon is shown only after it.
     */
    private void showReceiveStateWithIcon(RedPacketBubbleViewHolder holder, int packageIcon, int packageLightIcon,
                                          String statusStr, String nameStr, String status, String redPacketName, int iconRes) {
        showReceiveState(holder, packageIcon, packageLightIcon, statusStr, nameStr, status, redPacketName);
        setVisible(holder.receiveIcon, true);
        holder.receiveIcon.setImageResource(iconRes);
    }

    /**
     * Null views are skipped. GONE also frees the view's layout space, unlike INVISIBLE.
     */
    private void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * An empty or null status means nothing is known yet, so the row offers "查看红包". Statuses 1 and
     * 2 both read as claimed.
     */
    private String redPacketStatusText(String status) {
        if (TextUtils.isEmpty(status)) {
            return "查看红包";
        }
        if ("1".equals(status)) {
            return "红包已领取";
        }
        if ("2".equals(status)) {
            return "红包已领取";
        }
        if ("3".equals(status)) {
            // 已领完
            return "红包已领完";
        }
        if ("4".equals(status)) {
            // 过期
            return "红包已过期";
        }
        // Any other non-empty status falls through to the grab prompt. It still lights the bubble,
        // because only an empty status keeps the plain background.
        return "抢红包";
    }

}
