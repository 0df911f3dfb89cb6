/*
 * Builds chat protocol messages, serializes them to JSON with fastjson and sends them over the
 * shared socket from SocketManager. It also builds local message and chat-list objects for
 * display, and checks the socket's connection state. Each send method reads the signed-in user
 * from AppState, fills a bean and posts the work to RxJava's single scheduler. Sends therefore
 * leave the caller's thread and run one at a time in call order. requestGroupList works with a
 * later reply through the shared AppState.offlineSyncing flag: it sets the flag here, and either
 * that reply or an empty request clears it.
 */
package com.lormevio.qq.websocket.messages;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebRetractMessage;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebSocketHistorySendMsg;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.bean.WebsocketGetGroupsMsg;
import com.lormevio.qq.bean.WebsocketGroupMsgBean;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.GroupInfo;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.websocket.SocketManager;
import com.lormevio.qq.websocket.SocketPayload;
import com.lormevio.qq.websocket.TimeExtras;
import com.lormevio.qq.websocket.WebsocketPictureInfo;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers and string constants; the command and message-type codes travel as
 * strings in the JSON payloads.
 */
public class SocketMessages {

    public static final String MESSAGE_TYPE_TEXT = "0";
    public static final String MESSAGE_TYPE_IMAGE = "1";

    public static final String SOCKET_CMD_CHAT_MESSAGES = "11";
    public static final String SOCKET_CMD_CHAT_HISTORY_MESSAGES = "19";  // 查询历史信息

    @SuppressLint("CheckResult")
    public static void sendSyncMessage(final String chatType, final String from, final String content, final long time, final String chatId) {
        // The payload is built and sent on Schedulers.single(), so it queues behind any earlier
        // send rather than running on the caller's thread; the disposable is discarded, which is
        // why CheckResult is suppressed.
        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    SocketPayload myMessage = new SocketPayload();
                    // Unlike the other senders this payload uses a numeric command and a plain
                    // SocketPayload, with the caller supplying the sender id and timestamp instead
                    // of AppState.
                    myMessage.setCmd(34);
                    myMessage.setChatId(chatId);
                    myMessage.setTime(time);
                    myMessage.setFrom(from);
                    myMessage.setChatType(chatType);
                    myMessage.setContent(content);
                    SocketManager.getSocket().send(JSON.toJSONString(myMessage));
                });
    }

    @SuppressLint("CheckResult")
    public static void sendTextMessage(final String chatId, final String toId, final String content, final String chatType, final WebUser to) {
        // Returns early with nothing sent when no user profile is loaded, because the lambda below
        // reads nick and avatar from AppState.userInfo.
        if (AppState.userInfo == null || TextUtils.isEmpty("" + AppState.userInfo.getUserId())) {
            return;
        }

        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    // The sender id comes from AppState.userId at the moment the lambda runs, not
                    // from userInfo, so both must describe the same signed-in user.
                    final String fromId = "" + AppState.userId;
                    WebSendMessage msg = new WebSendMessage();
                    WebUser frm = new WebUser();
                    frm.setNick(AppState.userInfo.getNick());
                    frm.setAvatar(AppState.userInfo.getAvatar());
                    frm.setUserId(fromId);
                    msg.setCmd(SOCKET_CMD_CHAT_MESSAGES);
                    msg.setMsgType(MESSAGE_TYPE_TEXT);
                    msg.setFrom(fromId);
                    msg.setChatType(chatType);
                    msg.setChatId(chatId);
                    // For chat type "1", the type buildChatItem gives group items, the to field is
                    // left unset and the chatId alone addresses the message; any other type also
                    // sets the single recipient id.
                    if (!TextUtils.equals(chatType, "1")) {
                        msg.setTo(toId);
                    }
                    msg.setContent(content);
                    msg.setUser(frm);
                    // The full sender and receiver profiles go with the message so the other side
                    // can show names and avatars without a lookup.
                    msg.setReceiver(to);

                    SocketManager.getSocket().send(JSON.toJSONString(msg));
                });
    }

    @SuppressLint("CheckResult")
    public static void sendImageMessage(final String chatId, final String toId, final String url, final int width, final int height, final String msgId, final String chatType, final WebUser to) {
        // Same guard as sendTextMessage: with no loaded profile the image is silently not sent.
        if (AppState.userInfo == null || TextUtils.isEmpty("" + AppState.userInfo.getUserId())) {
            return;
        }
        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    WebSendMessage msg = new WebSendMessage();
                    final String fromId = "" + AppState.userId;

                    msg.setFrom("" + fromId);
                    msg.setChatType(chatType);
                    msg.setChatId(chatId);
                    if (!TextUtils.equals(chatType, "1")) {
                        msg.setTo(toId);
                    }
                    msg.setCmd(SOCKET_CMD_CHAT_MESSAGES);
                    msg.setMsgType(MESSAGE_TYPE_IMAGE);
                    // The caller's msgId is put on the wire here, so a local copy made by
                    // buildImageMessage with the same id can be matched to this send.
                    msg.setId(msgId);

                    WebsocketPictureInfo info = new WebsocketPictureInfo();
                    info.setUrl(url);
                    info.setWidth(width);
                    info.setHeight(height);
                    // The picture info is serialized on its own first, so the content field holds
                    // a JSON string nested inside the outer JSON message, e.g. a 640x480 image
                    // becomes a string with url, width 640 and height 480.
                    msg.setContent(JSON.toJSONString(info));

                    WebUser frm = new WebUser();
                    frm.setNick(AppState.userInfo.getNick());
                    frm.setAvatar(AppState.userInfo.getAvatar());
                    frm.setUserId("" + fromId);

                    msg.setUser(frm);

                    msg.setReceiver(to);
                    SocketManager.getSocket().send(JSON.toJSONString(msg));
                });

    }

    /**
     * 构造本地待发送的图片消息，未登录时返回null
     */
    public static WebSendMessage buildImageMessage(final String chatId, final String toId, final String url, final String receiverId, final int width, final int height, final String msgId, final String chatType, final WebUser to) {

        // Returns null rather than throwing when not signed in, so callers must null-check before
        // inserting the message locally.
        if (AppState.userInfo == null || TextUtils.isEmpty("" + AppState.userInfo.getUserId())) {
            return null;
        }

        WebSendMessage msg = new WebSendMessage();
        // Here the sender id comes from userInfo, unlike the send methods, which read
        // AppState.userId.
        final String fromId = "" + AppState.userInfo.getUserId();

        msg.setFrom("" + fromId);
        msg.setChatType(chatType);
        msg.setChatId(chatId);
        if (!TextUtils.equals(chatType, "1")) {
            msg.setTo(toId);
        }
        msg.setCmd(SOCKET_CMD_CHAT_MESSAGES);
        msg.setMsgType(MESSAGE_TYPE_IMAGE);
        // This runs after the chat-type check above, so for every chat type the to field ends up
        // holding receiverId.
        msg.setTo(receiverId);
        msg.setId(msgId);
        // Load status 1 and a creation time of now mark a local copy that has not yet gone through
        // sendImageMessage; this method sends nothing itself.
        msg.setLoadstatus(1);
        msg.setCreateTime(System.currentTimeMillis());

        WebsocketPictureInfo info = new WebsocketPictureInfo();
        info.setUrl(url);
        info.setWidth(width);
        info.setHeight(height);
        msg.setContent(JSON.toJSONString(info));

        WebUser frm = new WebUser();
        frm.setNick(AppState.userInfo.getNick());
        frm.setAvatar(AppState.userInfo.getAvatar());
        frm.setUserId("" + fromId);
        msg.setUser(frm);
        msg.setReceiver(to);

        return msg;
    }

    /**
     * 构造本地群聊的我的好友item
     *
     * @param msg
     */
    public static MyFriendsItem buildChatItem(WebSendMessage msg) {

        String chatId = msg.getChatId();

        // The item is always typed as a group chat ("1"), whatever chat type the message carries.
        MyFriendsItem bot = new MyFriendsItem();

        bot.setChatId(chatId);

        bot.setChatType("1");

        WebUser receiver = new WebUser();
        try {
            // The group's avatar and name come from the local database for this user; if the
            // lookup finds nothing or throws, the receiver stays an empty WebUser and the item is
            // still returned.
            GroupInfo skChatHistoryUserModel = WebChatDbHelper.findGroupInfo(chatId, "" + AppState.userId);
            if (skChatHistoryUserModel != null) {
                SkChatGroupModel user = skChatHistoryUserModel.getChatGroupModel();
                if (user != null) {
                    receiver.setAvatar(user.getImg());
                    receiver.setNick(user.getChatgName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bot.setReceiver(receiver);

        // Images show a fixed placeholder and text shows its content; any other message type
        // leaves the preview unset.
        if (TextUtils.equals(msg.getMsgType(), MESSAGE_TYPE_IMAGE)) {
            bot.setShowContent("[图片]");
        } else {
            if (TextUtils.equals(msg.getMsgType(), MESSAGE_TYPE_TEXT)) {
                bot.setShowContent(msg.getContent());
            }
        }
        return bot;

    }

    /**
     * 构造本地我的好友item
     */
    public static MyFriendsItem buildFriendItem(WebSendMessage msg) {

        MyFriendsItem item = new MyFriendsItem();

        item.setChatId(msg.getChatId());

        String from = "" + AppState.userId;

        item.setChatType(msg.getChatType());

        WebUser receiver;
        // Picks the other party of a one-to-one chat. If the message was addressed to me (to
        // equals my id) the sender is the other side, otherwise the receiver is. For example, with
        // my id "7", a message to "7" from user "9" shows user 9.
        if (TextUtils.equals(from, msg.getTo())) {
            receiver = msg.getUser();
            item.setReceiver(receiver);
        } else {
            receiver = msg.getReceiver();
            item.setReceiver(receiver);
        }


        if (TextUtils.equals(msg.getMsgType(), MESSAGE_TYPE_IMAGE)) {
            item.setShowContent("[图片]");
        } else {
            if (TextUtils.equals(msg.getMsgType(), MESSAGE_TYPE_TEXT)) {
                item.setShowContent(msg.getContent());
            }
        }
        return item;
    }

    @SuppressLint("CheckResult")
    public static void sendRetractMessage(final String id, final String chatId, final long createTime, final String chatType) {
        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    WebRetractMessage message = new WebRetractMessage();
                    // Command "15" carries only the message id, chat id, chat type and creation
                    // time; the message body is not sent.
                    message.setCmd("15");
                    message.setChatId(chatId);
                    message.setId(id);
                    message.setCreateTime(createTime);
                    message.setChatType(chatType);
                    SocketManager.getSocket().send(JSON.toJSONString(message));
                });
    }

    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Hiding uses GONE, so the view also gives up its layout space; a null view is a no-op.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void ensureConnected() {
        PrefsHelper prefs = new PrefsHelper("user_info");
        String accessToken = prefs.getString(App.context, "accessToken");
        String URI = prefs.getString(App.context, "wsUrl");

        // Without both a stored access token and a socket URL there is nothing to connect with, so
        // the method returns and leaves the current socket as it is.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(URI)) {
            return;
        }

        // Acts only when the stored URL differs from the one SocketManager holds; with a matching
        // URL nothing is done, even if that socket is closed.
        if (!TextUtils.equals(SocketManager.wsUrl, URI)) {
            org.java_websocket.enums.ReadyState readyState = SocketManager.reconnect().getReadyState();
            // Reads the state of what SocketManager.reconnect() returns, then acts on getSocket():
            // a fresh socket is connected, a closed or closing one is reconnected, and an open or
            // connecting one is left alone.
            if (readyState.equals(org.java_websocket.enums.ReadyState.NOT_YET_CONNECTED)) {
                SocketManager.getSocket().connect();
            } else if (readyState.equals(org.java_websocket.enums.ReadyState.CLOSED) || readyState.equals(org.java_websocket.enums.ReadyState.CLOSING)) {
                SocketManager.getSocket().reconnect();
            }
        }
    }

    public static void connectIfNeeded() {
        PrefsHelper prefs = new PrefsHelper("user_info");
        String accessToken = prefs.getString(App.context, "accessToken");
        String URI = prefs.getString(App.context, "wsUrl");

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(URI)) {
            return;
        }

        // Only a socket that has never connected is started; a CLOSED or CLOSING socket is not
        // reopened here, for which see ensureConnected.
        if (SocketManager.getSocket().getReadyState().equals(org.java_websocket.enums.ReadyState.NOT_YET_CONNECTED)) {
            SocketManager.getSocket().connect();
        }
    }


    /**
     * 请求历史消息
     */
    @SuppressLint("CheckResult")
    public static void requestHistory(Long mViewBottom, String chatId, long createTime, int count, String chatType) {

        // The user id is read on the calling thread before the work is posted, so the request uses
        // the id current at call time.
        final String myId = "" + AppState.userId;

        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    WebSocketHistorySendMsg message = new WebSocketHistorySendMsg();
                    message.setCmd(SocketMessages.SOCKET_CMD_CHAT_HISTORY_MESSAGES);
                    message.setChatId(chatId);
                    // mViewBottom is a boxed Long and goes into the end time unchanged, so a null
                    // is serialized as it is.
                    message.setEndTime(mViewBottom);
                    message.setUserId(myId);
                    TimeExtras extras = new TimeExtras();
                    // The extras carry the page anchor (createTime) and the number of messages
                    // wanted (count).
                    extras.setTime(createTime);
                    extras.setLast(count);
                    message.setChatType(chatType);
                    message.setExtras(extras);
                    SocketManager.getSocket().send(JSON.toJSONString(message));
                });
    }

    /**
     * 发送请求列表信息
     */
    @SuppressLint("CheckResult")
    public static void requestGroupList() {
        // Live messages are held until the command 31 reply (or the clear below) ends the sync.
        AppState.offlineSyncing.set(true);
        io.reactivex.Observable.just(1)
                .observeOn(Schedulers.single())
                .subscribe((Consumer<Integer>) integer -> {
                    WebsocketGetGroupsMsg message = new WebsocketGetGroupsMsg();
                    message.setCmd("30");
                    String userId = "" + AppState.userId;
                    message.setUserId(userId);


                    List<WebsocketGroupMsgBean> chatIds = new ArrayList<WebsocketGroupMsgBean>();
                    List<GroupInfo> chatRecords = ChatStateManager.getInstance().getChatRecords();
                    // Only chats not marked removed are reported. Each is paired with the creation
                    // time of its newest stored message, so the reply can cover what is missing.
                    // For example, three records with one removed give two entries.
                    int ash = chatRecords.size();
                    for (int i = 0; i < ash; i++) {
                        GroupInfo record = chatRecords.get(i);
                        if (!record.isRemoved()) {
                            String chatId = record.getGroupId();
                            WebsocketGroupMsgBean item = new WebsocketGroupMsgBean();
                            item.setChatId(chatId);
                            WebSendMessage lastMessage = App.database.webSendMessageDao().findLatestMessage(chatId);
                            if (lastMessage != null) {
                                item.setMsgCreateTime("" + lastMessage.getCreateTime());
                            } else {
                                // A chat with no stored messages sends an empty string instead of
                                // a time.
                                item.setMsgCreateTime("");
                            }
                            chatIds.add(item);
                        }
                    }
                    // With no chats to report, the flag set above is cleared here, because no
                    // request goes out and no reply will clear it.
                    if (chatIds.size() == 0) {
                        AppState.offlineSyncing.set(false);
                        return;
                    }
                    message.setList(chatIds);


                    SocketManager.getSocket().send(JSON.toJSONString(message));
                });
    }

    public static String generateUuid() {
        // Removing the dashes leaves 32 hexadecimal characters, for example for use as a message
        // id.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
