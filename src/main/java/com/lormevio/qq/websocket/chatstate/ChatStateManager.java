package com.lormevio.qq.websocket.chatstate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lormevio.qq.bean.ContactInfo;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.GroupInfo;
import com.lormevio.qq.database.WebChatDbHelper;
import com.ralvero.common.bean.ContractorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话状态: the open conversation, unread counts, online state, contacts and group models of the
 * chats, shared by the socket handler and the message lists. It is called from socket and
 * background threads; listeners touch views, so they are always called on the main thread.
 */
public class ChatStateManager {

    private static volatile ChatStateManager instance;

    private final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> chatStates = new ConcurrentHashMap<>();
    private final Map<String, SkChatGroupModel> groupModels = new ConcurrentHashMap<>();
    private final List<ContractorEntity> contractors = new CopyOnWriteArrayList<>();
    private volatile ContactInfo contactInfo;

    // The lists add themselves again on every init, so each one is kept once; a list removes
    // itself when its screen is destroyed.
    private final CopyOnWriteArrayList<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<UnreadListener> unreadListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ChatStateListener> chatStateListeners = new CopyOnWriteArrayList<>();

    private ChatStateManager() {
    }

    public static ChatStateManager getInstance() {
        if (instance == null) {
            synchronized (ChatStateManager.class) {
                if (instance == null) {
                    instance = new ChatStateManager();
                }
            }
        }
        return instance;
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private boolean isCurrentChat(String chatId) {
        return TextUtils.equals(chatId, AppState.currentChatId);
    }

    private void addUnread(String chatId, int count) {
        if (chatId != null && !isCurrentChat(chatId)) {
            unreadCounts.merge(chatId, count, Integer::sum);
        }
    }

    /**
     * The open chat is AppState.currentChatId, which the chat screens' start sets too. Messages of
     * it add no unread count.
     */
    public void setCurrentChatId(String chatId) {
        AppState.currentChatId = chatId == null ? "" : chatId;
    }

    public String getCurrentChatId() {
        return AppState.currentChatId;
    }

    public void addMessageListener(MessageListener listener) {
        messageListeners.addIfAbsent(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.addIfAbsent(listener);
    }

    public void addUnreadListener(UnreadListener listener) {
        unreadListeners.addIfAbsent(listener);
    }

    public void addChatStateListener(ChatStateListener listener) {
        chatStateListeners.addIfAbsent(listener);
    }

    public void removeListener(Object listener) {
        messageListeners.remove(listener);
        statusListeners.remove(listener);
        unreadListeners.remove(listener);
        chatStateListeners.remove(listener);
    }

    /**
     * Makes sure the chat has an entry before a list shows it.
     */
    public void initUnread(String chatId) {
        if (chatId != null) {
            unreadCounts.putIfAbsent(chatId, 0);
        }
    }

    public boolean hasUnread(String chatId) {
        Integer count = chatId == null ? null : unreadCounts.get(chatId);
        return count != null && count > 0;
    }

    public void clearUnread(final String chatId) {
        if (chatId == null) {
            return;
        }
        unreadCounts.put(chatId, 0);
        runOnMain(() -> {
            for (UnreadListener listener : unreadListeners) {
                listener.onUnreadChanged(chatId, 0);
            }
        });
    }

    /**
     * Sets the count without telling the UnreadListeners: they post the ChatEvent that leads here.
     */
    public void setUnreadCount(String chatId, int count) {
        if (chatId != null) {
            unreadCounts.put(chatId, count);
        }
    }

    /**
     * The live counts, read and restored by WebChatDbHelper.
     */
    public Map<String, Integer> getUnreadCounts() {
        return unreadCounts;
    }

    public void notifyStatusChanged(final int type, final String chatId) {
        runOnMain(() -> {
            for (StatusListener listener : statusListeners) {
                listener.onStatusChanged(type, chatId);
            }
        });
    }

    public void setChatActive(final int state, final String chatId) {
        if (chatId != null) {
            chatStates.put(chatId, state);
        }
        runOnMain(() -> {
            for (ChatStateListener listener : chatStateListeners) {
                listener.onChatStateChanged(state, chatId);
            }
        });
    }

    /**
     * Marks the chat's peer online.
     */
    public void addActiveChat(String chatId) {
        if (chatId != null) {
            chatStates.put(chatId, 1);
        }
    }

    public void setContractors(List<ContractorEntity> list) {
        contractors.clear();
        if (list != null) {
            contractors.addAll(list);
        }
        notifyContactsChanged();
    }

    public void onContactInfoLoaded(ContactInfo info) {
        contactInfo = info;
        notifyContactsChanged();
    }

    private void notifyContactsChanged() {
        runOnMain(() -> {
            for (ChatStateListener listener : chatStateListeners) {
                listener.onContactsChanged();
            }
        });
    }

    /**
     * Keeps the group for the message lists and stores it as one of the user's chats.
     */
    public void saveGroupModel(SkChatGroupModel model) {
        if (model == null || model.getId() == null) {
            return;
        }
        groupModels.put(model.getId(), model);
        WebChatDbHelper.saveGroupInfo(model);
    }

    /**
     * The group of the chat, from memory or else from the stored chats; null when unknown.
     */
    public SkChatGroupModel getGroupModel(String chatId) {
        if (chatId == null) {
            return null;
        }
        SkChatGroupModel model = groupModels.get(chatId);
        if (model == null) {
            GroupInfo info = WebChatDbHelper.findGroupInfo(chatId, "" + AppState.userId);
            if (info != null && info.getChatGroupModel() != null) {
                model = info.getChatGroupModel();
                groupModels.put(chatId, model);
            }
        }
        return model;
    }

    /**
     * The user's stored group chats, removed ones included; never null.
     */
    public List<GroupInfo> getChatRecords() {
        List<GroupInfo> records = WebChatDbHelper.loadGroupInfos();
        return records != null ? records : new ArrayList<GroupInfo>();
    }

    public void onMessageReceived(final WebSendMessage message, final int count) {
        if (message == null) {
            return;
        }
        addUnread(message.getChatId(), count);
        runOnMain(() -> {
            for (MessageListener listener : messageListeners) {
                listener.onMessageAdded(message, count);
            }
        });
    }

    public void onMessagesReceived(final List<WebSendMessage> messages, final String extType, final String chatId, final String chatType) {
        addUnread(chatId, messages == null ? 0 : messages.size());
        runOnMain(() -> {
            for (MessageListener listener : messageListeners) {
                listener.onMessagesAdded(messages, extType, chatId, chatType);
            }
        });
    }

    public void onMessagesChanged(final List<WebSendMessage> messages, final String extType, final String chatId, final String chatType, final int online) {
        addUnread(chatId, messages == null ? 0 : messages.size());
        runOnMain(() -> {
            for (MessageListener listener : messageListeners) {
                listener.onMessagesUpdated(messages, extType, chatId, chatType, online);
            }
        });
    }
}
