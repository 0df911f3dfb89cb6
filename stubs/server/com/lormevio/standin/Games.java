// Stand-in for the app's backend (no real server can be had); see the class comment below.
package com.lormevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: red packets and the games played with them. Sending debits the
 * sender and splits the money at random (double-mean); grabbing credits the grabber and applies the
 * group's rule: mine (type 1, the chosen digit as last digit pays the sender 1.5 times the packet),
 * no-grab (type 3, any listed digit likewise), niu-niu (type 2, every grabber against the share the
 * sender grabs as the bank; the score is the digit sum of the amount in cents modulo 10, 0 counting
 * as 10; equal scores go to the larger amount).
 * Rob-banker rooms (group type 4, 5) run rounds: 2 grab banker, 3 bet, 4 banker sends, 5 grab,
 * 6 settle, 1 banker may continue; each change is pushed as command 36.
 */
class Games {

    static final BigDecimal HANDICAP = new BigDecimal("1.5");
    static final String[] BANKER_MONEY = {"100", "200", "500", "1000"};
    static final String[] BET_MONEY = {"10", "20", "50", "100"};

    static class Grab {
        int userId;
        BigDecimal money, profit = BigDecimal.ZERO;
        int score;
        boolean hit;
        long time = System.currentTimeMillis();
    }

    static class Packet {
        String id, groupId, bombNum = "", bombList = "";
        int senderId, type, count;
        BigDecimal money;
        List<BigDecimal> shares = new ArrayList<>();
        List<Grab> grabs = new ArrayList<>();
        BigDecimal bankShare;
        int bankScore, bankWin, playerWin;
        long createTime = System.currentTimeMillis(), expireAt;
        int status = 1;
        boolean settled;
        Set<Integer> allowed; // rob-banker packets: banker and bettors only

        int left() {
            return count - grabs.size();
        }
    }

    static class Round {
        int status = 2, period, bankerId;
        long end = System.currentTimeMillis() + 15000L;
        BigDecimal bankerMoney = BigDecimal.ZERO, lastBanker = BigDecimal.ZERO;
        Map<Integer, BigDecimal> bids = new LinkedHashMap<>(), bets = new LinkedHashMap<>();
        String packetId;
    }

    private final StandInServer server;
    private final Store store;
    int GRAB_BANKER_SECONDS = 15, BET_SECONDS = 15, SEND_SECONDS = 10, GRAB_SECONDS = 20, SETTLE_SECONDS = 5,
            CONTINUE_SECONDS = 10;

    Games(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static int score(BigDecimal amount) {
        int sum = 0;
        for (char c : amount.setScale(2, RoundingMode.HALF_UP).toPlainString().toCharArray()) {
            if (Character.isDigit(c)) sum += c - '0';
        }
        return sum % 10 == 0 ? 10 : sum % 10;
    }

    static String niuStr(int score) {
        return score == 10 ? "牛牛" : "牛" + score;
    }

    static int multiple(int score) {
        return score == 10 ? 3 : score >= 7 ? 2 : 1;
    }

    static List<BigDecimal> split(BigDecimal money, int count) {
        long left = money.movePointRight(2).longValue();
        List<BigDecimal> out = new ArrayList<>();
        for (int i = count; i > 1; i--) {
            long max = Math.max(1, left / i * 2 - 1);
            long cents = Math.min(left - (i - 1), 1 + (long) (Store.RND.nextDouble() * max));
            out.add(BigDecimal.valueOf(Math.max(1, cents), 2));
            left -= Math.max(1, cents);
        }
        out.add(BigDecimal.valueOf(left, 2));
        return out;
    }

    static int lastDigit(BigDecimal m) {
        String s = m.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return s.charAt(s.length() - 1) - '0';
    }

    // ---------------------------------------------------------------- packets

    /** playType: a no-grab packet's mode as sent in ext.type, 1 plain, 2 mine-free (shown as such). */
    Packet send(Store.User me, Store.Group g, int type, BigDecimal money, int count, String bombNum, String bombList,
                int playType) {
        Packet p = new Packet();
        p.id = String.valueOf(store.nextId++);
        p.senderId = me.id;
        p.groupId = g.id;
        p.type = type;
        p.money = money.setScale(2, RoundingMode.HALF_UP);
        p.count = count;
        p.bombNum = bombNum == null ? "" : bombNum;
        p.bombList = bombList == null ? "" : bombList;
        p.expireAt = p.createTime + g.rpOverdueTime * 1000L;
        // niu-niu (type 2): the sender grabs one of the shares himself, as the bank
        p.shares = split(p.money, count);
        store.packets.put(p.id, p);
        JSONObject content = Store.obj("redpacketId", p.id, "type", String.valueOf(type),
                "money", p.money.doubleValue(), "count", String.valueOf(count),
                "num", type == 1 ? p.bombNum : String.valueOf(count));
        if (type == 3) {
            JSONObject ng = Store.obj("id", Integer.parseInt(p.id), "groupId", Integer.parseInt(g.id),
                    "bombList", p.bombList, "bombCnt", p.bombList.isEmpty() ? 0 : p.bombList.split(",").length,
                    "bombHitCnt", 0, "handicap", HANDICAP.doubleValue(), "packetCnt", count, "type", playType);
            content.put("nograbContent", ng);
        }
        JSONObject msg = server.chat.message(me, g.id, "1", "6", content.toJSONString(), null);
        msg.put("groupType", String.valueOf(g.type));
        msg.put("extType", g.office ? Store.EXT_OFFICIAL : Store.EXT_GROUP);
        server.chat.deliverGroup(g, msg);
        return p;
    }

    /** Expires a packet whose time is up and returns what is left to the sender. */
    void expire(Packet p) {
        if (p.status == 1 && p.left() > 0 && System.currentTimeMillis() > p.expireAt) {
            p.status = 2;
            BigDecimal rest = BigDecimal.ZERO;
            for (int i = p.grabs.size(); i < p.shares.size(); i++) rest = rest.add(p.shares.get(i));
            Store.User s = store.user(p.senderId);
            if (rest.signum() > 0) store.move(s, rest, 3, "红包退回", "红包" + p.id + "过期退回");
        }
    }

    BigDecimal grab(Store.User me, Packet p) {
        expire(p);
        Store.Group g = store.groups.get(p.groupId);
        if (g == null || !g.members.contains(me.id)) throw new Api.Fail("您不在该群中");
        if (p.status == 2) throw new Api.Fail("红包已过期");
        for (Grab x : p.grabs) if (x.userId == me.id) throw new Api.Fail("您已经抢过这个红包了");
        if (p.left() == 0) throw new Api.Fail("手慢了，红包派完了");
        if (p.allowed != null && !p.allowed.contains(me.id)) throw new Api.Fail("本局未下注，不能抢包");
        Grab gr = new Grab();
        gr.userId = me.id;
        gr.money = p.shares.get(p.grabs.size());
        gr.score = score(gr.money);
        Store.User sender = store.user(p.senderId);
        if (p.type == 1 || p.type == 3) {
            int d = lastDigit(gr.money);
            gr.hit = p.type == 1 ? p.bombNum.equals(String.valueOf(d))
                    : Arrays.asList(p.bombList.split(",")).contains(String.valueOf(d));
        }
        p.grabs.add(gr);
        if (p.type == 2 && me.id == p.senderId) {
            p.bankShare = gr.money;
            p.bankScore = gr.score;
        }
        store.move(me, gr.money, 4, "抢红包", "红包" + p.id);
        List<String> hint = new ArrayList<>();
        hint.add(me.nick + "领取了" + sender.nick + "的红包");
        if (gr.hit && me.id != sender.id) {
            BigDecimal pay = p.money.multiply(HANDICAP).setScale(2, RoundingMode.HALF_UP);
            pay = pay.min(me.balance);
            store.move(me, pay.negate(), 5, "中雷赔付", "红包" + p.id);
            store.move(sender, pay, 5, "中雷收入", "红包" + p.id);
            gr.profit = pay.negate();
            hint.add(me.nick + "中雷，赔付" + Store.money(pay) + "元");
        }
        if (g != null) {
            JSONObject h = Store.obj("type", 10, "msg", hint);
            JSONObject msg = server.chat.message(sender, g.id, "1", "11", h.toJSONString(), null);
            msg.put("groupType", String.valueOf(g.type));
            msg.put("extType", Store.EXT_GROUP);
            server.chat.deliverGroup(g, msg);
        }
        if (p.left() == 0 && !p.settled) {
            if (p.type == 2) settleNiu(p, g);
            else if (p.allowed != null) settleRound(g);
            p.settled = true;
        }
        return gr.money;
    }

    private void settleNiu(Packet p, Store.Group g) {
        Store.User banker = store.user(p.senderId);
        BigDecimal stake = p.money.divide(BigDecimal.valueOf(p.count), 2, RoundingMode.DOWN);
        for (Grab gr : p.grabs) {
            Store.User u = store.user(gr.userId);
            if (u.id == banker.id) continue;
            // equal points: the larger amount wins (a bank that grabbed nothing has no points)
            boolean win = gr.score > p.bankScore || gr.score == p.bankScore && gr.money.compareTo(p.bankShare) > 0;
            BigDecimal amount = stake.multiply(BigDecimal.valueOf(multiple(win ? gr.score : p.bankScore)));
            Store.User loser = win ? banker : u, winner = win ? u : banker;
            amount = amount.min(loser.balance);
            store.move(loser, amount.negate(), 6, "牛牛输", "红包" + p.id);
            store.move(winner, amount, 6, "牛牛赢", "红包" + p.id);
            gr.profit = gr.profit.add(win ? amount : amount.negate());
            if (win) p.playerWin++;
            else p.bankWin++;
        }
        JSONObject info = Store.obj("id", Integer.parseInt(p.id), "groupId", Integer.parseInt(p.groupId),
                "groupOnwerId", g.ownerId, "userId", banker.id, "userName", banker.nick, "userAvatar", banker.avatar,
                "bankScore", p.bankScore, "bankWin", p.bankWin, "playerWin", p.playerWin,
                "money", p.money.doubleValue(), "preMoney", stake.doubleValue(), "serviceFee", 0, "overFlag", true);
        JSONObject msg = server.chat.message(banker, g.id, "1", "7", info.toJSONString(), null);
        msg.put("groupType", String.valueOf(g.type));
        msg.put("extType", Store.EXT_GROUP);
        server.chat.deliverGroup(g, msg);
    }

    JSONObject detail(Packet p) {
        expire(p);
        Store.User s = store.user(p.senderId);
        JSONObject d = Store.obj("userId", s.id, "nick", s.nick, "avatar", s.avatar, "money", Store.money(p.money),
                "total", p.count, "left", p.left(), "status", p.status, "type", p.type, "gametype", p.type,
                "packetCnt", p.count, "bombList", p.type == 1 ? p.bombNum : p.bombList,
                "handicap", HANDICAP.toPlainString(),
                // the detail screen reads a mine packet's number from attr, the JSON of the send's ext
                "attr", p.type == 1 ? Store.obj("bombNum", p.bombNum).toJSONString() : "", "bankWin", p.bankWin, "playerWin", p.playerWin,
                "overFlag", p.settled,
                "exceptOverdueTimes", (int) Math.max(0, (p.expireAt - System.currentTimeMillis()) / 1000),
                "freerId", 0);
        List<String> split = new ArrayList<>();
        for (Grab g : p.grabs) split.add(Store.money(g.money));
        d.put("splitList", String.join(",", split));
        d.put("createTime", Store.time(p.createTime));
        JSONArray grabs = new JSONArray();
        for (Grab g : p.grabs) {
            Store.User u = store.user(g.userId);
            grabs.add(Store.obj("userId", u.id, "nick", u.nick, "avatar", u.avatar,
                    "money", Store.money(g.money), "score", g.score, "createTime", Store.time(g.time)));
        }
        return Store.obj("detail", d, "skRedbonusGrabModels", grabs);
    }

    // ---------------------------------------------------------------- rob-banker rounds

    JSONObject status(Store.Group g) {
        Round r = g.round;
        Store.User banker = store.user(r.bankerId);
        return Store.obj("status", r.status,
                "endTime", (int) Math.max(0, (r.end - System.currentTimeMillis() + 999) / 1000),
                "gameNumber", String.valueOf(r.period),
                "bankerId", r.bankerId == 0 ? "" : String.valueOf(r.bankerId), "chatId", g.id,
                "continueBankerPercent", 50, "lastBanker", r.lastBanker.doubleValue(),
                "currBanker", r.bankerMoney.doubleValue(), "bankNick", banker == null ? "" : banker.nick,
                "people", r.status == 2 ? r.bids.size() : r.bets.size(), "banMoney", r.bankerMoney.doubleValue());
    }

    JSONObject robConfig(Store.Group g) {
        return Store.obj("id", g.id, "chatId", g.id, "bettMoneyList", String.join(",", BET_MONEY),
                "rabBankerMoneyList", String.join(",", BANKER_MONEY),
                "rabBankerMoney", Double.parseDouble(BANKER_MONEY[0]), "continueBankerPercent", "50");
    }

    /** Command 36: {key: chatId, value: BankerRoundInfo JSON} to the room (or one user). */
    void notify(Store.Group g, int type, List<String> players, Integer onlyUser) {
        JSONObject info = Store.obj("type", type, "statusMsg", status(g),
                "players", players == null ? new ArrayList<>() : players);
        JSONObject data = Store.obj("key", g.id, "value", info.toJSONString());
        JSONObject f = ChatServer.frame(36, 0, "", data);
        if (onlyUser != null) server.chat.push(onlyUser, f);
        else server.chat.pushGroup(g, f);
    }

    private void phase(Store.Group g, int status, int seconds) {
        g.round.status = status;
        g.round.end = System.currentTimeMillis() + seconds * 1000L;
        notify(g, 1, null, null);
    }

    void tick() {
        long now = System.currentTimeMillis();
        for (Packet p : new ArrayList<>(store.packets.values())) if (p.status == 1 && p.allowed == null) expire(p);
        for (Store.Group g : new ArrayList<>(store.groups.values())) {
            Round r = g.round;
            if (r == null || now < r.end) continue;
            switch (r.status) {
                case 2:
                    if (r.bids.isEmpty()) {
                        notify(g, 4, null, null);
                        phase(g, 2, GRAB_BANKER_SECONDS);
                        break;
                    }
                    int best = 0;
                    BigDecimal top = BigDecimal.ZERO;
                    for (Map.Entry<Integer, BigDecimal> e : r.bids.entrySet()) {
                        if (e.getValue().compareTo(top) > 0) {
                            top = e.getValue();
                            best = e.getKey();
                        }
                    }
                    r.bankerId = best;
                    r.bankerMoney = top;
                    r.lastBanker = top;
                    r.bids.clear();
                    startBetting(g);
                    break;
                case 3:
                    if (r.bets.isEmpty()) {
                        notify(g, 5, null, null);
                        phase(g, 3, BET_SECONDS);
                    } else {
                        phase(g, 4, SEND_SECONDS);
                    }
                    break;
                case 4:
                    bankerSend(g);
                    break;
                case 5:
                    settleRound(g);
                    break;
                case 6:
                    phase(g, 1, CONTINUE_SECONDS);
                    notify(g, 2, null, r.bankerId);
                    break;
                case 1:
                    stepDown(g);
                    break;
                default:
                    break;
            }
        }
    }

    void startBetting(Store.Group g) {
        Round r = g.round;
        r.period++;
        r.bets.clear();
        r.packetId = null;
        phase(g, 3, BET_SECONDS);
    }

    void stepDown(Store.Group g) {
        Round r = g.round;
        r.bankerId = 0;
        r.bankerMoney = BigDecimal.ZERO;
        r.bids.clear();
        r.bets.clear();
        phase(g, 2, GRAB_BANKER_SECONDS);
    }

    /** The banker's packet: one share per bettor plus the banker's own, 1 yuan a share. */
    void bankerSend(Store.Group g) {
        Round r = g.round;
        Store.User banker = store.user(r.bankerId);
        int count = r.bets.size() + 1;
        BigDecimal money = BigDecimal.valueOf(count);
        if (!store.move(banker, money.negate(), 3, "发红包", "庄家发包")) {
            stepDown(g);
            return;
        }
        Packet p = send(banker, g, g.type, money, count, null, null, 1);
        p.allowed = new HashSet<>(r.bets.keySet());
        p.allowed.add(banker.id);
        p.expireAt = System.currentTimeMillis() + GRAB_SECONDS * 1000L;
        r.packetId = p.id;
        phase(g, 5, GRAB_SECONDS);
    }

    void settleRound(Store.Group g) {
        Round r = g.round;
        Packet p = r.packetId == null ? null : store.packets.get(r.packetId);
        if (p == null || r.status != 5) return;
        p.status = 2;
        p.settled = true;
        Map<Integer, Integer> scores = new LinkedHashMap<>();
        for (Grab gr : p.grabs) scores.put(gr.userId, gr.score);
        Store.User banker = store.user(r.bankerId);
        int bankScore = scores.getOrDefault(banker.id, 0);
        BigDecimal before = r.bankerMoney;
        JSONArray items = new JSONArray();
        int bankerWins = 0;
        for (Map.Entry<Integer, BigDecimal> e : r.bets.entrySet()) {
            Store.User u = store.user(e.getKey());
            int s = scores.getOrDefault(u.id, 0);
            boolean win = s > bankScore;
            BigDecimal amount = e.getValue().multiply(BigDecimal.valueOf(multiple(win ? s : bankScore)));
            Store.User loser = win ? banker : u, winner = win ? u : banker;
            amount = amount.min(loser.balance);
            store.move(loser, amount.negate(), 6, "抢庄输", "第" + r.period + "期");
            store.move(winner, amount, 6, "抢庄赢", "第" + r.period + "期");
            r.bankerMoney = r.bankerMoney.add(win ? amount.negate() : amount);
            if (!win) bankerWins++;
            items.add(Store.obj("userId", String.valueOf(u.id), "userName", u.nick,
                    "money", scores.containsKey(u.id) ? Store.money(moneyOf(p, u.id)) : "0.00",
                    "betting", Store.money(e.getValue()),
                    "profitLoss", (win ? amount : amount.negate()).doubleValue(),
                    "niuStr", scores.containsKey(u.id) ? niuStr(s) : "未抢", "score", String.valueOf(s),
                    "period", String.valueOf(r.period), "createTime", System.currentTimeMillis()));
        }
        store.robPeriods.add(Store.obj("groupId", g.id, "type", String.valueOf(g.type),
                "period", String.valueOf(r.period), "bankScore", String.valueOf(bankScore),
                "niuStr", niuStr(bankScore),
                "result", "庄赢" + bankerWins + "家，输" + (r.bets.size() - bankerWins) + "家", "userName", banker.nick,
                "bankerMoney", Store.money(before), "items", items,
                "createTime", Store.time(System.currentTimeMillis())));
        JSONObject data = Store.obj("type", g.type, "data", items);
        JSONObject msg = server.chat.message(banker, g.id, "1", "12", data.toJSONString(), null);
        msg.put("groupType", String.valueOf(g.type));
        msg.put("extType", Store.EXT_GROUP);
        server.chat.deliverGroup(g, msg);
        r.lastBanker = before;
        phase(g, 6, SETTLE_SECONDS);
        notify(g, 3, null, null);
    }

    private static BigDecimal moneyOf(Packet p, int userId) {
        for (Grab g : p.grabs) if (g.userId == userId) return g.money;
        return BigDecimal.ZERO;
    }
}
