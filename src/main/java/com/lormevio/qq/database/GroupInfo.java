package com.lormevio.qq.database;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.lormevio.qq.bean.SkChatGroupModel;

/**
 * A group chat of the user, stored in the WebGroupInfo table. removed marks a group the user has
 * left or was removed from, so it is no longer asked for.
 */
@Entity(tableName = "WebGroupInfo", indices = {@Index("userId"), @Index("groupId")})
public class GroupInfo {
    // groupId alone is the key. Saving the same group for another user therefore replaces the row,
    // userId included.
    @PrimaryKey
    @NonNull
    private String groupId;
    private String userId;
    // Stored as 1 or 0; any nonzero value reads back as true.
    private boolean removed;
    // The model's fields are stored in columns prefixed web_. A null model writes every one of
    // them as NULL, and such a row reads back with a null model.
    @Embedded(prefix = "web_")
    private SkChatGroupModel chatGroupModel;

    public SkChatGroupModel getChatGroupModel() {
        return chatGroupModel;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setChatGroupModel(SkChatGroupModel chatGroupModel) {
        this.chatGroupModel = chatGroupModel;
    }

    public void setGroupId(@NonNull String groupId) {
        this.groupId = groupId;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
