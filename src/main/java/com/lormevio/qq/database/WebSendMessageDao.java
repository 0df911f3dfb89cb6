package com.lormevio.qq.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.lormevio.qq.bean.WebSendMessage;

import java.util.List;

/**
 * Chat messages of the local store. WebSendMessageDao_Impl is the implementation.
 */
@Dao
public interface WebSendMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<WebSendMessage> webSendMessages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebSendMessage... messages);

    // The newest message of the chat, or null.
    @Query("SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == :chatId order by createTime desc limit 0,1) order by createTime asc")
    WebSendMessage findLatestMessage(String chatId);

    // The newest 15 messages of the chat, oldest first.
    @Query("SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == :chatId order by createTime desc limit 0,15) order by createTime asc")
    List<WebSendMessage> findLatestPage(String chatId);

    @Query("DELETE FROM WebSendMessage WHERE id == :id")
    void deleteById(String id);

    @Delete
    void delete(WebSendMessage... objectsToDelete);

    @Query("DELETE FROM WebSendMessage WHERE chatId == :chatId")
    void deleteByChatId(String chatId);

    @Query("UPDATE WebSendMessage Set status = :status WHERE id == :id")
    void updateStatusById(String id, String status);

    // Keeps only the newest maxCount messages of the chat.
    @Query("delete from WebSendMessage where chatId == :chatId and (select count(createTime) from WebSendMessage where chatId == :chatId)> :maxCount and createTime in (select createTime from WebSendMessage where chatId == :chatId order by createTime desc limit (select count(createTime) from WebSendMessage where chatId == :chatId) offset :maxCount )")
    void trimMessages(String chatId, int maxCount);

    @Query("SELECT distinct chatId FROM WebSendMessage order by createTime desc")
    List<String> findChatIds();

    @Query("SELECT distinct chatId FROM WebSendMessage WHERE extType == :extType order by createTime desc")
    List<String> findChatIdsByExtType(String extType);

    // The 50 newest messages older than beforeTime, oldest first.
    @Query("SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == :chatId and createTime <:beforeTime order by createTime desc limit 0,50) order by createTime asc")
    List<WebSendMessage> findRecentMessages(String chatId, long beforeTime);
}
