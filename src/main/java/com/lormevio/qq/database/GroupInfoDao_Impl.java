/*
 * Implements GroupInfoDao over the WebGroupInfo table: each GroupInfo becomes one row whose group
 * model is flattened into the web_ columns, and the rows are rebuilt the same way when read. The
 * constructor compiles two reusable statements against one RoomDatabase, the insert adapter and
 * the removed-flag update. The two queries bind their arguments into a pooled RoomSQLiteQuery and
 * share read() to turn the cursor into GroupInfo objects. Writes run in a transaction that commits
 * only when the statement succeeds. Each cursor and pooled statement is handed back in a finally
 * block.
 */
package com.lormevio.qq.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lormevio.qq.bean.SkChatGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the WebGroupInfo rows (GroupInfoDao). The group model is
 * stored flat in the web_ columns.
 */
public class GroupInfoDao_Impl implements GroupInfoDao {
    /**
     * Opens the transactions and runs the queries; every statement below is compiled against this
     * one database.
     */
    private final RoomDatabase database;
    /**
     * Compiles the INSERT OR REPLACE once and binds each GroupInfo it is given in turn.
     */
    private final EntityInsertionAdapter<GroupInfo> insertAdapter;
    /**
     * Pooled statement for updateRemoved; it must be acquired before each use and released after
     * it.
     */
    private final SharedSQLiteStatement updateRemovedStatement;

    public GroupInfoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<GroupInfo>(database) {
            @Override
            public String createQuery() {
                // 31 columns, 31 placeholders, bound 1 through 31 in this order.
                return "INSERT OR REPLACE INTO `WebGroupInfo`(`groupId`,`userId`,`removed`,`web_id`,`web_chatgName`,`web_type`,`web_img`,`web_userId`,`web_notice`,`web_know`,`web_rule`,`web_rpOverdueTime`,`web_createTime`,`web_delFlag`,`web_minMoney`,`web_maxMoney`,`web_minCount`,`web_maxCount`,`web_simpMinMoney`,`web_simpMaxMoney`,`web_simpMinCount`,`web_simpMaxCount`,`web_avatar`,`web_nick`,`web_ruleImg`,`web_attr`,`web_password`,`web_howplay`,`web_howplayImg`,`web_groupNum`,`web_officeFlag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds by position, so each index must match the column's place in createQuery.
            // Moving a column there means renumbering every bind after it, here and in the NULL
            // branch below.
            @Override
            public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
                // A null string binds SQL NULL rather than throwing; groupId is the primary key,
                // and userId is the filter that the finders use.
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
                // Booleans are stored as 1 or 0, and read() turns them back with != 0.
                stmt.bindLong(3, value.isRemoved() ? 1 : 0);
                // The group model is flattened into the web_ columns. With no model every one of
                // them is bound to NULL.
                SkChatGroupModel model = value.getChatGroupModel();
                if (model != null) {
                    if (model.getId() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, model.getId());
                    }
                    if (model.getChatgName() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, model.getChatgName());
                    }
                    // Numeric fields are primitives widened to long, so while a model is present
                    // these columns are never NULL. A model whose numbers are all 0 still writes
                    // zeros, which read() then sees as a non-null model.
                    stmt.bindLong(6, (long) model.getType());
                    if (model.getImg() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, model.getImg());
                    }
                    stmt.bindLong(8, (long) model.getUserId());
                    if (model.getNotice() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, model.getNotice());
                    }
                    if (model.getKnow() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, model.getKnow());
                    }
                    if (model.getRule() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, model.getRule());
                    }
                    // rpOverdueTime is stored as a plain integer, and read() restores it with
                    // getInt.
                    stmt.bindLong(12, (long) model.getRpOverdueTime());
                    if (model.getCreateTime() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, model.getCreateTime());
                    }
                    // delFlag takes the same 1 or 0 form as removed.
                    stmt.bindLong(14, model.isDelFlag() ? 1 : 0);
                    if (model.getMinMoney() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, model.getMinMoney());
                    }
                    if (model.getMaxMoney() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, model.getMaxMoney());
                    }
                    stmt.bindLong(17, (long) model.getMinCount());
                    stmt.bindLong(18, (long) model.getMaxCount());
                    if (model.getSimpMinMoney() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, model.getSimpMinMoney());
                    }
                    if (model.getSimpMaxMoney() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, model.getSimpMaxMoney());
                    }
                    stmt.bindLong(21, (long) model.getSimpMinCount());
                    stmt.bindLong(22, (long) model.getSimpMaxCount());
                    if (model.getAvatar() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, model.getAvatar());
                    }
                    if (model.getNick() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, model.getNick());
                    }
                    if (model.getRuleImg() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, model.getRuleImg());
                    }
                    if (model.getAttr() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, model.getAttr());
                    }
                    if (model.getPassword() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, model.getPassword());
                    }
                    if (model.getHowplay() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, model.getHowplay());
                    }
                    if (model.getHowplayImg() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, model.getHowplayImg());
                    }
                    // groupNum and officeFlag fill the last two placeholders, 30 and 31, matching
                    // the last two columns in createQuery.
                    stmt.bindLong(30, (long) model.getGroupNum());
                    stmt.bindLong(31, model.isOfficeFlag() ? 1 : 0);
                } else {
                    // With no model, all 28 web_ columns (4 through 31) get NULL. That is exactly
                    // the case read() maps back to a null model, so a null model survives the
                    // round trip.
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
            }
        };
        // Takes the flag as its first argument and the groupId as its second, which is the order
        // updateRemoved binds them.
        this.updateRemovedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE WebGroupInfo Set removed = ? WHERE groupId == ?";
            }
        };
    }

    @Override
    public void insert(GroupInfo... groupInfos) {
        // All given rows go in one transaction: if any row fails to bind or execute,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(groupInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public GroupInfo findGroupInfo(String groupId, String userId) {
        String _sql = "SELECT * FROM WebGroupInfo WHERE groupId == ? and userId == ?";
        // Takes a pooled query sized for two arguments; read() releases it when done.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds SQL NULL. Since groupId == NULL is never true in SQL, a null
        // groupId or userId finds no row and the method returns null.
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        List<GroupInfo> rows = read(_statement);
        // A non-null groupId is the primary key, so at most one row can match. An empty result
        // gives null rather than an exception.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<GroupInfo> findByUserId(String userId) {
        String _sql = "SELECT * FROM WebGroupInfo WHERE userId == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // As above, a null userId matches nothing and yields an empty list, not null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // Returns a new list in cursor order that includes rows marked removed.
        return read(_statement);
    }

    @Override
    public void updateRemoved(String groupId, boolean removed) {
        // Acquire, bind, execute inside a transaction, then release in finally, so the shared
        // statement is free for the next call even if the update throws.
        SupportSQLiteStatement _stmt = this.updateRemovedStatement.acquire();
        this.database.beginTransaction();
        try {
            // Placeholder 1 is the flag and placeholder 2 the groupId, matching the SQL set up in
            // the constructor.
            _stmt.bindLong(1, removed ? 1 : 0);
            if (groupId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, groupId);
            }
            // Changes at most the one row with this groupId, whatever its userId. An unknown
            // groupId changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateRemovedStatement.release(_stmt);
        }
    }

    /**
     * Turns every row of the query into a GroupInfo, in cursor order. The cursor is closed and the
     * query released even if mapping throws.
     */
    private List<GroupInfo> read(RoomSQLiteQuery _statement) {
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException, so any query passed here must return every column
            // of the table.
            int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfRemoved = _cursor.getColumnIndexOrThrow("removed");
            int _cursorIndexOfWebId = _cursor.getColumnIndexOrThrow("web_id");
            int _cursorIndexOfWebChatgName = _cursor.getColumnIndexOrThrow("web_chatgName");
            int _cursorIndexOfWebType = _cursor.getColumnIndexOrThrow("web_type");
            int _cursorIndexOfWebImg = _cursor.getColumnIndexOrThrow("web_img");
            int _cursorIndexOfWebUserId = _cursor.getColumnIndexOrThrow("web_userId");
            int _cursorIndexOfWebNotice = _cursor.getColumnIndexOrThrow("web_notice");
            int _cursorIndexOfWebKnow = _cursor.getColumnIndexOrThrow("web_know");
            int _cursorIndexOfWebRule = _cursor.getColumnIndexOrThrow("web_rule");
            int _cursorIndexOfWebRpOverdueTime = _cursor.getColumnIndexOrThrow("web_rpOverdueTime");
            int _cursorIndexOfWebCreateTime = _cursor.getColumnIndexOrThrow("web_createTime");
            int _cursorIndexOfWebDelFlag = _cursor.getColumnIndexOrThrow("web_delFlag");
            int _cursorIndexOfWebMinMoney = _cursor.getColumnIndexOrThrow("web_minMoney");
            int _cursorIndexOfWebMaxMoney = _cursor.getColumnIndexOrThrow("web_maxMoney");
            int _cursorIndexOfWebMinCount = _cursor.getColumnIndexOrThrow("web_minCount");
            int _cursorIndexOfWebMaxCount = _cursor.getColumnIndexOrThrow("web_maxCount");
            int _cursorIndexOfWebSimpMinMoney = _cursor.getColumnIndexOrThrow("web_simpMinMoney");
            int _cursorIndexOfWebSimpMaxMoney = _cursor.getColumnIndexOrThrow("web_simpMaxMoney");
            int _cursorIndexOfWebSimpMinCount = _cursor.getColumnIndexOrThrow("web_simpMinCount");
            int _cursorIndexOfWebSimpMaxCount = _cursor.getColumnIndexOrThrow("web_simpMaxCount");
            int _cursorIndexOfWebAvatar = _cursor.getColumnIndexOrThrow("web_avatar");
            int _cursorIndexOfWebNick = _cursor.getColumnIndexOrThrow("web_nick");
            int _cursorIndexOfWebRuleImg = _cursor.getColumnIndexOrThrow("web_ruleImg");
            int _cursorIndexOfWebAttr = _cursor.getColumnIndexOrThrow("web_attr");
            int _cursorIndexOfWebPassword = _cursor.getColumnIndexOrThrow("web_password");
            int _cursorIndexOfWebHowplay = _cursor.getColumnIndexOrThrow("web_howplay");
            int _cursorIndexOfWebHowplayImg = _cursor.getColumnIndexOrThrow("web_howplayImg");
            int _cursorIndexOfWebGroupNum = _cursor.getColumnIndexOrThrow("web_groupNum");
            int _cursorIndexOfWebOfficeFlag = _cursor.getColumnIndexOrThrow("web_officeFlag");
            // Sized to the row count so the list does not need to grow while it is filled.
            List<GroupInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The model is null only when every one of its columns is NULL.
                SkChatGroupModel _tmpModel;
                // A row written with a model can never pass this test, because bind() always
                // writes that model's numeric and flag columns. Only the all-NULL branch of bind()
                // produces such a row.
                if (_cursor.isNull(_cursorIndexOfWebId) && _cursor.isNull(_cursorIndexOfWebChatgName) && _cursor.isNull(_cursorIndexOfWebType) && _cursor.isNull(_cursorIndexOfWebImg) && _cursor.isNull(_cursorIndexOfWebUserId) && _cursor.isNull(_cursorIndexOfWebNotice) && _cursor.isNull(_cursorIndexOfWebKnow) && _cursor.isNull(_cursorIndexOfWebRule) && _cursor.isNull(_cursorIndexOfWebRpOverdueTime) && _cursor.isNull(_cursorIndexOfWebCreateTime) && _cursor.isNull(_cursorIndexOfWebDelFlag) && _cursor.isNull(_cursorIndexOfWebMinMoney) && _cursor.isNull(_cursorIndexOfWebMaxMoney) && _cursor.isNull(_cursorIndexOfWebMinCount) && _cursor.isNull(_cursorIndexOfWebMaxCount) && _cursor.isNull(_cursorIndexOfWebSimpMinMoney) && _cursor.isNull(_cursorIndexOfWebSimpMaxMoney) && _cursor.isNull(_cursorIndexOfWebSimpMinCount) && _cursor.isNull(_cursorIndexOfWebSimpMaxCount) && _cursor.isNull(_cursorIndexOfWebAvatar) && _cursor.isNull(_cursorIndexOfWebNick) && _cursor.isNull(_cursorIndexOfWebRuleImg) && _cursor.isNull(_cursorIndexOfWebAttr) && _cursor.isNull(_cursorIndexOfWebPassword) && _cursor.isNull(_cursorIndexOfWebHowplay) && _cursor.isNull(_cursorIndexOfWebHowplayImg) && _cursor.isNull(_cursorIndexOfWebGroupNum) && _cursor.isNull(_cursorIndexOfWebOfficeFlag)) {
                    _tmpModel = null;
                } else {
                    _tmpModel = new SkChatGroupModel();
                    // Each setter reads the column that bind() wrote the field to, with the same
                    // kind: text for strings, integers for numbers and flags.
                    _tmpModel.setId(_cursor.getString(_cursorIndexOfWebId));
                    _tmpModel.setChatgName(_cursor.getString(_cursorIndexOfWebChatgName));
                    _tmpModel.setType(_cursor.getInt(_cursorIndexOfWebType));
                    _tmpModel.setImg(_cursor.getString(_cursorIndexOfWebImg));
                    _tmpModel.setUserId(_cursor.getInt(_cursorIndexOfWebUserId));
                    _tmpModel.setNotice(_cursor.getString(_cursorIndexOfWebNotice));
                    _tmpModel.setKnow(_cursor.getString(_cursorIndexOfWebKnow));
                    _tmpModel.setRule(_cursor.getString(_cursorIndexOfWebRule));
                    _tmpModel.setRpOverdueTime(_cursor.getInt(_cursorIndexOfWebRpOverdueTime));
                    _tmpModel.setCreateTime(_cursor.getString(_cursorIndexOfWebCreateTime));
                    // A stored 1 becomes true and 0 becomes false, the reverse of bind().
                    _tmpModel.setDelFlag(_cursor.getInt(_cursorIndexOfWebDelFlag) != 0);
                    _tmpModel.setMinMoney(_cursor.getString(_cursorIndexOfWebMinMoney));
                    _tmpModel.setMaxMoney(_cursor.getString(_cursorIndexOfWebMaxMoney));
                    _tmpModel.setMinCount(_cursor.getInt(_cursorIndexOfWebMinCount));
                    _tmpModel.setMaxCount(_cursor.getInt(_cursorIndexOfWebMaxCount));
                    _tmpModel.setSimpMinMoney(_cursor.getString(_cursorIndexOfWebSimpMinMoney));
                    _tmpModel.setSimpMaxMoney(_cursor.getString(_cursorIndexOfWebSimpMaxMoney));
                    _tmpModel.setSimpMinCount(_cursor.getInt(_cursorIndexOfWebSimpMinCount));
                    _tmpModel.setSimpMaxCount(_cursor.getInt(_cursorIndexOfWebSimpMaxCount));
                    _tmpModel.setAvatar(_cursor.getString(_cursorIndexOfWebAvatar));
                    _tmpModel.setNick(_cursor.getString(_cursorIndexOfWebNick));
                    _tmpModel.setRuleImg(_cursor.getString(_cursorIndexOfWebRuleImg));
                    _tmpModel.setAttr(_cursor.getString(_cursorIndexOfWebAttr));
                    _tmpModel.setPassword(_cursor.getString(_cursorIndexOfWebPassword));
                    _tmpModel.setHowplay(_cursor.getString(_cursorIndexOfWebHowplay));
                    _tmpModel.setHowplayImg(_cursor.getString(_cursorIndexOfWebHowplayImg));
                    _tmpModel.setGroupNum(_cursor.getInt(_cursorIndexOfWebGroupNum));
                    _tmpModel.setOfficeFlag(_cursor.getInt(_cursorIndexOfWebOfficeFlag) != 0);
                }
                // The row's own columns are set last, and the model may be null as decided above.
                GroupInfo _item = new GroupInfo();
                _item.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                _item.setRemoved(_cursor.getInt(_cursorIndexOfRemoved) != 0);
                _item.setChatGroupModel(_tmpModel);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to its pool, and both happen on
            // success and on failure.
            _cursor.close();
            _statement.release();
        }
    }
}
