/*
 * Exercises the chat database's DAOs against a named Room database that is built before each test
 * and closed after it. The first test fills one chat with twenty timed messages and a second chat
 * with one. It then checks paging, the latest-message lookup, a status update, deletion by entity
 * and by id, trimming and deletion by chat. The second test round-trips a group row with its
 * nested model, and an unread-count row.
 */
package com.lormevio.qq.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;

import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.bean.UserWebInfo;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The local chat store, built the way the app builds it and used from the main thread as the UI does. */
@RunWith(RobolectricTestRunner.class)
public class WebSendMessageStoreTest {

    /**
     * Opened in openDatabase and closed in closeDatabase, so each test works on its own
     * connection.
     */
    private WebSendMessageDataBase database;

    @Before
    public void openDatabase() {
        // Room rejects queries on the main thread unless allowMainThreadQueries is set.
        // fallbackToDestructiveMigration recreates the tables on a schema version mismatch instead
        // of throwing.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WebSendMessageDataBase.class, "web_chat.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    /**
     * createTime alone decides the order seen in the queries below. The nested WebUser checks that
     * the user object comes back from storage.
     */
    private static WebSendMessage message(String id, String chatId, long createTime, String content) {
        WebSendMessage message = new WebSendMessage();
        message.setId(id);
        message.setChatId(chatId);
        message.setChatType("2");
        message.setMsgType("0");
        message.setContent(content);
        message.setCreateTime(createTime);
        message.setFrom("7");
        WebUser user = new WebUser();
        user.setUserId("7");
        user.setNick("小七");
        message.setUser(user);
        return message;
    }

    @Test
    public void storedMessagesReadBackInOrderThenUpdateAndDelete() {
        WebSendMessageDao dao = database.webSendMessageDao();
        // Stored out of order, and partly as a list, as the socket handler stores offline batches.
        List<WebSendMessage> batch = new ArrayList<>();
        // 18 messages, m20 down to m3, with times 1020 down to 1003, so the id number and the time
        // rise together.
        for (int i = 20; i >= 3; i--) {
            batch.add(message("m" + i, "chat-1", 1000L + i, "第" + i + "条"));
        }
        dao.insertList(batch);
        // m2 and m1 go through the varargs insert, bringing chat-1 to twenty messages, m1 to m20.
        dao.insert(message("m2", "chat-1", 1002L, "第2条"), message("m1", "chat-1", 1001L, "第1条"));
        dao.insert(message("other", "chat-2", 5000L, "别的会话"));

        // The page is the 15 newest messages of chat-1 in ascending time: of m1..m20 that is
        // m6..m20, with m6 first.
        List<WebSendMessage> page = dao.findLatestPage("chat-1");
        assertEquals(15, page.size());
        for (int i = 0; i < 15; i++) {
            assertEquals("m" + (6 + i), page.get(i).getId());
        }
        assertEquals("小七", page.get(0).getUser().getNick());
        // No receiver was set, so none is read back.
        assertNull(page.get(0).getReceiver());
        assertEquals("m20", dao.findLatestMessage("chat-1").getId());

        // The messages older than m6's time of 1006 are m1 through m5, oldest first.
        List<WebSendMessage> older = dao.findRecentMessages("chat-1", page.get(0).getCreateTime());
        assertEquals(5, older.size());
        assertEquals("m1", older.get(0).getId());
        assertEquals("m5", older.get(4).getId());

        dao.updateStatusById("m20", "2");
        assertEquals("2", dao.findLatestMessage("chat-1").getStatus());

        // Deleting m20 by entity and m19 by id each leaves the next newest as latest, so chat-1 is
        // left with m1..m18.
        dao.delete(dao.findLatestMessage("chat-1"));
        assertEquals("m19", dao.findLatestMessage("chat-1").getId());
        dao.deleteById("m19");
        assertEquals("m18", dao.findLatestMessage("chat-1").getId());

        // another chat's message at the time of a trimmed one stays
        dao.insert(message("same-time", "chat-2", 1001L, "同一时刻"));
        // Keeping the 10 newest of m1..m18 leaves m9..m18, with m9 oldest. chat-2 keeps both of
        // its rows although same-time shares m1's time of 1001, so the trim touches only chat-1.
        dao.trimMessages("chat-1", 10);
        List<WebSendMessage> kept = dao.findRecentMessages("chat-1", Long.MAX_VALUE);
        assertEquals(10, kept.size());
        assertEquals("m9", kept.get(0).getId());
        assertEquals(2, dao.findRecentMessages("chat-2", Long.MAX_VALUE).size());

        // Each chat id appears once, even though chat-2 has two rows.
        List<String> chatIds = dao.findChatIds();
        Collections.sort(chatIds);
        assertEquals(2, chatIds.size());
        dao.deleteByChatId("chat-1");
        assertNull(dao.findLatestMessage("chat-1"));
        assertEquals("other", dao.findLatestMessage("chat-2").getId());
    }

    @Test
    public void groupRowsAndUnreadCountsRoundTrip() {
        // The group model is stored inside GroupInfo, and its name, count and false flag are
        // checked after reading it back.
        SkChatGroupModel model = new SkChatGroupModel();
        model.setId("88");
        model.setChatgName("牛牛群");
        model.setMaxCount(30);
        model.setOfficeFlag(false);
        GroupInfo info = new GroupInfo();
        info.setGroupId("88");
        info.setUserId("7");
        info.setChatGroupModel(model);
        database.groupInfoDao().insert(info);

        // The flag is changed after the insert, and the lookup by group id and user id sees the
        // change.
        database.groupInfoDao().updateRemoved("88", true);
        GroupInfo read = database.groupInfoDao().findGroupInfo("88", "7");
        assertTrue(read.isRemoved());
        assertEquals("牛牛群", read.getChatGroupModel().getChatgName());
        assertEquals(30, read.getChatGroupModel().getMaxCount());
        assertFalse(read.getChatGroupModel().isOfficeFlag());
        // Same group, different user: no row comes back, so the lookup matches on both keys.
        assertNull(database.groupInfoDao().findGroupInfo("88", "8"));

        UserWebInfo unread = new UserWebInfo();
        unread.setGroupId("88");
        unread.setUserId("7");
        unread.setUnReadnum(4);
        // The unread row is found by user id and then removed by group id.
        database.userWebInfoDao().insertList(Collections.singletonList(unread));
        assertEquals(4, database.userWebInfoDao().findByUserId("7").get(0).getUnReadnum());
        database.userWebInfoDao().deleteByGroupId("88");
        assertTrue(database.userWebInfoDao().findByUserId("7").isEmpty());
    }
}
