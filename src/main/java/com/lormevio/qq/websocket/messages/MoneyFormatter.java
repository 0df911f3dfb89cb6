package com.lormevio.qq.websocket.messages;

import java.math.BigDecimal;

/**
 * Money as shown on a red packet: no trailing zeros, so 10.0 shows as "10" and 10.50 as "10.5".
 */
public class MoneyFormatter {

    public static String formatMoney(double money) {
        // BigDecimal.valueOf goes through the double's shortest decimal form, so 0.1 shows as
        // "0.1" and not as its binary expansion.
        return BigDecimal.valueOf(money).stripTrailingZeros().toPlainString();
    }
}
