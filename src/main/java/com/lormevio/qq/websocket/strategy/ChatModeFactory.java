/*
 * Static factory that turns a mode number into a new ChatMode, passing the role flags through; a
 * separate method always builds a LotteryChatMode.
 */
package com.lormevio.qq.websocket.strategy;

/**
 * 工厂类，负责根据类型创建策略
 */
public class ChatModeFactory {

    public static ChatMode createModeByType(String chatId, int modeType, boolean isMember,
                                            boolean isManager, boolean isOwner) {
        // Mode 0 gives RewardChatMode, 1 ChatTabListener, 2 PhotoChatMode and 3 SimpleChatMode.
        // Any other number returns null, so callers must pass only 0 to 3.
        if (modeType == 0) {
            return new RewardChatMode(chatId, isMember, isManager, isOwner);
        } else if (modeType == 1) {
            return new ChatTabListener(chatId, isMember, isManager, isOwner);
        } else if (modeType == 2) {
            return new PhotoChatMode(chatId, isMember, isManager, isOwner);
        } else if (modeType == 3) {
            return new SimpleChatMode(chatId, isMember, isManager, isOwner);
        }
        return null;
    }

    public static ChatMode createGroupMode(String chatId, boolean isMember,
                                           boolean isManager, boolean isOwner, String chatType) {
        return new LotteryChatMode(chatId, isMember, isManager, isOwner, chatType);
    }
}
