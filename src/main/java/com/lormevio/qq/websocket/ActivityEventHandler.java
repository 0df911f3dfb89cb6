package com.lormevio.qq.websocket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvero.common.bean.ContractorEntity;
import com.ralvero.common.core.ActivityStackManager;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BocastMessage;
import com.lormevio.qq.bean.ClearDataEvent;
import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.bean.FirendsOfflineInfo;
import com.lormevio.qq.bean.PageGroupSimpeBean;
import com.lormevio.qq.bean.WebOffLineDataItem;
import com.lormevio.qq.bean.WebOffLineMessage;
import com.lormevio.qq.bean.WebReiveMessage;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebsocketHistoryMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.LoginActivity;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.qq.websocket.messages.MessageNotifier;
import com.lormevio.qq.websocket.messages.SocketMessages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局事件整合
 */
public class ActivityEventHandler implements Application.ActivityLifecycleCallbacks {

    public static String refreshConfigAction = "refreshConfig";//系统配置
    public static String refreshGroupAction = "refreshGroup";//群聊变化
    public static String refreshNewsAction = "refreshNews";//通知

    /**
     * Number of activities started and not yet stopped. Zero means nothing is visible, so the next
     * start is the app coming back to the foreground.
     */
    private int startedActivityCount = 0;

    private NotificationManager notificationManager;


    /**
     * Unread counts are synced once per handler instance. The notification manager is cached here
     * for use on every return to the foreground.
     */
    public ActivityEventHandler() {
        EventBus.getDefault().register(this);
        WebChatDbHelper.syncUnreadCounts();
        notificationManager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs on a background thread because it writes to the database.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void OnDeleteMsg(DeleteMsgEvent deleteEvent) {
        // If any link in the chain is null, or the id is empty, the event is dropped and the
        // database is not touched.
        if (deleteEvent == null ||
                deleteEvent.getReceiveMessage() == null ||
                deleteEvent.getReceiveMessage().getData() == null ||
                TextUtils.isEmpty(deleteEvent.getReceiveMessage().getData().getId())){
            return;
        }
        App.database.webSendMessageDao().deleteById(deleteEvent.getReceiveMessage().getData().getId());//删除数据库
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after every activity has stopped clears notifications and resets
        // the launcher badge to 0.
        if (startedActivityCount == 0) {
            notificationManager.cancelAll();
            AppState.badgeCount = 0;
            ShortcutBadger.applyCount(App.instance, AppState.badgeCount);
        }
        startedActivityCount++;
        AppState.isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Must stay paired with onActivityStarted, or the zero check above never fires again.
        startedActivityCount--;
        AppState.isForeground = startedActivityCount > 0;
    }


    // ===============================================================================================
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendsOffLineMsg(FriendsOfflineEvent friendsOfflineEvent) {

        //就只有好友的离线消息 也是需要缓存
        ApiManager.getInstance().getFriendOfflineMsg(App.instance, new SimpleCallBack<List<FirendsOfflineInfo>>() {
            @Override
            public void onSuccess(List<FirendsOfflineInfo> firendsOfflineInfos) {
                // A null or empty result does nothing.
                if (firendsOfflineInfos != null && firendsOfflineInfos.size() != 0) {
                    io.reactivex.Observable.fromArray(new List[]{firendsOfflineInfos}).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe((io.reactivex.functions.Consumer<List>) offlineList -> {
                        String extType;
                        String chatId;
                        String chatType;
                        for (FirendsOfflineInfo infos : (List<FirendsOfflineInfo>) offlineList) {
                            chatId = infos.getChatId();
                            List <WebSendMessage> msgList = infos.getMsgList();
                            // Each entry is expected to hold at least one message. The first
                            // message supplies extType and chatType for the whole batch.
                            WebSendMessage message = msgList.get(0);
                            extType = message.getExtType();
                            chatType = message.getChatType();
                            int online = infos.getOnline();
                            // Saved before the chat state changes and MessageBatch is posted, so
                            // anything reacting to them can read these messages from the database.
                            App.database.webSendMessageDao()
                                    .insertList(msgList);
                            ChatStateManager.getInstance().onMessagesChanged(msgList, extType, chatId,
                                    chatType,online);
                            EventBus.getDefault().post(new MessageBatch(infos.getChatId(), msgList));
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });


        ApiManager.getInstance().getAllContacts(App.instance, false, new SimpleCallBack<ContactInfo>() {
            @Override
            public void onSuccess(ContactInfo contactInfo) {
                if (contactInfo == null) {
                    return;
                }
                // All three lists are expected to be non-null. If all three are empty, nothing is
                // updated.
                if (contactInfo.getSubordinate().size() == 0 && contactInfo.getServiceMembers().size() == 0 && contactInfo.getSuperior().size() == 0) {
                    return;
                }
                io.reactivex.Observable.fromArray(new ContactInfo[]{contactInfo}).observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .subscribe((io.reactivex.functions.Consumer<ContactInfo>) contactInfo1 -> {
                            List<ContractorEntity> superiorList = contactInfo1
                                    .getSuperior();
                            List<ContractorEntity> subordinateList = contactInfo1
                                    .getSubordinate();
                            List<ContractorEntity> serviceMemberList =
                                    contactInfo1.getServiceMembers();

                            // Only contacts with status 1 become active chats, in each of the
                            // three lists.
                            for (ContractorEntity model : superiorList) {
                                if (model.getStatus() == 1) {
                                    ChatStateManager.getInstance().addActiveChat(model.getChatId());
                                }
                            }
                            for (ContractorEntity model : subordinateList) {
                                if (model.getStatus() == 1) {
                                    ChatStateManager.getInstance().addActiveChat(model.getChatId());
                                }
                            }
                            // The full service-member list is handed over, inactive members
                            // included, before the active ones are marked.
                            ChatStateManager.getInstance().setContractors(serviceMemberList);
                            for (ContractorEntity model : serviceMemberList) {
                                if (model.getStatus() == 1) {
                                    ChatStateManager.getInstance().addActiveChat(model.getChatId());
                                }
                            }
                        });

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });


        //群聊通知一下
        ApiManager.getInstance().getGroupSelectPage(App.instance, 1, false, new SimpleCallBack<PageGroupSimpeBean>() {
            @Override
            public void onSuccess(PageGroupSimpeBean data) {
                if (data != null ) {
                    // totalSize counts only the records returned for page 1.
                    int totalSize = data.getRecords().size();
                    EventBus.getDefault().postSticky(new StatusEvent(totalSize, false));
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });


    }

    // ===============================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationMsg(NotificationMsgEvent notificationEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearDataEvent(ClearDataEvent event){
        // Every ClearDataEvent ends the session and shows this fixed text.
        logout("\u60a8\u5f53\u524d\u7f51\u7edc\u73af\u5883\u5f02\u5e38,\u8bf7\u91cd\u65b0\u767b\u5f55,\u5982\u591a\u6b21\u51fa\u73b0\uff0c\u8bf7\u5411\u5ba2\u670d\u53cd\u9988 !");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMsg(LogoutEvent logoutEvent) {
        logout(logoutEvent.getText());
    }


    /**
     * Matching on objectName is exact. Unknown names, unparsable JSON and parse exceptions all
     * leave state unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBocarstMsg(BocastJsonEvent bocastJsonEvent) {
        if (bocastJsonEvent == null) {
            return;
        }
        try {
            BocastMessage bocastMessage = JSON.parseObject(bocastJsonEvent.getMessage(), BocastMessage.class);
            if (bocastMessage == null || bocastMessage.getData() == null) {
                return;
            }
            if (TextUtils.equals(bocastMessage.getData().getObjectName(), refreshConfigAction)) {
                ApiManager.getInstance().getUpdate(App.instance, false, null);
            } else if (TextUtils.equals(bocastMessage.getData().getObjectName(), refreshGroupAction)) {
                // group refresh needs no action here
            } else if (TextUtils.equals(bocastMessage.getData().getObjectName(), refreshNewsAction)) {
                EventBus.getDefault().post(new BusMsg("refresh_notice"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ===============================================================================================
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onWebSocketMsg(WebReiveMessage message) {
        // Chat state sees every incoming message before any type check, whether or not the message
        // is stored.
        ChatStateManager.getInstance().onMessageReceived(message.getData(),1);


        // For chatType "1", only friend messages are stored. While offline sync runs they are
        // queued instead, so they reach the database after the offline backlog.
        if (TextUtils.equals(message.getData().getChatType(), "1")) {
            if (TextUtils.equals(message.getData().getExtType(), AppState.friendExtType)) {
                if (!AppState.offlineSyncing.get()) {
                    App.database.webSendMessageDao()
                            .insert(message.getData());
                } else {
                    AppState.pendingMessages.add(message.getData());
                }
            }
        } else {
            //默认当群聊
            App.database.webSendMessageDao()
                    .insert(message.getData());
            // Everything that is not chatType "1" is handled as a group message: it is stored,
            // acknowledged with a sync message, and notified when the app is in the background.
            WebSendMessage data = message.getData();

            SocketMessages.sendSyncMessage(data.getId(), data.getFrom(), data.getTo(), data.getCreateTime()
                    , data.getChatType()
            );
            if (!AppState.isForeground) {
                MessageNotifier.showMessageNotification(data);
            }
        }
    }

    //消息同步
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onWebHistroyMsg(WebsocketHistoryMessage historyMessage) {
        // historyMessage.getData() is assumed non-null.
        List<WebSendMessage> msgList = historyMessage.getData().getMsgList();
        if (msgList != null && msgList.size() > 0) {
            String chatId = historyMessage.getData().getChatId();

            // The first message's extType decides for the whole list.
            String extType = msgList.get(0).getExtType();
            if (TextUtils.equals(extType, AppState.friendExtType)
                    || TextUtils.equals(extType, AppState.serviceExtType)
                    || TextUtils.equals(extType, AppState.groupExtType)) {
                // Messages are stored only when the chat has unread messages. HistoryMessageEvent
                // below is posted in every case, even for an empty list.
                if (ChatStateManager.getInstance().hasUnread(chatId))
                    App.database.webSendMessageDao()
                            .insertList(msgList);
            }
        }
        EventBus.getDefault().post(new HistoryMessageEvent(historyMessage));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onWebOffLineMsg(WebOffLineMessage webOffLineMessage) {
        // Empty or missing data still ends the sync and flushes the queued live messages, so they
        // are not held back.
        if (webOffLineMessage == null || webOffLineMessage.getData() == null
                || webOffLineMessage.getData().size() == 0) {
            //重置状态
            AppState.offlineSyncing.set(false);
            App.database.webSendMessageDao()
                    .insertList(AppState.pendingMessages);
            AppState.pendingMessages.clear();
            return;
        }
        // msg lists chat ids separated by "#". For example, "a#b" clears unread for a and b and
        // skips their items below. A null msg throws inside the try, and the items are still
        // processed.
        String msg = webOffLineMessage.getMsg();
        Set<String> chatIds = new HashSet<>();
        try {
            String[] split = msg.split("#");
            for (int i = 0; i < split.length; i++) {
                ChatStateManager.getInstance().clearUnread(split[i]);
                ChatStateManager.getInstance().notifyStatusChanged(-1, split[i]);
                chatIds.add(split[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<WebOffLineDataItem> data = webOffLineMessage.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                WebOffLineDataItem dateItem = data.get(i);
                List<WebSendMessage> msgList = dateItem.getMsgList();
                String chatId = dateItem.getChatId();
                // With an empty id set, no item is skipped.
                if (!(chatIds.size() != 0 && chatIds.contains(chatId))) {
                    if (msgList != null && msgList.size() > 0) {
                        String s = dateItem.getChatId();
                        WebSendMessage sendMessage = msgList.get(0);
                        String extType = sendMessage.getExtType();
                        String chatType = sendMessage.getChatType();

                        // Only friend messages are written to the database. Other types only
                        // update chat state and post the event.
                        if (TextUtils.equals(extType, AppState.friendExtType)) {
                            //如果一次性消息数量超过100条  先删除
                            if (dateItem.getCount() > 100) {
                                App.database.webSendMessageDao().deleteByChatId(s);
                            }
                            App.database.webSendMessageDao()
                                    .insertList(msgList);
                        }
                        ChatStateManager.getInstance().onMessagesReceived(msgList, extType, s, chatType);
                        //发送一个回调 刷新消息列表
                        EventBus.getDefault().post(new OfflineMessagesEvent(
                                msgList,
                                s,
                                dateItem.getCount()));


                    }
                }
            }
        }
        //重置状态
        AppState.offlineSyncing.set(false);
        // The flag is cleared before the flush, so new arrivals go straight to the database.
        // Queued messages are saved after the offline items above.
        App.database.webSendMessageDao()
                .insertList(AppState.pendingMessages);
        AppState.pendingMessages.clear();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusMsg(CommandData commandData) {
        ChatStateManager.getInstance().setChatActive(commandData.getCount(), commandData.getPayload());
    }

    /**
     * Unread counts are persisted before the stored credentials are blanked: userId becomes -1 and
     * the string fields become "".
     */
    private void logout(String text) {
        WebChatDbHelper.persistUnreadCounts();
        PrefsHelper userPrefs = new PrefsHelper("user_info");
        userPrefs.put(App.instance, "userId", -1);
        userPrefs.put(App.instance, "password", "");
        userPrefs.put(App.instance, "authorization", "");
        userPrefs.put(App.instance, "imToken", "");
        userPrefs.put(App.instance, "accessToken", "");
        userPrefs.put(App.instance, "managerFlag", "");
        userPrefs.put(App.instance, "groupowenFlag", "");
        userPrefs.put(App.instance, "innerFlag", "");
        userPrefs.put(App.instance, "public_key", "");
        // The in-memory token is cleared along with the stored one.
        AppState.loginToken = "";
        //清除其他保存的用户配置信息
        userPrefs.setPrefsName("user_setting");
        userPrefs.clear(App.instance);
        //断开长链接
        SocketManager.getSocket().disconnect();
        //跳转登录界面
        ActivityStackManager.getInstance().
                getTopActivity().startActivity(new Intent(ActivityStackManager.
                getInstance().getTopActivity(), LoginActivity.class));
        ActivityStackManager.getInstance().finishOtherActivities(AppMainActivity.class);
        // The toast is shown last, after navigation to the login screen.
        ToastUtils.showToast(text);
    }


}
