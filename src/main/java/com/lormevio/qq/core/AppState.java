package com.lormevio.qq.core;

import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.bean.WebSendMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局状态: the logged-in user, the app config and the chat flags shared by the screens, the
 * request layer and the socket handler. Static only; the collections and flags are set up here and
 * again by {@link App#onCreate()}.
 */
public class AppState {

    /** Ext types of the messages (the message lists' types: 2 at-me, 3 at-all, 4 official). */
    public static final String EXT_TYPE_AT_ALL = "atAll";
    public static final String EXT_TYPE_AT_ME = "atMe";
    public static final String EXT_TYPE_OFFICIAL = "official";

    /**
     * Ext types of the three kinds of conversation.
     */
    public static String friendExtType = "friend";
    public static String serviceExtType = "service";
    public static String groupExtType = "group";

    /** Prefs keys ("user_info") written from the app config. */
    public static String customerServiceKey = "customServiceImg";
    /**
     * Both keys must match the names the config values are saved under, or the saved values are
     * not found.
     */
    public static String popKey = "pop";

    /** Pages of the help centre, appended to its address (helpCenterUrl). */
    public static String helpCenterPath = "/center";
    public static String gameRulesPath = "/rules/qz";
    public static String playRulesPath = "/rules/play";
    public static String twoEightRulesPath = "/rules/28";
    /** The access token is appended right after it. */
    public static String userCenterPath = "/user/";

    /** The logged-in user; its id also prefixes the user's cache keys. */
    public static int userId;
    public static SkUserBaseinfoModel userInfo;
    /** The RSA key of the request envelope and of the game links. */
    public static String publicKey;
    public static boolean loginPending;
    public static String loginToken;

    /** The app config (GET_UPDATE). */
    public static UpdateModel updateModel;

    /** Launcher badge total. */
    public static int badgeCount;

    public static SkChatGroupModel currentGroup;
    /**
     * These maps reject null keys and values, so a null put throws NullPointerException.
     */
    public static Map<String, Integer> ConfigCache = new ConcurrentHashMap<>();
    public static Map<String, SkChatGroupModel> GroupCache = new ConcurrentHashMap<>();
    public static Map<String, Boolean> NoticeStateMap = new ConcurrentHashMap<>();
    public static int redPacketType;
    /** Id of the open conversation, "" when none (ChatStateManager's current chat). */
    public static String currentChatId;

    /** Settings switches. */
    public static boolean closeAllVoice;
    public static boolean closeMsgNotification;

    public static boolean isForeground;

    /**
     * init swaps in new objects. Read these fields each time rather than keeping the reference, or
     * the holder keeps the old object.
     */
    public static AtomicBoolean offlineSyncing = new AtomicBoolean(false);
    /** Set when the socket's login is confirmed. */
    public static AtomicBoolean loggedIn = new AtomicBoolean(false);
    /** Live messages held while the offline batch is merged; touched from EventBus threads. */
    public static List<WebSendMessage> pendingMessages = new CopyOnWriteArrayList<>();

    private AppState() {
    }

    /**
     * Called from App.onCreate. It replaces each map, list and flag with a fresh empty one and
     * sets the open conversation to "", so anything they held is dropped. userId, userInfo, tokens
     * and the settings switches are left as they are.
     */
    static void init() {
        ConfigCache = new ConcurrentHashMap<>();
        GroupCache = new ConcurrentHashMap<>();
        NoticeStateMap = new ConcurrentHashMap<>();
        offlineSyncing = new AtomicBoolean(false);
        loggedIn = new AtomicBoolean(false);
        pendingMessages = new CopyOnWriteArrayList<>();
        // Set to "", never null, matching "" meaning no open conversation.
        currentChatId = "";
    }
}
