/*
 * Concrete Room database that creates each DAO lazily, defines the SQL schema, and checks that
 * schema after migrations. Room first calls createOpenHelper and createInvalidationTracker while
 * it sets up the database. On a fresh database the RoomOpenHelper runs createAllTables and then
 * onCreate. After a migration it runs validateMigration, which throws if any table differs from
 * the declared one. On every open it runs onOpen, which stores the handle and starts invalidation
 * tracking. The three DAO accessors share this instance as their lock, and clearAllTables must be
 * called off the main thread.
 */
package com.lormevio.qq.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class WebSendMessageDataBase_Impl extends WebSendMessageDataBase {

    /**
     * One cached DAO per accessor. The field is volatile so that a thread reading it without the
     * lock sees a fully built instance published by another thread inside the lock.
     */
    private volatile GroupInfoDao groupInfoDao;

    private volatile UserWebInfoDao userWebInfoDao;

    private volatile WebSendMessageDao webSendMessageDao;


    /**
     * Double-checked locking: when the DAO is already built it is returned without locking.
     * Otherwise the method locks on the database and checks again, because another thread may have
     * created the DAO while this one waited. This keeps it to one GroupInfoDao_Impl per database
     * instance.
     */
    @Override
    public GroupInfoDao groupInfoDao() {
        if (groupInfoDao != null) {
            return groupInfoDao;
        } else {
            synchronized (this) {
                if (groupInfoDao == null) {
                    groupInfoDao = new GroupInfoDao_Impl(this);
                }
                return groupInfoDao;
            }
        }
    }

    /**
     * Same lazy pattern and the same lock as groupInfoDao, so building one DAO briefly blocks the
     * first call to the others.
     */
    @Override
    public UserWebInfoDao userWebInfoDao() {
        if (userWebInfoDao != null) {
            return userWebInfoDao;
        } else {
            synchronized (this) {
                if (userWebInfoDao == null) {
                    userWebInfoDao = new UserWebInfoDao_Impl(this);
                }
                return userWebInfoDao;
            }
        }
    }

    /**
     * Same lazy pattern; every caller receives the single WebSendMessageDao_Impl bound to this
     * database.
     */
    @Override
    public WebSendMessageDao webSendMessageDao() {
        if (webSendMessageDao != null) {
            return webSendMessageDao;
        } else {
            synchronized (this) {
                if (webSendMessageDao == null) {
                    webSendMessageDao = new WebSendMessageDao_Impl(this);
                }
                return webSendMessageDao;
            }
        }
    }


    @Override
    public void clearAllTables() {
        // Room 1.1 declares this abstract: it empties the three entity tables in one transaction.
        super.assertNotMainThread();
        // The writable handle is fetched before the transaction starts so that the finally block
        // below can still use it after endTransaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase's transaction calls so the three deletes commit together. If any
            // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls all
            // three back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `WebSendMessage`");
            _db.execSQL("DELETE FROM `UserWebInfo`");
            // The table is named WebGroupInfo here, in createAllTables and in the invalidation
            // tracker, so a rename has to change all of them together.
            _db.execSQL("DELETE FROM `WebGroupInfo`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure. endTransaction commits or rolls back first. The full
            // WAL checkpoint then moves changes into the main file, and its one-row cursor is
            // closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When clearAllTables is called from within an
            // outer transaction, the deletes stay pending and the compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only tables named here can be observed for changes, and each name must match a table
        // created below exactly.
        return new InvalidationTracker(this, "WebSendMessage", "UserWebInfo", "WebGroupInfo");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 4 given to the Delegate must equal the @Database version; RoomOpenHelper
        // compares it with the stored version to decide whether migrations run. The two strings
        // passed after the delegate are the identity hash, which must equal the value written in
        // createAllTables, and a legacy hash that Room also accepts.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must match validateMigration exactly. For example, id is TEXT
                // NOT NULL and is the primary key, while dbId is NOT NULL but not part of the key.
                // The backticks matter because from and to are SQL keywords.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WebSendMessage` (`dbId` INTEGER NOT NULL, `from` TEXT, `cmd` TEXT, `chatId` TEXT, `chatType` TEXT, `msgType` TEXT, `content` TEXT, `createTime` INTEGER, `status` TEXT, `id` TEXT NOT NULL, `to` TEXT, `loadstatus` INTEGER NOT NULL, `extType` TEXT, `groupType` TEXT, `userId` TEXT, `nick` TEXT, `avatar` TEXT, `web_userId` TEXT, `web_nick` TEXT, `web_avatar` TEXT, PRIMARY KEY(`id`))");
                // Both indices are non-unique, matching the false flag given to TableInfo.Index in
                // validateMigration. This method runs only when the tables are first created, so
                // the index statements never meet an existing index.
                _db.execSQL("CREATE  INDEX `index_WebSendMessage_createTime` ON `WebSendMessage` (`createTime`)");
                _db.execSQL("CREATE  INDEX `index_WebSendMessage_chatId` ON `WebSendMessage` (`chatId`)");
                // With groupId as the primary key there is at most one UserWebInfo row per group.
                // The extra index on groupId is still declared so the index set matches
                // validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserWebInfo` (`groupId` TEXT NOT NULL, `UserId` TEXT, `unReadnum` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                _db.execSQL("CREATE  INDEX `index_UserWebInfo_UserId` ON `UserWebInfo` (`UserId`)");
                _db.execSQL("CREATE  INDEX `index_UserWebInfo_groupId` ON `UserWebInfo` (`groupId`)");
                // This table has 31 columns, the same count used for the HashMap capacity in
                // validateMigration. Here web_userId is INTEGER, while the column of the same name
                // in WebSendMessage is TEXT; each table is checked only against its own
                // declaration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WebGroupInfo` (`groupId` TEXT NOT NULL, `userId` TEXT, `removed` INTEGER NOT NULL, `web_id` TEXT, `web_chatgName` TEXT, `web_type` INTEGER, `web_img` TEXT, `web_userId` INTEGER, `web_notice` TEXT, `web_know` TEXT, `web_rule` TEXT, `web_rpOverdueTime` INTEGER, `web_createTime` TEXT, `web_delFlag` INTEGER, `web_minMoney` TEXT, `web_maxMoney` TEXT, `web_minCount` INTEGER, `web_maxCount` INTEGER, `web_simpMinMoney` TEXT, `web_simpMaxMoney` TEXT, `web_simpMinCount` INTEGER, `web_simpMaxCount` INTEGER, `web_avatar` TEXT, `web_nick` TEXT, `web_ruleImg` TEXT, `web_attr` TEXT, `web_password` TEXT, `web_howplay` TEXT, `web_howplayImg` TEXT, `web_groupNum` INTEGER, `web_officeFlag` INTEGER, PRIMARY KEY(`groupId`))");
                _db.execSQL("CREATE  INDEX `index_WebGroupInfo_userId` ON `WebGroupInfo` (`userId`)");
                _db.execSQL("CREATE  INDEX `index_WebGroupInfo_groupId` ON `WebGroupInfo` (`groupId`)");
                // room_master_table holds a single fixed-id row with the schema identity hash.
                // INSERT OR REPLACE overwrites that row rather than adding a second one.
                // RoomOpenHelper reads it on open and rejects a database whose hash differs from
                // the one passed to its constructor.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3b09c005d6c70fad8f6ff0eb2db2c9f0\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `WebSendMessage`");
                _db.execSQL("DROP TABLE IF EXISTS `UserWebInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `WebGroupInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (WebSendMessageDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = WebSendMessageDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WebSendMessageDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                WebSendMessageDataBase_Impl.this.mDatabase = _db;
                WebSendMessageDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (WebSendMessageDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = WebSendMessageDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WebSendMessageDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsWebSendMessage = new HashMap<>(20);
                _columnsWebSendMessage.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 0));
                _columnsWebSendMessage.put("from", new TableInfo.Column("from", "TEXT", false, 0));
                _columnsWebSendMessage.put("cmd", new TableInfo.Column("cmd", "TEXT", false, 0));
                _columnsWebSendMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0));
                _columnsWebSendMessage.put("chatType", new TableInfo.Column("chatType", "TEXT", false, 0));
                _columnsWebSendMessage.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
                _columnsWebSendMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsWebSendMessage.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
                _columnsWebSendMessage.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsWebSendMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsWebSendMessage.put("to", new TableInfo.Column("to", "TEXT", false, 0));
                _columnsWebSendMessage.put("loadstatus", new TableInfo.Column("loadstatus", "INTEGER", true, 0));
                _columnsWebSendMessage.put("extType", new TableInfo.Column("extType", "TEXT", false, 0));
                _columnsWebSendMessage.put("groupType", new TableInfo.Column("groupType", "TEXT", false, 0));
                _columnsWebSendMessage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsWebSendMessage.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
                _columnsWebSendMessage.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
                _columnsWebSendMessage.put("web_userId", new TableInfo.Column("web_userId", "TEXT", false, 0));
                _columnsWebSendMessage.put("web_nick", new TableInfo.Column("web_nick", "TEXT", false, 0));
                _columnsWebSendMessage.put("web_avatar", new TableInfo.Column("web_avatar", "TEXT", false, 0));
                // No foreign keys are declared. An empty set is still compared, so a foreign key
                // added to the SQL must also be listed here.
                final HashSet<TableInfo.ForeignKey> _foreignKeysWebSendMessage = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesWebSendMessage = new HashSet<>(2);
                _indicesWebSendMessage.add(new TableInfo.Index("index_WebSendMessage_createTime", false, Arrays.asList("createTime")));
                _indicesWebSendMessage.add(new TableInfo.Index("index_WebSendMessage_chatId", false, Arrays.asList("chatId")));
                final TableInfo _infoWebSendMessage = new TableInfo("WebSendMessage", _columnsWebSendMessage, _foreignKeysWebSendMessage, _indicesWebSendMessage);
                final TableInfo _existingWebSendMessage = TableInfo.read(_db, "WebSendMessage");
                // When the table read from disk differs from the expected description, both are
                // printed in the exception so the mismatched column or index can be found.
                if (!_infoWebSendMessage.equals(_existingWebSendMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle WebSendMessage(com.lormevio.qq.bean.WebSendMessage).\n"
                            + " Expected:\n" + _infoWebSendMessage + "\n"
                            + " Found:\n" + _existingWebSendMessage);
                }
                // The capacity of 3 matches the three UserWebInfo columns, just as 20 matches
                // WebSendMessage above.
                final HashMap<String, TableInfo.Column> _columnsUserWebInfo = new HashMap<>(3);
                _columnsUserWebInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
                _columnsUserWebInfo.put("UserId", new TableInfo.Column("UserId", "TEXT", false, 0));
                _columnsUserWebInfo.put("unReadnum", new TableInfo.Column("unReadnum", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserWebInfo = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesUserWebInfo = new HashSet<>(2);
                _indicesUserWebInfo.add(new TableInfo.Index("index_UserWebInfo_UserId", false, Arrays.asList("UserId")));
                _indicesUserWebInfo.add(new TableInfo.Index("index_UserWebInfo_groupId", false, Arrays.asList("groupId")));
                final TableInfo _infoUserWebInfo = new TableInfo("UserWebInfo", _columnsUserWebInfo, _foreignKeysUserWebInfo, _indicesUserWebInfo);
                final TableInfo _existingUserWebInfo = TableInfo.read(_db, "UserWebInfo");
                if (!_infoUserWebInfo.equals(_existingUserWebInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle UserWebInfo(com.lormevio.qq.bean.UserWebInfo).\n"
                            + " Expected:\n" + _infoUserWebInfo + "\n"
                            + " Found:\n" + _existingUserWebInfo);
                }
                // The capacity of 31 matches the 31 WebGroupInfo columns declared in
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnsWebGroupInfo = new HashMap<>(31);
                _columnsWebGroupInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
                _columnsWebGroupInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsWebGroupInfo.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0));
                _columnsWebGroupInfo.put("web_id", new TableInfo.Column("web_id", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_chatgName", new TableInfo.Column("web_chatgName", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_type", new TableInfo.Column("web_type", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_img", new TableInfo.Column("web_img", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_userId", new TableInfo.Column("web_userId", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_notice", new TableInfo.Column("web_notice", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_know", new TableInfo.Column("web_know", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_rule", new TableInfo.Column("web_rule", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_rpOverdueTime", new TableInfo.Column("web_rpOverdueTime", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_createTime", new TableInfo.Column("web_createTime", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_delFlag", new TableInfo.Column("web_delFlag", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_minMoney", new TableInfo.Column("web_minMoney", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_maxMoney", new TableInfo.Column("web_maxMoney", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_minCount", new TableInfo.Column("web_minCount", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_maxCount", new TableInfo.Column("web_maxCount", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_simpMinMoney", new TableInfo.Column("web_simpMinMoney", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_simpMaxMoney", new TableInfo.Column("web_simpMaxMoney", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_simpMinCount", new TableInfo.Column("web_simpMinCount", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_simpMaxCount", new TableInfo.Column("web_simpMaxCount", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_avatar", new TableInfo.Column("web_avatar", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_nick", new TableInfo.Column("web_nick", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_ruleImg", new TableInfo.Column("web_ruleImg", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_attr", new TableInfo.Column("web_attr", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_password", new TableInfo.Column("web_password", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_howplay", new TableInfo.Column("web_howplay", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_howplayImg", new TableInfo.Column("web_howplayImg", "TEXT", false, 0));
                _columnsWebGroupInfo.put("web_groupNum", new TableInfo.Column("web_groupNum", "INTEGER", false, 0));
                _columnsWebGroupInfo.put("web_officeFlag", new TableInfo.Column("web_officeFlag", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWebGroupInfo = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesWebGroupInfo = new HashSet<>(2);
                _indicesWebGroupInfo.add(new TableInfo.Index("index_WebGroupInfo_userId", false, Arrays.asList("userId")));
                _indicesWebGroupInfo.add(new TableInfo.Index("index_WebGroupInfo_groupId", false, Arrays.asList("groupId")));
                final TableInfo _infoWebGroupInfo = new TableInfo("WebGroupInfo", _columnsWebGroupInfo, _foreignKeysWebGroupInfo, _indicesWebGroupInfo);
                final TableInfo _existingWebGroupInfo = TableInfo.read(_db, "WebGroupInfo");
                if (!_infoWebGroupInfo.equals(_existingWebGroupInfo)) {
                    // The message names the WebGroupInfo table that the GroupInfo entity listed in
                    // @Database is stored in.
                    throw new IllegalStateException("Migration didn't properly handle WebGroupInfo(com.lormevio.qq.database.WebGroupInfo).\n"
                            + " Expected:\n" + _infoWebGroupInfo + "\n"
                            + " Found:\n" + _existingWebGroupInfo);
                }
            }
        }, "3b09c005d6c70fad8f6ff0eb2db2c9f0", "6e5ed52b5b15d54975f24bb8362378f6");
        // Wraps the RoomOpenHelper as the SQLite callback, so create, upgrade and open events from
        // the platform helper reach the delegate above; the file name comes from the Room
        // configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openHelper);
        // The helper is built by the factory held in the configuration, so the database is opened
        // only through that factory's implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
        return _helper;
    }
}
