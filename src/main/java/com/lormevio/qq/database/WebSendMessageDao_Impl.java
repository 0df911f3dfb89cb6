package com.lormevio.qq.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for WebSendMessage rows. Each message is stored as one flat row, with the sender and
 * receiver users spread over their own column groups.
 */
public class WebSendMessageDao_Impl implements WebSendMessageDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<WebSendMessage> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<WebSendMessage> deleteAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement updateStatusStatement;
    private final SharedSQLiteStatement deleteByChatIdStatement;
    private final SharedSQLiteStatement deleteOldMessagesStatement;

    public WebSendMessageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<WebSendMessage>(database) {
            @Override
            public String createQuery() {
                // The column list and the bind indexes below must stay in step: 20 columns, 20
                // placeholders, bound 1 through 20 in this order. A row that conflicts on a unique
                // key is replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `WebSendMessage`(`dbId`,`from`,`cmd`,`chatId`,`chatType`,`msgType`,`content`,`createTime`,`status`,`id`,`to`,`loadstatus`,`extType`,`groupType`,`userId`,`nick`,`avatar`,`web_userId`,`web_nick`,`web_avatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebSendMessage value) {
                // dbId and loadstatus are primitives, so they are always bound as numbers and
                // never as NULL.
                stmt.bindLong(1, (long) value.dbId);
                if (value.getFrom() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFrom());
                }
                if (value.getCmd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCmd());
                }
                if (value.getChatId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChatId());
                }
                if (value.getChatType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChatType());
                }
                if (value.getMsgType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMsgType());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getContent());
                }
                 if (value.getCreateTime() == null) {
                       stmt.bindNull(8);
                    } else {
                        stmt.bindLong(8, value.getCreateTime());
                    }
                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getId());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTo());
                }
                stmt.bindLong(12, (long) value.getLoadstatus());
                if (value.getExtType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getExtType());
                }
                if (value.getGroupType() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGroupType());
                }
                // The user is flattened into columns 15 to 17. With no user all three are bound to
                // NULL, so every placeholder is still bound.
                WebUser user = value.getUser();
                if (user != null) {
                    if (user.getUserId() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, user.getUserId());
                    }
                    if (user.getNick() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, user.getNick());
                    }
                    if (user.getAvatar() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, user.getAvatar());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                // The receiver is flattened into columns 18 to 20 the same way.
                WebUser receiver = value.getReceiver();
                if (receiver != null) {
                    if (receiver.getUserId() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, receiver.getUserId());
                    }
                    if (receiver.getNick() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, receiver.getNick());
                    }
                    if (receiver.getAvatar() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, receiver.getAvatar());
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WebSendMessage>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on id only. An entity with a null id binds NULL and therefore
                // deletes nothing.
                return "DELETE FROM `WebSendMessage` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebSendMessage value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Update adapter is created but never kept or used.
        new EntityDeletionOrUpdateAdapter<WebSendMessage>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `WebSendMessage` SET `dbId` = ?,`from` = ?,`cmd` = ?,`chatId` = ?,`chatType` = ?,`msgType` = ?,`content` = ?,`createTime` = ?,`status` = ?,`id` = ?,`to` = ?,`loadstatus` = ?,`extType` = ?,`groupType` = ?,`userId` = ?,`nick` = ?,`avatar` = ?,`web_userId` = ?,`web_nick` = ?,`web_avatar` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WebSendMessage value) {
                stmt.bindLong(1, (long) value.dbId);
                if (value.getFrom() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFrom());
                }
                if (value.getCmd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCmd());
                }
                if (value.getChatId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChatId());
                }
                if (value.getChatType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChatType());
                }
                if (value.getMsgType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMsgType());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getContent());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCreateTime());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getId());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTo());
                }
                stmt.bindLong(12, (long) value.getLoadstatus());
                if (value.getExtType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getExtType());
                }
                if (value.getGroupType() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getGroupType());
                }

                WebUser user = value.getUser();
                if (user != null) {
                    if (user.getUserId() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, user.getUserId());
                    }
                    if (user.getNick() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, user.getNick());
                    }
                    if (user.getAvatar() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, user.getAvatar());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                WebUser receiver = value.getReceiver();
                if (receiver != null) {
                    if (receiver.getUserId() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, receiver.getUserId());
                    }
                    if (receiver.getNick() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, receiver.getNick());
                    }
                    if (receiver.getAvatar() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, receiver.getAvatar());
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }
                if (value.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getId());
                }
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Shared statements are compiled once and reused; each use acquires one, binds it
                // and then releases it.
                return "DELETE FROM WebSendMessage WHERE id == ?";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE WebSendMessage Set status = ? WHERE id == ?";
            }
        };
        this.deleteByChatIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM WebSendMessage WHERE chatId == ?";
            }
        };
        // Delete-all statement is created but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM WebSendMessage";
            }
        };
        this.deleteOldMessagesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Worked example: a chat holds 120 rows and maxCount is 100. The count 120 exceeds
                // 100, so the inner select sorts that chat's createTimes newest first and skips
                // the first 100 (the offset), leaving the 20 oldest createTimes. Rows of that chat
                // whose createTime is among those 20 are deleted. With 100 rows or fewer the count
                // test fails and nothing is deleted.
                return "delete from WebSendMessage where (select count(createTime) from WebSendMessage where chatId == ?)> ? and createTime in (select createTime from WebSendMessage where chatId == ? order by createTime desc limit (select count(createTime) from WebSendMessage where chatId == ?) offset ? ) and chatId == ?";
            }
        };
    }

    @Override
    public void insertList(List<WebSendMessage> webSendMessages) {
        // Running the insert inside a transaction makes the whole list all-or-nothing. If any row
        // fails, endTransaction without setTransactionSuccessful rolls back every row written so
        // far.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(webSendMessages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(WebSendMessage... messages) {
        // The same all-or-nothing rule applies here as in insertList; an empty array commits an
        // empty transaction.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(messages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public WebSendMessage findLatestMessage(String chatId) {
        // The inner query takes the single newest row and the outer query only re-sorts it, so at
        // most one row comes back.
        String _sql = "SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == ? order by createTime desc limit 0,1) order by createTime asc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        Cursor _cursor = this.database.query(_statement);

        WebSendMessage latestMessage;
        try {
            // getColumnIndexOrThrow fails at once if the table lacks a column, instead of reading
            // a wrong index later.
            int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
            int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("from");
            int _cursorIndexOfCmd = _cursor.getColumnIndexOrThrow("cmd");
            int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
            int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
            int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("to");
            int _cursorIndexOfLoadstatus = _cursor.getColumnIndexOrThrow("loadstatus");
            int _cursorIndexOfExtType = _cursor.getColumnIndexOrThrow("extType");
            int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("groupType");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
            int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            int _cursorIndexOfWebUserId = _cursor.getColumnIndexOrThrow("web_userId");
            int _cursorIndexOfWebNick = _cursor.getColumnIndexOrThrow("web_nick");
            int _cursorIndexOfWebAvatar = _cursor.getColumnIndexOrThrow("web_avatar");
            WebSendMessage _result;
            // With no matching row the method returns null rather than throwing; a null chat id
            // also yields null, since equality with NULL never matches.
            if (_cursor.moveToFirst()) {
                WebUser _tmpUser;
                // A user object is built if any of its three columns holds a value. When all three
                // are null the user comes back as null, so a stored user whose fields were all
                // null is read back as no user at all.
                if (!_cursor.isNull(_cursorIndexOfUserId) || !_cursor.isNull(_cursorIndexOfNick) || !_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpUser = new WebUser();
                    _tmpUser.setUserId(_cursor.getString(_cursorIndexOfUserId));
                    _tmpUser.setNick(_cursor.getString(_cursorIndexOfNick));
                    _tmpUser.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
                } else {
                    _tmpUser = null;
                }

                WebUser _tmpReceiver;
                // The receiver is stored in the web_-prefixed columns so its fields do not clash
                // with the sender's userId, nick and avatar. The same all-null rule turns it back
                // into null.
                if (!_cursor.isNull(_cursorIndexOfWebUserId) || !_cursor.isNull(_cursorIndexOfWebNick) || !_cursor.isNull(_cursorIndexOfWebAvatar)) {
                    _tmpReceiver = new WebUser();
                    _tmpReceiver.setUserId(_cursor.getString(_cursorIndexOfWebUserId));
                    _tmpReceiver.setNick(_cursor.getString(_cursorIndexOfWebNick));
                    _tmpReceiver.setAvatar(_cursor.getString(_cursorIndexOfWebAvatar));
                } else {
                    _tmpReceiver = null;
                }

                WebSendMessage _tmpWebSendMessage = new WebSendMessage();
                _tmpWebSendMessage.dbId = _cursor.getInt(_cursorIndexOfDbId);
                _tmpWebSendMessage.setFrom(_cursor.getString(_cursorIndexOfFrom));
                _tmpWebSendMessage.setCmd(_cursor.getString(_cursorIndexOfCmd));
                _tmpWebSendMessage.setChatId(_cursor.getString(_cursorIndexOfChatId));
                _tmpWebSendMessage.setChatType(_cursor.getString(_cursorIndexOfChatType));
                _tmpWebSendMessage.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
                _tmpWebSendMessage.setContent(_cursor.getString(_cursorIndexOfContent));
                // createTime is nullable, so it is checked with isNull first; reading it directly
                // would turn a missing time into a number instead of keeping it null.
                _tmpWebSendMessage.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
                _tmpWebSendMessage.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpWebSendMessage.setId(_cursor.getString(_cursorIndexOfId));
                _tmpWebSendMessage.setTo(_cursor.getString(_cursorIndexOfTo));
                _tmpWebSendMessage.setLoadstatus(_cursor.getInt(_cursorIndexOfLoadstatus));
                _tmpWebSendMessage.setExtType(_cursor.getString(_cursorIndexOfExtType));
                _tmpWebSendMessage.setGroupType(_cursor.getString(_cursorIndexOfGroupType));
                _tmpWebSendMessage.setUser(_tmpUser);
                _tmpWebSendMessage.setReceiver(_tmpReceiver);
                _result = _tmpWebSendMessage;
            } else {
                _result = null;
            }

            latestMessage = _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }

        return latestMessage;
    }

    @Override
    public List<WebSendMessage> findLatestPage(String chatId) {
        // The inner query takes the 15 newest rows of the chat and the outer query flips them back
        // to oldest first. Example: with 40 messages, this returns messages 26 through 40, oldest
        // of those first. Fewer than 15 messages returns all of them.
        String _sql = "SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == ? order by createTime desc limit 0,15) order by createTime asc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }

        Cursor _cursor = this.database.query(_statement);

        List<WebSendMessage> messages;
        try {
            int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
            int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("from");
            int _cursorIndexOfCmd = _cursor.getColumnIndexOrThrow("cmd");
            int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
            int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
            int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("to");
            int _cursorIndexOfLoadstatus = _cursor.getColumnIndexOrThrow("loadstatus");
            int _cursorIndexOfExtType = _cursor.getColumnIndexOrThrow("extType");
            int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("groupType");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
            int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            int _cursorIndexOfWebUserId = _cursor.getColumnIndexOrThrow("web_userId");
            int _cursorIndexOfWebNick = _cursor.getColumnIndexOrThrow("web_nick");
            int _cursorIndexOfWebAvatar = _cursor.getColumnIndexOrThrow("web_avatar");
            // The list is sized to the row count up front, so it never has to grow.
            List<WebSendMessage> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                WebUser _tmpUser;
                if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfNick) && _cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpUser = null;
                } else {
                    _tmpUser = new WebUser();
                    _tmpUser.setUserId(_cursor.getString(_cursorIndexOfUserId));
                    _tmpUser.setNick(_cursor.getString(_cursorIndexOfNick));
                    _tmpUser.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
                }

                WebUser _tmpReceiver;
                if (_cursor.isNull(_cursorIndexOfWebUserId) && _cursor.isNull(_cursorIndexOfWebNick) && _cursor.isNull(_cursorIndexOfWebAvatar)) {
                    _tmpReceiver = null;
                } else {
                    _tmpReceiver = new WebUser();
                    _tmpReceiver.setUserId(_cursor.getString(_cursorIndexOfWebUserId));
                    _tmpReceiver.setNick(_cursor.getString(_cursorIndexOfWebNick));
                    _tmpReceiver.setAvatar(_cursor.getString(_cursorIndexOfWebAvatar));
                }

                WebSendMessage _tmpWebSendMessage = new WebSendMessage();
                _tmpWebSendMessage.dbId = _cursor.getInt(_cursorIndexOfDbId);
                _tmpWebSendMessage.setFrom(_cursor.getString(_cursorIndexOfFrom));
                _tmpWebSendMessage.setCmd(_cursor.getString(_cursorIndexOfCmd));
                _tmpWebSendMessage.setChatId(_cursor.getString(_cursorIndexOfChatId));
                _tmpWebSendMessage.setChatType(_cursor.getString(_cursorIndexOfChatType));
                _tmpWebSendMessage.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
                _tmpWebSendMessage.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpWebSendMessage.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
                _tmpWebSendMessage.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpWebSendMessage.setId(_cursor.getString(_cursorIndexOfId));
                _tmpWebSendMessage.setTo(_cursor.getString(_cursorIndexOfTo));
                _tmpWebSendMessage.setLoadstatus(_cursor.getInt(_cursorIndexOfLoadstatus));
                _tmpWebSendMessage.setExtType(_cursor.getString(_cursorIndexOfExtType));
                _tmpWebSendMessage.setGroupType(_cursor.getString(_cursorIndexOfGroupType));
                _tmpWebSendMessage.setUser(_tmpUser);
                _tmpWebSendMessage.setReceiver(_tmpReceiver);
                _result.add(_tmpWebSendMessage);
            }

            messages = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return messages;
    }

    @Override
    public void deleteById(String id) {
        // The statement is acquired before the transaction and released in finally, after
        // endTransaction, so the shared statement goes back to its pool even when the delete
        // throws.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        this.database.beginTransaction();

        try {
            // A null id never matches, since equality with NULL is never true, so nothing is
            // deleted.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }

            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }

    }

    @Override
    public void delete(WebSendMessage... objectsToDelete) {
        this.database.beginTransaction();

        try {
            // Each message is deleted by its id within one transaction, so either all of them are
            // removed or none are.
            this.deleteAdapter.handleMultiple(objectsToDelete);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteByChatId(String chatId) {
        SupportSQLiteStatement _stmt = this.deleteByChatIdStatement.acquire();
        this.database.beginTransaction();

        try {
            // A null chat id never matches, so nothing is deleted.
            if (chatId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, chatId);
            }

            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByChatIdStatement.release(_stmt);
        }

    }

    @Override
    public void updateStatusById(String id, String value) {
        SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
        this.database.beginTransaction();

        try {
            // Parameter 1 is the new status and parameter 2 is the id, the reverse of the argument
            // order, because the SET clause comes before the WHERE clause in the query.
            if (value == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, value);
            }

            if (id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, id);
            }

            // A missing id updates no rows and does not raise an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusStatement.release(_stmt);
        }
    }

    // Keeps only the newest maxCount messages of the chat.
    @Override
    public void trimMessages(String chatId, int maxCount) {
        SupportSQLiteStatement _stmt = this.deleteOldMessagesStatement.acquire();
        this.database.beginTransaction();

        try {
            // A null chat id never matches, since SQL equality with NULL is never true, so the
            // count is zero and nothing is trimmed.
            if (chatId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, chatId);
            }

            // Parameters 1, 3, 4 and 6 are all the chat id and 2 and 5 are both maxCount, matching
            // the order of the placeholders in the trim query. Reordering the query means
            // rebinding every index here.
            _stmt.bindLong(2, (long) maxCount);
            // The chat id is bound four times because the query repeats the same chat filter in
            // four places.
            if (chatId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, chatId);
            }

            if (chatId == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, chatId);
            }

            _stmt.bindLong(5, (long) maxCount);
            if (chatId == null) {
                _stmt.bindNull(6);
            } else {
                _stmt.bindString(6, chatId);
            }
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteOldMessagesStatement.release(_stmt);
        }
    }

    @Override
    public List<String> findChatIds() {
        String _sql = "SELECT distinct chatId FROM WebSendMessage order by createTime desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        Cursor _cursor = this.database.query(_statement);

        List<String> chatIds;
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // Column 0 is chatId, the only column selected. Rows stored with a null chatId
                // appear here as a null entry.
                String item = _cursor.getString(0);
                _result.add(item);
            }

            chatIds = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return chatIds;
    }

    @Override
    public List<String> findChatIdsByExtType(String extType) {
        // A null extType matches no rows, so the result is an empty list.
        String _sql = "SELECT distinct chatId FROM WebSendMessage WHERE extType == ? order by createTime desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (extType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, extType);
        }

        Cursor _cursor = this.database.query(_statement);

        List<String> chatIds;
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _item = _cursor.getString(0);
                _result.add(_item);
            }

            chatIds = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return chatIds;
    }

    @Override
    public List<WebSendMessage> findRecentMessages(String chatId, long beforeTime) {
        // The 50 newest messages strictly older than beforeTime, returned oldest first. A message
        // whose createTime equals beforeTime is left out, so passing the createTime of the oldest
        // shown message loads the previous page without repeating it. Rows with a null createTime
        // never pass the comparison.
        String _sql = "SELECT * FROM (SELECT * FROM WebSendMessage WHERE chatId == ? and createTime <? order by createTime desc limit 0,50) order by createTime asc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }

        // beforeTime is bound as a long to match the createTime column, which is written with
        // bindLong.
        _statement.bindLong(2, beforeTime);
        Cursor _cursor = this.database.query(_statement);

        List<WebSendMessage> messages;
        try {
            int _cursorIndexOfDbId = _cursor.getColumnIndexOrThrow("dbId");
            int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("from");
            int _cursorIndexOfCmd = _cursor.getColumnIndexOrThrow("cmd");
            int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
            int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
            int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfTo = _cursor.getColumnIndexOrThrow("to");
            int _cursorIndexOfLoadstatus = _cursor.getColumnIndexOrThrow("loadstatus");
            int _cursorIndexOfExtType = _cursor.getColumnIndexOrThrow("extType");
            int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("groupType");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
            int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            int _cursorIndexOfWebUserId = _cursor.getColumnIndexOrThrow("web_userId");
            int _cursorIndexOfWebNick = _cursor.getColumnIndexOrThrow("web_nick");
            int _cursorIndexOfWebAvatar = _cursor.getColumnIndexOrThrow("web_avatar");
            List<WebSendMessage> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                WebUser _tmpUser;
                if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfNick) && _cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpUser = null;
                } else {
                    _tmpUser = new WebUser();
                    _tmpUser.setUserId(_cursor.getString(_cursorIndexOfUserId));
                    _tmpUser.setNick(_cursor.getString(_cursorIndexOfNick));
                    _tmpUser.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
                }

                WebUser _tmpReceiver;
                if (_cursor.isNull(_cursorIndexOfWebUserId) && _cursor.isNull(_cursorIndexOfWebNick) && _cursor.isNull(_cursorIndexOfWebAvatar)) {
                    _tmpReceiver = null;
                } else {
                    _tmpReceiver = new WebUser();
                    _tmpReceiver.setUserId(_cursor.getString(_cursorIndexOfWebUserId));
                    _tmpReceiver.setNick(_cursor.getString(_cursorIndexOfWebNick));
                    _tmpReceiver.setAvatar(_cursor.getString(_cursorIndexOfWebAvatar));
                }

                WebSendMessage _tmpWebSendMessage;
                _tmpWebSendMessage = new WebSendMessage();
                _tmpWebSendMessage.dbId = _cursor.getInt(_cursorIndexOfDbId);
                _tmpWebSendMessage.setFrom(_cursor.getString(_cursorIndexOfFrom));
                _tmpWebSendMessage.setCmd(_cursor.getString(_cursorIndexOfCmd));
                _tmpWebSendMessage.setChatId(_cursor.getString(_cursorIndexOfChatId));
                _tmpWebSendMessage.setChatType(_cursor.getString(_cursorIndexOfChatType));
                _tmpWebSendMessage.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
                _tmpWebSendMessage.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpWebSendMessage.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
                _tmpWebSendMessage.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpWebSendMessage.setId(_cursor.getString(_cursorIndexOfId));
                _tmpWebSendMessage.setTo(_cursor.getString(_cursorIndexOfTo));
                _tmpWebSendMessage.setLoadstatus(_cursor.getInt(_cursorIndexOfLoadstatus));
                _tmpWebSendMessage.setExtType(_cursor.getString(_cursorIndexOfExtType));
                _tmpWebSendMessage.setGroupType(_cursor.getString(_cursorIndexOfGroupType));
                _tmpWebSendMessage.setUser(_tmpUser);
                _tmpWebSendMessage.setReceiver(_tmpReceiver);
                WebSendMessage _item = _tmpWebSendMessage;
                _result.add(_item);
            }

            messages = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return messages;
    }
}
