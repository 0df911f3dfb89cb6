// Stand-in for the app's backend (no real server can be had); see the class comment below.
package com.lormevio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the HTTP API, one case per request constant of HttpConstants.
 * Each answer is computed from the {@link Store} and the request; failures are {@link Fail} with the
 * Chinese text the app shows.
 */
class Api {

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Data with a message the app shows on success. */
    static class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private final StandInServer server;
    private final Store store;

    Api(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    // ---------------------------------------------------------------- helpers

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    static String str(JSONObject o, String key) {
        String s = o == null ? null : o.getString(key);
        return s == null ? "" : s.trim();
    }

    static BigDecimal amount(JSONObject o, String key) {
        try {
            BigDecimal m = new BigDecimal(str(o, key)).setScale(2, RoundingMode.HALF_UP);
            need(m.signum() > 0, "请输入正确的金额");
            return m;
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
    }

    static JSONObject q(JSONObject req) {
        Object o = req.get("queryParam");
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    static JSONObject page(List<?> all, JSONObject req) {
        int size = req.getIntValue("size") <= 0 ? 20 : req.getIntValue("size");
        int current = Math.max(1, req.getIntValue("current"));
        int from = Math.min(all.size(), (current - 1) * size);
        return Store.obj("current", current, "size", size, "total", all.size(),
                "pages", (all.size() + size - 1) / size,
                "records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Store.Group group(String id) {
        Store.Group g = store.group(id);
        need(g != null, "群组不存在");
        return g;
    }

    private Store.Group memberGroup(Store.User me, String id) {
        Store.Group g = group(id);
        need(g.members.contains(me.id), "您不在该群中");
        return g;
    }

    private Store.Group managedGroup(Store.User me, String id) {
        Store.Group g = group(id);
        need(g.ownerId == me.id || g.admins.contains(me.id) || me.manager, "您没有权限进行此操作");
        return g;
    }

    private void checkSms(String mobile, String biz, String code) {
        String[] c = store.smsCodes.get(mobile + "#" + biz);
        need(c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis(), "短信验证码错误或已过期");
        store.smsCodes.remove(mobile + "#" + biz);
    }

    private void checkPic(JSONObject req) {
        String code = store.picCodes.remove(str(req, "piccodeUUID"));
        need(code != null && code.equalsIgnoreCase(str(req, "pic_code")), "图形验证码错误");
    }

    private void checkPayPassword(Store.User me, String password) {
        // with none set, the app's pay dialog (PayPasswordDialog) takes the six digits twice and sends them with the transfer
        if (me.payPassword.isEmpty() && password.matches("\\d{6}")) me.payPassword = password;
        need(!me.payPassword.isEmpty(), "请先设置支付密码");
        need(me.payPassword.equals(password), "支付密码错误");
    }

    private static long parseTime(String s, long dflt) {
        if (s == null || s.isEmpty()) return dflt;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return dflt;
    }

    // ---------------------------------------------------------------- shapes

    JSONObject userInfo(Store.User u) {
        accrue(u);
        long today = Store.startOfDay(System.currentTimeMillis()), now = Long.MAX_VALUE;
        JSONObject o = Store.obj("userId", u.id, "id", u.id, "nick", u.nick, "avatar", u.avatar, "gender", u.gender,
                "mobile", u.mobile, "balance", Store.money(u.balance),
                "cashDraw", Store.money(store.sum(u.id, 2, null, today, now).negate()),
                "profit", Store.money(store.sum(u.id, 6, null, today, now).add(store.sum(u.id, 5, null, today, now))),
                "recharge", Store.money(store.sum(u.id, 1, null, today, now)), "invitecode", u.inviteCode,
                "personalSignature", u.signature, "payPassword", u.payPassword.isEmpty() ? "" : "******",
                "isTiedCard", !u.cards.isEmpty(), "agentFlag", u.agent, "innerNumFlag", u.inner,
                "managerFlag", u.manager);
        boolean owner = false;
        for (Store.Group g : store.groups.values()) owner |= g.ownerId == u.id;
        o.put("groupowenFlag", owner);
        o.put("createTime", Store.time(u.createTime));
        return o;
    }

    JSONObject baseUser(Store.User u) {
        return Store.obj("userId", u.id, "id", u.id, "nick", u.nick, "avatar", u.avatar, "gender", u.gender,
                "status", server.chat.online(u.id), "createTime", Store.time(u.createTime));
    }

    JSONObject groupModel(Store.Group g) {
        Store.User owner = store.user(g.ownerId);
        // groupNum: members the group info screen counts on top of GROUP_MEMBER's total; none here
        JSONObject o = Store.obj("id", g.id, "chatgName", g.name, "type", g.type, "img", g.img, "userId", g.ownerId,
                "notice", g.notice, "know", g.notice, "rule", g.rule,
                "ruleImg", store.img("rule" + g.type, "f0a030"), "howplay", g.howplay,
                "howplayImg", store.img("howplay" + g.type, "30a0f0"), "attr", g.attr, "rpOverdueTime", g.rpOverdueTime,
                "minMoney", g.minMoney, "maxMoney", g.maxMoney, "minCount", g.minCount, "maxCount", g.maxCount,
                "simpMinMoney", g.minMoney, "simpMaxMoney", g.maxMoney, "simpMinCount", g.minCount,
                "simpMaxCount", g.maxCount, "avatar", owner.avatar, "nick", owner.nick, "password", g.password,
                "groupNum", 0, "officeFlag", g.office, "createTime", Store.time(g.createTime),
                "delFlag", false);
        if (g.round != null) o.put("robNiuniu", server.games.robConfig(g));
        return o;
    }

    private JSONObject contact(Store.User u, Store.User me, int type) {
        return Store.obj("userId", String.valueOf(u.id), "chatId", Store.pairChat(me.id, u.id),
                "nick", u.nick, "avatar", u.avatar, "personalSignature", u.signature,
                "status", server.chat.online(u.id) ? 1 : 0, "type", type);
    }

    private JSONObject verifyBean(Store.Verify v) {
        Store.Group g = store.groups.get(String.valueOf(v.groupId));
        Store.User u = store.user(v.userId), inviter = store.user(v.inviterId);
        return Store.obj("id", v.id, "groupId", v.groupId, "groupName", g == null ? "" : g.name,
                "groupImg", g == null ? "" : g.img, "groupOfficeFlag", g != null && g.office ? 1 : 0,
                "groupType", g == null ? 0 : g.type, "message", inviter.nick + "邀请" + u.nick + "加入群聊",
                "userId", v.userId, "createTime", Store.time(v.createTime), "type", 1, "opFlag", v.opFlag);
    }

    // ---------------------------------------------------------------- config

    JSONObject config(String authHeader) throws Exception {
        synchronized (store) {
            if (authHeader != null && authHeader.matches("(Bearer )?[0-9a-f]{32}") && server.auth(authHeader) == null) {
                return Store.obj("errorcode", "10000000", "data", null);
            }
        }
        String base = store.base;
        JSONObject c = Store.obj("ws_url", server.wsUrl(), "app_client_id", server.clientId,
                "android.version", "1.0.0", "android.version.code", 1,
                "android.download.path", base + "/files/app.apk", "android.force.update.flag", "0",
                "android.version.update.content", "修复已知问题", "ios.version", "1.0.0",
                "ios.download.path", base + "/files/app.ipa", "ios.force.update.flag", "0",
                "ios.version.update.content", "", "MINIO_SERVER", base + "/files/", "MINIO_ACCESSKEY", "standin",
                "MINIO_SECRETKEY", server.clientId, "agent_rule", store.img("agentrule", "c04040"),
                "pay_rule", "充值订单经平台确认后到账，首充奖励5%，二充奖励3%，金额以所选通道限额为准", "chat_howplay_img", store.img("howplay", "30a0f0"),
                "group_membership", 0, "share.title", "邀请您加入", "share.content", "注册即可领取新人红包",
                "share.pic", store.img("share", "b03030"), "share.url", base + "/h5/register",
                "pop", "欢迎来到平台，祝您游戏愉快！", "customer.service.window", store.img("service", "3060c0"),
                "microgame.electronic.url", base + "/h5/electronic",
                "microgame.relaxation.url", base + "/h5/relaxation", "microgame.chessCard.url", base + "/h5/chess",
                "benz_bmw_url", base + "/h5/benz", "fruit.slot.url", base + "/h5/fruit",
                "big.wheel.lottery.url", base + "/h5/wheel", "cashdraw.money.min", "100",
                "website.address", base + "/h5/help");
        return Store.obj("errorcode", "0", "data", StandInServer.aesEncrypt(c.toJSONString(), StandInServer.CONFIG_KEY,
                StandInServer.reverse(StandInServer.CONFIG_KEY)));
    }

    // ---------------------------------------------------------------- dispatch

    Object call(String name, JSONObject req, Store.User me) {
        switch (name) {
            // ---- accounts
            case "GET_REGIST_INFO":
                return store.regist();
            case "GET_MSG_CODE":
                return msgCode(req);
            case "NEW_REGISTER":
                return register(req);
            case "NEW_LOGIN":
                return login(req);
            case "LOGIN_CODE_TOKEN": {
                Store.User u = store.byMobile(str(req, "username"));
                need(u != null, "该手机号未注册");
                checkSms(u.mobile, "login", str(req, "code"));
                return loginData(u);
            }
            case "POST_REST_PWD": {
                Store.User u = store.byMobile(str(req, "mobile"));
                need(u != null, "该手机号未注册");
                need(str(req, "password").length() >= 6, "密码不能少于6位");
                checkSms(u.mobile, "reset_passwd", str(req, "code"));
                u.password = str(req, "password");
                return new Reply("修改成功", "密码修改成功");
            }
            case "UP_PAY_PASSWD": {
                need(str(req, "password").matches("\\d{6}"), "支付密码为6位数字");
                need(str(req, "mobile").isEmpty() || str(req, "mobile").equals(me.mobile), "手机号与当前账号不符");
                checkSms(me.mobile, "reset_passwd", str(req, "code"));
                me.payPassword = str(req, "password");
                return new Reply("******", "支付密码设置成功");
            }
            case "GET_IM_TOKEN":
                return Store.uuid();
            case "GET_LOGIN_INFO":
                return Store.obj("userId", me.id, "mobile", me.mobile, "nick", me.nick,
                        "online", server.chat.online(me.id));
            case "EXIT_LOGIN":
                store.tokens.values().removeIf(id -> id == me.id);
                return true;
            case "GET_USER_INFO":
                return userInfo(me);
            case "POST_USER_INFO": {
                if (!str(req, "userNick").isEmpty()) me.nick = str(req, "userNick");
                if (!str(req, "userAvatar").isEmpty()) me.avatar = str(req, "userAvatar");
                if (str(req, "userGender").matches("[12]")) me.gender = Integer.parseInt(str(req, "userGender"));
                if (req.containsKey("personalSignature")) me.signature = str(req, "personalSignature");
                return new Reply("保存成功", "保存成功");
            }
            // ---- home, ads, notices, contacts
            case "ROLL_AD":
                return rollAd(req);
            case "STATISTICS_AD_CLICK":
                for (Store.Ad ad : store.ads) if (String.valueOf(ad.id).equals(str(req, "id"))) ad.clicks++;
                return "";
            case "GET_NOTICE": {
                List<JSONObject> list = new ArrayList<>();
                JSONObject qp = q(req);
                for (JSONObject n : store.notices) {
                    if (!qp.containsKey("noticeType") || qp.getIntValue("noticeType") == n.getIntValue("noticeType")) list.add(n);
                }
                if (!req.getBooleanValue("isAsc")) Collections.reverse(list);
                return page(list, req);
            }
            case "BEGINNER_GUIDANCE":
                return Store.obj("id", 1, "helpType", req.getIntValue("helpType"), "title", "新手指引",
                        "content", "注册登录后进入游戏大厅，选择红包游戏加入群聊即可开始游戏。", "enableFlag", true, "sort", 1,
                        "createTime", Store.time(System.currentTimeMillis()));
            case "ALL_CONTACT":
                return contacts(me);
            case "FRIEND_OFFLINE_MSG":
                return friendOffline(me);
            // ---- groups
            case "GROUP_ALL": {
                List<JSONObject> list = new ArrayList<>();
                for (Store.Group g : store.groups.values()) list.add(groupModel(g));
                return page(list, req);
            }
            case "GROUP_MINE": {
                boolean office = q(req).getBooleanValue("officeFlag");
                List<JSONObject> list = new ArrayList<>();
                for (Store.Group g : store.groups.values()) {
                    if (g.members.contains(me.id) && (!office || g.office)) list.add(groupModel(g));
                }
                return page(list, req);
            }
            case "GROUP_INFO":
                return groupModel(group(str(req, "id")));
            case "CREATE_GROUP": {
                need(!str(req, "chatgName").isEmpty(), "请输入群名称");
                Store.Group g = store.newGroup(str(req, "chatgName"), 0, me.id, false);
                g.notice = str(req, "notice");
                server.chat.broadcastRefresh("refreshGroup", g);
                return new Reply(groupModel(g), "创建成功");
            }
            case "GROUP_JOIN": {
                Store.Group g = group(str(req, "id"));
                need(!g.members.contains(me.id), "您已加入该群");
                need(g.password.isEmpty() || g.password.equals(str(req, "pwd")), "群密码错误");
                g.members.add(me.id);
                groupChanged(g, me.nick + "加入了群聊");
                return new Reply(g.id, "加入成功");
            }
            case "GROUP_EXIT": {
                Store.Group g = memberGroup(me, str(req, "id"));
                need(g.ownerId != me.id, "群主不能退出群聊，请解散该群");
                g.members.remove(me.id);
                g.admins.remove(me.id);
                groupChanged(g, me.nick + "退出了群聊");
                return new Reply(g.id, "已退出该群");
            }
            case "GROUP_DISMISS": {
                Store.Group g = group(str(req, "chatGroupId"));
                need(g.ownerId == me.id, "只有群主才能解散该群");
                server.chat.pushGroup(g, ChatServer.frame(33, 10037, "该群已被群主解散", g.id));
                store.groups.remove(g.id);
                server.chat.broadcastRefresh("refreshGroup", g);
                return new Reply(g.id, "解散成功");
            }
            case "UPDATE_GROUP_NAME": {
                Store.Group g = managedGroup(me, str(req, "id"));
                need(!str(req, "chatgName").isEmpty(), "请输入群名称");
                g.name = str(req, "chatgName");
                server.chat.pushGroup(g, ChatServer.frame(33, 10040, "群名称已修改为" + g.name, g.id));
                return new Reply(g.name, "修改成功");
            }
            case "UPDATE_GROUP_NOTICE": {
                Store.Group g = managedGroup(me, str(req, "id"));
                g.notice = str(req, "notice");
                return new Reply(g.notice, "修改成功");
            }
            case "GROUP_MEMBER": {
                Store.Group g = memberGroup(me, str(q(req), "id"));
                List<JSONObject> list = new ArrayList<>();
                for (int id : g.members) list.add(baseUser(store.user(id)));
                return page(list, req);
            }
            case "SEARCH_GROUP_MEMBER": {
                Store.Group g = memberGroup(me, str(q(req), "id"));
                String key = str(q(req), "userIdOrNick");
                List<JSONObject> list = new ArrayList<>();
                for (int id : g.members) {
                    Store.User u = store.user(id);
                    if (key.isEmpty() || String.valueOf(u.id).equals(key) || u.nick.contains(key)) list.add(baseUser(u));
                }
                return page(list, req);
            }
            case "SKCHATGROUP_NOTINTOGROUPPAGE": {
                Store.Group g = group(str(req, "chatGroupId"));
                String key = str(req, "userIdOrNick");
                List<JSONObject> list = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    if (g.members.contains(u.id) || u.service || u.id == 100001) continue;
                    if (key.isEmpty() || String.valueOf(u.id).equals(key) || u.nick.contains(key)) list.add(baseUser(u));
                }
                return page(list, req);
            }
            case "SEARCH_GROUP_MEMBER_INFO": {
                Store.User u = store.user(req.getIntValue("id"));
                need(u != null, "用户不存在");
                JSONObject o = userInfo(u);
                o.remove("balance");
                o.remove("mobile");
                return o;
            }
            case "ADD_FRIEND": {
                Store.Group g = managedGroup(me, str(req, "groupId"));
                int added = 0;
                for (Object id : ids(req, "userIds")) {
                    Store.User u = store.user(Integer.parseInt(String.valueOf(id)));
                    if (u != null && g.members.add(u.id)) added++;
                }
                need(added > 0, "所选用户已在群中");
                groupChanged(g, "新成员加入了群聊");
                return new Reply(added, "添加成功");
            }
            case "SKCHATGROUP_INVITE": {
                Store.Group g = memberGroup(me, str(req, "id"));
                int n = 0;
                for (Object id : ids(req, "userIds")) {
                    Store.User u = store.user(Integer.parseInt(String.valueOf(id)));
                    if (u == null || g.members.contains(u.id)) continue;
                    Store.Verify v = store.newVerify();
                    v.groupId = Integer.parseInt(g.id);
                    v.userId = u.id;
                    v.inviterId = me.id;
                    n++;
                }
                need(n > 0, "所选用户已在群中");
                server.chat.push(g.ownerId, ChatServer.frame(42, 0, "", g.id));
                for (int a : g.admins) server.chat.push(a, ChatServer.frame(42, 0, "", g.id));
                return new Reply(n, "邀请已发送，等待群主审核");
            }
            case "REMOVE_MEMBER": {
                Store.Group g = managedGroup(me, str(req, "chatGroupId"));
                for (Object id : ids(req, "userId")) {
                    int uid = Integer.parseInt(String.valueOf(id));
                    if (uid == g.ownerId) continue;
                    if (g.members.remove(uid)) {
                        g.admins.remove(uid);
                        server.chat.push(uid, ChatServer.frame(33, 10037, "您已被移出" + g.name, g.id));
                    }
                }
                groupChanged(g, "有成员被移出群聊");
                return new Reply("", "移除成功");
            }
            case "GROUP_SELECTPAGE": {
                List<JSONObject> list = new ArrayList<>();
                for (int i = store.verifies.size() - 1; i >= 0; i--) {
                    Store.Verify v = store.verifies.get(i);
                    Store.Group g = store.groups.get(String.valueOf(v.groupId));
                    if (g != null && v.opFlag == 0 && (g.ownerId == me.id || g.admins.contains(me.id))) list.add(verifyBean(v));
                }
                return page(list, req);
            }
            case "GROUPINVITE_UPDATEINVITE": {
                Store.Verify v = null;
                for (Store.Verify x : store.verifies) if (x.id == req.getIntValue("id")) v = x;
                need(v != null && v.opFlag == 0, "该申请已处理");
                Store.Group g = managedGroup(me, String.valueOf(v.groupId));
                v.opFlag = req.getIntValue("opFlag");
                if (v.opFlag == 1) {
                    g.members.add(v.userId);
                    groupChanged(g, store.user(v.userId).nick + "加入了群聊");
                    return new Reply(groupModel(g), "已同意");
                }
                return new Reply("", "已拒绝");
            }
            // ---- red packets and room games
            case "ALL_RED_PACKET_GAME_LIST":
                return Store.obj("list", store.gameTypes);
            case "ALL_RED_PACKET_CHILD_GAME_LIST": {
                JSONArray list = new JSONArray();
                for (Store.Group g : store.groups.values()) {
                    if (g.office && String.valueOf(g.type).equals(str(req, "type"))) list.add(groupModel(g));
                }
                return Store.obj("skChatGroups", list);
            }
            case "RED_BOMB":
                return redBomb(me, req);
            case "RED_GRAB": {
                Games.Packet p = store.packets.get(str(req, "packetId"));
                need(p != null, "红包不存在");
                return Store.money(server.games.grab(me, p));
            }
            case "RED_GRAB_INFO": {
                Games.Packet p = store.packets.get(str(req, "packetId"));
                need(p != null, "红包不存在");
                return server.games.detail(p);
            }
            case "ROB_STATUS":
                return server.games.status(robGroup(me, req));
            case "GET_BALANCE": {
                BigDecimal frozen = BigDecimal.ZERO;
                for (Store.Group g : store.groups.values()) {
                    if (g.round == null) continue;
                    frozen = frozen.add(g.round.bids.getOrDefault(me.id, BigDecimal.ZERO)).add(g.round.bets.getOrDefault(me.id, BigDecimal.ZERO));
                    if (g.round.bankerId == me.id) frozen = frozen.add(g.round.bankerMoney);
                }
                // with the interest wallet's summary, which the app reads from this call (RedPacketYEBao)
                accrue(me);
                long today = Store.startOfDay(System.currentTimeMillis());
                BigDecimal seven = BigDecimal.ZERO, thirty = BigDecimal.ZERO;
                for (int i = 0; i < 7; i++) seven = seven.add(rate(today - i * 86400000L));
                for (JSONObject r : store.yebRecords) {
                    if (r.getIntValue("userId") == me.id && r.getIntValue("type") == 3
                            && parseTime(r.getString("createTime"), 0) >= today - 30 * 86400000L) {
                        thirty = thirty.add(r.getBigDecimal("money"));
                    }
                }
                return Store.obj("balance", me.balance.subtract(frozen).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                        "frozenMoney", frozen.doubleValue(), "id", String.valueOf(me.id),
                        "userId", String.valueOf(me.id), "totalMoney", me.yeb.doubleValue(),
                        "totalEarnings", me.yebEarnings.doubleValue(),
                        "sevenDyr", seven.divide(BigDecimal.valueOf(7), 3, RoundingMode.HALF_UP).doubleValue(),
                        "thirtyEarnings", thirty.doubleValue(), "rollInMinMoney", "1", "rollInMaxMoney", "50000",
                        "rollOutMinMoney", "1", "rollOutMaxMoney", "50000",
                        "payPassword", me.payPassword.isEmpty() ? "" : "******");
            }
            case "ROB_NIUNIU": {
                Store.Group g = robGroup(me, req);
                need(g.round.status == 2, "当前不是抢庄时间");
                BigDecimal m = amount(req, "money");
                need(Arrays.asList(Games.BANKER_MONEY).contains(m.stripTrailingZeros().toPlainString()), "抢庄金额不正确");
                need(me.balance.compareTo(m) >= 0, "余额不足，请先充值");
                g.round.bids.put(me.id, m);
                robMessage(g, me, "10", m);
                server.games.notify(g, 1, null, null);
                return new Reply("", "抢庄成功");
            }
            case "ROB_BETTING": {
                Store.Group g = robGroup(me, req);
                need(g.round.status == 3, "当前不是投注时间");
                need(g.round.bankerId != me.id, "庄家不能投注");
                need(!g.round.bets.containsKey(me.id), "本期您已投注");
                BigDecimal m = amount(req, "money");
                need(Arrays.asList(Games.BET_MONEY).contains(m.stripTrailingZeros().toPlainString()), "投注金额不正确");
                need(me.balance.compareTo(m.multiply(BigDecimal.valueOf(3))) >= 0, "余额不足，请先充值");
                g.round.bets.put(me.id, m);
                robMessage(g, me, "9", m);
                server.games.notify(g, 1, null, null);
                return new Reply("", "投注成功");
            }
            case "ROB_CONTINUE": {
                Store.Group g = robGroup(me, req);
                need(g.round.status == 1 && g.round.bankerId == me.id, "当前不能连庄");
                if (str(req, "money").isEmpty()) {
                    server.games.stepDown(g);
                    return new Reply("", "已放弃连庄");
                }
                BigDecimal m = amount(req, "money");
                need(me.balance.compareTo(m) >= 0, "余额不足，请先充值");
                g.round.bankerMoney = m;
                server.games.startBetting(g);
                return new Reply("", "连庄成功");
            }
            case "BINKER_SEND_PACKAGE": {
                Store.Group g = robGroup(me, req);
                need(g.round.status == 4 && g.round.bankerId == me.id, "当前不能发包");
                server.games.bankerSend(g);
                return new Reply("", "发包成功");
            }
            case "PEROIDS_RECODES": {
                String gid = str(q(req), "id");
                List<JSONObject> list = new ArrayList<>();
                for (int i = store.robPeriods.size() - 1; i >= 0; i--) {
                    JSONObject r = store.robPeriods.get(i);
                    if (r.getString("groupId").equals(gid)) list.add(r);
                }
                return page(list, req);
            }
            case "BETTING_RECODES": {
                String gid = str(q(req), "id");
                List<JSONObject> list = new ArrayList<>();
                for (int i = store.robPeriods.size() - 1; i >= 0; i--) {
                    JSONObject r = store.robPeriods.get(i);
                    if (!r.getString("groupId").equals(gid)) continue;
                    for (Object o : r.getJSONArray("items")) {
                        JSONObject it = (JSONObject) o;
                        if (!it.getString("userId").equals(String.valueOf(me.id))) continue;
                        list.add(Store.obj("period", r.getString("period"), "betting", it.getString("betting"),
                                "profitLoss", it.getDoubleValue("profitLoss"),
                                "createTime", r.getString("createTime")));
                    }
                }
                return page(list, req);
            }
            case "QZ_GAME_DETAIL": {
                for (JSONObject r : store.robPeriods) {
                    if (r.getString("groupId").equals(str(req, "id")) && r.getString("period").equals(str(req, "period"))) {
                        return r.getJSONArray("items");
                    }
                }
                throw new Fail("该期记录不存在");
            }
            // ---- third-party and H5 games
            case "GAME_LOGIN_LUCKY":
            case "GAME_LOGIN_KING": {
                String game = name.endsWith("KING") ? "king" : "lucky";
                JSONObject o = new JSONObject(true);
                o.put("returnCode", "0");
                o.put("url", store.base + "/h5/" + game + "?userId=" + me.id + "&gameId=" + str(req, "gameId")
                        + "&token=" + Store.uuid());
                return o;
            }
            case "GAME_LOGOUT_LUCKY":
            case "GAME_LOGOUT_KING":
                return "";
            case "GAME_BALANCE_LUCKY":
            case "GAME_BALANCE_KING":
            case "GAME_BALANCE_QG":
                return Store.obj("balance", Store.money(me.gameBalance)).toJSONString();
            case "GAME_LIST":
                return gameList();
            case "GAME_LIST_DETAIL": {
                // the records of the one game of the Me grid asked for: a red-packet game (parentId 1)
                // has the id 10 + its group type; category 0 is every kind of record
                JSONObject qp = q(req);
                int game = qp.getIntValue("parentId") == 1 ? qp.getIntValue("id") - 10 : -2;
                return billPage(me, req, qp.getIntValue("category"), game);
            }
            // ---- wallet
            case "ALL_CHANNRL3":
                return channels();
            case "PAY":
                return pay(me, req);
            case "BANK_TYPE":
                return store.bankTypes;
            case "MY_BANK_LIST":
                return bankList(me);
            case "ADD_BANK": {
                need(me.cards.size() < 3, "最多只能绑定3张银行卡");
                need(str(req, "upayNo").matches("\\d{12,19}"), "请输入正确的银行卡号");
                need(!str(req, "user").isEmpty(), "请输入持卡人姓名");
                JSONObject type = null;
                for (JSONObject t : store.bankTypes) {
                    if (t.getString("id").equals(str(req, "upaytId")) || t.getString("code").equals(str(req, "code"))) type = t;
                }
                need(type != null, "请选择银行");
                for (Store.Card c : me.cards) need(!c.upayNo.equals(str(req, "upayNo")), "该银行卡已绑定");
                Store.Card c = store.newCard(me);
                c.typeId = type.getIntValue("id");
                c.code = type.getString("code");
                c.bankName = type.getString("title");
                c.upayNo = str(req, "upayNo");
                c.user = str(req, "user");
                c.region = str(req, "bankRegion");
                c.img = store.img("bank" + c.code, "c03030");
                return new Reply(String.valueOf(c.id), "添加成功");
            }
            case "UNBIND_BANK_CARD": {
                need(me.cards.removeIf(c -> String.valueOf(c.id).equals(str(req, "paymentId"))), "银行卡不存在");
                return new Reply("", "解绑成功");
            }
            case "POST_EXTRACT":
                return withdraw(me, req);
            case "INTO_MONEY": {
                BigDecimal m = amount(req, "money");
                checkPayPassword(me, str(req, "password"));
                accrue(me);
                need(store.move(me, m.negate(), 8, "转入余额宝", ""), "余额不足");
                me.yeb = me.yeb.add(m);
                yebRecord(me, m, 1);
                long now = System.currentTimeMillis();
                return Store.obj("money", m.doubleValue(), "createTime", Store.time(now),
                        "beginTime", Store.day(Store.startOfDay(now) + 86400000L),
                        "endTime", Store.day(Store.startOfDay(now) + 2 * 86400000L));
            }
            case "ROLL_OUT_MONEYS": {
                BigDecimal m = amount(req, "money");
                checkPayPassword(me, str(req, "password"));
                accrue(me);
                need(me.yeb.compareTo(m) >= 0, "余额宝余额不足");
                me.yeb = me.yeb.subtract(m);
                store.move(me, m, 8, "余额宝转出", "");
                yebRecord(me, m, 2);
                return new Reply(Store.money(m), "转出成功");
            }
            case "GET_MONEY_DETAIL": {
                accrue(me);
                int type = q(req).getIntValue("type");
                List<JSONObject> list = new ArrayList<>();
                for (int i = store.yebRecords.size() - 1; i >= 0; i--) {
                    JSONObject r = store.yebRecords.get(i);
                    if (r.getIntValue("userId") == me.id && (type == 0 || r.getIntValue("type") == type)) list.add(r);
                }
                return page(list, req);
            }
            case "EARNINGS_REPORT":
                return earnings();
            case "BILL_TYPE": {
                JSONArray a = new JSONArray();
                java.util.Set<String> seen = new java.util.LinkedHashSet<>();
                int cat = req.getIntValue("category");
                for (Store.Bill b : store.bills) if (b.userId == me.id && (cat == 0 || b.category == cat)) seen.add(b.name);
                for (String n : seen) {
                    a.add(Store.obj("billtName", n, "name", n, "category", cat));
                }
                return a;
            }
            case "LOOK_BILL":
                return billPage(me, req, billCategory(str(q(req), "category")));
            // ---- agent, share, rewards
            case "PROXY_TODAYAGENTDETAILS": {
                long today = Store.startOfDay(System.currentTimeMillis());
                int all = 0, reg = 0;
                BigDecimal recharge = BigDecimal.ZERO;
                for (Store.User u : store.users.values()) {
                    if (u.parentId != me.id) continue;
                    all++;
                    if (u.createTime >= today) reg++;
                    recharge = recharge.add(store.sum(u.id, 1, null, today, Long.MAX_VALUE));
                }
                return Store.obj("allSubordinate", all, "todayRegisterCount", reg,
                        "todayRechargeMoney", recharge.doubleValue(),
                        "todayCommission", store.sum(me.id, 7, "佣金", today, Long.MAX_VALUE).doubleValue());
            }
            case "APPLY_AGENT":
                need(!me.agent, "您已经是代理了");
                me.agent = true;
                return new Reply(true, "申请成功，您已成为代理");
            case "GET_AGENT_PLAYER_COUNT": {
                int agent = 0, user = 0, pagent = 0, puser = 0;
                for (Store.User u : store.users.values()) {
                    // agent/user: the team (direct and second level); pagent/puser: the direct ones
                    if (u.parentId == me.id) {
                        if (u.agent) pagent++;
                        else puser++;
                    }
                    if (u.parentId == me.id || u.parentId != 0 && store.user(u.parentId).parentId == me.id) {
                        if (u.agent) agent++;
                        else user++;
                    }
                }
                return Store.obj("agent", agent, "user", user, "pagent", pagent, "puser", puser);
            }
            case "GET_PROXY_BY_TYPE": {
                String key = str(req, "userId"), type = str(req, "type");
                List<JSONObject> list = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    if (u.parentId != me.id) continue;
                    if (!key.isEmpty() && !String.valueOf(u.id).contains(key) && !u.nick.contains(key)) continue;
                    if (!type.isEmpty() && !(u.agent ? "1" : "0").equals(type)) continue;
                    list.add(rankModel(u));
                }
                if (!req.getBooleanValue("isAsc")) Collections.reverse(list);
                return page(list, req);
            }
            case "LOOK_PROXY_DETIAL": {
                Store.User u = store.user(req.getIntValue("id"));
                need(u != null && (u.id == me.id || u.parentId == me.id), "无权查看该用户");
                return personForm(u);
            }
            case "USER_REPORT":
                return report(me, req);
            case "GET_TREATMENT": {
                JSONArray a = new JSONArray();
                for (String s : new String[]{"注册就送新人红包，邀请码：", "红包游戏天天玩，邀请码：", "好友一起抢红包，邀请码："}) {
                    JSONObject o = new JSONObject(true);
                    o.put("content", s + me.inviteCode + "，下载地址：" + store.base + "/h5/register?code=" + me.inviteCode);
                    a.add(o);
                }
                return a;
            }
            case "GET_SHARE":
                return page(store.shares, req);
            case "TO_PROMOTE_SHARE": {
                for (JSONObject s : store.shares) {
                    if (s.getIntValue("id") == req.getIntValue("id")) s.put("clickNum", s.getIntValue("clickNum") + 1);
                }
                return store.base + "/h5/register?code=";
            }
            case "PROMOTION_REWARD_ENTRANCE": {
                List<JSONObject> list = new ArrayList<>();
                Object[][] seed = {{3000, "发包奖励"}, {4000, "抢包奖励"}, {7000, "返水奖励"}, {1100, "充值奖励"},
                        {1110, "邀请奖励"}, {5000, "佣金奖励"}, {6000, "包赔奖励"}};
                for (Object[] s : seed) {
                    list.add(Store.obj("id", String.valueOf(s[0]), "type", s[0], "mainTitle", s[1],
                            "img", store.img("reward" + s[0], "e04060"),
                            "bodyImg", store.img("rewardbody" + s[0], "f08090"),
                            "content", s[1] + "：每日按规则计算，达到条件即可领取", "createTime", store.users.get(100001).createTime,
                            "delFlag", false));
                }
                return page(list, req);
            }
            case "SEND_PROMOTION_REWARD":
                return reward(me, 3000, false);
            case "GRAB_PROMOTION_REWARD":
                return reward(me, 4000, false);
            case "BENEFIT_REWARD":
                return reward(me, 7000, false);
            case "GET_SEND_PROMOTION_REWARD":
                return reward(me, 3000, true);
            case "GET_ROB_PROMOTION_REWARD":
                return reward(me, 4000, true);
            case "GET_BENEFIT_REWARD":
                return reward(me, 7000, true);
            case "GET_RECHARGE_PROMOTION_REWARD":
            case "GET_INVITE_PROMOTION_REWARD": {
                boolean recharge = name.contains("RECHARGE");
                JSONObject money = Store.obj("first", Store.money(store.sum(me.id, 7, recharge ? "首充奖励" : "一级邀请奖励", 0, Long.MAX_VALUE)),
                        "two", Store.money(store.sum(me.id, 7, recharge ? "二充奖励" : "二级邀请奖励", 0, Long.MAX_VALUE)));
                return Store.obj("money", money);
            }
            case "GET_COMMISSION_PROMOTION_REWARD":
            case "GET_BZSZ_PROMOTION_REWARD":
                return Store.obj("money", Store.money(store.sum(me.id, 7, name.contains("COMMISSION") ? "佣金" : "包赔奖励", 0, Long.MAX_VALUE)));
            case "USER_ACTIVE": {
                JSONArray a = new JSONArray();
                a.add(active(me, 1100));
                a.add(active(me, 1200));
                return a;
            }
            case "REWARD_DETAIL":
                return active(me, req.getIntValue("promotType"));
            case "GET_REWARD": {
                int type = req.getIntValue("promotType");
                JSONObject a = active(me, type);
                BigDecimal m = new BigDecimal(a.getString("reward"));
                need(!a.getBooleanValue("hasReceive"), "今日已领取");
                need(m.signum() > 0, "未达到领取条件");
                me.claimed.put("active" + type, Store.day(System.currentTimeMillis()));
                store.move(me, m, 7, "活跃奖励", String.valueOf(type));
                return "领取成功，获得" + Store.money(m) + "元";
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object msgCode(JSONObject req) {
        String mobile = str(req, "mobile"), biz = str(req, "bizCode");
        need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        Store.User u = store.byMobile(mobile);
        if ("reg".equals(biz)) need(u == null, "该手机号已注册");
        else need(u != null, "该手机号未注册");
        String[] old = store.smsCodes.get(mobile + "#" + biz);
        need(old == null || Long.parseLong(old[1]) - 240000 < System.currentTimeMillis(), "验证码已发送，请稍后再试");
        String code = Store.digits(6);
        store.smsCodes.put(mobile + "#" + biz, new String[]{code, String.valueOf(System.currentTimeMillis() + 300000)});
        store.lastSms.put(mobile, code);
        return new Reply(60, "验证码已发送");
    }

    private Object register(JSONObject req) {
        String mobile = str(req, "mobile"), pwd = str(req, "passwd");
        need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        need(store.byMobile(mobile) == null, "该手机号已注册");
        need(pwd.length() >= 6, "密码不能少于6位");
        checkPic(req);
        if (!str(req, "mobile_code").isEmpty()) checkSms(mobile, "reg", str(req, "mobile_code"));
        Store.User parent = null;
        if (!str(req, "invite_code").isEmpty()) {
            parent = store.byInvite(str(req, "invite_code"));
            need(parent != null, "邀请码不存在");
        }
        Store.User u = store.newUser(mobile, pwd, str(req, "nick"));
        if (str(req, "sex").matches("[01]")) u.gender = "0".equals(str(req, "sex")) ? 1 : 2;
        if (parent != null) {
            u.parentId = parent.id;
            store.move(parent, new BigDecimal("5"), 7, "一级邀请奖励", "邀请" + u.id);
            if (parent.parentId != 0) store.move(store.user(parent.parentId), new BigDecimal("2"), 7, "二级邀请奖励", "邀请" + u.id);
        }
        return new Reply(true, "注册成功");
    }

    private Object login(JSONObject req) {
        Store.User u = store.byMobile(str(req, "mobile"));
        need(u != null, "该手机号未注册");
        String pwd = str(req, "passwd");
        try {
            pwd = StandInServer.aesDecrypt(pwd, StandInServer.LOGIN_KEY, StandInServer.reverse(StandInServer.LOGIN_KEY));
        } catch (Exception ignored) {
            // not encrypted: taken as typed
        }
        if (req.containsKey("pic_code") || req.containsKey("piccodeUUID")) checkPic(req);
        need(u.password.equals(pwd), "账号或密码错误");
        if (!str(req, "mobile_code").isEmpty()) checkSms(u.mobile, "login", str(req, "mobile_code"));
        return loginData(u);
    }

    private JSONObject loginData(Store.User u) {
        return Store.obj("access_token", store.login(u), "public_key", server.publicKey(), "userId", u.id);
    }

    // ---------------------------------------------------------------- home and contacts

    private Object rollAd(JSONObject req) {
        int space = req.getIntValue("id");
        JSONArray list = new JSONArray();
        for (Store.Ad ad : store.ads) {
            if (ad.space != space) continue;
            list.add(Store.obj("id", String.valueOf(ad.id), "advSpaceId", String.valueOf(space),
                    "advPicUrl", ad.pic, "advLinkUrl", ad.link, "linkType", String.valueOf(ad.linkType),
                    "name", ad.name, "sort", ad.sort, "clickNum", ad.clicks, "putFlag", true,
                    "startTime", Store.time(System.currentTimeMillis() - 86400000L),
                    "endTime", Store.time(System.currentTimeMillis() + 30 * 86400000L)));
        }
        return Store.obj("id", space, "carouselTime", 3, "carouselSecTime", 3, "skAdvDetailList", list);
    }

    private Object contacts(Store.User me) {
        JSONArray superior = new JSONArray(), subordinate = new JSONArray(), service = new JSONArray();
        if (me.parentId != 0) superior.add(contact(store.user(me.parentId), me, 3));
        for (Store.User u : store.users.values()) {
            if (u.parentId == me.id) subordinate.add(contact(u, me, 4));
            if (u.service && u.id != me.id) service.add(contact(u, me, 3));
        }
        return Store.obj("superior", superior, "subordinate", subordinate, "serviceMembers", service);
    }

    private Object friendOffline(Store.User me) {
        Map<String, JSONObject> pending = store.offline.remove(me.id);
        JSONArray out = new JSONArray();
        if (pending == null) return out;
        Map<String, JSONObject> byChat = new java.util.LinkedHashMap<>();
        for (JSONObject m : pending.values()) {
            JSONObject item = byChat.computeIfAbsent(m.getString("chatId"), k -> {
                return Store.obj("chatId", k, "chatType", m.getString("chatType"),
                        "online", server.chat.online(Integer.parseInt(m.getString("from"))) ? 1 : 0,
                        "msgList", new JSONArray());
            });
            item.getJSONArray("msgList").add(m);
            item.put("count", item.getJSONArray("msgList").size());
        }
        out.addAll(byChat.values());
        return out;
    }

    private void groupChanged(Store.Group g, String msg) {
        server.chat.pushGroup(g, ChatServer.frame(33, 10041, msg, g.id));
    }

    private static List<Object> ids(JSONObject req, String key) {
        Object o = req.get(key);
        if (o instanceof JSONArray) return (JSONArray) o;
        if (o == null || o.toString().isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(o.toString().split(",")));
    }

    // ---------------------------------------------------------------- red packets

    private Object redBomb(Store.User me, JSONObject req) {
        Store.Group g = memberGroup(me, str(req, "groupId"));
        need(g.round == null, "该房间请通过抢庄发包");
        int type = req.getIntValue("type");
        BigDecimal money = amount(req, "money");
        int count;
        try {
            count = Integer.parseInt(str(req, "count"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入红包个数");
        }
        need(type == g.type || type == 0, "该群不能发此类红包");
        need(count >= g.minCount && count <= g.maxCount, "红包个数须在" + g.minCount + "到" + g.maxCount + "之间");
        need(money.compareTo(new BigDecimal(g.minMoney)) >= 0 && money.compareTo(new BigDecimal(g.maxMoney)) <= 0,
                "红包金额须在" + g.minMoney + "到" + g.maxMoney + "元之间");
        need(money.movePointRight(2).longValue() >= count, "单个红包金额不能少于0.01元");
        if (type == 0 && g.office) need((g.ownerId == me.id || g.admins.contains(me.id) || me.manager || me.inner), "只有管理员才能发福利红包");
        JSONObject ext = req.getJSONObject("ext");
        // bombList comes as "[1,3]"; kept as "1,3"
        String bombNum = str(ext, "bombNum"), bombList = String.join(",", str(ext, "bombList").replaceAll("[^0-9]", "").split(""));
        if (type == 1) need(bombNum.matches("\\d"), "请选择雷号");
        if (type == 3) need(!bombList.isEmpty(), "请选择禁抢数字");
        need(store.move(me, money.negate(), 3, "发红包", g.name), "余额不足，请先充值");
        Games.Packet p = server.games.send(me, g, type, money, count, bombNum, bombList, "2".equals(str(ext, "type")) ? 2 : 1);
        if (me.parentId != 0) {
            BigDecimal commission = p.money.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.DOWN);
            if (commission.signum() > 0) store.move(store.user(me.parentId), commission, 7, "佣金", "下级发包" + p.id);
        }
        return new Reply(p.id, "发送成功");
    }

    private Store.Group robGroup(Store.User me, JSONObject req) {
        Store.Group g = memberGroup(me, str(req, "chatId"));
        need(g.round != null, "该群不是抢庄房间");
        return g;
    }

    private void robMessage(Store.Group g, Store.User me, String msgType, BigDecimal m) {
        JSONObject c = Store.obj("money", m.stripTrailingZeros().toPlainString(), "userId", String.valueOf(me.id));
        JSONObject msg = server.chat.message(me, g.id, "1", msgType, c.toJSONString(), null);
        msg.put("groupType", String.valueOf(g.type));
        msg.put("extType", Store.EXT_GROUP);
        server.chat.deliverGroup(g, msg);
    }

    // ---------------------------------------------------------------- wallet

    private Object channels() {
        JSONArray office = new JSONArray(), third = new JSONArray(), configs = new JSONArray();
        for (JSONObject d : store.officeChannels) office.add(channelInfo(d));
        for (JSONObject d : store.thirdChannels) third.add(channelInfo(d));
        for (String n : new String[]{"1", "2", "3", "4"}) configs.add(Store.obj("name", n));
        return Store.obj("officeChanels", office, "thirdpartyChanels", third, "skConfigs", configs);
    }

    /** One pay type with its channel: {type: PayType{value, name}, detailList: [detail + type]}. */
    private static JSONObject channelInfo(JSONObject d) {
        JSONObject type = Store.obj("value", d.getIntValue("payTypeValue"), "name", d.getString("payTypeName"));
        JSONObject detail = (JSONObject) d.clone();
        detail.put("type", type);
        return Store.obj("type", type, "detailList", Collections.singletonList(detail));
    }

    private JSONObject channel(String id) {
        for (JSONObject d : store.officeChannels) if (d.getString("id").equals(id)) return d;
        for (JSONObject d : store.thirdChannels) if (d.getString("id").equals(id) || d.getString("chanelId").equals(id)) return d;
        return null;
    }

    private Object pay(Store.User me, JSONObject req) {
        JSONObject ch = channel(str(req, "id"));
        need(ch != null, "支付通道不存在");
        BigDecimal m = amount(req, "money");
        need(m.compareTo(ch.getBigDecimal("minAmount")) >= 0 && m.compareTo(ch.getBigDecimal("maxAmount")) <= 0,
                "充值金额须在" + ch.getString("minAmount") + "到" + ch.getString("maxAmount") + "元之间");
        return new Reply(Store.money(m), order(me, m, ch.getString("payTypeName"), str(req, "remark")));
    }

    /** A recharge order recorded unpaid: it is paid off the app, so only a test's credit moves money; what the user is told. */
    private String order(Store.User me, BigDecimal m, String channel, String remark) {
        store.orders.add(Store.obj("userId", me.id, "channel", channel, "money", Store.money(m), "remark", remark, "paid", false));
        return "充值订单已提交，未支付（" + channel + " " + Store.money(m) + "元），待平台确认到账";
    }

    /** A recharge the platform's cashier confirms, with the first and second recharge's rewards. */
    void recharge(Store.User me, BigDecimal m, String remark) {
        int before = store.count(me.id, 1, null, 0, Long.MAX_VALUE);
        store.move(me, m, 1, "充值", remark);
        if (before < 2) {
            BigDecimal reward = m.multiply(new BigDecimal(before == 0 ? "0.05" : "0.03")).setScale(2, RoundingMode.DOWN);
            if (reward.signum() > 0) store.move(me, reward, 7, before == 0 ? "首充奖励" : "二充奖励", "");
        }
    }

    /** The third-party pay page the app opens in a WebView: {HOST}/{url}?chanelId&userId&money. */
    String thirdPartyPage(String path, Map<String, String> q) {
        JSONObject ch = null;
        for (JSONObject d : store.thirdChannels) {
            // the app sends the channel's id under chanelId
            if (d.getString("url").equals(path) && (d.getString("id").equals(q.get("chanelId"))
                    || d.getString("chanelId").equals(q.get("chanelId")))) ch = d;
        }
        if (ch == null) return null;
        String text;
        try {
            Store.User u = store.user(Integer.parseInt(q.getOrDefault("userId", "0")));
            BigDecimal m = new BigDecimal(q.getOrDefault("money", "0")).setScale(2, RoundingMode.HALF_UP);
            if (u == null) text = "用户不存在";
            else if (m.compareTo(ch.getBigDecimal("minAmount")) < 0 || m.compareTo(ch.getBigDecimal("maxAmount")) > 0)
                text = "充值金额须在" + ch.getString("minAmount") + "到" + ch.getString("maxAmount") + "元之间";
            else text = order(u, m, ch.getString("chanelName"), ch.getString("title"));
        } catch (NumberFormatException e) {
            text = "参数错误";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ch.getString("title")
                + "</title></head><body><h3>" + text + "</h3></body></html>";
    }

    private Object bankList(Store.User me) {
        JSONArray list = new JSONArray();
        for (Store.Card c : me.cards) {
            list.add(Store.obj("id", String.valueOf(c.id), "bankName", c.bankName, "title", c.bankName,
                    "code", c.code, "upayNo", c.upayNo,
                    "upayNoHideStr", "**** **** **** " + c.upayNo.substring(c.upayNo.length() - 4),
                    "upaytId", String.valueOf(c.typeId), "user", c.user, "bankRegion", c.region, "img", c.img,
                    "createTime", Store.time(c.createTime), "delFlag", false));
        }
        JSONObject cash = Store.obj("brokerageMinMoney", 1, "brokerageMaxMoney", 50000,
                "dayCashNum", 3 - store.count(me.id, 2, null, Store.startOfDay(System.currentTimeMillis()), Long.MAX_VALUE));
        return Store.obj("paymentList", list, "cashInfo", cash);
    }

    private Object withdraw(Store.User me, JSONObject req) {
        String bank = str(req, "uppayBank"), no = str(req, "uppayNo");
        for (Store.Card c : me.cards) {
            if (String.valueOf(c.id).equals(str(req, "userPaymentId"))) {
                bank = c.bankName;
                no = c.upayNo;
            }
        }
        need(no.matches("\\d{12,19}") && (!bank.isEmpty()), "请选择银行卡");
        BigDecimal m = amount(req, "amount");
        need(m.compareTo(BigDecimal.ONE) >= 0 && m.compareTo(new BigDecimal("50000")) <= 0, "提现金额须在1到50000元之间");
        need(store.count(me.id, 2, null, Store.startOfDay(System.currentTimeMillis()), Long.MAX_VALUE) < 3, "今日提现次数已用完");
        String cashNo = "TX" + System.currentTimeMillis();
        need(store.move(me, m.negate(), 2, "提现", bank + " " + no.substring(no.length() - 4) + " " + cashNo), "余额不足");
        return new Reply(cashNo, "提现申请已提交，请耐心等待");
    }

    private void yebRecord(Store.User u, BigDecimal m, int type) {
        store.yebRecords.add(Store.obj("userId", u.id, "money", m.doubleValue(), "type", type,
                "createTime", Store.time(System.currentTimeMillis())));
    }

    /** The interest wallet's annual rate on a day: between 2.5% and 3.5%, fixed per date. */
    static BigDecimal rate(long dayMs) {
        int h = Math.abs(Store.day(dayMs).hashCode()) % 1000;
        return new BigDecimal(2.5 + h / 1000.0).setScale(3, RoundingMode.HALF_UP);
    }

    /** Adds the interest of every whole day since the last accrual. */
    void accrue(Store.User u) {
        long today = Store.startOfDay(System.currentTimeMillis());
        while (Store.startOfDay(u.yebAccrued) + 86400000L <= today) {
            u.yebAccrued = Store.startOfDay(u.yebAccrued) + 86400000L;
            BigDecimal e = u.yeb.multiply(rate(u.yebAccrued)).divide(new BigDecimal("36500"), 2, RoundingMode.DOWN);
            if (e.signum() > 0) {
                u.yeb = u.yeb.add(e);
                u.yebEarnings = u.yebEarnings.add(e);
                yebRecord(u, e, 3);
            }
        }
    }

    private Object earnings() {
        JSONArray seven = new JSONArray(), thirty = new JSONArray(), tenThousand = new JSONArray();
        BigDecimal max7 = BigDecimal.ZERO, max30 = BigDecimal.ZERO, maxE = BigDecimal.ZERO;
        long today = Store.startOfDay(System.currentTimeMillis());
        for (int i = 29; i >= 0; i--) {
            long d = today - i * 86400000L;
            BigDecimal r = rate(d);
            BigDecimal e = new BigDecimal("10000").multiply(r).divide(new BigDecimal("36500"), 4, RoundingMode.HALF_UP);
            JSONObject o = Store.obj("annualRate", r, "createDate", Store.day(d));
            thirty.add(o);
            max30 = max30.max(r);
            if (i < 7) {
                seven.add(o);
                max7 = max7.max(r);
                tenThousand.add(Store.obj("earnings", e, "createDate", Store.day(d)));
                maxE = maxE.max(e);
            }
        }
        return Store.obj("sevenDayAnnualRate", seven, "maxSevenDayAnnualRate", max7,
                "thirtyDayAnnualRate", thirty, "maxThirtyDayAnnualRate", max30, "tenThousandEarnings", tenThousand,
                "maxEarnings", maxE);
    }

    /** The app sends a bill menu's record type ("recharge", "withdraw") or a category number. */
    private static int billCategory(String category) {
        if (category.equals("recharge")) return 1;
        if (category.equals("withdraw")) return 2;
        return category.matches("\\d+") ? Integer.parseInt(category) : 0;
    }

    private Object billPage(Store.User me, JSONObject req, int category) {
        return billPage(me, req, category, -1);
    }

    /** The red-packet game type (its group's type) a bill came from, or -1. */
    private int gameOf(Store.Bill b) {
        String r = b.remark == null ? "" : b.remark;
        if (r.startsWith("红包")) {
            Games.Packet p = store.packets.get(r.substring(2).replaceFirst("^(\\d+).*$", "$1"));
            Store.Group g = p == null ? null : store.groups.get(p.groupId);
            return g == null ? -1 : g.type;
        }
        if (b.category == 3) {
            for (Store.Group g : store.groups.values()) if (g.name.equals(r)) return g.type;
        }
        return -1;
    }

    /** A page of bills; game, unless -1, keeps only the bills of that red-packet game. */
    private Object billPage(Store.User me, JSONObject req, int category, int game) {
        JSONObject qp = q(req);
        long from = parseTime(str(qp, "startTime"), 0), to = parseTime(str(qp, "endTime"), Long.MAX_VALUE);
        if (to != Long.MAX_VALUE && str(qp, "endTime").length() <= 10) to += 86400000L;
        String name = str(qp, "billtName");
        List<JSONObject> list = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = store.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = store.bills.get(i);
            if (b.userId != me.id || (category != 0 && b.category != category) || b.time < from || b.time >= to) continue;
            if (game != -1 && gameOf(b) != game) continue;
            if (!name.isEmpty() && !name.equals(b.name)) continue;
            // rows as the app reads them (WithDrawRecord): title, money, createTime, strStatus; a
            // withdraw also its bank, card number, order number and handling time
            JSONObject row = Store.obj("id", b.id, "billtName", b.name, "title", b.name, "category", b.category,
                    "money", Store.money(b.money), "balance", Store.money(b.balance), "remark", b.remark,
                    "createTime", Store.time(b.time), "status", 1, "strStatus", b.category == 2 ? "提现中" : "已完成");
            if (b.category == 2) {
                String[] w = b.remark.split(" ");
                row.put("bankName", w[0]);
                row.put("bankNo", w.length > 1 ? "**** **** **** " + w[1] : "");
                row.put("cashNo", w.length > 2 ? w[2] : "");
                row.put("cause", "");
                row.put("operatorTime", "");
            }
            list.add(row);
            sum = sum.add(b.money);
        }
        JSONObject p = page(list, req);
        JSONObject extras = new JSONObject(true);
        extras.put("money_sum", Store.money(sum));
        p.put("extras", extras);
        return p;
    }

    private Object gameList() {
        JSONArray a = new JSONArray();
        String[] games = {"红包游戏", "棋牌游戏", "电子游戏", "休闲游戏"};
        for (int id = 1; id <= games.length; id++) {
            JSONArray children = new JSONArray();
            for (JSONObject t : id == 1 ? store.gameTypes : new ArrayList<JSONObject>()) {
                children.add(Store.obj("id", 10 + t.getIntValue("type"), "name", t.getString("name"),
                        "icon", t.getString("icon"), "type", id, "openFlag", true, "parentId", id,
                        "category", new JSONArray()));
            }
            a.add(Store.obj("id", id, "name", games[id - 1], "icon", store.img("game" + id, "6040a0"), "type", id,
                    "openFlag", true, "parentId", 0, "childList", children));
        }
        return a;
    }

    // ---------------------------------------------------------------- agent and rewards

    private JSONObject rankModel(Store.User u) {
        int agents = 0, players = 0;
        for (Store.User c : store.users.values()) {
            if (c.parentId != u.id) continue;
            if (c.agent) agents++;
            else players++;
        }
        return Store.obj("userId", u.id, "id", u.id, "nick", u.nick, "avatar", u.avatar, "gender", u.gender,
                "agentFlag", u.agent ? 1 : 0, "childAgentCount", String.valueOf(agents),
                "childPlayerCount", String.valueOf(players),
                "profitCommission", Store.money(store.sum(u.id, 7, "佣金", 0, Long.MAX_VALUE)),
                "status", server.chat.online(u.id) ? 1 : 0, "createTime", Store.time(u.createTime));
    }

    private JSONObject personForm(Store.User u) {
        long max = Long.MAX_VALUE;
        return Store.obj("send", Store.money(store.sum(u.id, 3, "发红包", 0, max).negate()),
                "rob", Store.money(store.sum(u.id, 4, null, 0, max)),
                "commission", Store.money(store.sum(u.id, 7, "佣金", 0, max)),
                "bzsz", Store.money(store.sum(u.id, 7, "包赔奖励", 0, max)),
                "first", Store.money(store.sum(u.id, 7, "首充奖励", 0, max)),
                "two", Store.money(store.sum(u.id, 7, "二充奖励", 0, max)),
                "friendFirst", Store.money(store.sum(u.id, 7, "一级邀请奖励", 0, max)),
                "friendTwo", Store.money(store.sum(u.id, 7, "二级邀请奖励", 0, max)));
    }

    private Object report(Store.User me, JSONObject req) {
        long from = parseTime(str(req, "startTime"), 0), to = parseTime(str(req, "endTime"), Long.MAX_VALUE);
        if (to != Long.MAX_VALUE && str(req, "endTime").length() <= 10) to += 86400000L;
        BigDecimal begin = null, end = BigDecimal.ZERO;
        for (Store.Bill b : store.bills) {
            if (b.userId != me.id) continue;
            if (b.time < from) begin = b.balance;
            if (b.time < to) end = b.balance;
        }
        int reg = 0, regTotal = 0;
        for (Store.User u : store.users.values()) {
            if (u.parentId != me.id) continue;
            regTotal++;
            if (u.createTime >= from && u.createTime < to) reg++;
        }
        return Store.obj("beginMoney", Store.money(begin == null ? BigDecimal.ZERO : begin),
                "endMoney", Store.money(end), "rechargeMoneySum", Store.money(store.sum(me.id, 1, null, from, to)),
                "cashDrawsMoneySum", Store.money(store.sum(me.id, 2, null, from, to).negate()),
                "registerUserCount", String.valueOf(reg), "registerUserTotal", String.valueOf(regTotal),
                "firstRechargeCount", String.valueOf(store.count(me.id, 7, "首充奖励", from, to)),
                "firstRechargeMoneySum", Store.money(store.sum(me.id, 1, null, from, to)),
                "firstRechargePrize", Store.money(store.sum(me.id, 7, "首充奖励", from, to)),
                "secondRechargeCount", String.valueOf(store.count(me.id, 7, "二充奖励", from, to)),
                "secondRechargeMoneySum", Store.money(BigDecimal.ZERO),
                "secondRechargePrize", Store.money(store.sum(me.id, 7, "二充奖励", from, to)),
                "redbonusCount", String.valueOf(store.count(me.id, 3, "发红包", from, to)),
                "redbonusMoneySum", Store.money(store.sum(me.id, 3, "发红包", from, to).negate()),
                "redbonusUserCount", store.count(me.id, 3, "发红包", from, to) > 0 ? "1" : "0",
                "grabCount", String.valueOf(store.count(me.id, 4, null, from, to)),
                "grabMoneySum", Store.money(store.sum(me.id, 4, null, from, to)),
                "grabUserCount", store.count(me.id, 4, null, from, to) > 0 ? "1" : "0",
                "sendCommission", Store.money(store.sum(me.id, 7, "佣金", from, to)));
    }

    /** Today's reward of a kind (3000 send, 4000 grab, 7000 rebate of losses), or its claim. */
    private Object reward(Store.User me, int type, boolean claim) {
        long today = Store.startOfDay(System.currentTimeMillis()), max = Long.MAX_VALUE;
        BigDecimal base;
        String[][] tiers;
        if (type == 3000) {
            base = store.sum(me.id, 3, "发红包", today, max).negate();
            tiers = new String[][]{{"100", "2"}, {"500", "8"}, {"1000", "18"}};
        } else if (type == 4000) {
            base = store.sum(me.id, 4, null, today, max);
            tiers = new String[][]{{"50", "1"}, {"200", "5"}, {"500", "12"}};
        } else {
            base = store.sum(me.id, 5, null, today, max).add(store.sum(me.id, 6, null, today, max)).negate().max(BigDecimal.ZERO);
            tiers = new String[][]{{"100", "1"}, {"1000", "12"}, {"5000", "80"}};
        }
        String key = "reward" + type;
        boolean got = Store.day(System.currentTimeMillis()).equals(me.claimed.get(key));
        BigDecimal can = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (String[] t : tiers) {
            boolean reached = base.compareTo(new BigDecimal(t[0])) >= 0;
            if (reached) can = new BigDecimal(t[1]);
            list.add(Store.obj("threshold", t[0], "free", t[1], "sum", Store.money(base),
                    "count", reached ? 1 : 0, "status", got && reached ? 2 : reached ? 1 : 0,
                    "strStatus", got && reached ? "已领取" : reached ? "可领取" : "未达到",
                    "description", "当日累计满" + t[0] + "元奖励" + t[1] + "元"));
        }
        if (claim) {
            need(!got, "今日已领取");
            need(can.signum() > 0, "未达到领取条件");
            me.claimed.put(key, Store.day(System.currentTimeMillis()));
            store.move(me, can, 7, type == 3000 ? "发包奖励" : type == 4000 ? "抢包奖励" : "返水奖励", "");
            return new Reply(reward(me, type, false), "领取成功，获得" + Store.money(can) + "元");
        }
        return Store.obj("isTodayGet", got, "canGetMoney", got ? "0.00" : Store.money(can),
                "activityAwardList", list);
    }

    /** Activity reward: 1100 today's recharge, 1200 today's red packets sent. */
    private JSONObject active(Store.User me, int type) {
        long today = Store.startOfDay(System.currentTimeMillis());
        BigDecimal sum = type == 1100 ? store.sum(me.id, 1, null, today, Long.MAX_VALUE)
                : store.sum(me.id, 3, "发红包", today, Long.MAX_VALUE).negate();
        String[][] tiers = {{"100", "1"}, {"1000", "10"}, {"10000", "88"}};
        BigDecimal reward = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (String[] t : tiers) {
            if (sum.compareTo(new BigDecimal(t[0])) >= 0) reward = new BigDecimal(t[1]);
            items.add(Store.obj("threshold", t[0], "freeGift", t[1],
                    "descprition", "当日累计满" + t[0] + "元奖励" + t[1] + "元", "billCycle", "1"));
        }
        JSONObject promot = Store.obj("type", type, "mainTitle", type == 1100 ? "充值活跃奖励" : "发包活跃奖励",
                "img", store.img("active" + type, "a06020"));
        return Store.obj("moneySum", Store.money(sum), "thresholdMax", tiers[tiers.length - 1][0],
                "reward", Store.money(reward),
                "hasReceive", Store.day(System.currentTimeMillis()).equals(me.claimed.get("active" + type)),
                "skPromot", promot, "skPromotItemList", items);
    }
}
