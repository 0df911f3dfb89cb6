/*
 * Serializable balance record holding a BigDecimal balance, a double frozenMoney and two String
 * ids, each stored and returned unchanged.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class QzBalanceBean implements Serializable {
    /**
     * BigDecimal keeps decimal values exactly, so 0.10 stays 0.10, while the double frozenMoney
     * holds the nearest binary value. Combining the two in arithmetic needs an explicit
     * conversion.
     */
    private BigDecimal balance;
    private double frozenMoney;
    private String id;
    private String userId;

    public BigDecimal getBalance() {
        return balance;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setFrozenMoney(double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
