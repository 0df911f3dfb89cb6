package com.lormevio.qq.ui.fragment.group_meaasge.msg;

import android.text.TextUtils;

import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.GroupInfo;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.swipe.WebMsgAdapter;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.qq.websocket.messages.SocketMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of one message list from the stored messages and keeps them up to date as
 * messages arrive: the chat of the newest message moves to the top. chatType 1 lists every chat,
 * 2, 3 and 4 only the chats of their ext type.
 */
public class MsgListController {
    private final int chatType;
    private final String userId;
    private final MsgCountListener countListener;

    public MsgListController(int chatType, String userId, MsgCountListener countListener) {
        this.chatType = chatType;
        this.userId = userId;
        this.countListener = countListener;
    }

    /**
     * null means no ext-type filter, so chatType 1 and any unknown value list every chat.
     */
    private String extType() {
        switch (chatType) {
            case 2:
                return AppState.EXT_TYPE_AT_ME;
            case 3:
                return AppState.EXT_TYPE_AT_ALL;
            case 4:
                return AppState.EXT_TYPE_OFFICIAL;
            default:
                return null;
        }
    }

    /**
     * Group chats (chat type "1") get the group's name and image, the others the peer's.
     */
    private static MyFriendsItem buildItem(WebSendMessage message) {
        // The chat type is compared as text, and only "1" counts as a group.
        if (TextUtils.equals(message.getChatType(), "1")) {
            return SocketMessages.buildChatItem(message);
        }
        return SocketMessages.buildFriendItem(message);
    }

    private static int unreadOf(String chatId) {
        // A null chatId, or a chat with no entry in the unread map, counts as 0.
        Integer count = chatId == null ? null : ChatStateManager.getInstance().getUnreadCounts().get(chatId);
        return count == null ? 0 : count;
    }

    /**
     * A group the user left or was removed from is not listed.
     */
    private boolean isRemovedGroup(WebSendMessage message) {
        if (!TextUtils.equals(message.getChatType(), "1")) {
            return false;
        }
        // A group with no stored info is listed.
        GroupInfo info = WebChatDbHelper.findGroupInfo(message.getChatId(), userId);
        return info != null && info.isRemoved();
    }

    public void loadAll(WebMsgAdapter adapter) {
        String extType = extType();
        List<String> chatIds = extType == null
                ? App.database.webSendMessageDao().findChatIds()
                : App.database.webSendMessageDao().findChatIdsByExtType(extType);
        // Rows follow the order in which the chat ids come back.
        List<MyFriendsItem> rows = new ArrayList<>();
        for (String chatId : chatIds) {
            if (chatId == null) {
                continue;
            }
            WebSendMessage message = App.database.webSendMessageDao().findLatestMessage(chatId);
            // A chat with no stored message is left out.
            if (message == null || isRemovedGroup(message)) {
                continue;
            }
            MyFriendsItem item = buildItem(message);
            item.setUnReadNum(unreadOf(chatId));
            rows.add(item);
        }
        // Cleared and refilled in place, so the adapter keeps its own list object.
        adapter.getItems().clear();
        adapter.getItems().addAll(rows);
        adapter.notifyDataSetChanged();
        countListener.onCountChanged(adapter.getItemCount());
    }

    /**
     * Puts the chat of the message at the top with the message as its preview. With markUnread the
     * row shows the chat's unread count, otherwise (the chat is open) none.
     */
    private MyFriendsItem putOnTop(WebMsgAdapter adapter, WebSendMessage message, boolean markUnread) {
        List<MyFriendsItem> items = adapter.getItems();
        MyFriendsItem built = buildItem(message);
        MyFriendsItem item = null;
        // Only the first row with this chatId is taken. A second row for the same chat would stay
        // where it is.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getChatId(), message.getChatId())) {
                item = items.remove(i);
                break;
            }
        }
        // A new chat gets the built row. A known chat keeps its row object, and only receiver and
        // preview are replaced when the built row has them, so fields set earlier, such as status,
        // survive.
        if (item == null) {
            item = built;
        } else {
            if (built.getReceiver() != null) {
                item.setReceiver(built.getReceiver());
            }
            if (built.getShowContent() != null) {
                item.setShowContent(built.getShowContent());
            }
        }
        // The unread count is read fresh each time rather than incremented.
        item.setUnReadNum(markUnread ? unreadOf(message.getChatId()) : 0);
        items.add(0, item);
        return item;
    }

    public void addItem(WebMsgAdapter adapter, WebSendMessage message, boolean markUnread) {
        // Ignored without a chat id, and the count listener is not called then.
        if (message == null || message.getChatId() == null) {
            return;
        }
        putOnTop(adapter, message, markUnread);
        adapter.notifyDataSetChanged();
        countListener.onCountChanged(adapter.getItemCount());
    }

    /**
     * A batch of one chat: its newest (last) message becomes the preview. sessionId is not needed
     * here, the chat comes with the messages.
     */
    public void addItems(WebMsgAdapter adapter, List<WebSendMessage> messages, boolean markUnread, String sessionId) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Only the last message is used, so the list is taken as oldest first.
        WebSendMessage last = messages.get(messages.size() - 1);
        if (last.getChatId() == null) {
            return;
        }
        putOnTop(adapter, last, markUnread);
        adapter.notifyDataSetChanged();
        countListener.onCountChanged(adapter.getItemCount());
    }

    /**
     * As addItems, for a friend's offline batch; online is the friend's online flag (the caller
     * names it unreadCount), shown on the row as its status.
     */
    public void addItemsCounted(WebMsgAdapter adapter, List<WebSendMessage> messages, boolean markUnread, String sessionId, int online) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        WebSendMessage last = messages.get(messages.size() - 1);
        if (last.getChatId() == null) {
            return;
        }
        MyFriendsItem item = putOnTop(adapter, last, markUnread);
        // Set on the row now in the list, after it has moved to the top.
        item.setShowStatus(true);
        item.setStatus(online);
        adapter.notifyDataSetChanged();
        countListener.onCountChanged(adapter.getItemCount());
    }
}
