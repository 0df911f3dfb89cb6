/*
 * Declares a Room database at schema version 4 with three entity tables and one abstract accessor
 * per DAO; WebSendMessageDataBase_Impl extends it and supplies the bodies.
 */
package com.lormevio.qq.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.lormevio.qq.bean.UserWebInfo;
import com.lormevio.qq.bean.WebSendMessage;

@Database(entities = {
        WebSendMessage.class,
        UserWebInfo.class,
        GroupInfo.class}, version = 4, exportSchema = false)
public abstract class WebSendMessageDataBase extends RoomDatabase {
    public abstract GroupInfoDao groupInfoDao();

    public abstract UserWebInfoDao userWebInfoDao();

    public abstract WebSendMessageDao webSendMessageDao();
}
