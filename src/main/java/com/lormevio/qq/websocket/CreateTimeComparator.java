/*
 * Orders WebSendMessage objects by ascending createTime for sorts that take a raw Comparator.
 */
package com.lormevio.qq.websocket;

import com.lormevio.qq.bean.WebSendMessage;

import java.util.Comparator;

/**
 * 按创建时间排序
 */
public class CreateTimeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

        try {
            WebSendMessage m0 = (WebSendMessage) lhs;

            WebSendMessage m1 = (WebSendMessage) rhs;
            if (m0.getCreateTime() > m1.getCreateTime()) {
                return 1;
            } else if (m0.getCreateTime() < m1.getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
