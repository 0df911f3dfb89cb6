/*
 * Room entity storing one chat row keyed by chatId, with a userId, a long creation time and an int
 * top value. Room reads and writes the private fields through these getters and setters.
 */
package com.lormevio.qq.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * The indexes let queries that filter by userId or chatId use an index lookup instead of scanning
 * the table.
 */
@Entity(indices = {@Index(value = "userId"), @Index(value = "chatId")})
public class SingleChatInfo implements Serializable {
    // Primary key marked non-null, so the column is created NOT NULL and a row without a chatId
    // cannot be stored; a second row with the same chatId conflicts with the first.
    @PrimaryKey
    @NonNull
    private String chatId;
    private String userId;
    private long createTime;
    // int, defaulting to 0 when never set.
    private int top;

    @NonNull
    public String getChatId() {
        return chatId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTop() {
        return top;
    }

    public String getUserId() {
        return userId;
    }

    public void setChatId(@NonNull String chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
