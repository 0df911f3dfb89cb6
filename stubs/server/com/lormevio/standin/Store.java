// Stand-in for the app's backend (no real server can be had); see the class comment below.
package com.lormevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend: the in-memory state of the stand-in server (users, sessions,
 * groups, messages, red packets, bills, bank cards, notices, banners and the rest). Seed data made
 * at start is the server's own state; everything else comes from requests.
 */
class Store {

    static final SecureRandom RND = new SecureRandom();
    static final BigDecimal ZERO = new BigDecimal("0.00");

    // extType of a message, as the client's AppState constants must spell them
    static final String EXT_GROUP = "group";
    static final String EXT_FRIEND = "friend";
    static final String EXT_SERVICE = "service";
    static final String EXT_OFFICIAL = "official";
    static final String EXT_AT_ME = "atMe";
    static final String EXT_AT_ALL = "atAll";

    static class User {
        int id;
        String mobile, password, payPassword = "", nick, avatar, signature = "", inviteCode;
        int gender = 1, parentId;
        long createTime = System.currentTimeMillis();
        boolean agent, manager, inner, service;
        BigDecimal balance = ZERO, yeb = ZERO, yebEarnings = ZERO, gameBalance = ZERO;
        long yebAccrued = System.currentTimeMillis();
        List<Card> cards = new ArrayList<>();
        Map<String, String> claimed = new HashMap<>(); // reward key -> day claimed
    }

    static class Card {
        int id, typeId;
        String code, bankName, upayNo, user, region, img;
        long createTime = System.currentTimeMillis();
    }

    static class Group {
        String id, name, notice = "", password = "", img, rule = "", howplay = "";
        // no-grab rooms (type 3): the packet counts offered, per mode ("1" plain, "2" mine-free),
        // each with how many digits may be picked: {"1":{"5":{"bombMin":1,"bombMax":3}},"2":{...}}
        String attr = "";
        int type, ownerId, rpOverdueTime = 300;
        boolean office;
        long createTime = System.currentTimeMillis();
        String minMoney = "1", maxMoney = "5000";
        int minCount = 1, maxCount = 20;
        LinkedHashSet<Integer> members = new LinkedHashSet<>();
        Set<Integer> admins = new LinkedHashSet<>();
        Games.Round round; // rob-banker rooms (type 4, 5)
    }

    static class Bill {
        long id;
        int userId;
        int category;
        String name, remark;
        BigDecimal money, balance;
        long time = System.currentTimeMillis();
    }

    static class Verify {
        int id, groupId, userId, inviterId, opFlag;
        long createTime = System.currentTimeMillis();
    }

    /** An ad: its space, picture, link and click count. */
    static class Ad {
        int id, space, linkType, clicks, sort;
        String name, pic, link;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> messages = new HashMap<>();
    final Map<Integer, LinkedHashMap<String, JSONObject>> offline = new HashMap<>();
    /** Per user, the ids of the messages the user's app has acknowledged (cmd 34). */
    final Map<Integer, java.util.Set<String>> receipts = new HashMap<>();
    final Map<String, Games.Packet> packets = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<JSONObject> yebRecords = new ArrayList<>();
    final List<Verify> verifies = new ArrayList<>();
    final List<JSONObject> robPeriods = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> shares = new ArrayList<>();
    final List<JSONObject> gameTypes = new ArrayList<>();
    final List<JSONObject> bankTypes = new ArrayList<>();
    final List<JSONObject> officeChannels = new ArrayList<>();
    final List<JSONObject> thirdChannels = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>(); // recharge orders, unpaid: paid off the app
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, String> picCodes = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // mobile#biz -> {code, expiry}
    final Map<String, String> lastSms = new HashMap<>();
    String lastPicCode;

    private int nextUserId = 100001, nextGroupId = 1001, nextCardId = 1, nextVerifyId = 1;
    private long nextBillId = 1;
    int nextId = 1;
    final String base; // http://127.0.0.1:port

    Store(String base) {
        this.base = base;
        seed();
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs, in order. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String img(String name, String color) {
        return base + "/img/" + name + ".png?c=" + color;
    }

    User user(int id) {
        return users.get(id);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    User byInvite(String code) {
        for (User u : users.values()) if (code != null && code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    User newUser(String mobile, String password, String nick) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.nick = nick == null || nick.isEmpty() ? "用户" + u.id : nick;
        u.avatar = img("avatar" + u.id, Integer.toHexString(0x404040 + RND.nextInt(0xA0A0A0)));
        String code;
        do {
            code = Integer.toString(100000 + RND.nextInt(900000), 36).toUpperCase();
        } while (byInvite(code) != null);
        u.inviteCode = code;
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String token = uuid();
        tokens.put(token, u.id);
        return token;
    }

    /** Moves money on a user's balance and records the bill; refuses to go below zero. */
    boolean move(User u, BigDecimal amount, int category, String name, String remark) {
        BigDecimal after = u.balance.add(amount);
        if (after.signum() < 0) return false;
        u.balance = after.setScale(2, RoundingMode.HALF_UP);
        Bill b = new Bill();
        b.id = nextBillId++;
        b.userId = u.id;
        b.category = category;
        b.name = name;
        b.remark = remark;
        b.money = amount.setScale(2, RoundingMode.HALF_UP);
        b.balance = u.balance;
        bills.add(b);
        return true;
    }

    /** A user's bills of one category (and name, if given) between two times. */
    List<Bill> bills(int userId, int category, String name, long from, long to) {
        List<Bill> out = new ArrayList<>();
        for (Bill b : bills) {
            if (b.userId == userId && b.category == category && (name == null || name.equals(b.name))
                    && b.time >= from && b.time < to) out.add(b);
        }
        return out;
    }

    BigDecimal sum(int userId, int category, String name, long from, long to) {
        return bills(userId, category, name, from, to).stream().map(b -> b.money).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    int count(int userId, int category, String name, long from, long to) {
        return bills(userId, category, name, from, to).size();
    }

    static long startOfDay(long ms) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(new Date(ms))).getTime();
        } catch (Exception e) {
            return ms;
        }
    }

    Group newGroup(String name, int type, int ownerId, boolean office) {
        Group g = new Group();
        g.id = String.valueOf(nextGroupId++);
        g.name = name;
        g.type = type;
        g.ownerId = ownerId;
        g.office = office;
        g.img = img("group" + g.id, Integer.toHexString(0x305070 + RND.nextInt(0x8F8F8F)));
        g.members.add(ownerId);
        groups.put(g.id, g);
        if (type == 4 || type == 5) g.round = new Games.Round();
        return g;
    }

    Group group(String idOrName) {
        if (idOrName == null) return null;
        Group g = groups.get(idOrName);
        if (g != null) return g;
        for (Group x : groups.values()) if (idOrName.equals(x.name)) return x;
        return null;
    }

    Card newCard(User u) {
        Card c = new Card();
        c.id = nextCardId++;
        u.cards.add(c);
        return c;
    }

    Verify newVerify() {
        Verify v = new Verify();
        v.id = nextVerifyId++;
        verifies.add(v);
        return v;
    }

    /** The chat id of a single chat between two users. */
    static String pairChat(int a, int b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    List<JSONObject> chat(String chatId) {
        return messages.computeIfAbsent(chatId, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        User sys = newUser("10000000000", uuid(), "系统管理员");
        sys.manager = true;
        sys.inner = true;
        for (int i = 1; i <= 2; i++) {
            User s = newUser("1000000000" + i, uuid(), "在线客服" + i);
            s.service = true;
            s.signature = "您好，有问题请随时联系我";
        }
        String[][] types = {
                {"0", "福利红包", "福利"}, {"1", "扫雷红包", "扫雷"}, {"2", "牛牛红包", "牛牛"},
                {"3", "禁抢红包", "禁抢"}, {"4", "抢庄牛牛", "抢庄"}, {"5", "二八杠", "二八"}};
        for (String[] t : types) {
            gameTypes.add(obj("type", t[0], "name", t[1], "abbreviation", t[2],
                    "icon", img("type" + t[0], "d94a38"), "thumbnail", img("thumb" + t[0], "e8663d"),
                    "ruleImage", img("rule" + t[0], "f0a030"), "openFlag", true));
            int type = Integer.parseInt(t[0]);
            for (int i = 1; i <= (type == 0 ? 1 : 2); i++) {
                Group g = newGroup(t[1] + i + "群", type, sys.id, true);
                g.notice = "欢迎来到" + g.name + "，请文明游戏";
                g.rule = t[1] + "规则：按金额尾数结算";
                g.howplay = "发包后群成员抢包，按规则结算";
                if (type == 1) { g.minCount = 7; g.maxCount = 7; g.minMoney = "10"; g.maxMoney = "500"; }
                if (type == 2) { g.minCount = 3; g.maxCount = 10; g.minMoney = "10"; g.maxMoney = "1000"; }
                if (type == 3) { g.minCount = 5; g.maxCount = 10; g.minMoney = "10"; g.maxMoney = "1000";
                    g.attr = "{\"1\":{\"5\":{\"bombMin\":1,\"bombMax\":3},\"7\":{\"bombMin\":1,\"bombMax\":4},"
                            + "\"10\":{\"bombMin\":2,\"bombMax\":5}},\"2\":{\"7\":{\"bombMin\":1,\"bombMax\":2},"
                            + "\"10\":{\"bombMin\":1,\"bombMax\":3}}}"; }
            }
        }
        String[][] banks = {{"ICBC", "中国工商银行"}, {"CCB", "中国建设银行"}, {"ABC", "中国农业银行"},
                {"BOC", "中国银行"}, {"CMB", "招商银行"}, {"BCOM", "交通银行"}};
        for (int i = 0; i < banks.length; i++) {
            JSONObject o = obj("id", i + 1, "code", banks[i][0], "title", banks[i][1]);
            bankTypes.add(o);
        }
        String[][] office = {{"1", "微信支付", "官方微信收款", "wx_pay_official"}, {"2", "支付宝", "官方支付宝收款", "ali_pay_official"},
                {"3", "网银转账", "中国工商银行", "6222020200112233445"}};
        for (String[] o : office) {
            // the bank as the transfer screen reads it: a JSON object with its name
            JSONObject d = obj("id", nextId++, "bank", obj("name", o[2]).toJSONString(), "bankAddress", "北京市分行营业部", "bankNum", o[3],
                    "payeeName", "收款专户", "payeeAccount", img("qrcode" + o[0], "20a040"), "minAmount", 1,
                    "maxAmount", 50000, "enableFlag", true, "sortNum", Integer.parseInt(o[0]),
                    "createTime", time(System.currentTimeMillis()), "payTypeValue", Integer.parseInt(o[0]),
                    "payTypeName", o[1]);
            officeChannels.add(d);
        }
        String[][] third = {{"1", "微信扫码"}, {"2", "支付宝扫码"}, {"3", "银联快捷"}};
        for (String[] o : third) {
            thirdChannels.add(obj("id", nextId++, "chanelId", 100 + Integer.parseInt(o[0]), "chanelName", o[1],
                    "title", o[1] + "通道", "url", "pay/thirdPage", "minAmount", 1, "maxAmount", 20000,
                    "allocationAmount", "100,200,500,1000,2000", "payType", o[0], "enableFlag", true,
                    "payTypeValue", Integer.parseInt(o[0]), "payTypeName", o[1]));
        }
        // the update the config's android.download.path names (any bytes: it is not installed here)
        files.put("app.apk", new byte[64 * 1024]);
        fileTypes.put("app.apk", "application/vnd.android.package-archive");
        // ad spaces: 1 login, 4 hall, 3 messages, 5 electronic games, 7 leisure games
        Object[][] adSeed = {
                {1, "新人注册送好礼", 1, "/h5/activity"}, {1, "邀请好友赚佣金", 6, ""},
                {4, "福利红包天天抢", 2, group("福利红包1群").id}, {4, "充值优惠", 7, ""}, {4, "活动中心", 3, ""},
                {3, "消息中心公告", 1, "/h5/notice"}, {3, "提现秒到账", 8, ""},
                {5, "水果机", 4, "2"}, {5, "大转轮", 4, "1"},
                {7, "奔驰宝马", 4, "3"}, {7, "幸运大转轮", 4, "1"}};
        for (Object[] a : adSeed) {
            Ad ad = new Ad();
            ad.id = nextId++;
            ad.space = (Integer) a[0];
            ad.name = (String) a[1];
            ad.linkType = (Integer) a[2];
            String link = (String) a[3];
            ad.link = link.startsWith("/") ? base + link : link;
            ad.pic = img("ad" + ad.id, Integer.toHexString(0x803020 + RND.nextInt(0x7F7F7F)));
            ad.sort = ads.size();
            ads.add(ad);
        }
        String[][] ns = {{"0", "系统维护通知", "系统将于每周一凌晨2点至4点进行例行维护，期间暂停服务。"},
                {"0", "账户安全提醒", "请勿向他人透露验证码和支付密码，谨防诈骗。"},
                {"1", "平台公告", "欢迎来到平台，祝您游戏愉快！"},
                {"1", "充值活动", "首充即送奖励，详情请查看活动中心。"}};
        for (String[] n : ns) {
            JSONObject o = obj("id", nextId++, "noticeType", Integer.parseInt(n[0]), "title", n[1], "content", n[2],
                    "releaseTime", time(System.currentTimeMillis()), "createTime", time(System.currentTimeMillis()),
                    "isOpen", true, "delFlag", false);
            notices.add(o);
        }
        for (int i = 1; i <= 2; i++) {
            shares.add(obj("id", nextId++, "title", i == 1 ? "推广海报" : "邀请好友", "url", base + "/h5/register?code=",
                    "firstAvatar", img("poster" + i, "b03030"), "clickNum", 0,
                    "createTime", time(System.currentTimeMillis()), "delFlag", false));
        }
        // a room behind a password (the hall asks for it before joining)
        Group vip = newGroup("福利红包VIP群", 0, sys.id, true);
        vip.notice = "欢迎来到" + vip.name + "，凭密码入群";
        vip.password = "888888";
        // enough system notices for a second page
        for (int i = 1; i <= 10; i++) {
            notices.add(obj("id", nextId++, "noticeType", 0, "title", "版本更新说明" + i, "content", "第" + i + "次更新：优化体验，修复已知问题。",
                    "releaseTime", time(System.currentTimeMillis()), "createTime", time(System.currentTimeMillis()),
                    "isOpen", true, "delFlag", false));
        }
    }

    JSONArray regist() {
        // id, name, placeholder, required
        String[][] items = {{"mobile", "手机号", "请输入手机号", "1"}, {"passwd", "密码", "请输入密码", "1"},
                {"pic_code", "图形验证码", "请输入图形验证码", "1"}, {"mobile_code", "短信验证码", "请输入短信验证码", "0"},
                {"invite_code", "邀请码", "请输入邀请码（选填）", "0"}, {"nick", "昵称", "请输入昵称（选填）", "0"}};
        JSONArray a = new JSONArray();
        for (int i = 0; i < items.length; i++) {
            JSONObject o = obj("id", items[i][0], "name", items[i][1], "placeholder", items[i][2], "area", 1,
                    "sortNum", i + 1);
            boolean req = "1".equals(items[i][3]);
            o.put("regRequireFlag", req);
            o.put("regShowFlag", true);
            o.put("regUnqFlag", "mobile".equals(items[i][0]));
            o.put("loginUseFlag", i < 3);
            o.put("loginValidFlag", i < 3);
            o.put("regRequireEditable", false);
            o.put("regShowEditable", false);
            o.put("regUnqEditable", false);
            o.put("loginUseEditable", false);
            a.add(o);
        }
        return a;
    }
}
