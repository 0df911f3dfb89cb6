// Stand-in for the app's backend (no real server can be had); see the class comment below.
package com.lormevio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's backend: the WebSocket chat (StandInServer puts TLS in front of it). The
 * token in the query is checked (command 6 with code 10007 acknowledges it, 10010 refuses it); cmd 11
 * messages are stored and relayed
 * to the group's or the friend's sockets and echoed to the sender; cmd 19 answers history (command
 * 20), cmd 30 the offline sync (command 31), cmd 15 retracts (code 10034), cmd 34 receipts mark a
 * message delivered, cmd 13 heartbeats are answered; refusals go out as command 10 with code 10024 or
 * 10033 (the app's hint codes). Pushes for groups, red packets and the
 * rob-banker rounds go out through {@link #push}.
 */
class ChatServer extends WebSocketServer {

    private final StandInServer server;
    private final Store store;
    private final Map<Integer, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    ChatServer(StandInServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        this.store = server.store;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat server did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = null;
        String res = handshake.getResourceDescriptor();
        int q = res.indexOf('?');
        if (q >= 0) {
            for (String kv : res.substring(q + 1).split("&")) {
                if (kv.startsWith("token=")) {
                    try {
                        token = URLDecoder.decode(kv.substring(6), "UTF-8");
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        Store.User u;
        synchronized (store) {
            u = token == null ? null : server.auth(token);
        }
        if (u == null) {
            send(conn, frame(6, 10010, "登录已失效，请重新登录", null));
            conn.close(1000);
            return;
        }
        conn.setAttachment(u.id);
        boolean first = !online(u.id);
        sockets.computeIfAbsent(u.id, k -> new CopyOnWriteArraySet<>()).add(conn);
        send(conn, frame(6, 10007, "连接成功", String.valueOf(u.id)));
        if (first) presence(u.id, 1);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Integer id = conn.getAttachment();
        if (id != null && sockets.containsKey(id) && sockets.get(id).remove(conn) && !online(id)) presence(id, 0);
    }

    /** Command 40 to the user's online contacts: the single chat with the user is active (1) or not (0). */
    private void presence(int uid, int state) {
        synchronized (store) {
            Store.User u = store.user(uid);
            for (Store.User o : store.users.values()) {
                boolean related = o.id == u.parentId || o.parentId == u.id || o.service || u.service;
                if (o.id != uid && related && online(o.id)) {
                    push(o.id, frame(40, 0, "", Store.obj("payload", Store.pairChat(o.id, uid), "count", state)));
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Integer uid = conn.getAttachment();
        if (uid == null) return;
        try {
            JSONObject m = JSON.parseObject(text);
            String cmd = m.getString("cmd");
            synchronized (store) {
                Store.User me = store.user(uid);
                switch (cmd == null ? "" : cmd) {
                    case "13":
                        send(conn, frame(13, 0, "pong", null));
                        break;
                    case "11":
                        onChat(conn, me, m);
                        break;
                    case "19":
                        onHistory(conn, me, m);
                        break;
                    case "30":
                        onSync(conn, me, m);
                        break;
                    case "15":
                        onRetract(conn, me, m);
                        break;
                    case "34":
                        // the client fills chatType with the message id
                        Map<String, JSONObject> pending = store.offline.get(me.id);
                        if (pending != null) pending.remove(m.getString("chatType"));
                        store.receipts.computeIfAbsent(me.id, k -> new java.util.HashSet<>()).add(m.getString("chatType"));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- commands

    private void onChat(WebSocket conn, Store.User me, JSONObject m) {
        String chatType = m.getString("chatType");
        String chatId = m.getString("chatId");
        String msgType = m.getString("msgType") == null ? "0" : m.getString("msgType");
        String content = m.getString("content");
        if (content == null || content.isEmpty()) return;
        if ("1".equals(chatType) || chatType == null) {
            Store.Group g = store.groups.get(chatId);
            if (g == null || !g.members.contains(me.id)) {
                JSONObject echo = message(me, chatId, "1", msgType, content, m.getString("id"));
                echo.put("hintMsg", "您不在该群中，无法发送消息");
                send(conn, frame(10, 10024, "您不在该群中，无法发送消息", echo));
                return;
            }
            JSONObject msg = message(me, chatId, "1", msgType, content, m.getString("id"));
            msg.put("groupType", String.valueOf(g.type));
            msg.put("extType", g.office ? Store.EXT_OFFICIAL
                    : content.contains("@所有人") ? Store.EXT_AT_ALL : Store.EXT_GROUP);
            deliverGroup(g, msg);
        } else {
            int to = m.getIntValue("to");
            Store.User other = store.user(to);
            if (other == null) return;
            String id = Store.pairChat(me.id, to);
            JSONObject msg = message(me, id, chatType, msgType, content, m.getString("id"));
            msg.put("to", String.valueOf(to));
            msg.put("receiver", webUser(other));
            msg.put("extType", other.service || me.service ? Store.EXT_SERVICE : Store.EXT_FRIEND);
            store.chat(id).add(msg);
            push(to, frame(11, 0, "", msg));
            if (!online(to)) store.offline.computeIfAbsent(to, k -> new java.util.LinkedHashMap<>()).put(msg.getString("id"), msg);
            if (to != me.id) push(me.id, frame(11, 0, "", msg));
        }
    }

    /** Stores a group message and relays it to every member's sockets (the sender's too). */
    void deliverGroup(Store.Group g, JSONObject msg) {
        store.chat(g.id).add(msg);
        JSONObject f = frame(11, 0, "", msg);
        for (int member : g.members) push(member, f);
    }

    JSONObject message(Store.User from, String chatId, String chatType, String msgType, String content, String id) {
        return Store.obj("id", id == null || id.isEmpty() ? Store.uuid() : id, "chatId", chatId,
                "chatType", chatType, "msgType", msgType, "content", content, "from", String.valueOf(from.id),
                "user", webUser(from), "createTime", System.currentTimeMillis(), "code", 0);
    }

    static JSONObject webUser(Store.User u) {
        return Store.obj("userId", String.valueOf(u.id), "nick", u.nick, "avatar", u.avatar);
    }

    private boolean member(Store.User me, String chatId) {
        Store.Group g = store.groups.get(chatId);
        if (g != null) return g.members.contains(me.id);
        String[] p = chatId == null ? new String[0] : chatId.split("_");
        return p.length == 2 && (p[0].equals(String.valueOf(me.id)) || p[1].equals(String.valueOf(me.id)));
    }

    private void onHistory(WebSocket conn, Store.User me, JSONObject m) {
        String chatId = m.getString("chatId");
        Long end = m.getLong("endTime");
        List<JSONObject> older = new ArrayList<>();
        if (member(me, chatId)) {
            for (JSONObject msg : store.chat(chatId)) {
                if (end == null || end <= 0 || msg.getLongValue("createTime") < end) older.add(msg);
            }
        }
        List<JSONObject> page = older.subList(Math.max(0, older.size() - 20), older.size());
        JSONObject data = Store.obj("chatId", chatId, "count", page.size(), "extras", m.get("extras"),
                "msgList", new ArrayList<>(page));
        send(conn, frame(20, 0, "", data));
    }

    private void onSync(WebSocket conn, Store.User me, JSONObject m) {
        Map<String, Long> since = new HashMap<>();
        JSONArray list = m.getJSONArray("list");
        if (list != null) for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            String t = o.getString("msgCreateTime");
            since.put(o.getString("chatId"), t == null || t.isEmpty() ? 0L : Long.parseLong(t));
        }
        List<String> chats = new ArrayList<>();
        for (Store.Group g : store.groups.values()) if (g.members.contains(me.id)) chats.add(g.id);
        for (String id : store.messages.keySet()) if (!store.groups.containsKey(id) && member(me, id)) chats.add(id);
        JSONArray data = new JSONArray();
        for (String id : chats) {
            if (!since.containsKey(id)) continue; // only the chats the request lists
            long from = since.getOrDefault(id, 0L);
            List<JSONObject> newer = new ArrayList<>();
            for (JSONObject msg : store.chat(id)) if (msg.getLongValue("createTime") > from) newer.add(msg);
            if (newer.isEmpty()) continue;
            data.add(Store.obj("chatId", id, "count", newer.size(),
                    "msgList", new ArrayList<>(newer.subList(Math.max(0, newer.size() - 100), newer.size()))));
        }
        send(conn, frame(31, 0, "", data));
    }

    private void onRetract(WebSocket conn, Store.User me, JSONObject m) {
        String chatId = m.getString("chatId");
        String id = m.getString("id");
        JSONObject found = null;
        for (JSONObject msg : store.chat(chatId)) if (msg.getString("id").equals(id)) found = msg;
        Store.Group g = store.groups.get(chatId);
        boolean manager = g != null && (g.ownerId == me.id || g.admins.contains(me.id));
        if (found == null || !(found.getString("from").equals(String.valueOf(me.id)) || manager)) {
            JSONObject echo = Store.obj("id", id, "chatId", chatId);
            send(conn, frame(10, 10033, "无法撤回该消息", echo));
            return;
        }
        store.chat(chatId).remove(found);
        JSONObject data = Store.obj("id", id, "chatId", chatId);
        JSONObject f = frame(15, 10034, "消息已撤回", data);
        if (g != null) {
            for (int member : g.members) push(member, f);
        } else {
            for (String p : chatId.split("_")) push(Integer.parseInt(p), f);
        }
    }

    // ---------------------------------------------------------------- pushes

    static JSONObject frame(int command, int code, String msg, Object data) {
        return Store.obj("command", command, "code", code, "msg", msg, "data", data);
    }

    boolean online(int userId) {
        Set<WebSocket> s = sockets.get(userId);
        return s != null && !s.isEmpty();
    }

    void push(int userId, JSONObject frame) {
        Collection<WebSocket> s = sockets.get(userId);
        if (s == null) return;
        for (WebSocket c : s) send(c, frame);
    }

    void pushGroup(Store.Group g, JSONObject frame) {
        for (int member : g.members) push(member, frame);
    }

    /** Command 26 to everyone connected: refreshConfig, refreshGroup (with chatInfo) or refreshNews. */
    void broadcastRefresh(String objectName, Store.Group g) {
        JSONObject data = new JSONObject(true);
        data.put("objectName", objectName);
        if (g != null) {
            JSONObject info = Store.obj("type", g.type, "id", g.id);
            data.put("chatInfo", info.toJSONString());
        }
        JSONObject f = frame(26, 0, "", data);
        for (int id : sockets.keySet()) push(id, f);
    }

    private void send(WebSocket c, JSONObject frame) {
        try {
            if (c.isOpen()) c.send(JSON.toJSONString(frame, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Exception ignored) {
        }
    }
}
