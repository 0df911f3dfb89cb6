package com.lormevio.qq.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lormevio.qq.bean.UserWebInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the UserWebInfo rows: the unread count of each chat of a user.
 */
public class UserWebInfoDao_Impl implements UserWebInfoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<UserWebInfo> insertAdapter;
    private final SharedSQLiteStatement deleteByGroupIdStatement;

    public UserWebInfoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserWebInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserWebInfo`(`groupId`,`UserId`,`unReadnum`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserWebInfo value) {
                if (value.getGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGroupId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                stmt.bindLong(3, (long) value.getUnReadnum());
            }
        };
        this.deleteByGroupIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserWebInfo WHERE groupId == ?";
            }
        };
    }

    @Override
    public void insertList(List<UserWebInfo> userWebInfos) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(userWebInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<UserWebInfo> findByUserId(String userId) {
        String _sql = "SELECT * FROM UserWebInfo WHERE UserId == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("UserId");
            int _cursorIndexOfUnReadnum = _cursor.getColumnIndexOrThrow("unReadnum");
            List<UserWebInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                UserWebInfo _item = new UserWebInfo();
                _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                _item.setUnReadnum(_cursor.getInt(_cursorIndexOfUnReadnum));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByGroupId(String groupId) {
        SupportSQLiteStatement _stmt = this.deleteByGroupIdStatement.acquire();
        this.database.beginTransaction();
        try {
            if (groupId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, groupId);
            }
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByGroupIdStatement.release(_stmt);
        }
    }
}
