package com.lormevio.qq.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.lormevio.qq.bean.UserWebInfo;

import java.util.List;

/**
 * Unread counts per chat of the user. UserWebInfoDao_Impl is the implementation.
 */
@Dao
public interface UserWebInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<UserWebInfo> userWebInfos);

    @Query("SELECT * FROM UserWebInfo WHERE UserId == :userId")
    List<UserWebInfo> findByUserId(String userId);

    @Query("DELETE FROM UserWebInfo WHERE groupId == :groupId")
    void deleteByGroupId(String groupId);
}
