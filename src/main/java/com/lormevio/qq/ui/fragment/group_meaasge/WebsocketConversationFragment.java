/*
 * Runs a chat screen for one chatId. It shows the conversation in a RecyclerView, sends text and
 * images over the socket, and keeps the list in step with EventBus events for live, offline,
 * history, deleted and rejected messages. onViewCreated starts initAsync, which finds the views,
 * reads role flags and keyboard sizes from preferences, builds the ChatModeDispatcher, binds
 * listeners and registers on EventBus, and only then reads the newest local page from the
 * database. Messages sent from here wait in pendingMessages, keyed by id, until the server echo
 * replaces them or a timer sets load status 3. scrollMode, unreadCount and the new-message badge
 * are shared by every receive handler and the scroll listener, and the keyboard, emoji board and
 * tools pager all share the space held by bottomContent.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fy.global.R;
import com.green.hand.library.widget.EmojiBoard;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.WebNiuNiuRewardInfo;
import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebReiveMessage;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.PermissionUtils;
import com.lormevio.qq.tools.SimplePermissionCallback;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.group_meaasge.PhotoViewBlackBgActivity;
import com.lormevio.qq.ui.dialog.MessageActionDialog;
import com.lormevio.qq.ui.fragment.BaseFragment;
import com.lormevio.qq.ui.widget.BackEditText;
import com.lormevio.qq.ui.widget.FyIndicatorView;
import com.lormevio.qq.ui.widget.SmoothRecyclerView;
import com.lormevio.qq.websocket.CountEvent;
import com.lormevio.qq.websocket.DeleteMsgEvent;
import com.lormevio.qq.websocket.GroupUpdateEvent;
import com.lormevio.qq.websocket.HistoryMessageEvent;
import com.lormevio.qq.websocket.MessageBatch;
import com.lormevio.qq.websocket.MessageCallback;
import com.lormevio.qq.websocket.OfflineMessagesEvent;
import com.lormevio.qq.websocket.ReceiveMessageEvent;
import com.lormevio.qq.websocket.SocketManager;
import com.lormevio.qq.websocket.messages.RedPacketDialogs;
import com.lormevio.qq.websocket.messages.SocketMessages;
import com.lormevio.qq.websocket.strategy.ChatModeDispatcher;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.picture.launcher.PictureLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话页面
 */

public class WebsocketConversationFragment extends BaseFragment implements View.OnClickListener, WebMessageAdapter.MessageEventListener, RedPacketDialogs.PacketStatusListener, WebMessageAdapter.MessageActionListener,
        MessageActionDialog.ActionListener, RecyclerView.OnItemTouchListener,
        View.OnFocusChangeListener,
        EmojiBoard.ItemClickListener, ViewPager.OnPageChangeListener, PingunFragment.ActionListener {

    /**
     * Conversation id. Every event handler drops events whose chat or session id differs from it,
     * and it keys the local database page and history queries.
     */
    protected String chatId;
    private FrameLayout sendButtonLayout;
    private BackEditText inputEditText;
    private TextView sendTextView;
    private ImageView emoticonToggleView;
    private ImageView voiceToggleView;
    private SmoothRecyclerView recyclerView;
    private TextView newMessageNumberView;
    private LinearLayout unreadLayout;
    private EmojiBoard emojiBoard;
    private ViewPager viewPager;
    private FyIndicatorView indicatorView;
    private ProgressBar loadingBar;
    private LinearLayout bottomContent;
    private View contentView;
    private TextView hintView;

    /**
     * Built in initChatPresenter from chatType and the three role flags, so it can only be created
     * after initViewsAndFlags has read those flags. onDestroyView passes it the chatId through
     * handleAction and then sets it to null.
     */
    protected ChatModeDispatcher chatPresenter;
    /**
     * Red packet dialogs receive this reference, and onNiuNiuRewardClick opens a dialog only while
     * the reference still returns a context.
     */
    protected WeakReference<Context> contextRef;
    // 存放页面对象的集合
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the page shown before the latest change; onPageSelected passes both the old and the
     * new index to the indicator and then stores the new one.
     */
    private int currentPage = 0;
    // 本地图片选择
    private PictureLauncher mediaPicker;
    /**
     * These three flags are read from the "user_info" preferences in initViewsAndFlags. They
     * decide who gets param_bool in the message dialogs and who may open the camera or gallery in
     * chatType "1".
     */
    protected boolean managerFlag = false;//是否是管理员
    protected boolean groupOwnerFlag = false;//是否是群主
    protected boolean innerFlag = false;//是否是内部账号

    /**
     * Parcelable from the arguments. It is passed to setupTabs, and a false officeFlag on it sets
     * notOfficeGroup.
     */
    protected SkChatGroupModel groupInfo;

    //数据
    private WebMessageAdapter messageAdapter;
    /**
     * Built as "" plus the int stored under "userId", so the comparisons against sender ids are
     * string comparisons.
     */
    private String userId;
    private LinearLayoutManager layoutManager;

    /**
     * Stays "1" both by default and when the argument is missing, because getString is given "1"
     * as its fallback.
     */
    protected String chatType = "1";//聊天类型(单聊/群聊)
    //单聊 需要
    private WebUser receiver;
    /**
     * Empty unless the arguments carry "param_to_id". It is forwarded unchanged to every text and
     * image send.
     */
    private String toId = "";

    /**
     * Holds live messages that arrive while the offline sync runs and before the first offline
     * batch is applied. onWebSocketUpOfflineMsg appends them after that batch and then clears the
     * list.
     */
    private List<WebSendMessage> cachedMessages = new ArrayList<>();

    /**
     * True only when groupInfo exists and its officeFlag is false. A missing groupInfo leaves this
     * false, so such a chat follows the office-group rules.
     */
    private boolean notOfficeGroup = false;//非官/商群

    /**
     * 初始化列表
     */
    private void setupList() {
        // The adapter is given userId, so initViewsAndFlags must already have run. Clearing
        // fragments before setupTabs means the dispatcher fills an empty list each time.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new WebMessageAdapter(userId, getContext());
        messageAdapter.setMessageEventListener(this);
        messageAdapter.setMessageActionListener(this);
        recyclerView.setAdapter(messageAdapter);

        // The pager adapter reads the shared fragments list, which setupTabs fills on the next
        // lines before the adapter is attached.
        ChatPagerAdapter adapter = new ChatPagerAdapter(getChildFragmentManager());
        fragments.clear();
        chatPresenter.setupTabs(indicatorView, this, fragments, groupInfo);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Registration comes last, once the adapter and views exist. onDestroyView unregisters,
        // and the handlers also null-check the adapter and views.
        EventBus.getDefault().register(this);
    }

    /**
     * Pages come from the fragments list that the dispatcher fills. Both methods read that list on
     * every call instead of keeping a copy.
     */
    class ChatPagerAdapter extends FragmentPagerAdapter {

        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    // 滚动模式
    private int scrollMode = 2; // 0:滑到顶部 1:手动滑动中 2:置底
    // 未读新消息数
    private int unreadCount = 0;
    /**
     * Set from the first message of the local page in loadLocalMessages. Older pages are found
     * through messageAdapter.getEarliestCreateTime, not through this field.
     */
    private long oldestCreateTime;
    private int lastItemIndex;

    /**
     * Performs the same steps as tapping the badge: jump to the last row, set mode 2, hide the
     * badge and zero the count. With 40 rows it scrolls to index 39.
     */
    private void resetUnread() {
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        scrollMode = 2;
        if (newMessageNumberView.getVisibility() == View.VISIBLE)
            newMessageNumberView.setVisibility(View.GONE);
        unreadCount = 0;
    }

    /**
     * Moves the list only. scrollMode and the badge change later, when the scroll listener sees
     * the last row while idle.
     */
    private void scrollToBottom() {
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * The text is trimmed first, so input made only of spaces sends nothing and stays in the box.
     * Nothing is added to the list or to pendingMessages here, unlike image sends.
     */
    private void sendText() {
        // 输入框文字
        String text = inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            SocketMessages.sendTextMessage(chatId, toId, text, chatType, receiver);
            inputEditText.setText("");
        }
    }

    /* event bus start*/
    //事件：接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketMsg(WebReiveMessage event) {
        // Views and the adapter may already be null after onDestroyView, and events for other
        // chats are ignored.
        if (event != null && messageAdapter != null && recyclerView != null) {
            if (event.getData() != null && TextUtils.equals(event.getData().getChatId(), chatId)) {
                // When logged in and the offline sync is still running, live messages are held
                // until the first offline batch has been applied, so that batch cannot land after
                // newer messages. Once historyLoaded is true they are shown at once.
                if (AppState.loggedIn.get()) {
                    if (!historyLoaded && AppState.offlineSyncing.get()) {
                        // 离线消息未处理前，先缓存
                        cachedMessages.add(event.getData());
                    } else {
                        handleIncomingMessage(event);
                    }
                } else {
                    // When not logged in, the flag is reset so that a later sync caches live
                    // messages again, and this message is shown straight away.
                    historyLoaded = false;
                    handleIncomingMessage(event);
                }
            }
        }
    }

    /**
     * Shared path for live messages. A message the user is not looking at raises the badge count
     * only while the user is dragging (mode 1). For example, a count of 98 becomes 99 and the
     * badge shows "99+".
     */
    private void handleIncomingMessage(WebReiveMessage event) {
        if (scrollMode == 1) {
            if (newMessageNumberView.getVisibility() == View.GONE)
                newMessageNumberView.setVisibility(View.VISIBLE);
            unreadCount++;
            if (unreadCount >= 99) {
                newMessageNumberView.setText("99+");
            } else {
                newMessageNumberView.setText("" + unreadCount);
            }
        }

        WebSendMessage message = event.getData();
        // A match in pendingMessages is this client's own send coming back. The echo takes the
        // locally built content, replaces the existing row through addOrUpdateMessage, and leaves
        // pendingMessages, so the timeout no longer changes it.
        if (pendingMessages.containsKey(message.getId())) {
            message.setContent(Objects.requireNonNull(pendingMessages.get(message.getId())).getContent());
            messageAdapter.addOrUpdateMessage(message);
            pendingMessages.remove(message.getId());
        } else {
            messageAdapter.appendMessage(message);
        }


        // The list jumps to the bottom for the user's own messages, or when it was already pinned
        // there. Other people's messages while reading older rows leave the position alone.
        if (message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId())
                && (TextUtils.equals(message.getUser().getUserId(), userId) || scrollMode == 2)) {
            // 滚到底部
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            scrollMode = 2;
            if (newMessageNumberView.getVisibility() == View.VISIBLE)
                newMessageNumberView.setVisibility(View.GONE);
            unreadCount = 0;
        } else if (TextUtils.equals("11", message.getMsgType()) || TextUtils.equals("12", message.getMsgType())) {
            if (scrollMode == 2) {
                resetUnread();
            }
        }
    }

    /**
     * Stays false until a non-empty offline batch for this chat is applied. While false,
     * onWebSocketMsg caches live messages during an offline sync.
     */
    private boolean historyLoaded = false;

    //事件：接收离线消息
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketUpOfflineMsg(OfflineMessagesEvent event) {
        // The event carries a batch of messages plus a separate total count, and both are used
        // below.
        if (messageAdapter != null) {
            if (TextUtils.equals(chatId, event.getChatId())) {
                List<WebSendMessage> messages = event.getMessages();
                long count = event.getCount();

                if (messages != null && messages.size() != 0) {
                    // When more than 100 messages were missed, the current rows are dropped so the
                    // batch replaces the list instead of joining it with a gap.
                    if (count > 100) {
                        messageAdapter.clear();
                    }

                    // Index of the last row before appending; it marks the boundary between old
                    // and new rows. With 30 rows it is 29, or -1 after the clear above.
                    int lastPos = messageAdapter.getItemCount() - 1;
                    List<WebSendMessage> webSendMessages = new ArrayList<>(messages);

                    // Cached live messages go after the offline batch, so they keep their later
                    // position in the list.
                    if (cachedMessages.size() > 0) {
                        webSendMessages.addAll(cachedMessages);
                        cachedMessages.clear();
                    }

                    // A pending local copy whose id appears in the batch is removed silently, so
                    // only the server copy appended below remains.
                    for (int i = 0; i < webSendMessages.size(); i++) {
                        WebSendMessage message = webSendMessages.get(i);
                        if (pendingMessages.containsKey(message.getId())) {
                            WebSendMessage pendingMsg = pendingMessages.get(message.getId());
                            if (pendingMsg != null) {
                                messageAdapter.removeMessageSilently(pendingMsg);
                            }
                            pendingMessages.remove(message.getId());
                        }
                    }

                    messageAdapter.appendMessages(webSendMessages);

                    // For up to 100 missed messages the badge is shown. With 12 new messages the
                    // list stops at the old boundary, switches to mode 1 and shows "12". With 99
                    // or more it only shows "99+", keeping the current scroll state and count.
                    if (count <= 100) {
                        if (messages.size() > 0) {
                            newMessageNumberView.setVisibility(View.VISIBLE);
                            if (messages.size() >= 99) {
                                newMessageNumberView.setText("99+");
                            } else {
                                recyclerView.scrollToPosition(lastPos);
                                scrollMode = 1;
                                unreadCount = messages.size();
                                newMessageNumberView.setText("" + unreadCount);
                            }
                        }
                    } else {
                        // When the list was cleared, the user lands on the newest message in mode
                        // 2, and the badge is not used.
                        if (messages.size() > 0) {
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                            scrollMode = 2;
                        }
                    }

                    // Only a non-empty batch sets this, so an empty batch keeps live messages
                    // being cached.
                    historyLoaded = true;
                }
            }
        }
    }

    //事件：带错误码的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForbiddenMessage(ReceiveMessageEvent event) {
        // Applies only to messages for this chat that have both a wrapper and data; the rest are
        // ignored.
        if (event != null && messageAdapter != null && recyclerView != null) {
            if (event.getReceiveMessage() != null && event.getReceiveMessage().getData() != null && TextUtils.equals(event.getReceiveMessage().getData().getChatId(), chatId)) {
                // Follows the same steps as handleIncomingMessage, but the wrapper's code and text
                // are copied onto the message first so the row can show them, and there is no
                // type-based branch.
                WebSendMessage message = event.getReceiveMessage().getData();

                if (scrollMode == 1) {
                    if (newMessageNumberView.getVisibility() == View.GONE)
                        newMessageNumberView.setVisibility(View.VISIBLE);
                    unreadCount++;
                    if (unreadCount >= 99) {
                        newMessageNumberView.setText("99+");
                    } else {
                        newMessageNumberView.setText("" + unreadCount);
                    }
                }

                // These are set before the message goes to the adapter, so both the replaced
                // pending row and a newly appended row carry them.
                message.setCode(event.getReceiveMessage().getCode());
                message.setHintMsg(event.getReceiveMessage().getMsg());

                if (pendingMessages.containsKey(message.getId())) {
                    message.setContent(Objects.requireNonNull(pendingMessages.get(message.getId())).getContent());
                    messageAdapter.addOrUpdateMessage(message);
                    pendingMessages.remove(message.getId());
                } else {
                    messageAdapter.appendMessage(message);
                }

                if (message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId())
                        && (TextUtils.equals(message.getUser().getUserId(), userId) || scrollMode == 2)) {
                    // 滚到底部
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    scrollMode = 2;
                    if (newMessageNumberView.getVisibility() == View.VISIBLE)
                        newMessageNumberView.setVisibility(View.GONE);
                    unreadCount = 0;
                }
            }
        }
    }

    //事件：批量消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendData(MessageBatch event) {
        // Empty or missing batches, and batches whose session id is not chatId, are dropped.
        if (event == null || event.getMessages() == null || event.getMessages().size() == 0) return;
        if (!TextUtils.equals(event.getSessionId(), chatId)) return;
        // The batch is appended and the list always jumps to the bottom in mode 2, whatever the
        // user was reading, without touching the badge.
        messageAdapter.appendMessages(event.getMessages());
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        scrollMode = 2;
    }

    /**
     * Timeouts in milliseconds: 8 s for a history reply, 30 s for an image send or retry, and 5 s
     * for pending rows found in the database. Each is copied into an instance field below.
     */
    private static final int HISTROY_TIME_OUT = 8000;
    private static final int RESEND_TIME_OUT = 30000;
    private static final int PENDING_TIMEOUT = 5000;
    private int historyTimeoutMs = HISTROY_TIME_OUT;
    private int resendTimeoutMs = RESEND_TIME_OUT;
    private int pendingTimeoutMs = PENDING_TIMEOUT;
    /**
     * -1 means no history request is outstanding. Otherwise it holds the timestamp sent with the
     * request, which the reply must echo back.
     */
    private Long historyRequestTime = -1L;
    // 发送中待确认的消息
    private Map<String, WebSendMessage> pendingMessages = new HashMap<>();

    //事件：加载历史消息
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistroyMsg(HistoryMessageEvent event) {
        // A reply can arrive after onDestroyView has set the adapter to null.
        if (messageAdapter == null) {
            return;
        }

        // A reply counts only if it belongs to this chat and echoes the current request time.
        // Clearing the time makes the timeout in requestHistory do nothing and makes any later
        // duplicate reply be ignored.
        if (TextUtils.equals(chatId, event.getHistory().getData().getChatId()) && historyRequestTime != -1 &&
                event.getHistory().getData().getExtras().getTime() == historyRequestTime) {
            historyRequestTime = -1L;
            List<WebSendMessage> messages = event.getHistory().getData().getMsgList();
            // The index sent by requestHistory comes back here. -1, sent after an empty local
            // load, jumps to the bottom. Otherwise, after prepending 20 messages with index 7, it
            // scrolls to 27 so the same row stays in view.
            int firstIndex = event.getHistory().getData().getExtras().getLast();

            if (messages != null && messages.size() != 0) {
                messageAdapter.prependMessages(messages);
                if (firstIndex == -1) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                } else {
                    recyclerView.scrollToPosition(messages.size() + firstIndex);
                }
            } else {
                // An empty server page sets historyEmpty. Together with historyEnd this stops
                // onScrolled from requesting more.
                historyEmpty = true;
            }

            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            // Allows the next top-of-list load, which onScrolled blocked when it started this
            // request.
            canLoadMore = true;
        }
    }

    //事件：被请出群
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnQuitMsg(GroupUpdateEvent event) {
        // The event data holds a chat id. When it matches, the toast uses the event's message when
        // present and a fixed text otherwise, then the host activity is closed.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getData()) && TextUtils.equals(event.getData(), chatId)) {
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtils.showToast(event.getMessage());
                } else {
                    ToastUtils.showToast("您已被请出该群！");
                }
                Objects.requireNonNull(getActivity()).finish();
            }
        }
    }

    //事件：删除消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeleteMsg(DeleteMsgEvent event) {
        // Removes the row from the adapter by id. The database is not changed here.
        if (messageAdapter != null && event != null && event.getReceiveMessage() != null
                && event.getReceiveMessage().getData() != null && !TextUtils.isEmpty(event.getReceiveMessage().getData().getId())) {
            messageAdapter.removeMessageById(event.getReceiveMessage().getData().getId());
        }
    }

    //事件：连接事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(CountEvent connect) {
        // Count 0 means connected and count 1 means connecting, as noted below. Any other value is
        // ignored.
        if (connect != null && hintView != null) {
            //0-连接成功, 1-连接中
            if (connect.getCount() == 0) {
                // The success text appears only when the hint is already visible, and then hides
                // after 1 s. The delayed task checks hintView because onDestroyView may have set
                // it to null in the meantime.
                if (hintView.getVisibility() == View.VISIBLE) {
                    hintView.setText(getString(R.string.websocket_connect_success));
                    hintView.postDelayed(() -> {
                        if (hintView != null)
                            hintView.setVisibility(View.GONE);
                    }, 1000);
                }
            } else if (connect.getCount() == 1) {
                if (hintView.getVisibility() == View.GONE) {
                    hintView.setVisibility(View.VISIBLE);
                }
                hintView.setText(getString(R.string.websocket_connecting));
            }
        }
    }
    /* event bus end*/

    @Override
    protected int getFragmentLayout() {
        // Layout that the BaseFragment inflates; every findView call in initViewsAndFlags looks up
        // its ids.
        return R.layout.fragment_websocket_conversation;
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the conversation setup from the arguments. Without arguments, chatId stays null,
     * chatType stays "1" and toId stays empty.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        if (getArguments() != null) {
            chatId = getArguments().getString("param_id");
            getArguments().getInt("param_num");

            // Defaults to false, and loadLocalMessages sends the welcome text at most once.
            sendWelcome = getArguments().getBoolean("param_bool", false); //是否发送欢迎消息
            groupInfo = getArguments().getParcelable("group_info");//接收从上个界面传来的群信息
            chatType = getArguments().getString("param_chat_type", "1");//聊天类型

            //单聊使用
            toId = getArguments().getString("param_to_id", "");//toId
            //聊天对象
            receiver = getArguments().getParcelable("param_receiver");


            //非官商群标志
            if (null != groupInfo) {
                // Only a groupInfo that is present can set notOfficeGroup. initChatPresenter later
                // reads this flag.
                if (groupInfo.isOfficeFlag() == false) {
                    notOfficeGroup = true;
                }
            }
        }

        // mediaPicker must exist before onPrimaryAction or onSecondaryAction can open the camera
        // or gallery.
        contextRef = new WeakReference<>(getContext());
        mediaPicker = new PictureLauncher();
    }

    /**
     * All view setup is started from here, once the fragment's view exists.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAsync();
    }

    /**
     * Runs setup and then the local load in sequence. If any setup step throws, onError only
     * dismisses the progress indicator and no messages are loaded.
     */
    private void initAsync() {
        // 加载fragment对象
        Observable.just(1)
                // the setup touches the views: on the main thread, or a late run throws once the
                // window is attached (the chat then stays without list, panel and send button)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(integer -> {
                    // Order matters: initViewsAndFlags assigns the views and chatPresenter that
                    // the next three steps use, and setupList must create the adapter before
                    // loadLocalMessages fills it.
                    initViewsAndFlags();
                    bindListeners();
                    updateConnectionHint();
                    setupList();
                    return 1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer amount) {
                        // The database read starts only after the adapter exists, because its
                        // results are appended to it.
                        loadLocalMessages();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cleared after the first send in loadLocalMessages, so the welcome text goes out only once
     * per view.
     */
    private boolean sendWelcome = false;


    /**
     * Sets the first state of the connection hint from the socket. Later changes come from
     * onStatusChanged.
     */
    private void updateConnectionHint() {
        //未连接时显示提示
        if (!SocketManager.getSocket().isOpen()) {
            if (hintView.getVisibility() == View.GONE) {
                hintView.setVisibility(View.VISIBLE);
            }
            hintView.setText(getString(R.string.websocket_connecting));
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void initViewsAndFlags() {
        //初始化
        PrefsHelper preferredHelper = new PrefsHelper("user_info");
        // Role flags are read before initChatPresenter, which passes them to the dispatcher.
        userId = "" + preferredHelper.getInt(App.context, "userId");
        managerFlag = preferredHelper.getBooleanOrFalse(App.context, "managerFlag");
        groupOwnerFlag = preferredHelper.getBooleanOrFalse(App.context, "groupowenFlag");
        innerFlag = preferredHelper.getBooleanOrFalse(App.context, "innerFlag");

        // 读取缓存的键盘高度
        PrefsHelper userPrference = new PrefsHelper("keyborad_info");
        // The cached keyboard height and offset, read here, let getKeyboardHeight skip measuring
        // on later visits.
        keyboardHeight = userPrference.getInt(App.context, "param_keyborad");
        keyboardOffset = userPrference.getInt(App.context, "param_keyborad_offset");

        unreadLayout = findView(R.id.rc_unread_message_layout);
        TextView newMessageCountView = (TextView) findView(R.id.rc_unread_count);
        inputEditText = findView(R.id.mEditText);
        sendButtonLayout = findView(R.id.mSendTextView);
        sendTextView = findView(R.id.sendText);
        voiceToggleView = findView(R.id.pinun_toggle);
        recyclerView = findView(R.id.mRecyclerView);
        viewPager = findView(R.id.mViewPager);
        indicatorView = findView(R.id.fyIndicator);
        emoticonToggleView = findView(R.id.rc_emoticon_toggle);
        newMessageNumberView = findView(R.id.rc_new_message_number);
        hintView = findView(R.id.hintView);
        emojiBoard = findView(R.id.emojiBoard);
        loadingBar = findView(R.id.progressBar);
        bottomContent = findView(R.id.ll_bottom_content);
        contentView = findView(R.id.mRlContent);

        // 关闭条目变化动画
        Objects.requireNonNull(recyclerView.getItemAnimator()).setChangeDuration(0);

        emoticonToggleView.setOnClickListener(this);
        sendButtonLayout.setOnClickListener(this);

        voiceToggleView.setOnClickListener(this);
        inputEditText.addTextChangedListener(new InputTextWatcher());


        // The dispatcher is built only now, after the flags are read, and is then bound to the
        // content view for this chatId.
        initChatPresenter();
        chatPresenter.bindView(contentView, chatId);
    }

    /**
     * 加载本地历史记录
     */
    @SuppressLint("CheckResult")
    private void loadLocalMessages() {
        // Reads the newest page of this chat from the database on an io thread and handles it on
        // the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<WebSendMessage>>() {
                    @Override
                    public List<WebSendMessage> apply(Integer integer) {
                        List<WebSendMessage> messages = App.database.webSendMessageDao().findLatestPage(chatId);
                        return messages;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WebSendMessage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<WebSendMessage> messages) {
                        // scheduleTimeouts runs before the append so rows still at load status 1
                        // are in pendingMessages before any echo arrives.
                        if (messages.size() > 0) {
                            scheduleTimeouts(messages);
                            messageAdapter.appendMessages(messages);
                            lastItemIndex = messageAdapter.getItemCount() - 1;
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                            scrollMode = 2;
                            // 记录当前列表最旧聊天记录时间
                            oldestCreateTime = messages.get(0).getCreateTime();
                        } else {
                            // With nothing stored locally, the server is asked for history with
                            // index -1, so onHistroyMsg jumps to the bottom when it answers.
                            requestHistory(-1);
                        }

                        // The welcome text is sent after the list is filled, so its echo lands
                        // after the loaded rows. The error path below sends it too.
                        if (sendWelcome) {
                            SocketMessages.sendTextMessage(chatId, "", getString(R.string.websocket_welcome) + AppState.userInfo.getNick(), chatType, null);
                            sendWelcome = false;
                        }

                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();

                        if (sendWelcome) {
                            SocketMessages.sendTextMessage(chatId, "", getString(R.string.websocket_welcome) + AppState.userInfo.getNick(), chatType, null);
                            sendWelcome = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgress();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives null data and returns here.
        if (null == data) {
            return;
        }
        // Only the picture request is handled. A null result returns earlier.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);
            if (results != null && !results.isEmpty()) {
                LocalMedia media = results.get(0);
                String uri;
                // The compressed file is preferred, and the cropped path is used otherwise.
                if (media.isCompressed()) {
                    uri = media.getCompressPath();
                } else {
                    uri = media.getCutPath();
                }

                // A fresh id ties the local row, the timeout, the upload callback and the server
                // echo together.
                String msgId = SocketMessages.generateUuid();
                WebSendMessage message = SocketMessages.buildImageMessage(chatId, toId, uri, chatId, media.getWidth(), media.getHeight(), msgId, chatType, receiver);
                // Stored as pending before the timer starts, so the timer and the echo both find
                // it.
                pendingMessages.put(msgId, Objects.requireNonNull(message));
                messageAdapter.appendMessage(message);
                App.database.webSendMessageDao().insert(message);
                recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);

                // After 30 s, if no echo has removed the id, the message gets load status 3, is
                // saved again and is redrawn. The adapter is checked because the view may be gone
                // by then.
                Observable.timer((long) resendTimeoutMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (pendingMessages.containsKey(msgId)) {
                                message.setLoadstatus(3);
                                App.database.webSendMessageDao().insert(message);
                                if (messageAdapter != null) messageAdapter.updateMessage(message);
                            }
                        });

                int width = media.getWidth();
                int height = media.getHeight();
                // The file name passed is the MD5 of the local path plus ".png". The callback
                // carries the size and id needed for the socket send.
                AppUtils.requestWithCallback(
                        AppUtils.md5(uri) + ".png", uri, new SendResultCallback(width, height, msgId, message));
            }
        }
    }

    /**
     * Connects an upload to its socket send. It reuses the pending message's id so the echo
     * replaces the row that was already shown.
     */
    class SendResultCallback implements MessageCallback {

        private int width;
        private int height;
        private String msgId;
        private WebSendMessage message;

        SendResultCallback(int width, int height, String msgId, WebSendMessage message) {
            this.width = width;
            this.height = height;
            this.msgId = msgId;
            this.message = message;
        }

        @Override
        public void onSend(String url) {
            // Sends the image message with the URL from the upload and the original size and
            // msgId.
            SocketMessages.sendImageMessage(chatId, toId, url, width, height, msgId, chatType, receiver);
        }

        @Override
        public void onMessage(String url) {
            // Posted through the input view, so the status change, the database write and the
            // redraw run on the UI thread.
            inputEditText.post(() -> {
                message.setLoadstatus(2);
                App.database.webSendMessageDao().insert(message);
                messageAdapter.updateMessage(message);
            });
        }
    }


    /**
     * While the board is shown, the toggle shows the keyboard icon, and hideEmojiBoard restores
     * the original selector.
     */
    private void showEmojiBoard() {
        if (!emojiBoard.isShown()) {
            emoticonToggleView.setImageResource(R.drawable.rc_keyboard);
            emojiBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus is requested first so the input method has a target view.
     */
    private void showKeyboard() {
        inputEditText.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
    }

    /**
     * Focus is cleared only when the input method manager was obtained in bindListeners.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            inputEditText.clearFocus();
        }
    }

    private void hideEmojiBoard() {
        if (emojiBoard.isShown()) {
            emojiBoard.setVisibility(View.GONE);
            emoticonToggleView.setImageResource(R.drawable.rc_emotion_toggle_selector);
        }
    }

    /**
     * True after the user touches the input, and false after a panel opens through a button. The
     * layout listener uses it to decide whether to collapse the bottom space without further
     * checks.
     */
    private boolean inputTouched;
    // 键盘高度
    private int keyboardHeight = -1;
    /**
     * Stops the layout listener from collapsing the bottom space again while the keyboard stays
     * hidden. It is reset whenever a keyboard height above 0 is measured.
     */
    private boolean layoutSettled;
    // 键盘高度偏移量
    private int keyboardOffset = 0;
    private InputMethodManager inputMethodManager;

    // 绑定控件及状态监听
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        emojiBoard.setItemClickListener(this);
        recyclerView.addOnItemTouchListener(this);
        newMessageNumberView.setOnClickListener(this);
        unreadLayout.setOnClickListener(this);

        // 输入法管理
        inputMethodManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 点击输入框问题处理
        inputEditText.setOnTouchListener((v, event) -> {
            inputTouched = true;
            inputEditText.setCursorVisible(true);
            adjustBottomHeight();
            showKeyboard();
            // 点击输入框时，如果表情或功能面板显示中，则隐藏，并更新消息列表位置
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (emojiBoard.isShown() || viewPager.isShown())) {
                if (emojiBoard.isShown()) {
                    hideEmojiBoard();
                } else {
                    if (viewPager.isShown()) {
                        hidePager();
                    }
                }
                // Measured only while no offset is saved. A raw reading of -48 right after a panel
                // closes stores an offset of 48 for later sessions.
                if (keyboardOffset <= 0) {
                    int keyboardRaw = getKeyboardHeightRaw();
                    if (keyboardRaw < 0) {
                        keyboardOffset = -keyboardRaw;
                        PrefsHelper preferredHelper = new PrefsHelper("keyborad_info");
                        preferredHelper.put(App.context, "param_keyborad_offset", keyboardOffset);
                    }
                }

                // The scroll waits 200 ms so it uses the new layout.
                inputEditText.postDelayed(() -> {
                    scrollToBottom();
                }, 200);
            }
            // 键盘显示后再调高度
            if (keyboardHeight <= 0) {
                inputEditText.postDelayed(() -> adjustBottomHeight(), 500);
            }
            return false;
        });

        // When the keyboard is dismissed, the bottom space is collapsed 200 ms later, after the
        // keyboard has gone.
        inputEditText.setOnKeyBoardHideListener((keyCode, keyEvent) -> {
            hideKeyboard();
            inputEditText.postDelayed(() -> hideBottomContent(), 200);
        });

        /* 发送Enter */
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a real Enter key event sends. Editor actions that arrive with a null event
                // send nothing, yet still return true.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    sendText();
                }
                return true;
            }
        });

        // Watches layout changes to collapse space that the keyboard left behind.
        inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // 键盘已收起
                        if (getKeyboardHeightRaw() <= 0) {
                            // Collapses only when the keyboard is gone, the space is still exactly
                            // keyboard height, it has not settled yet, and either the pager is
                            // closed or the emoji board is hidden.
                            if (bottomContent.getHeight() == getKeyboardHeight()
                                    && !layoutSettled
                                    && (viewPager.getLayoutParams().height == 0 || !emojiBoard.isShown())
                                    ) {
                                // After a touch on the input the space is collapsed at once.
                                // Otherwise it is collapsed only if the input still has focus, so
                                // a panel opened by a button keeps its space.
                                if (inputTouched) {
                                    layoutSettled = true;
                                    hideBottomContent();
                                } else {
                                    layoutSettled = true;
                                    if (inputEditText.hasFocus() && getKeyboardHeight() == bottomContent.getHeight()) {
                                        hideBottomContent();
                                    }
                                }
                            }
                        } else {
                            // A visible keyboard allows the next collapse once it hides again.
                            layoutSettled = false;
                        }
                    }
                });

        // 滚动状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Keeps the modes in sync with the user: idle at the last row gives 2 and clears
                // the badge, idle at the first row gives 0, and dragging gives 1. Glide requests
                // run only while the list is idle.
                super.onScrollStateChanged(recyclerView, newState);
                // 停止后滑到底部切换为2，滑到顶部切换为0，手动滑动时为1
                // 0 - 停止滑动
                // 1 - 用户抚触
                // 2 - 自动滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前为静止状态
                    try {
                        if (getContext() != null) {
                            Glide.with(App.context).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (scrollMode != 2 && layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
                        scrollMode = 2;
                        if (newMessageNumberView.getVisibility() == View.VISIBLE)
                            newMessageNumberView.setVisibility(View.GONE);
                        unreadCount = 0;
                    } else if (scrollMode != 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                        scrollMode = 0;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 当前状态为拖动中
                    scrollMode = 1;
                    try {
                        if (getContext() != null) {
                            Glide.with(App.context).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (getContext() != null) {
                            Glide.with(App.context).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads older messages once the top is reached. It stops only when both local and
                // server history are exhausted, and canLoadMore blocks repeat loads until a reply,
                // an error or the timeout.
                if (!(historyEnd && historyEmpty) &&
                        !recyclerView.canScrollVertically(-1) && canLoadMore) {
                    canLoadMore = false;
                    int firstIndex = 0;
                    if (loadingBar.getVisibility() == View.GONE) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    // The last visible row serves as the anchor. After n rows are prepended,
                    // scrolling to n plus this index keeps it in view; with 15 rows and index 9 it
                    // scrolls to 24.
                    firstIndex = layoutManager.findLastVisibleItemPosition();
                    // The database is read first for messages older than the earliest row in the
                    // adapter. An empty result sets historyEnd and passes the anchor on to a
                    // server request.
                    if (!historyEnd) {
                        int finalFirstIndex = firstIndex;
                        Observable.just(1)
                                .subscribeOn(Schedulers.io())
                                .map(aLong -> {
                                    List<WebSendMessage> messages = App.database.webSendMessageDao().findRecentMessages(chatId, messageAdapter.getEarliestCreateTime());
                                    return messages;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<WebSendMessage>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(List<WebSendMessage> messages) {
                                        if (messages.size() > 0) {
                                            messageAdapter.prependMessages(messages);
                                            WebsocketConversationFragment.this.recyclerView.scrollToPosition(messages.size() + finalFirstIndex);
                                            if (loadingBar.getVisibility() == View.VISIBLE) {
                                                loadingBar.setVisibility(View.GONE);
                                            }
                                            canLoadMore = true;
                                        } else {
                                            // The loading bar stays visible here; requestHistory's
                                            // reply or its timeout hides it.
                                            historyEnd = true;
                                            requestHistory(finalFirstIndex);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (loadingBar.getVisibility() == View.VISIBLE) {
                                            loadingBar.setVisibility(View.GONE);
                                        }
                                        canLoadMore = true;
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    } else {
                        // With local history used up, the server is asked until it returns an
                        // empty page.
                        if (!historyEmpty) {
                            requestHistory(firstIndex);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the send text is visible while the input has text; otherwise the tools toggle is
     * visible instead.
     */
    class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                sendTextView.setVisibility(View.GONE);
                voiceToggleView.setVisibility(View.VISIBLE);
            } else {
                sendTextView.setVisibility(View.VISIBLE);
                voiceToggleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The indicator receives the old and the new page so it can move its selected dot.
     */
    @Override
    public void onPageSelected(int position) {
        indicatorView.setSelectedDot(currentPage, position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * A touch down anywhere on the list closes the keyboard, the emoji board and the pager, and
     * collapses the bottom space 200 ms later. Returning false keeps list scrolling and row clicks
     * working.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
            hideEmojiBoard();
            hidePager();
            inputEditText.postDelayed(() -> hideBottomContent(), 200);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //发消息
            case R.id.mSendTextView:
                sendText();
                break;
            case R.id.rc_emoticon_toggle: //表情
                // When the board is shown, the click switches to the keyboard. The space is first
                // set to keyboard height so the swap does not resize the list.
                if (emojiBoard.isShown()) {
                    // 确保键盘以参考高度在这里弹出
                    adjustBottomHeight();
                    showKeyboard();
                    hidePager();
                    hideEmojiBoard();
                } else {
                    // 确保键盘以参考高度在这里弹出
                    adjustBottomHeight();
                    // Opening the board clears focus and hides the keyboard, but the space stays
                    // at keyboard height, which the board then fills.
                    inputEditText.clearFocus();
                    hidePager();
                    showEmojiBoard();
                    hideKeyboard();
                    // 跳到最底部
                    scrollToBottom();
                    // Clearing this keeps the layout listener from collapsing the space the board
                    // now uses.
                    inputTouched = false;
                }
                break;
            case R.id.pinun_toggle: // 功能键
                // A pager height of 0 means it is closed, so this click opens it in the
                // keyboard-sized space. Otherwise the click switches back to the keyboard.
                if (viewPager.getHeight() == 0) {
                    adjustBottomHeight();
                    inputEditText.clearFocus();
                    hideEmojiBoard();
                    showPager();
                    hideKeyboard();
                    // 滑到最底部
                    scrollToBottom();
                    inputTouched = false;
                } else {
                    // 先调高度再显示键盘
                    adjustBottomHeight();
                    showKeyboard();
                    hidePager();
                    hideEmojiBoard();
                }
                break;
            //到达底部
            case R.id.rc_new_message_number: // 点击右下角未读数
                // 跳到底部
                recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                scrollMode = 2;
                newMessageNumberView.setVisibility(View.GONE);
                unreadCount = 0;
                break;
        }
    }

    /**
     * 调整输入控件/表情/键盘的显示
     */
    private void adjustBottomHeight() {
        // The keyboard, the emoji board and the tools pager all share this height. A layout pass
        // is requested only when the height actually changes.
        int height = getKeyboardHeight();
        if (bottomContent.getLayoutParams().height != height) {
            bottomContent.getLayoutParams().height = height;
            bottomContent.requestLayout();
        }
    }

    private void hideBottomContent() {
        // Also runs from delayed posts and the layout listener, so it checks for the bottomContent
        // that onDestroyView clears.
        if (bottomContent != null && bottomContent.getLayoutParams().height != 0) {
            bottomContent.getLayoutParams().height = 0;
            bottomContent.requestLayout();
        }
    }


    /**
     * Uses the known height when there is one, or measures otherwise. For example, with -1 cached
     * and a raw reading of 0 it returns 780 plus the offset; with a raw reading of 900 it caches
     * 900 and returns 900 plus the offset. Negative readings are returned but not cached.
     */
    private int getKeyboardHeight() {
        int h = keyboardHeight;
        if (h <= 0) {
            h = getKeyboardHeightRaw();
            if (h == 0) {
                h = 780;
            } else {
                if (keyboardHeight <= 0) {
                    keyboardHeight = h;
                }
            }
        }
        return h + keyboardOffset;
    }

    /**
     * Returns the difference between the real display height and the app display height, or 0 when
     * they match or on any exception. For example, 2340 and 2214 give 126.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getInternalDimensionSize() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightA = metrics.heightPixels;
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int heightB = metrics.heightPixels;
            return (heightB > heightA) ? (heightB - heightA) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Subtracts the bottom of the visible window frame from the root view height. For example,
     * 2340 minus 1400 gives 940, and after subtracting 126 for the bar gives 814.
     */
    private int getKeyboardHeightRaw() {
        Rect r = new Rect();
        Objects.requireNonNull(getActivity()).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(r);
        int screenHeight = getActivity().getWindow().getDecorView()
                .getRootView().getHeight();
        int keyboardHeight = screenHeight - (r.bottom);

        if (Build.VERSION.SDK_INT >= 20) {
            // 虚拟导航高度需要减去
            keyboardHeight -= getInternalDimensionSize();
        }

        // The local variable hides the field, so this.keyboardHeight is the cached value. A
        // positive reading is saved to preferences only while nothing is cached yet.
        if (keyboardHeight > 0 && this.keyboardHeight <= 0) {
            PrefsHelper preferredHelper = new PrefsHelper("keyborad_info");
            preferredHelper.put(App.context, "param_keyborad", keyboardHeight);
        }
        return keyboardHeight;
    }


    private void showPager() {
        // Opens the pager at 200 dp and shows the page indicator, but only when it is not already
        // at that height.
        if (viewPager.getLayoutParams().height != ViewUtils.dpToPxByDensity(200.0F)) {
            viewPager.getLayoutParams().height = ViewUtils.dpToPxByDensity(200.0F);
            indicatorView.setVisibility(View.VISIBLE);
            viewPager.requestLayout();
        }
    }

    private void hidePager() {
        // Setting the height to 0 closes the pager. onClick and handleBackPressed read a height of
        // 0 to mean closed.
        if (viewPager.getLayoutParams().height != 0) {
            viewPager.getLayoutParams().height = 0;
            indicatorView.setVisibility(View.GONE);
            viewPager.requestLayout();
        }
    }

    // 是否可以加载更多
    private boolean canLoadMore = true;
    // 本地历史已加载完
    private boolean historyEnd = false;
    // 服务器历史已加载完
    private boolean historyEmpty = false;


    /**
     * Opens the action dialog for a red packet message. param_bool is set for internal accounts in
     * non-office groups; in office groups it is set for managers, owners, internal accounts or the
     * message's own sender. param_bool_show is always set here.
     */
    @Override
    public void onRedPacketClick(WebSendMessage message, String redpacketTpe) {
        if ((getFragmentManager() != null)) {
            MessageActionDialog messageActionDialog = new MessageActionDialog();
            messageActionDialog.setListener(this);
            messageActionDialog.setMessage(message);
            Bundle extra = new Bundle();
            if (notOfficeGroup) {//非官/商群
                if (innerFlag) {//内部账号
                    extra.putBoolean("param_bool", true);
                }
            } else {
                if (managerFlag || groupOwnerFlag || innerFlag) {//管理员
                    extra.putBoolean("param_bool", true);
                } else {//如果是自己， 也显示删除
                    if (TextUtils.equals(message.getUser().getUserId(), userId)) {
                        extra.putBoolean("param_bool", true);
                    }
                }
            }
            extra.putBoolean("param_bool_show", true);

            messageActionDialog.setArguments(extra);
            messageActionDialog.show(getFragmentManager(), "message_action");
        }
    }

    @Override
    public void onMessageClick(WebSendMessage message) {
        // The dispatcher receives the message together with the input box.
        chatPresenter.mentionSender(message, inputEditText);
    }

    @Override
    public void onMessageLongPress(WebSendMessage message) {
        // Messages without a sender are ignored.
        if (message != null && message.getUser() != null) {
            chatPresenter.replyToSender(message, confirmDialog, inputEditText);
        }
    }

    @Override
    public void onCopy(String content) {
        // Puts the text on the clipboard as a plain-text clip labelled "copyText", replacing the
        // current primary clip.
        ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copyText", content);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onForward(WebSendMessage message) {
        // The message is deleted from the database first and then removed from the list.
        App.database.webSendMessageDao().delete(message);
        messageAdapter.removeMessage(message);
    }

    @Override
    public void onDelete(WebSendMessage message) {
        // Messages without an id or a sender are ignored. The rest go to the dispatcher's
        // forwardMessage along with chatId and userId.
        if (message != null && message.getId() != null && message.getUser() != null) {
            chatPresenter.forwardMessage(message, chatId, userId);
        }
    }

    /**
     * Returns true only when the pager or the emoji board was closed. Hiding the keyboard alone
     * returns false, so the caller can go on handling back. The bottom space is always collapsed.
     */
    public boolean handleBackPressed() {
        boolean result = false;
        if (inputEditText != null && inputEditText.hasFocus()) {
            hideKeyboard();
        }

        if (viewPager != null && viewPager.getHeight() != 0) {
            hidePager();
            result = true;
        }

        if (emojiBoard != null && emojiBoard.isShown()) {
            hideEmojiBoard();
            result = true;
        }

        hideBottomContent();

        return result;
    }

    /**
     * Protected, so a subclass can supply another dispatcher. It runs inside initViewsAndFlags,
     * after the flags are read.
     */
    protected void initChatPresenter() {
        chatPresenter = new ChatModeDispatcher(chatType, notOfficeGroup, managerFlag, groupOwnerFlag, innerFlag);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMessageRetry(WebSendMessage message) {
        // The same message object is registered as pending again, appended, stored and followed by
        // the 30 s timer, just as in a fresh image send.
        String msgId = message.getId();
        pendingMessages.put(msgId, message);
        messageAdapter.appendMessage(message);
        App.database.webSendMessageDao().insert(message);
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);

        Observable.timer((long) resendTimeoutMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (pendingMessages.containsKey(msgId)) {
                        message.setLoadstatus(3);
                        App.database.webSendMessageDao().insert(message);
                        if (messageAdapter != null) messageAdapter.updateMessage(message);
                    }
                });

        String content = message.getContent();
        try {
            //获取内容
            JSONObject jsonObject = JSON.parseObject(content);
            String uri = jsonObject.getString("url");
            int width = jsonObject.getInteger("width");
            int height = jsonObject.getInteger("height");

            AppUtils.requestWithCallback(
                    AppUtils.md5(uri) + ".png", uri, new SendResultCallback(width, height, msgId, message));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送中的消息超时后标记为发送失败
     */
    @SuppressLint("CheckResult")
    private void scheduleTimeouts(List<WebSendMessage> messages) {
        // Rows loaded with load status 1 are registered as pending. After 5 s, any still without
        // an echo are set to 3, saved and redrawn.
        for (int i = 0; i < messages.size(); i++) {
            WebSendMessage message = messages.get(i);
            if (message.getLoadstatus() == 1) {
                String msgId = message.getId();
                pendingMessages.put(msgId, message);
                Observable.timer((long) pendingTimeoutMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (pendingMessages.containsKey(msgId)) {
                                message.setLoadstatus(3);
                                App.database.webSendMessageDao().insert(message);
                                if (messageAdapter != null) messageAdapter.updateMessage(message);
                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestHistory(int firstIndex) {
        // A request needs the adapter for its earliest create time.
        if (messageAdapter == null) {
            return;
        }
        // The current time stamps the request. onHistroyMsg accepts only the reply that echoes it,
        // and the anchor index is sent so the reply can return it.
        historyRequestTime = System.currentTimeMillis();
        SocketMessages.requestHistory(messageAdapter.getEarliestCreateTime(), chatId, historyRequestTime, firstIndex, chatType);

        // If no matching reply arrives within 8 s, the stamp is cleared, the loading bar is hidden
        // and loading is allowed again. A reply that arrives later is then ignored.
        Observable.timer((long) historyTimeoutMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (historyRequestTime != -1) {
                        historyRequestTime = -1L;
                        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
                            loadingBar.setVisibility(View.GONE);
                        }
                        canLoadMore = true;
                    }
                });
    }

    @Override
    public void onEmojiSelected(String key) {
        // "/DEL" is sent to the input as a Delete key press. Any other key is inserted at the
        // start of the current selection.
        if (key.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            inputEditText.getText().insert(inputEditText.getSelectionStart(), key);
        }
    }

    /**
     * Unregisters from EventBus before clearing fields, so no handler runs against fields already
     * set to null. Delayed tasks that still fire rely on the null checks found elsewhere.
     */
    @Override
    public void onDestroyView() {
        //注销eventBus事件
        EventBus.getDefault().unregister(this);
        com.yanzhenjie.kalle.Kalle.cancel(getContext());

        if (chatPresenter != null) {
            // The dispatcher receives the chatId through handleAction before the reference is
            // dropped.
            chatPresenter.handleAction(chatId);
            chatPresenter = null;
        }

        if (sendTextView != null) {
            sendTextView = null;
        }

        if (hintView != null) {
            hintView = null;
        }

        if (sendButtonLayout != null) {
            sendButtonLayout.setOnClickListener(null);
            sendButtonLayout = null;
        }

        if (emoticonToggleView != null) {
            emoticonToggleView.setOnClickListener(null);
            emoticonToggleView = null;
        }

        if (loadingBar != null) {
            loadingBar = null;
        }

        if (bottomContent != null) {
            bottomContent = null;
        }

        if (voiceToggleView != null) {
            voiceToggleView.setOnClickListener(null);
            voiceToggleView = null;
        }

        if (inputEditText != null) {
            inputEditText.clearFocus();
            inputEditText = null;
        }

        if (emojiBoard != null) {
            emojiBoard.setItemClickListener(null);
            emojiBoard = null;
        }

        if (indicatorView != null) {
            indicatorView = null;
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.addOnPageChangeListener(null);
            viewPager = null;
        }

        if (messageAdapter != null) {
            // The adapter's data is set to null before the adapter itself is dropped.
            messageAdapter.setData(null);
            messageAdapter = null;
        }

        if (contextRef != null) {
            contextRef.clear();
        }


        super.onDestroyView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onFocusChange(View view, boolean b) {
        // Losing focus collapses the bottom space.
        if (!b) {
            hideBottomContent();
        }
    }

    @Override
    public void onPacketStatusChanged(int position) {
        // Reads the row's current status, saves it to the database by id and redraws that row.
        WebSendMessage message = messageAdapter.getMessage(position);
        App.database.webSendMessageDao().updateStatusById(message.getId(), message.getStatus());
        messageAdapter.notifyItemChanged(position);
    }

    /**
     * Opens the same action dialog as for red packets, with two differences: in non-office groups
     * the sender of the message also gets param_bool, and param_bool_show is not set.
     */
    @Override
    public void onTextLongPress(boolean toGroup, WebSendMessage sendMessage, View dialog) {
        if ((getFragmentManager() != null)) {
            MessageActionDialog messageActionDialog = new MessageActionDialog();
            messageActionDialog.setListener(this);
            messageActionDialog.setMessage(sendMessage);

            Bundle extra = new Bundle();
            if (notOfficeGroup) {//非官/商群
                if (innerFlag) {//内部账号
                    extra.putBoolean("param_bool", true);
                } else if (TextUtils.equals(sendMessage.getUser().getUserId(), userId)) {
                    extra.putBoolean("param_bool", true);
                }
            } else {
                if (managerFlag || groupOwnerFlag || innerFlag) {//管理员
                    extra.putBoolean("param_bool", true);
                } else {//如果是自己， 也显示删除
                    if (TextUtils.equals(sendMessage.getUser().getUserId(), userId)) {
                        extra.putBoolean("param_bool", true);
                    }
                }
            }

            messageActionDialog.setArguments(extra);
            messageActionDialog.show(getFragmentManager(), "message_action");
        }
    }

    @Override
    public void onAvatarClick(View view, String url) {
        // Opens the full-screen photo viewer for the URL with a fixed title. The clicked view is
        // the shared element named "webShareImg" for the transition.
        Intent intent = new Intent(getActivity(), PhotoViewBlackBgActivity.class);
        intent.putExtra("PHOTO_PATH", url);
        intent.putExtra("ACTIVITY_TITLE", "图片展示");
        startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(Objects.requireNonNull(getActivity()), view, "webShareImg").toBundle());
    }

    // 控制红包打开
    @Override
    public void onNiuNiuRewardClick(String redpacketType, String packageStatus, int modelType, WebRedPackageType redPackageType, WebNiuNiuRewardInfo rewardInfo, boolean mine, String userId, String userName, WebSendMessage message) {
        // Type "7" opens the detail screen for the reward id. Type "6" branches on packageStatus
        // "0" to "3": message status "2" opens a detail screen, and any other status shows the
        // packet dialog. Other types or statuses do nothing.
        if (TextUtils.equals(redpacketType, "7")) {
            RedPacketDialogs.openCowDetail(getContext(), mine, "" + rewardInfo.getId());
        } else if (TextUtils.equals(redpacketType, "6")) {
            if (TextUtils.equals(packageStatus, "0")) {
                if ("2".equals(message.getStatus()))
                {
                    // Each dialog or screen opens only while contextRef still returns a context.
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.openDetail(getContext(), redPackageType.getRedpacketId());//打开红包详情页面
                    }
                } else {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.showRedPacket(contextRef, redPackageType, mine, userId, userName, message, this, modelType, packageStatus);
                    }
                }
            } else if (TextUtils.equals(packageStatus, "1")) {
                if ("2".equals(message.getStatus())) {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.openDetail(getContext(), redPackageType.getRedpacketId());//打开红包详情页面
                    }
                } else {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.showRedPacket(contextRef, redPackageType, mine, userId, userName, message, this, modelType, packageStatus);//打开红包领取页面
                    }
                }
            } else if (TextUtils.equals(packageStatus, "2")) {
                // Only packageStatus "2" uses openCowOrUserDetail and the showRedPacket overload
                // that takes no packageStatus.
                if ("2".equals(message.getStatus())) {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.openCowOrUserDetail(contextRef.get(), mine, redPackageType.getRedpacketId());//打开红包详情页面
                    }
                } else {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.showRedPacket(contextRef, redPackageType, mine, userId, userName, message, this, modelType);//打开红包领取页面
                    }
                }
            } else if (TextUtils.equals(packageStatus, "3")) {
                if ("2".equals(message.getStatus())) {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.openDetail(contextRef.get(), redPackageType.getRedpacketId());//打开红包详情页面
                    }
                } else {
                    if (null != contextRef && null != contextRef.get()) {
                        RedPacketDialogs.showRedPacket(contextRef, redPackageType, mine, userId, userName, message, this, modelType, packageStatus);//打开红包领取页面
                    }
                }
            }
        }
    }

    @Override
    public void onPrimaryAction() {
        // In non-office groups anyone may use the camera. In office groups with chatType "1" only
        // managers, owners and internal accounts may, and others see a toast. Other chat types
        // always may.
        if (notOfficeGroup) {//非官/商群
            requestCameraPermission();
        } else {
            if (TextUtils.equals(chatType, "1")) {
                if (managerFlag || groupOwnerFlag || innerFlag) {
                    requestCameraPermission();
                } else {
                    showToast("暂不开放");
                }
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onSecondaryAction() {
        // Follows the same rules as onPrimaryAction, but for the gallery.
        if (notOfficeGroup) {//非官/商群
            requestGalleryPermission();
        } else {
            if (TextUtils.equals(chatType, "1")) {
                if (managerFlag || groupOwnerFlag || innerFlag) {
                    requestGalleryPermission();
                } else {
                    showToast("暂不开放");
                }
            } else {
                requestGalleryPermission();
            }
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // The camera opens only after CAMERA_PERMISSIONS is granted, and mediaPicker opens it for
        // this fragment.
        PermissionUtils.requestPermissions(Objects.requireNonNull(getContext()), PermissionUtils.RequestCode.CAMERA, PermissionUtils.CAMERA_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                mediaPicker.openCameraFragment(WebsocketConversationFragment.this);
            }
        });
    }

    /**
     * 请求相册权限
     */
    private void requestGalleryPermission() {
        // The gallery opens only after STORAGE_PERMISSIONS is granted, and mediaPicker opens it
        // for this fragment.
        PermissionUtils.requestPermissions(Objects.requireNonNull(getContext()), PermissionUtils.RequestCode.EXTERNAL, PermissionUtils.STORAGE_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                mediaPicker.openGalleryFragment(WebsocketConversationFragment.this);
            }
        });
    }
}
