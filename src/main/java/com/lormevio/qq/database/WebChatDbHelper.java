package com.lormevio.qq.database;

import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.UserWebInfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地会话数据: the user's group chats and unread counts in App.database, kept in step with
 * ChatStateManager.
 */
public class WebChatDbHelper {

    private static String currentUserId() {
        return "" + AppState.userId;
    }

    /**
     * After login: the stored counts of this user replace whatever the previous user left in
     * memory.
     */
    public static void init() {
        syncUnreadCounts();
    }

    /**
     * Loads the user's stored unread counts into ChatStateManager.
     */
    public static void syncUnreadCounts() {
        List<UserWebInfo> infos = App.database.userWebInfoDao().findByUserId(currentUserId());
        Map<String, Integer> counts = ChatStateManager.getInstance().getUnreadCounts();
        counts.clear();
        for (UserWebInfo info : infos) {
            counts.put(info.getGroupId(), info.getUnReadnum());
        }
    }

    /**
     * Writes the in-memory unread counts of the user, before the login data is wiped.
     */
    public static void persistUnreadCounts() {
        List<UserWebInfo> infos = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : ChatStateManager.getInstance().getUnreadCounts().entrySet()) {
            UserWebInfo info = new UserWebInfo();
            info.setGroupId(entry.getKey());
            info.setUserId(currentUserId());
            info.setUnReadnum(entry.getValue());
            infos.add(info);
        }
        App.database.userWebInfoDao().insertList(infos);
    }

    public static void clearUnreadCount(String chatId) {
        App.database.userWebInfoDao().deleteByGroupId(chatId);
    }

    /**
     * The user left or was removed: the group is no longer asked for (command 30).
     */
    public static void markGroupRemoved(String groupId) {
        App.database.groupInfoDao().updateRemoved(groupId, true);
    }

    public static GroupInfo findGroupInfo(String chatId, String userId) {
        return App.database.groupInfoDao().findGroupInfo(chatId, userId);
    }

    /**
     * Stores the group as one of the user's chats, not removed.
     */
    public static void saveGroupInfo(SkChatGroupModel model) {
        GroupInfo info = new GroupInfo();
        info.setGroupId(model.getId());
        info.setUserId(currentUserId());
        info.setRemoved(false);
        info.setChatGroupModel(model);
        App.database.groupInfoDao().insert(info);
    }

    public static List<GroupInfo> loadGroupInfos() {
        return App.database.groupInfoDao().findByUserId(currentUserId());
    }
}
