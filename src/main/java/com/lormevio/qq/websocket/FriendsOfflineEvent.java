/*
 * Empty marker type that carries no data; only its type distinguishes it.
 */
package com.lormevio.qq.websocket;

public class FriendsOfflineEvent {
}
