/*
 * Drives one tab of the conversation list: initList configures the RecyclerView and adapter,
 * builds the MsgListController and subscribes the presenter to ChatStateManager. New messages
 * arrive through onMessageAdded, onMessagesAdded and onMessagesUpdated. They are filtered by
 * chatType and handed to the controller with a flag that is true unless their chat is the one
 * currently open, and then the list is shown. Deleting a row clears its unread state and stored
 * messages, then notifies the manager, whose status callback lets tabs drop the same session in
 * onStatusChanged. initList must run before any callback, because the callbacks use the adapter,
 * controller and views it sets; onDestroy unregisters the presenter.
 */
package com.lormevio.qq.loader;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.bean.RefreashBanner;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.swipe.SwipeTouchListener;
import com.lormevio.qq.swipe.WebMsgAdapter;
import com.lormevio.qq.main.presenter.base.BasePresenter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketSingleChatActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.MsgCountListener;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.MsgListController;
import com.lormevio.qq.ui.view.TabView;
import com.lormevio.qq.websocket.chatstate.ChatEvent;
import com.lormevio.qq.websocket.chatstate.ChatStateListener;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.qq.websocket.chatstate.MessageListener;
import com.lormevio.qq.websocket.chatstate.StatusListener;
import com.lormevio.qq.websocket.chatstate.UnreadListener;

import java.util.List;
import java.util.Objects;

public class MessageListPresenter extends BasePresenter<TabView> implements WebMsgAdapter.WebMsgListener,
        SwipeTouchListener.SwipeListener,
        StatusListener, UnreadListener, ChatStateListener, MessageListener, MsgCountListener {
    /**
     * Empty-state views: emptyView stays null until the first empty count inflates the stub, and
     * emptyText is only assigned at that moment.
     */
    private TextView emptyText;
    private ViewStub emptyStub;
    private View emptyView;
    public WebMsgAdapter adapter;
    private RecyclerView recyclerView;
    private MsgListController loader;
    /**
     * Tab kind set by initList. Tab 1 takes every new message; tabs 2, 3 and 4 take only messages
     * whose ext type is at-me, at-all or official. It stays -1 until initList runs.
     */
    private int chatType = -1;

    public MessageListPresenter(TabView vTabView) {
        super(vTabView);

    }


    @Override
    public void onItemLongClick(MyFriendsItem item) {

    }

    /**
     * Clears the in-memory unread state, deletes the stored messages for the chat, clears the
     * stored unread counter and finally drops the row; both callers then notify the manager.
     */
    private void removeChat(MyFriendsItem item) {
        ChatStateManager.getInstance().clearUnread(item.getChatId());
        App.database.webSendMessageDao().deleteByChatId(item.getChatId());
        WebChatDbHelper.clearUnreadCount(item.getChatId());
        adapter.removeItem(item);
    }

    /**
     * Any positive number selects the list branch of onCountChanged, so 1 here only means "not
     * empty".
     */
    private void showContent() {
        onCountChanged(1);
    }

    public WebMsgAdapter initList(RecyclerView recyclerView, int chatType, ViewStub emptyStub) {
        this.emptyStub = emptyStub;
        this.recyclerView = recyclerView;
        // Throws if the RecyclerView has no item animator; a zero change duration lets refreshed
        // rows update in place without the change cross-fade.
        Objects.requireNonNull(recyclerView.getItemAnimator()).setChangeDuration(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new WebMsgAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // 类型为4时不启用左滑删除
        if (chatType != 4) {
            recyclerView.addOnItemTouchListener(new SwipeTouchListener(getContext(), this));
        }
        // The stored int user id is converted to a string for the controller.
        String userId = "" + new PrefsHelper("user_info").getInt(App.appContext, "userId");

        this.chatType = chatType;
        loader = new MsgListController(chatType, userId, this);
        // Registers on the shared singleton until onDestroy; a listener already there is kept once.
        ChatStateManager.getInstance().addStatusListener(this);
        ChatStateManager.getInstance().addUnreadListener(this);
        ChatStateManager.getInstance().addChatStateListener(this);
        ChatStateManager.getInstance().addMessageListener(this);
        return adapter;
    }

    @Override
    public void onCountChanged(int count) {
        // A ViewStub can be inflated only once, so the first empty state inflates it and later
        // ones make it visible again. After inflation, visibility set on the stub applies to the
        // inflated view, which is also how the positive branch hides it.
        if (count <= 0) {
            if (recyclerView.isShown()) {
                recyclerView.setVisibility(View.GONE);
            }
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
                emptyText = emptyView.findViewById(R.id.tv_empty);
            } else {
                emptyStub.setVisibility(View.VISIBLE);
            }
            emptyText.setText("暂无数据");
        } else {
            if (!recyclerView.isShown()) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            emptyStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ChatStateManager.getInstance().removeListener(this);
    }

    @SuppressLint("CheckResult")
    public void refresh() {
        loader.loadAll(adapter);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreashBanner());
    }

    /**
     * A row removed in one tab reaches registered tabs here. Tabs other than type 4 drop the
     * session unless the event carries their own type, and show the empty view if no row is left.
     * The ChatEvent with flag 1 is posted by every tab, type 4 included.
     */
    @Override
    public void onStatusChanged(int type, String sessionId) {
        if (!(chatType == 4)) {
            if (chatType != type) {
                adapter.removeChat(sessionId);
            }
            if (adapter.getItems().size() == 0) {
                onCountChanged(0);
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatEvent(chatType, sessionId, 1));

    }

    @Override
    public void onItemClick(MyFriendsItem item) {
        String sessionId = item.getChatId();
        // Before opening, the row preview is rebuilt from the newest stored message: type "1"
        // shows an image placeholder, "0" shows its text, and other types keep the old preview.
        // With no stored message, a recall notice is blanked.
        WebSendMessage message = App.database.webSendMessageDao().findLatestMessage(sessionId);
        if (message != null) {
            if (TextUtils.equals(message.getMsgType(), "1")) {
                item.setShowContent("[图片]");
            } else if (TextUtils.equals(message.getMsgType(), "0")) {
                item.setShowContent(message.getContent());
            }
        } else {
            if (TextUtils.equals(item.getShowContent(), "有消息撤回")) {
                item.setShowContent("");
            }
        }
        adapter.refreshItem(item);
        // Session "-1000" opens the online service instead of a chat and leaves the current chat
        // id untouched.
        if (TextUtils.equals(sessionId, "-1000")) {
            AppUtils.openOnlineService(getContext());
        } else {
            // Once this chat is current, later messages for it reach the controller with false as
            // the flag.
            ChatStateManager.getInstance().setCurrentChatId(sessionId);
            ChatStateManager.getInstance().setChatActive(chatType, sessionId);
            // Row chat types "2" and "3" open a one-to-one chat with the receiver. Every other
            // type opens the group screen, using a bare non-official model holding only the id
            // when the manager has none for this session.
            if (TextUtils.equals(item.getChatType(), "2") || TextUtils.equals(item.getChatType(), "3")) {
                WebUser receiver = item.getReceiver();
                WebSocketSingleChatActivity.start(getContext(), receiver.getUserId(), sessionId, receiver.getNick(), receiver.getAvatar(), item.getChatType());
            } else {
                SkChatGroupModel model = ChatStateManager.getInstance().getGroupModel(sessionId);
                if (model == null) {
                    model = new SkChatGroupModel();
                    model.setOfficeFlag(false);
                    model.setId(sessionId);
                }
                WebSocketConversationActivity.start(getContext(), model, false, false);
            }
        }
    }

    @Override
    public void onChatStateChanged(int type, String sessionId) {
        adapter.updateStatus(type, sessionId);
    }

    @Override
    public void onContactsChanged() {
        adapter.refreshAllOnlineStatus();
    }

    @Override
    public void onUnreadChanged(String sessionId, int unreadCount) {
        // Clears the row's unread badge for the session and posts a ChatEvent with flag 0.
        adapter.clearUnread(sessionId);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatEvent(chatType, sessionId, 0));

    }

    @Override
    public void onItemPositionClick(MyFriendsItem item, int position) {
        // Removes locally first, then notifies the manager so other tabs can drop the same session
        // through onStatusChanged.
        removeChat(item);
        ChatStateManager.getInstance().notifyStatusChanged(chatType, item.getChatId());
    }

    @Override
    public void onRightButtonClick(int position) {
        MyFriendsItem item = adapter.getItem(position);
        removeChat(item);
        ChatStateManager.getInstance().notifyStatusChanged(chatType, item.getChatId());

    }


    public void handleNewMessage(WebSendMessage message) {
        // Unread tracking for the chat is initialised before the row is added. The list is shown
        // afterwards because a row now exists.
        ChatStateManager.getInstance().initUnread(message.getChatId());
        if (!TextUtils.equals(message.getChatId(), ChatStateManager.getInstance().getCurrentChatId())) {
            loader.addItem(adapter, message, true);
        } else {
            loader.addItem(adapter, message, false);
        }
        showContent();
    }

    @Override
    public void onMessageAdded(WebSendMessage msg, int totalUnread) {
        // Tab 1 takes every message; tabs 2 to 4 keep only messages whose ext type matches their
        // constant. Any other chatType, including -1, ignores the message.
        if (chatType == 1) {
            handleNewMessage(msg);
        } else if (chatType == 2) {
            handleMessageByExtType(msg, AppState.EXT_TYPE_AT_ME);
        } else if (chatType == 3) {
            handleMessageByExtType(msg, AppState.EXT_TYPE_AT_ALL);
        } else if (chatType == 4) {
            handleMessageByExtType(msg, AppState.EXT_TYPE_OFFICIAL);
        }

    }

    private void handleMessageByExtType(WebSendMessage msg, String state) {
        if (!TextUtils.equals(msg.getExtType(), state)) return;
        handleNewMessage(msg);
    }

    @Override
    public void onMessagesAdded(List<WebSendMessage> messages, String sessionId, String extType, String chatName) {
        // Only tabs 1 and 3 react, and only when the session id equals the at-all ext type
        // constant.
        if (chatType != 4 && chatType != 2) {
            if (TextUtils.equals(sessionId, AppState.EXT_TYPE_AT_ALL)) {
                handleMessageList(messages, extType, sessionId);
            }
        }
    }

    public void handleMessageList(List<WebSendMessage> messages, String extType, String sessionId) {
        // Here the unread state and the current-chat check are keyed by extType, not by the
        // session id.
        ChatStateManager.getInstance().initUnread(extType);
        if (!TextUtils.equals(extType, ChatStateManager.getInstance().getCurrentChatId())) {
            loader.addItems(adapter, messages, true, sessionId);
        } else {
            loader.addItems(adapter, messages, false, sessionId);

        }
        showContent();

    }

    @Override
    public void onMessagesUpdated(List<WebSendMessage> messages, String sessionId, String extType, String groupName, int sessionType) {
        // Tab 3 ignores updates, tab 2 skips the official session and tab 4 skips the at-me
        // session. The rest are forwarded with extType in the first string slot and sessionType as
        // the count.
        if (chatType == 3) return;
        if (TextUtils.equals(sessionId, AppState.EXT_TYPE_OFFICIAL) && chatType == 2) return;
        if (TextUtils.equals(sessionId, AppState.EXT_TYPE_AT_ME) && chatType == 4) return;
        handleMessageListAt(messages, extType, sessionId, sessionType);
    }

    public void handleMessageListAt(List<WebSendMessage> messages, String sessionId, String extType, int unreadCount) {
        // Same flow as handleNewMessage, but the controller receives the whole batch plus the
        // count, keyed by the first string argument.
        ChatStateManager.getInstance().initUnread(sessionId);
        if (!TextUtils.equals(sessionId, ChatStateManager.getInstance().getCurrentChatId())) {
            loader.addItemsCounted(adapter, messages, true, extType, unreadCount);
        } else {
            loader.addItemsCounted(adapter, messages, false, extType, unreadCount);

        }
        showContent();
    }
}
