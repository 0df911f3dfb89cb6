/*
 * Keeps one WebSocket session alive and turns each incoming JSON text frame into an EventBus
 * event. A Handler drives three message kinds: 1 sends a {"cmd":13} heartbeat every
 * heartbeatInterval, 2 closes the socket when no text frame arrived within timeoutMillis, and 0
 * reconnects. onOpen starts the heartbeat and resets the shared backoff, the first received
 * message starts the timeout checks, and onClose either stops everything for code 1000 or queues a
 * reconnect after reconnectDelay. onMessage routes by the "command" field and falls back to "code"
 * for commands it does not list, while disconnect is the deliberate shutdown path.
 */
package com.lormevio.qq.websocket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.common.rxbus.BusMsg;
import com.lormevio.qq.bean.WebOffLineMessage;
import com.lormevio.qq.bean.WebReiveMessage;
import com.lormevio.qq.bean.WebsocketHistoryMessage;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.websocket.messages.SocketMessages;

import org.greenrobot.eventbus.EventBus;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/***
 *   WebSocket 连接
 */
public class AppWebSocketClient extends WebSocketClient {

    /**
     * The library does not open the socket until connect() is called on this instance.
     */
    AppWebSocketClient(URI uri)  {
        super(uri);
    }

    // 响应消息的时间
    private long lastReceiveTime = -1;

    // 重连间隔
    public static int reconnectDelay = 500;

    // 心跳间隔
    public static int heartbeatInterval = 120000;

    // 已重连次数
    public static int retryCount = 0;

    // 心跳响应间隔（超出该间隔将强制重连）
    public static int timeoutMillis = heartbeatInterval + 5000;

    /**
     * True until the first text message after onOpen; that message starts the timeout-check cycle,
     * which then reschedules itself, so later messages only refresh lastReceiveTime.
     */
    private boolean heartbeatIdle = true;

    // 安排心跳超时检查
    private void startHeartbeat() {
        // Queues a what=2 timeout check heartbeatInterval ms out; the what=2 branch calls this
        // again while traffic is recent, so the check repeats.
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessageDelayed(message, heartbeatInterval);
    }

    // 停止心跳
    private void stopHeartbeat() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        // A null token removes every callback and message of this handler, so nothing scheduled
        // through it survives.
        handler.removeCallbacksAndMessages(null);
    }

    // 连接实例
    private AppWebSocketClient connection = this;

    /**
     * Closing with 1000 makes onClose stop the heartbeat instead of queuing a reconnect; a second
     * call only clears wsUrl again, because connection is already null.
     */
    public void disconnect() {
        SocketManager.wsUrl="";
        if (connection != null) {
            stopHeartbeat();
            connection.close(1000);
            connection = null;
        }
    }

    /**
     * 收到消息
     */
    private void onActivity(String text) {
        if (heartbeatIdle) {
            heartbeatIdle = false;
            startHeartbeat();
        }
        lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        log(" onOpen");
        // Re-armed so the first message on this connection starts the timeout check, while the
        // what=1 heartbeat send below runs on its own timer.
        heartbeatIdle = true;
        EventBus.getDefault().post(new CountEvent(0));
        // 发送心跳
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessageDelayed(message, heartbeatInterval);

        // These fields are static and shared by every instance, so the next failure starts again
        // at 500 ms and eleven counted attempts.
        retryCount = 0;
        reconnectDelay = 500;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this client, so
     * all heartbeat, timeout and reconnect work runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Once disconnect has nulled connection, every message kind falls through to
            // SocketManager.reconnect().connect() in the else branch.
            if (connection != null) {
                if (message.what == 1) {
                    // 发送心跳包
                    if (connection == null) {
                        SocketManager.reconnect().connect();
                        return;
                    }
                    try {
                        // If isOpen() is false, disconnect() clears the queue and nulls connection. The
                        // finally block still posts one more 1, which then finds connection null
                        // and reaches SocketManager.reconnect().
                        if (!connection.isOpen()) {
                            connection.disconnect();
                            return;
                        }
                        // Sending does not update lastReceiveTime; only incoming text frames count
                        // as activity.
                        connection.send("{\"cmd\":13}");
                    }catch (Exception ex){
                        ex.printStackTrace();
                        // A send failure reconnects this same instance, and the finally block
                        // still queues the next heartbeat.
                        connection.reconnect();
                    }finally {
                        Message m = handler.obtainMessage();
                        m.what = 1;
                        handler.sendMessageDelayed(m, heartbeatInterval);
                    }
                } else if (message.what == 0) {
                    // 重新连接，超过指定次数后延长重连间隔
                    if (retryCount <= 10) {
                        if (connection != null) {
                            connection.reconnect();
                            retryCount++;
                        } else {
                            SocketManager.reconnect().connect();
                        }
                    } else {
                        // From then on onClose waits 5000 ms instead of 500 before each reconnect,
                        // and retryCount stays at 11 until onOpen resets both.
                        reconnectDelay = 5000;
                        if (connection != null) {
                            connection.reconnect();

                        } else {
                            SocketManager.reconnect().connect();

                        }
                    }
                } else if (message.what == 2) {
                    // 判断心跳超时便重新建立长链接
                    if (lastReceiveTime < (System.currentTimeMillis() - (long) timeoutMillis)) {
                        if (connection == null) {
                            SocketManager.reconnect().connect();
                            return;
                        }
                        // Drops any queued check so no second close follows; this path schedules
                        // no new check.
                        handler.removeMessages(2);
                        // onClose queues a reconnect for any code except 1000, and this close uses
                        // 1006.
                        connection.close(1006);
                    } else if (connection == null) {
                        SocketManager.reconnect().connect();
                    } else {
                        startHeartbeat();
                    }
                }
            } else {
                SocketManager.reconnect().connect();

            }

        }
    };

    @Override
    public void onWebsocketPong(WebSocket handshakedata, Framedata response) {
        // Control frames are passed to the library unchanged and do not touch lastReceiveTime, so
        // pings and pongs alone do not satisfy the timeout check.
        super.onWebsocketPong(handshakedata, response);
    }

    @Override
    public void send(String message) {
        super.send(message);
    }

    @Override
    public void onWebsocketPing(WebSocket handshakedata, Framedata request) {
        super.onWebsocketPing(handshakedata, request);
    }

    @Override
    public void onMessage(String message) {
        log(message);
        // Runs before parsing, so even a frame that fails to parse counts as activity.
        this.onActivity(message);
        try {
            JSONObject jsonObject = JSON.parseObject(message);
            // A message with no command field throws while unboxing and ends in the catch with
            // nothing posted.
            int command = jsonObject.getInteger("command");
            switch (command) {
                case 11:
                    WebReiveMessage webSendMessage = JSON.parseObject(message, WebReiveMessage.class);
                    EventBus.getDefault().post(webSendMessage);
                    break;
                case 20:
                    // 获取聊天记录
                    WebsocketHistoryMessage modelJson = JSON.parseObject(message, WebsocketHistoryMessage.class);
                    if (modelJson == null || modelJson.getData() == null || modelJson.getData().getMsgList() == null) {
                        return;
                    }
                    EventBus.getDefault().post(modelJson);
                    break;
                case 40:
                    // For command 40 only the nested "data" string is parsed, whereas commands 11
                    // and 31 parse the whole message.
                    CommandData commandData = JSON.parseObject(jsonObject.getString("data"), CommandData.class);
                    EventBus.getDefault().post(commandData);
                    break;
                case 26:
                    // 转发JSON
                    EventBus.getDefault().post(new BocastJsonEvent(message));
                    break;
                case 42:
                    // Posted sticky, so a subscriber that registers after this arrives still
                    // receives the latest StatusEvent.
                    EventBus.getDefault().postSticky(new StatusEvent(1, true));
                    break;
                case 31:
                    WebOffLineMessage webOffLineMessage = JSON.parseObject(message, WebOffLineMessage.class);
                    EventBus.getDefault().post(webOffLineMessage);
                    break;
                case 36:
                    NotificationMsgEvent notificationMsgEvent = JSON.parseObject(jsonObject.getString("data"), NotificationMsgEvent.class);
                    EventBus.getDefault().post(notificationMsgEvent);
                    break;

                default:
                    // Commands not listed above are routed by code, for example command 33 with
                    // code 10037; a message without code is ignored.
                    if (!jsonObject.containsKey("code")) return;
                    int code = jsonObject.getIntValue("code");

                    switch (code) {
                        case 10024:
                        case 10025:
                        case 10032:
                        case 10033:
                            WebReiveMessage message_ = JSON.parseObject(message, WebReiveMessage.class);
                            EventBus.getDefault().post(new WebMessageEvent(message_));
                            break;
                        case 10034:
                            WebReiveMessage webReiveMessage1 = JSON.parseObject(message, WebReiveMessage.class);
                            EventBus.getDefault().post(new WebNoticeEvent(webReiveMessage1));
                            break;
                        case 10037:
                            // Other commands carrying 10037 are ignored.
                            if (command == 33) {
                                String data110374 = jsonObject.getString("data");
                                String msg110374 = jsonObject.getString("msg");
                                GroupUpdateEvent changeDismissGroupEvent = new GroupUpdateEvent(data110374);
                                changeDismissGroupEvent.setMessage(msg110374);
                                EventBus.getDefault().post(changeDismissGroupEvent);


                                BusMsg changeDismissGroup = new BusMsg("refresh_group");
                                changeDismissGroup.setMsg(msg110374);
                                EventBus.getDefault().post(changeDismissGroup);
                            }
                            break;
                        case 10040:
                            BusMsg changeNameMsg = new BusMsg("refresh_group");
                            changeNameMsg.setMsg(jsonObject.getString("msg"));
                            EventBus.getDefault().post(changeNameMsg);
                            break;
                        case 10041:

                            String data110341 = jsonObject.getString("data");
                            String msg110341 = jsonObject.getString("msg");
                            GroupUpdateEvent groupUpdateEvent = new GroupUpdateEvent(data110341);
                            groupUpdateEvent.setMessage(msg110341);
                            EventBus.getDefault().post(groupUpdateEvent);


                            // Unlike 10040 and the 10037 path, this refresh_group message carries
                            // no msg text.
                            BusMsg groupMemberNum = new BusMsg("refresh_group");
                            EventBus.getDefault().post(groupMemberNum);
                            break;
                        case 10008:
                        case 10009:
                        case 10010:
                        case 10029:

                            WebReiveMessage webMessage = JSON.parseObject(message, WebReiveMessage.class);
                            EventBus.getDefault().post(new LogoutEvent(webMessage.getMsg()));
                            // Clears every queued heartbeat, timeout check and reconnect, but the
                            // socket itself is not closed here.
                            stopHeartbeat();
                            break;

                        case 10007:
                            if (command == 6) {
                                AppState.loggedIn.set(true);
                                SocketMessages.requestGroupList();
                                EventBus.getDefault().post(new FriendsOfflineEvent());
                            }
                            break;
                    }
            }

        } catch (Exception e) {
            // Parse or cast failures are printed and the message is dropped, after lastReceiveTime
            // was already updated.
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        log(code + " onClose " + reason);
        EventBus.getDefault().post(new CountEvent(1));
        // Code 1000, as sent by disconnect(), clears all queued work and schedules no reconnect.
        if (code == 1000) {
            stopHeartbeat();
        }else{
            // Pending heartbeat sends and timeout checks are removed, but a what=0 that is already
            // queued is kept.
            handler.removeMessages(1);
            handler.removeMessages(2);
            Message message = handler.obtainMessage();
            message.what = 0;
            // For example, the first abnormal close reconnects after 500 ms, and once retries pass
            // 10 each one waits 5000 ms.
            handler.sendMessageDelayed(message, reconnectDelay);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Only prints the error; reconnects are scheduled from onClose, not here.
        ex.printStackTrace();
    }

    private void log(String msg) {
    }

}
