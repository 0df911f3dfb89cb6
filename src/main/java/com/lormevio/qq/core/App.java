package com.lormevio.qq.core;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fy.global.R;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.database.WebSendMessageDataBase;
import com.lormevio.qq.tools.SoundUtils;
import com.lormevio.qq.websocket.ActivityEventHandler;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HeaderInterceptor;
import com.ralvero.http.HttpConfig;
import com.ralvero.http.HttpConstants;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The application: sets up the host, the HTTP client, the message database, the global event
 * handler and the shared state before any screen starts.
 */
public class App extends Application {

    public static App instance;
    /** The application context (three names are used for it). */
    public static Context context;
    public static Context appContext;
    public static Context applicationContext;
    /** 本地消息库 */
    public static WebSendMessageDataBase database;

    /**
     * There is one handler and one manager per application, built with it and reached through
     * getActionHandler and getGroupManager.
     */
    private final ActionHandler actionHandler = new ActionHandler();
    private final GroupManager groupManager = new GroupManager();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The three context fields hold the same application context. They are set first, so every
        // step below may read them.
        context = getApplicationContext();
        appContext = context;
        applicationContext = context;

        // Set before any screen starts, so each refresh layout created afterwards gets the classic
        // header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // 环境: the host and tenant saved by EnvironmentDialog, else the release host
        PrefsHelper prefs = new PrefsHelper("user_info");
        String host = prefs.getString(this, "host");
        if (TextUtils.isEmpty(host)) {
            host = getString(R.string.release_host);
        }
        HttpConstants.setHost(host);
        // The key must be spelled exactly as when the value was saved. With nothing saved, the
        // interceptor keeps the tenant it already had.
        String tenant = prefs.getString(this, "tanent");
        if (!TextUtils.isEmpty(tenant)) {
            HeaderInterceptor.tenant = tenant;
        }
        // If the package info can't be read, the version stays as it was and startup goes on.
        try {
            HeaderInterceptor.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs only after host, tenant and app version have been put in place above.
        new HttpConfig(this);

        // init replaces the collections and flags but leaves closeAllVoice and
        // closeMsgNotification alone. So the saved switches below must be read after it, and they
        // survive it.
        AppState.init();
        // 设置: the switches SettingActivity saved
        PrefsHelper settings = new PrefsHelper("user_setting");
        AppState.closeAllVoice = settings.getBooleanOrFalse(this, "closeAllVoice");
        AppState.closeMsgNotification = settings.getBooleanOrFalse(this, "closeMsgNotification");
        // Main-thread queries are allowed, so the DAOs may run on the UI thread. On a schema
        // version change with no migration, Room drops the stored messages rather than failing at
        // startup.
        database = Room.databaseBuilder(this, WebSendMessageDataBase.class, "web_chat.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        registerActivityLifecycleCallbacks(new ActivityEventHandler());
        SoundUtils.initSound();
    }

    /**
     * Runs r on the main thread after delayMs.
     */
    public static void postDelayed(Runnable r, long delayMs) {
        // A new main-looper Handler is made for each call. With delayMs 0, r still runs on a later
        // turn of the loop, not inline.
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    /**
     * Called by the chat modes when a conversation screen goes away, with its chat id: the chat
     * stops being the open one and its messages count as read.
     */
    public static class ActionHandler {

        public void handle(String action) {
            handle(action, 0);
        }

        /**
         * action is a chat id. After delayMs, on the main thread, the chat stops being the current
         * one if it was. Its unread count is then cleared both in memory and in the database,
         * whether it was open or not.
         */
        public void handle(final String action, int delayMs) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatStateManager manager = ChatStateManager.getInstance();
                    // TextUtils.equals treats two nulls as equal and null and "" as different.
                    if (TextUtils.equals(manager.getCurrentChatId(), action)) {
                        manager.setCurrentChatId("");
                    }
                    manager.clearUnread(action);
                    WebChatDbHelper.clearUnreadCount(action);
                }
            }, delayMs);
        }
    }

    /**
     * The groups the user has left: their unread counts go too.
     */
    public static class GroupManager {

        /**
         * Clears the in-memory and the stored unread counts of the group. The group's own row is
         * left untouched here.
         */
        public void removeGroup(String groupId) {
            ChatStateManager.getInstance().clearUnread(groupId);
            WebChatDbHelper.clearUnreadCount(groupId);
        }
    }
}
