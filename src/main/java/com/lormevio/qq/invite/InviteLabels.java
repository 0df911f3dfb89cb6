/*
 * Holds two public, mutable static label strings that any code can reassign.
 */
package com.lormevio.qq.invite;

public class InviteLabels {
    public static String labelFirst = "邀请我的好友";
    public static String labelSecond = "我邀请的好友";

}
