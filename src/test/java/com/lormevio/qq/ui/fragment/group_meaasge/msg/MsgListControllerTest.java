package com.lormevio.qq.ui.fragment.group_meaasge.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.bean.UserWebInfo;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.swipe.WebMsgAdapter;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message list: the stored chats come back with their saved unread counts, and a message that
 * arrives puts its chat on top with the message as preview and the count the chat state keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListControllerTest {

    private static WebSendMessage friendMessage(String chatId, String fromId, String nick, String content, long time) {
        WebSendMessage msg = new WebSendMessage();
        msg.setId(chatId + "-" + time);
        msg.setChatId(chatId);
        msg.setChatType("2");
        msg.setMsgType("0");
        msg.setContent(content);
        msg.setFrom(fromId);
        msg.setTo("" + AppState.userId);
        msg.setCreateTime(time);
        WebUser sender = new WebUser();
        sender.setUserId(fromId);
        sender.setNick(nick);
        msg.setUser(sender);
        return msg;
    }

    private static MyFriendsItem row(WebMsgAdapter adapter, String chatId) {
        for (MyFriendsItem item : adapter.getItems()) {
            if (chatId.equals(item.getChatId())) {
                return item;
            }
        }
        throw new AssertionError("no row for " + chatId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void storedChatsAndArrivingMessagesShowWithTheirUnreadCounts() {
        AppState.userId = 5;
        App.database.webSendMessageDao().insert(friendMessage("f-7", "7", "小七", "早上好", 1000L));
        App.database.webSendMessageDao().insert(friendMessage("f-7", "7", "小七", "吃了吗", 2000L));
        App.database.webSendMessageDao().insert(friendMessage("f-8", "8", "小八", "周末见", 1500L));
        // The counts saved at the last logout, loaded again at login.
        UserWebInfo saved = new UserWebInfo();
        saved.setGroupId("f-7");
        saved.setUserId("5");
        saved.setUnReadnum(2);
        App.database.userWebInfoDao().insertList(Collections.singletonList(saved));
        WebChatDbHelper.init();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        WebMsgAdapter adapter = new WebMsgAdapter();
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        List<Integer> counts = new ArrayList<>();
        MsgListController controller = new MsgListController(1, "5", counts::add);

        controller.loadAll(adapter);

        assertEquals(2, adapter.getItemCount());
        assertEquals(Integer.valueOf(2), counts.get(counts.size() - 1));
        assertEquals("吃了吗", row(adapter, "f-7").getShowContent());
        assertEquals("小七", row(adapter, "f-7").getReceiver().getNick());
        assertEquals(2, row(adapter, "f-7").getUnReadNum());
        assertEquals(0, row(adapter, "f-8").getUnReadNum());
        assertEquals(2, adapter.getTotalUnread());

        // A message from 小八 arrives while another chat is open.
        WebSendMessage arrived = friendMessage("f-8", "8", "小八", "明天几点？", 3000L);
        ChatStateManager.getInstance().onMessageReceived(arrived, 1);
        controller.addItem(adapter, arrived, true);

        assertEquals(2, adapter.getItemCount());
        assertEquals("f-8", adapter.getItem(0).getChatId());
        assertEquals(3, adapter.getTotalUnread());
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        View top = recyclerView.getChildAt(0);
        assertEquals("小八", text(top, R.id.tv_name));
        assertEquals("明天几点？", text(top, R.id.tv_content));
        assertEquals("1", text(top, R.id.tv_unread));
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("2", text(recyclerView.getChildAt(1), R.id.tv_unread));

        // Opening the chat clears its count on the row.
        ChatStateManager.getInstance().clearUnread("f-8");
        adapter.clearUnread("f-8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getTotalUnread());
    }
}
