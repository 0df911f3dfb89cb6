/*
 * Wraps the list of red-packet group chats from one response; the list is null until set.
 */
package com.lormevio.qq.bean;

import java.util.List;

/**
 * 红包群聊列表
 */
public class RedpacketChild {

    private List<SkChatGroupModel> skChatGroups;

    public List<SkChatGroupModel> getSkChatGroups() {
        return skChatGroups;
    }

    public void setSkChatGroups(List<SkChatGroupModel> skChatGroups) {
        this.skChatGroups = skChatGroups;
    }
}
