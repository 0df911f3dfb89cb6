package com.lormevio.qq.websocket.bean;

import java.util.List;

/**
 * 抢庄信息
 */
public class BankerRoundInfo {

    /**
     * The class has only getters. Both fields stay null unless they are filled by reflection, so
     * callers must null-check them.
     */
    private QiangzhuangStatusMsg statusMsg;
    private List<String> players;

    public List<String> getPlayers() {
        return players;
    }

    public QiangzhuangStatusMsg getStatusMsg() {
        return statusMsg;
    }
}
