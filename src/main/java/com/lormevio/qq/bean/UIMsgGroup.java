/*
 * Holds the display state of one message group: identity, name, portrait Uri, rule text, chat
 * settings and counters. It can be built empty and filled with setters, or filled at once by the
 * ten-argument constructor, which sets every field except newMessageCount. Nothing is validated,
 * and the counters are plain ints with no bounds.
 */
package com.lormevio.qq.bean;

import android.net.Uri;

public class UIMsgGroup {

    private String groupId;
    private int groupType;
    private String groupName;
    private Uri groupPortrait;
    private String groupRule;
    /**
     * The accessors for this field are isGroupMaster() and setGroupMaster(boolean).
     */
    private boolean isGroupMaster;
    private int groupTalkTime;
    private int groupChatWord;
    /**
     * groupUnReadCount and newMessageCount are separate fields with no code linking them, so
     * setting one leaves the other unchanged.
     */
    private int groupUnReadCount;
    private String msgContent;
    private int newMessageCount;


    /**
     * Leaves the Strings and the Uri null, the ints 0 and isGroupMaster false until the setters
     * run.
     */
    public UIMsgGroup()
    {
    }

    public int getGroupChatWord() {
        return groupChatWord;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Uri getGroupPortrait() {
        return groupPortrait;
    }

    public String getGroupRule() {
        return groupRule;
    }

    public int getGroupTalkTime() {
        return groupTalkTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getGroupUnReadCount() {
        return groupUnReadCount;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public boolean isGroupMaster() {
        return isGroupMaster;
    }

    public void setGroupChatWord(int groupChatWord) {
        this.groupChatWord = groupChatWord;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMaster(boolean isGroupMaster) {
        this.isGroupMaster = isGroupMaster;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPortrait(Uri groupPortrait) {
        this.groupPortrait = groupPortrait;
    }

    public void setGroupRule(String groupRule) {
        this.groupRule = groupRule;
    }

    public void setGroupTalkTime(int groupTalkTime) {
        this.groupTalkTime = groupTalkTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUnReadCount(int groupUnReadCount) {
        this.groupUnReadCount = groupUnReadCount;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    /**
     * Takes groupId, groupType, groupName, groupPortrait, groupRule, isGroupMaster, groupTalkTime,
     * groupChatWord, groupUnReadCount and msgContent in that order. The three int arguments in a
     * row can be swapped without a compile error, so callers must keep this order. newMessageCount
     * stays 0.
     */
    public UIMsgGroup(String msgGroupId,int msgGroupType,String msgGroupName,
                      Uri msgGroupPortrait,String msgGroupRule,boolean msgGroupMaster,
                      int msgGroupTalkTime,int msgGroupChatWord,int msgGroupUnReadCount,
                      String msgContent)
    {
        this.groupId = msgGroupId;
        this.groupType = msgGroupType;
        this.groupName = msgGroupName;
        this.groupPortrait = msgGroupPortrait;
        this.groupRule =  msgGroupRule;
        this.isGroupMaster = msgGroupMaster;
        this.groupTalkTime = msgGroupTalkTime;
        this.groupChatWord = msgGroupChatWord;
        this.groupUnReadCount  = msgGroupUnReadCount;
        this.msgContent = msgContent;
    }
}
