/*
 * Shows a chat red packet as a dialog, lets the user try to grab it, and opens a detail screen
 * afterwards. There are two overloads of showRedPacket and of the methods below them. The overload
 * that takes packageType serves ordinary packets and links to RedPacketDetailActivity. The one
 * without it serves the cow-type packets and links to the bank or user cow detail activity, picked
 * by a boolean. Each call first looks for a cached detail keyed on AppState.userId and the packet
 * id, and otherwise fetches it from ApiManager. dispatchDetail then turns the server status and
 * remaining count into dialog state 4, 3 or 1, and buildRedPacketDialog draws that state. The
 * Context is only ever held through a WeakReference and checked before use. Status changes are
 * written onto the WebSendMessage as a string and then reported to PacketStatusListener with the
 * caller's pos.
 */
package com.lormevio.qq.websocket.messages;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quanerex.cache.CacheLoader;
import cc.quanerex.cache.CacheManager;

import com.fy.global.R;
import com.ralvero.common.thread.ThreadHelper;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RespRedpacketDetail;
import com.lormevio.qq.bean.SkRedbonusModel;
import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.SoundUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.group_meaasge.CowBankPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.CowUserPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.RedPacketDetailActivity;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.lang.ref.WeakReference;

/**
 * 接收并处理红包信息
 */
public class RedPacketDialogs {


    /**
     * Receives the pos given to showRedPacket whenever a new status string has just been written
     * onto the WebSendMessage; every call site here sets the status first and calls this second,
     * and only when a listener was passed.
     */
    public interface PacketStatusListener {
        void onPacketStatusChanged(int pos );
    }


    /**
     * 打开红包详情
     * @param context
     * @param packetId
     */
    public static void openDetail(Context context,String packetId){
        // No null check on context here, unlike openCowOrUserDetail; the packet id travels under
        // the "RED_ID" extra, the same key every detail screen started from this class receives.
        Intent intent=new Intent(context,RedPacketDetailActivity.class);
        intent.putExtra("RED_ID", packetId);
        context.startActivity(intent);
    }

    /**
     * 显示红包弹框,如果有本地数据，直接取本地数据。
     *
     * @param isAbout        为 true 时直接绑定查看详情
     * @param senderName     发送者昵称
     * @param senderHeader   发送者头像
     */
    public static void showRedPacket(final WeakReference<Context> reference,
                                     final WebRedPackageType redPackageType,
                                     final boolean isAbout,
                                     final String senderName,
                                     final String senderHeader,
                                     final WebSendMessage message,
                                     final PacketStatusListener packetStatusListener,
                                     final int pos,final String packageType) {

        // A null reference or a cleared referent ends the call silently: no dialog, no request and
        // no listener call.
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // 检查本地是否已经缓存红包数据
        CacheLoader cacheLoader = CacheManager.getLoader(App.appContext);
        // The directory is set right before this load, and again before the save in the callback,
        // so reads and writes both use red_packet_detail under the app cache dir.
        cacheLoader.setDirectory(App.appContext.getCacheDir().getPath() + "/red_packet_detail/");
        // The key is built from AppState.userId and the packet id, the same expression used for
        // the save below, so a lookup only finds an entry written for that key.
        RespRedpacketDetail detail = cacheLoader.load(AppState.userId + redPackageType.getRedpacketId(), RespRedpacketDetail.class);
        // A cached detail skips the network entirely; since the save below only happens once every
        // share is taken, a cached entry always describes a fully claimed packet.
        if (detail != null) {
            // 有缓存直接处理
            dispatchDetail(detail, reference, redPackageType, isAbout, senderName, senderHeader,message,packetStatusListener, pos,packageType);
        } else {
            // 无缓存则请求红包数据
            ApiManager.getInstance().getRedGrabInfo(reference.get(), redPackageType.getRedpacketId(), true, new SimpleCallBack<RespRedpacketDetail>() {
                @Override
                public void onSuccess(RespRedpacketDetail t) {
                    // A null response is dropped: no dialog appears and the listener is not
                    // called.
                    if (t != null) {
                        // 保存到本地
                        if (t.getSkRedbonusGrabModels() != null) {
                            // Saves only when the number of grab records equals the packet's
                            // total, for example 5 records of 5 shares; with 3 of 5 nothing is
                            // stored and the next tap fetches again.
                            if (t.getSkRedbonusGrabModels().size() == t.getDetail().getTotal()) {// 证明本地数据可以保存。领取完成
                                // A fresh loader is obtained and pointed at the same folder before
                                // saving, so the key matches the one read in the lookup above.
                                CacheLoader cacheLoader = CacheManager.getLoader(App.appContext);
                                cacheLoader.setDirectory(App.appContext.getCacheDir().getPath() + "/red_packet_detail/");
                                cacheLoader.save(AppState.userId + redPackageType.getRedpacketId(), t);
                            }
                        }
                        // 在处理得到的数据
                        dispatchDetail(t, reference, redPackageType, isAbout, senderName, senderHeader,message,packetStatusListener, pos,packageType);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure only a toast with the server message is shown; no dialog is built
                    // and the message status is left as it was.
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * 处理红包详情
     */
    private static void dispatchDetail(RespRedpacketDetail t,
                                       final WeakReference<Context> reference,
                                       final WebRedPackageType redPackageType,
                                       final boolean isAbout,
                                       final String senderName,
                                       final String senderHeader,
                                       final WebSendMessage message,
                                       final PacketStatusListener packetStatusListener,
                                       final int pos, final String packageType) {
        // Both callers hand in a non-null response; if it carries no detail model, nothing is
        // shown.
        SkRedbonusModel redbonusModel = t.getDetail();
        if (redbonusModel == null) {
            return;
        }
        // Maps server fields to a dialog state, checking status before left: status 2 with 3 left
        // gives state 4; status 1 with 0 left gives state 3; status 1 with 2 left gives state 1,
        // the grabbable dialog.
        int status = redbonusModel.getStatus();
        int mLeft = redbonusModel.getLeft();
        // Checked again because this can run from the network callback, after the context may have
        // been released.
        if (reference != null) {
            if (reference.get() != null) {
                if (status == 2) {
                    //红包已截止
                    if (packetStatusListener != null) {
                        // Message status strings used in this class are "4" for ended, "3" for all
                        // taken, and "2" for grabbed by this user (set in openPacket). With a null
                        // listener, the message is left untouched.
                        message.setStatus("4");
                        packetStatusListener.onPacketStatusChanged(pos);
                    }
                    // buildRedPacketDialog writes the same status and calls the listener again for
                    // states 3 and 4, so a listener hears about these states twice per dialog.
                    buildRedPacketDialog(reference, 4,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos,packageType);
                } else if (mLeft == 0) {
                    //手速慢，红包被抢完
                    if (packetStatusListener != null) {
                        message.setStatus("3");
                        packetStatusListener.onPacketStatusChanged(pos);
                    }
                    buildRedPacketDialog(reference, 3,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos,packageType);
                } else {
                    // 红包可抢
                    buildRedPacketDialog(reference, 1,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos,packageType);
                }
            }
        }
    }

    /**
     * 创建红包弹框
     */
    private static void buildRedPacketDialog(final WeakReference<Context> reference,
                                             int status,
                                             final WebRedPackageType redPackageType,
                                             final boolean isAbout,
                                             final String senderName,
                                             final String senderHeader,
                                             final WebSendMessage message,
                                             final PacketStatusListener packetStatusListener,
                                             final int pos,
                                             final String packageType) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // The dialog uses DialogTheme3 with layout_dialog5; the same layout and view ids are
        // shared with the cow builder further down.
        final Dialog dialog = new Dialog(reference.get(), R.style.DialogTheme3);
        View mView = LayoutInflater.from(reference.get()).inflate(R.layout.layout_dialog5, null);
        dialog.setContentView(mView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置dialog的宽高
        attributes.width = (int) App.appContext.getResources().getDimension(R.dimen.qb_px_300);
        attributes.height = (int) App.appContext.getResources().getDimension(R.dimen.qb_px_400);
        window.setAttributes(attributes);
        View ivExit = mView.findViewById(R.id.iv_exit);
        // The exit view closes the dialog in every state.
        ivExit.setOnClickListener(v -> dialog.dismiss());
        ImageView ivSender = mView.findViewById(R.id.iv_sender);
        TextView tvSender = mView.findViewById(R.id.tv_sender);
        TextView tvTitleSub = mView.findViewById(R.id.tv_title_sub);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        TextView tvSee = mView.findViewById(R.id.tv_look);
        ImageView ivOpen = mView.findViewById(R.id.iv_open);

        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // With isAbout set, the detail link is bound before the state branches; states 3 and 4
        // then bind the same link again, and in state 1 it stays until a grab fails and openPacket
        // rebinds it.
        if (isAbout) {
            bindLuckyLink(reference,dialog, tvSee, String.valueOf(redPackageType.getRedpacketId()));
        }
        if (status == 1) {
            // The subtitle is picked by comparing packageType with the strings "0" to "5".
            // TextUtils.equals accepts null, so a null or unknown type falls through to the last,
            // generic text.
            if (TextUtils.equals(packageType, "0")) {
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u798f\u5229\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            } else if (TextUtils.equals(packageType, "1")) {
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u626b\u96f7\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            }else if(TextUtils.equals(packageType, "2")){
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u725b\u725b\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            }else if(TextUtils.equals(packageType, "3")){
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u7981\u67aa\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            }else if(TextUtils.equals(packageType, "4")){
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u62a2\u5e84\u725b\u725b\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            }else if(TextUtils.equals(packageType, "5")){
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u4e8c\u516b\u6760\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            } else {
                tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            }
            tvTitle.setText("\u606d\u559c\u53d1\u8d22\uff0c\u5927\u5409\u5927\u5229");
            // The open button's click is handed to RedPackageSimpleClickListener. It receives the
            // views that a grab attempt changes, plus message, listener and pos for the status
            // update.
            RedPackageSimpleClickListener listener = new RedPackageSimpleClickListener(reference, dialog, tvTitle, tvSee, ivOpen, redPackageType, message, packetStatusListener, pos);
            ivOpen.setOnClickListener(listener);
        } else if (status == 3) {
            // INVISIBLE hides the subtitle and the open button but keeps their space, so the
            // layout keeps the same size across states.
            tvTitle.setText("\u624b\u6162\u4e86\uff0c\u7ea2\u5305\u6d3e\u5b8c\u4e86");
            tvTitleSub.setVisibility(View.INVISIBLE);
            ivOpen.setVisibility(View.INVISIBLE);
            if (packetStatusListener != null) {
                message.setStatus("3");
                packetStatusListener.onPacketStatusChanged(pos);
            }
            bindLuckyLink(reference,dialog, tvSee, String.valueOf(redPackageType.getRedpacketId()));
        } else {
            // Any state other than 1 or 3 lands here, including the 4 passed by dispatchDetail.
            tvTitle.setText("\u672c\u5305\u6e38\u620f\u5df2\u622a\u6b62");
            tvTitleSub.setVisibility(View.INVISIBLE);
            ivOpen.setVisibility(View.INVISIBLE);
            if (packetStatusListener != null) {
                message.setStatus("4");
                packetStatusListener.onPacketStatusChanged(pos);
            }
            // In the ended state, a tap anywhere on the content view closes the dialog; tvSee gets
            // its own click listener just after, so taps on it open the details instead.
            mView.setOnClickListener(v -> dialog.dismiss());
            bindLuckyLink(reference, dialog,tvSee, String.valueOf(redPackageType.getRedpacketId()));
        }
        // The sender avatar is loaded rounded from senderHeader, with the default portrait
        // drawable as placeholder.
        ImageLoaderUtils.loadRoundedUri(reference.get(), Uri.parse(senderHeader), R.drawable.rc_ic_def_coversation_portrait, ivSender);
        tvSender.setText(senderName);
        // Back and touches outside the window both close the dialog, besides the exit view.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 绑定红包的详情点击
     *
     * @param tvSee
     * @param packetId
     */
    private static void bindLuckyLink(final WeakReference<Context> reference, final Dialog dialog, final TextView tvSee, final String packetId) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // Passing 0 for all four drawable slots removes any icon the layout placed around tvSee,
        // so only the link text is left.
        tvSee.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        tvSee.setText("\u770b\u770b\u5927\u5bb6\u7684\u624b\u6c14 >");
        // The dialog is dismissed before the detail activity is started, so it is not left open
        // behind the new screen.
        tvSee.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(reference.get(), RedPacketDetailActivity.class);
            intent.putExtra("RED_ID", packetId);
            reference.get().startActivity(intent);
        });
    }

    /**
     * 绑定牛牛红包的详情点击
     *
     * @param tvSee
     * @param packetId
     */
    private static void bindCowLuckyLink(boolean isBank, final WeakReference<Context> reference, final Dialog dialog, final TextView tvSee, final String packetId) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // Same link look as bindLuckyLink; only the target activity differs.
        tvSee.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        tvSee.setText("\u770b\u770b\u5927\u5bb6\u7684\u624b\u6c14 >");
        tvSee.setOnClickListener(v -> {
            dialog.dismiss();
            // isBank picks CowBankPacketDetailActivity when true and CowUserPacketDetailActivity
            // when false; the choice is made at click time from the captured flag.
            Class activity = isBank ? CowBankPacketDetailActivity.class : CowUserPacketDetailActivity.class;
            Intent intent = new Intent(reference.get(), activity);
            intent.putExtra("RED_ID", packetId);
            reference.get().startActivity(intent);
        });
    }

    /**
     * 抢红包函数
     *
     * @param reference
     * @param dialog
     * @param tvTitle
     * @param tvLook
     * @param ivOpen
     * @param redPackageType
     */
    static void openPacket(final WeakReference<Context> reference,
                                   final Dialog dialog,
                                   final TextView tvTitle,
                                   final TextView tvLook,
                                   final ImageView ivOpen,
                                   final WebRedPackageType redPackageType,
                                   final WebSendMessage message,
                                   final PacketStatusListener packetStatusListener,
                                   final int pos) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // anim_open must be an animation drawable, because the next line casts the ImageView's
        // drawable to AnimationDrawable; the animation runs until either callback stops it.
        ivOpen.setImageResource(R.drawable.anim_open);
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivOpen.getDrawable();
        animationDrawable.start();
        // The success payload t is not read; success alone triggers the sound, status "2", the
        // final ic_open4 image, and navigation.
        ApiManager.getInstance().grabRedPacket(reference.get(), redPackageType.getRedpacketId(), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                //抢红包成功
                SoundUtils.playSound();

                // Status "2" is written and reported before the dialog closes, so a listener can
                // update the row while the dialog is still on screen.
                if (packetStatusListener != null) {
                    message.setStatus("2");
                    packetStatusListener.onPacketStatusChanged(pos);
                }
                animationDrawable.stop();
                ivOpen.setImageResource(R.drawable.ic_open4);
                if (reference != null) {
                    if (reference.get() != null) {
                        // 延时200MS 然后在进入详情页
                        ThreadHelper.getMainHandler().postDelayed(() -> {
                            dialog.dismiss();
                            Intent intent = new Intent(reference.get(), RedPacketDetailActivity.class);
                            intent.putExtra("RED_ID", String.valueOf(redPackageType.getRedpacketId()));
                            reference.get().startActivity(intent);
                        }, 200L);
                    }
                }
            }

            // On failure, the title shows the server message and tvLook becomes a detail link; the
            // open button is removed with GONE, so it cannot be tapped again.
            @Override
            public void onFailure(String msg) {
                //抢红包失败，显示失败原因
                tvTitle.setText(msg);
                tvLook.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvLook.setText("\u770b\u770b\u5927\u5bb6\u7684\u624b\u6c14 >");
                tvLook.setOnClickListener(v -> {
                    dialog.dismiss();
                    // Checked at click time, since the context may have been released between the
                    // failure and the tap.
                    if (reference == null) {
                        return;
                    }
                    if (reference.get() == null) {
                        return;
                    }
                    Intent intent = new Intent(reference.get(), RedPacketDetailActivity.class);
                    intent.putExtra("RED_ID", String.valueOf(redPackageType.getRedpacketId()));
                    reference.get().startActivity(intent);
                });
                animationDrawable.stop();
                ivOpen.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 抢牛牛红包函数
     *
     * @param reference
     * @param dialog
     * @param tvTitle
     * @param tvLook
     * @param ivOpen
     * @param redPackageType
     */
    static void openPacketCow(final WeakReference<Context> reference,
                                     final Dialog dialog,
                                     final TextView tvTitle,
                                     final TextView tvLook,
                                     final ImageView ivOpen,
                                     final WebRedPackageType redPackageType,
                                     final WebSendMessage message,
                                     final PacketStatusListener packetStatusListener,
                                     final int pos,
                                     final boolean isBank) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // Same animation setup as openPacket, with the same precondition that anim_open is an
        // animation drawable.
        ivOpen.setImageResource(R.drawable.anim_open);
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivOpen.getDrawable();
        animationDrawable.start();
        ApiManager.getInstance().grabRedPacket(reference.get(), redPackageType.getRedpacketId(), new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                //抢红包成功
                SoundUtils.playSound();

                // Same status "2" update as openPacket, also done before the delayed navigation.
                if (packetStatusListener != null) {
                    message.setStatus("2");
                    packetStatusListener.onPacketStatusChanged(pos);
                }
                animationDrawable.stop();
                ivOpen.setImageResource(R.drawable.ic_open4);

                // 延时200MS 然后在进入详情页
                ThreadHelper.getMainHandler().postDelayed(() -> {
                    dialog.dismiss();
                    // isBank chooses between the bank and the user cow detail screens, as in
                    // bindCowLuckyLink.
                    Class activity = isBank ? CowBankPacketDetailActivity.class : CowUserPacketDetailActivity.class;
                    if (reference == null) {
                        return;
                    }
                    if (reference.get() == null) {
                        return;
                    }
                    Intent intent = new Intent(reference.get(), activity);
                    intent.putExtra("RED_ID", String.valueOf(redPackageType.getRedpacketId()));
                    reference.get().startActivity(intent);
                }, 200L);
            }

            @Override
            public void onFailure(String msg) {
                //抢红包失败，显示失败原因
                tvTitle.setText(msg);
                // If the context is gone, this returns right after setting the title, leaving the
                // animation running and the open button visible.
                if (reference == null) {
                    return;
                }
                if (reference.get() == null) {
                    return;
                }
                // The link is bound with the same isBank flag used for the success path, so
                // success and failure lead to the same detail screen.
                bindCowLuckyLink(isBank, reference, dialog, tvLook, String.valueOf(redPackageType.getRedpacketId()));
                animationDrawable.stop();
                ivOpen.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示红包弹框,如果有本地数据，直接取本地数据。
     *
     * @param isAbout        牛牛红包详情是否进入庄家详情页
     * @param senderName     发送者昵称
     * @param senderHeader   发送者头像
     */
    public static void showRedPacket(final WeakReference<Context> reference,
                                     final WebRedPackageType redPackageType,
                                     final boolean isAbout,
                                     final String senderName,
                                     final String senderHeader,
                                     final WebSendMessage message,
                                     final PacketStatusListener packetStatusListener,
                                     final int pos) {

        // This overload has no packageType; its dialog is always the cow variant, and isAbout also
        // picks the bank or user detail screen for the link.
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // 检查本地是否已经缓存红包数据
        CacheLoader cacheLoader = CacheManager.getLoader(App.appContext);
        // Same folder and key scheme as the other overload, so a detail cached by one overload is
        // found by the other.
        cacheLoader.setDirectory(App.appContext.getCacheDir().getPath() + "/red_packet_detail/");
        RespRedpacketDetail detail = cacheLoader.load(AppState.userId + redPackageType.getRedpacketId(), RespRedpacketDetail.class);
        // A cached entry exists only for a fully claimed packet, so this path always ends in state
        // 3 or 4 unless the stored status or left count says otherwise.
        if (detail != null) {
            // 有缓存直接处理
            dispatchDetail(detail, reference, redPackageType, isAbout, senderName, senderHeader,message,packetStatusListener, pos);
        } else {
            // 无缓存则请求红包数据
            ApiManager.getInstance().getRedGrabInfo(reference.get(), redPackageType.getRedpacketId(), true, new SimpleCallBack<RespRedpacketDetail>() {
                @Override
                public void onSuccess(RespRedpacketDetail t) {
                    // A null response is dropped without a dialog or listener call.
                    if (t != null) {
                        // 保存到本地
                        if (t.getSkRedbonusGrabModels() != null) {
                            // Same save rule as above: cache only when the grab record count
                            // equals the total shares.
                            if (t.getSkRedbonusGrabModels().size() == t.getDetail().getTotal()) {// 证明本地数据可以保存。领取完成
                                CacheLoader cacheLoader = CacheManager.getLoader(App.appContext);
                                cacheLoader.setDirectory(App.appContext.getCacheDir().getPath() + "/red_packet_detail/");
                                cacheLoader.save(AppState.userId + redPackageType.getRedpacketId(), t);
                            }
                        }
                        // 在处理得到的数据
                        dispatchDetail(t, reference, redPackageType, isAbout, senderName, senderHeader,message,packetStatusListener, pos);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failure only shows a toast; no dialog is built.
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * 处理红包详情
     */
    private static void dispatchDetail(RespRedpacketDetail t,
                                       final WeakReference<Context> reference,
                                       final WebRedPackageType redPackageType,
                                       final boolean isAbout,
                                       final String senderName,
                                       final String senderHeader,
                                       final WebSendMessage message,
                                       final PacketStatusListener packetStatusListener,
                                       final int pos) {
        // Same state mapping as the other dispatchDetail (status 2 gives 4, left 0 gives 3,
        // otherwise 1), but it calls the cow dialog builder.
        SkRedbonusModel redbonusModel = t.getDetail();
        if (redbonusModel == null) {
            return;
        }
        int status = redbonusModel.getStatus();
        int mLeft = redbonusModel.getLeft();
        if (reference != null) {
            if (reference.get() != null) {
                // The ended status wins over the remaining count, so an ended packet with shares
                // left still opens in state 4.
                if (status == 2) {
                    //红包已截止
                    if (packetStatusListener != null) {
                        // As in the other overload, the status is written only when a listener
                        // exists, and the cow builder repeats the update for states 3 and 4.
                        message.setStatus("4");
                        packetStatusListener.onPacketStatusChanged(pos);
                    }
                    buildRedPacketDialog(reference, 4,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos);
                } else if (mLeft == 0) {
                    //手速慢，红包被抢完
                    if (packetStatusListener != null) {
                        message.setStatus("3");
                        packetStatusListener.onPacketStatusChanged(pos);
                    }
                    buildRedPacketDialog(reference, 3,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos);
                } else {
                    // 红包可抢
                    buildRedPacketDialog(reference, 1,redPackageType,isAbout,senderName,senderHeader,message,packetStatusListener,pos);
                }
            }
        }
    }

    /**
     * 创建牛牛红包弹框
     */
    private static void buildRedPacketDialog(final WeakReference<Context> reference,
                                             int status,
                                             final WebRedPackageType redPackageType,
                                             final boolean isAbout,
                                             final String senderName,
                                             final String senderHeader,
                                             final WebSendMessage message,
                                             final PacketStatusListener packetStatusListener,
                                             final int pos) {
        if (reference == null) {
            return;
        }
        if (reference.get() == null) {
            return;
        }
        // Same theme, layout and window size as the other builder; the differences are the fixed
        // cow texts, the click listener class, and the cow detail links.
        final Dialog dialog = new Dialog(reference.get(), R.style.DialogTheme3);
        View mView = LayoutInflater.from(reference.get()).inflate(R.layout.layout_dialog5, null);
        dialog.setContentView(mView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置dialog的宽高
        attributes.width = (int) App.appContext.getResources().getDimension(R.dimen.qb_px_300);
        attributes.height = (int) App.appContext.getResources().getDimension(R.dimen.qb_px_400);
        window.setAttributes(attributes);
        View ivExit = mView.findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(v -> dialog.dismiss());
        ImageView ivSender = mView.findViewById(R.id.iv_sender);
        TextView tvSender = mView.findViewById(R.id.tv_sender);
        TextView tvTitleSub = mView.findViewById(R.id.tv_title_sub);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        TextView tvSee = mView.findViewById(R.id.tv_look);
        ImageView ivOpen = mView.findViewById(R.id.iv_open);
        // State 1 uses fixed cow texts instead of choosing by packageType.
        if (status == 1) {
            tvTitleSub.setText("\u53d1\u4e86\u4e00\u4e2a\u725b\u725b\u7ea2\u5305\uff0c\u91d1\u989d\u968f\u673a");
            tvTitle.setText("\u606d\u559c\u53d1\u8d22\uff0c\u5927\u5409\u5927\u5229");

            RedPackageClickListener clickListener;
            // RedPackageClickListener also receives isAbout, unlike the simple listener used for
            // ordinary packets.
            clickListener = new RedPackageClickListener(reference,
                    dialog, tvTitle, tvSee, ivOpen, redPackageType, message,
                    packetStatusListener, pos, isAbout);
            ivOpen.setOnClickListener(clickListener);
        } else if (status == 3) {
            tvTitle.setText("\u624b\u6162\u4e86\uff0c\u725b\u725b\u7ea2\u5305\u6d3e\u5b8c\u4e86");
            tvTitleSub.setVisibility(View.INVISIBLE);
            ivOpen.setVisibility(View.INVISIBLE);
            if (packetStatusListener != null) {
                message.setStatus("3");
                packetStatusListener.onPacketStatusChanged(pos);
            }
            // In states 3 and 4, the link's target depends on isAbout: true opens the bank detail
            // screen, false the user one.
            bindCowLuckyLink(isAbout, reference, dialog, tvSee, String.valueOf(redPackageType.getRedpacketId()));
        } else {
            tvTitle.setText("\u672c\u5305\u6e38\u620f\u5df2\u622a\u6b62");
            tvTitleSub.setVisibility(View.INVISIBLE);
            ivOpen.setVisibility(View.INVISIBLE);
            // In the ended state, a tap anywhere on the content view closes the dialog, as in the
            // ordinary builder.
            mView.setOnClickListener(v -> dialog.dismiss());
            if (packetStatusListener != null) {
                message.setStatus("4");
                packetStatusListener.onPacketStatusChanged(pos);
            }
            bindCowLuckyLink(isAbout, reference, dialog, tvSee, String.valueOf(redPackageType.getRedpacketId()));
        }
        // With isAbout true, the link is bound to the bank screen in every state, including state
        // 1. With isAbout false in state 1, tvSee keeps its layout content with no click until a
        // failed grab binds it.
        if (isAbout) {
            bindCowLuckyLink(true, reference, dialog, tvSee, String.valueOf(redPackageType.getRedpacketId()));
        }
        // The sender avatar and name are set after the state branches, so every state shows them.
        ImageLoaderUtils.loadRoundedUri(reference.get(), Uri.parse(senderHeader), R.drawable.rc_ic_def_coversation_portrait, ivSender);
        tvSender.setText(senderName);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }


    /**
     * 打开牛牛红包详情
     * @param context
     * @param packetId
     */
    public static void openCowDetail(Context context,boolean isBank,String packetId){
        // No null check on context here, unlike openCowOrUserDetail just below.
        Class activity = isBank ? CowBankPacketDetailActivity.class : CowUserPacketDetailActivity.class;
        Intent intent = new Intent(context, activity);
        intent.putExtra("RED_ID", packetId);
        context.startActivity(intent);
    }


    /**
     * 打开牛牛红包详情
     * @param context
     * @param packetId
     */
    public static void openCowOrUserDetail(Context context,boolean isBank,String packetId){
        // A null context returns without starting anything; otherwise it behaves exactly like
        // openCowDetail.
        if (context==null){
            return;
        }
        // isBank true opens CowBankPacketDetailActivity; false opens CowUserPacketDetailActivity.
        // The id goes under "RED_ID".
        Class activity = isBank ? CowBankPacketDetailActivity.class : CowUserPacketDetailActivity.class;
        Intent intent = new Intent(context, activity);
        intent.putExtra("RED_ID", packetId);
        context.startActivity(intent);
    }

}
