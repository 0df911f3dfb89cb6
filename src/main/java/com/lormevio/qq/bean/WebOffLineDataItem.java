/*
 * Holds one group's block of offline messages: the group id, a count, a TimeExtras holder and the
 * list of WebSendMessage items. Each block is one entry of WebOffLineMessage.data.
 */
package com.lormevio.qq.bean;

import com.lormevio.qq.websocket.TimeExtras;

import java.io.Serializable;
import java.util.List;

/**
 * 离线消息数据
 */
public class WebOffLineDataItem implements Serializable {

    private String chatId;//群组id

    /**
     * count is a boxed Long, so it is null when absent, and unboxing it into a long without a
     * check throws NullPointerException.
     */
    private Long count;  //数量

    private TimeExtras extras;//时间戳

    /**
     * Nothing here ties count to msgList.size(); the two are set separately.
     */
    private List<WebSendMessage> msgList;//离线消息集合

    public String getChatId() {
        return chatId;
    }

    public Long getCount() {
        return count;
    }

    public TimeExtras getExtras() {
        return extras;
    }

    public List<WebSendMessage> getMsgList() {
        return msgList;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setExtras(TimeExtras extras) {
        this.extras = extras;
    }

    public void setMsgList(List<WebSendMessage> msgList) {
        this.msgList = msgList;
    }
}
