/*
 * Reads and writes the user's group rows in WebGroupInfo, keyed by groupId, with a removed flag
 * that can be set on its own.
 */
package com.lormevio.qq.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * The user's group chats. GroupInfoDao_Impl is the implementation.
 */
@Dao
public interface GroupInfoDao {

    /**
     * Replaces any row with the same groupId, the primary key, even one stored under another
     * userId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GroupInfo... groupInfos);

    @Query("SELECT * FROM WebGroupInfo WHERE groupId == :groupId and userId == :userId")
    GroupInfo findGroupInfo(String groupId, String userId);

    @Query("SELECT * FROM WebGroupInfo WHERE userId == :userId")
    List<GroupInfo> findByUserId(String userId);

    /**
     * Matches on groupId alone, so the flag changes whatever userId the row has.
     */
    @Query("UPDATE WebGroupInfo Set removed = :removed WHERE groupId == :groupId")
    void updateRemoved(String groupId, boolean removed);
}
