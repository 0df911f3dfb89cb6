/*
 * Pairs one QiangzhuangStatusMsg with a list of player strings; the getters and setters store and
 * return both references as given, with no copying or checks.
 */
package com.lormevio.qq.websocket.bean;

import java.util.List;

/**
 * 抢庄信息
 */
public class BankerRoundInfo {

    private QiangzhuangStatusMsg statusMsg;
    private List<String> players;

    public List<String> getPlayers() {
        return players;
    }

    public QiangzhuangStatusMsg getStatusMsg() {
        return statusMsg;
    }

    public void setPlayers(List<String> players) {
        this.players = players;
    }

    public void setStatusMsg(QiangzhuangStatusMsg statusMsg) {
        this.statusMsg = statusMsg;
    }
}
