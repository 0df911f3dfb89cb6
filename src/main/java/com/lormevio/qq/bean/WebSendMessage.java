/*
 * A chat message that serves both as the websocket payload and as a Room table row. Room stores
 * every field except code, extras and hintMsg, and flattens the two WebUser values, user and
 * receiver, into columns. Rows are keyed on the String id, and createTime and chatId are indexed.
 * The ignored fields are not persisted, so a message read back from the table has code 0 and null
 * extras and hintMsg, even if they were set before saving.
 */
package com.lormevio.qq.bean;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.lormevio.qq.websocket.TimeExtras;

import java.io.Serializable;

/**
 * Index names must match column names, which here are the field names. The indices let queries
 * that filter by chatId or order by createTime avoid scanning the whole table.
 */
@Entity(indices = {@Index("createTime"),@Index("chatId")})
public class WebSendMessage implements Serializable {

    private String chatId;
    private String chatType;
    private String cmd;
    @Ignore
    private int code;
    private String content;
    // createTime is a boxed Long, so it may be null. SQLite stores null as NULL, and NULL sorts
    // before every number in ascending order.
    private Long createTime;
    // dbId is public and stored as an ordinary column. It is not the primary key and nothing here
    // generates it, so it stays 0 unless set.
    public int dbId;
    private String extType;
    @Ignore
    private TimeExtras extras;
    private String from;
    private String groupType;
    @Ignore
    private String hintMsg;
    // Room needs a non-null primary key, so id must be set before an insert. Two messages with the
    // same id map to the same row.
    @PrimaryKey
    @NonNull
    private String id;
    // This is a stored int column that stays 0 until set.
    private int loadstatus;//消息发送状态
    private String msgType;
    // The web_ prefix keeps receiver's columns apart from user's. user maps to avatar, nick and
    // userId, while receiver maps to web_avatar, web_nick and web_userId. Without the prefix both
    // would produce the same column names, and Room rejects an entity with duplicate columns.
    @Embedded(prefix = "web_")
    private WebUser receiver;
    private String status;
    private String to;
    // user is embedded without a prefix, so its columns are plain avatar, nick and userId. When
    // all three are NULL, Room reads back a null WebUser.
    @Embedded
    private WebUser user;

    public String getChatId() {
        return chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getDbId() {
        return dbId;
    }

    public String getExtType() {
        return extType;
    }

    public TimeExtras getExtras() {
        return extras;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getHintMsg() {
        return hintMsg;
    }

    public String getId() {
        return id;
    }

    public int getLoadstatus() {
        return loadstatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public WebUser getReceiver() {
        return receiver;
    }

    public String getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public WebUser getUser() {
        return user;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public void setExtras(TimeExtras extras) {
        this.extras = extras;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoadstatus(int loadstatus) {
        this.loadstatus = loadstatus;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReceiver(WebUser receiver) {
        this.receiver = receiver;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUser(WebUser user) {
        this.user = user;
    }
}
