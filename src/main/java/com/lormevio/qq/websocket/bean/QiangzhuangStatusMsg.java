/*
 * Serializable holder for eleven values of a round: int codes, string identifiers, a nick and
 * double amounts or percentages. It holds data only; each getter returns its field as last set,
 * and unset fields read as 0, 0.0 or null.
 */
package com.lormevio.qq.websocket.bean;

import java.io.Serializable;

public class QiangzhuangStatusMsg implements Serializable{

        /**
         * A plain int; this class defines no status values and checks none.
         */
        private int status;
        /**
         * Kept as an int, so the value set must fit in 32 bits; no unit is applied or converted
         * here.
         */
        private int endTime;
        private String gameNumber;
        private String bankerId;
        private String chatId;
        /**
         * This and the other double fields are stored without rounding, so a value read back is
         * exactly the double that was set.
         */
        private double continueBankerPercent;
        private double lastBanker;
        private double currBanker;
        private String bankNick;
        /**
         * Nothing here ties this count to the players list in BankerRoundInfo; the two are set
         * separately.
         */
        private int people;
        private double banMoney;

        public double getBanMoney() {
            return banMoney;
        }

        public String getBankNick() {
            return bankNick;
        }

        public String getBankerId() {
            return bankerId;
        }

        public String getChatId() {
            return chatId;
        }

        public double getContinueBankerPercent() {
            return continueBankerPercent;
        }

        public double getCurrBanker() {
            return currBanker;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getGameNumber() {
            return gameNumber;
        }

        public double getLastBanker() {
            return lastBanker;
        }

        public int getPeople() {
            return people;
        }

        public int getStatus() {
            return status;
        }

        public void setBanMoney(double banMoney) {
            this.banMoney = banMoney;
        }

        public void setBankNick(String bankNick) {
            this.bankNick = bankNick;
        }

        public void setBankerId(String bankerId) {
            this.bankerId = bankerId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public void setContinueBankerPercent(double continueBankerPercent) {
            this.continueBankerPercent = continueBankerPercent;
        }

        public void setCurrBanker(double currBanker) {
            this.currBanker = currBanker;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setGameNumber(String gameNumber) {
            this.gameNumber = gameNumber;
        }

        public void setLastBanker(double lastBanker) {
            this.lastBanker = lastBanker;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
