/*
 * Stores, as a Room table, one row per group with a user id and an unread count. groupId is the
 * primary key, so a given group id can have only one row.
 */
package com.lormevio.qq.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 用户群信息
 */
@Entity(indices = {@Index("UserId"),@Index("groupId")})
public class UserWebInfo implements Serializable {
    // Room needs a non-null String primary key, so groupId must be set before the object is
    // inserted.
    @PrimaryKey
    @NonNull
    private String groupId;
    // The column name is UserId with a capital U. The @Index("UserId") entry must match it
    // exactly, so renaming this field means updating the index too.
    private String UserId;
    private int unReadnum;

    public String getGroupId() {
        return groupId;
    }

    public int getUnReadnum() {
        return unReadnum;
    }

    public String getUserId() {
        return UserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUnReadnum(int unReadnum) {
        this.unReadnum = unReadnum;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
