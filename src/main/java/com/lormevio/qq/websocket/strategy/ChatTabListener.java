package com.lormevio.qq.websocket.strategy;

/**
 * 策略实现四：好友单聊(chatType "2")，显示玩法、帮助、加盟、客服、充值、赚钱、照片、拍照
 * 无红包、不可@，不显示自定义布局 — the same tabs and actions as SimpleChatMode.
 */
public class ChatTabListener extends SimpleChatMode {

    /**
     * Package-private, so only code in the strategy package creates this mode.
     */
    ChatTabListener(String chatId, boolean isMember, boolean isManager, boolean isOwner) {
        super(chatId, isMember, isManager, isOwner);
    }
}
