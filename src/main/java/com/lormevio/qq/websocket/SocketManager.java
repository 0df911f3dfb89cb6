/*
 * Keeps one shared AppWebSocketClient, built from the access token and socket URL stored in the
 * user_info preferences. getSocket creates it lazily with double-checked locking. reconnect
 * disconnects any existing client and replaces it under the same class lock, so later getSocket
 * calls return the replacement. Each new client gets a TLS socket from configureSsl before it is
 * returned.
 */
package com.lormevio.qq.websocket;

import com.ralvero.common.util.PrefsHelper;
import com.lormevio.qq.core.App;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class SocketManager {
    /**
     * Volatile, so the unlocked null check in getSocket sees a fully built client published by
     * another thread.
     */
    private static volatile AppWebSocketClient client;
    private static PrefsHelper userPrefs = new PrefsHelper("user_info");
    /**
     * Overwritten with the stored URL each time a client is built.
     */
    public static String wsUrl;

    public static AppWebSocketClient getSocket() {

        if (client == null) {
            synchronized (SocketManager.class) {
                if (client == null) {
                    String token = userPrefs.getString(App.instance, "accessToken");
                    // A literal plus in a query string is often decoded as a space, so it is
                    // percent-encoded first. For example, the token a+b yields
                    // <wsUrl>?token=a%2Bb&deviceType=2.
                    token = token.replaceAll("\\+", "%2B");
                    wsUrl = userPrefs.getString(App.instance, "wsUrl");


                    client = new AppWebSocketClient(URI.create(wsUrl +
                            "?token=" + token + "&deviceType=2"));
                    client.setConnectionLostTimeout(0);
                    configureSsl(client);
                }
            }
        }
        return client;
    }

    public static AppWebSocketClient reconnect() {
        synchronized (SocketManager.class) {
            if (client != null) {
                // The old client is disconnected before the field is replaced, so its connection
                // is not left open.
                client.disconnect();
                client = null;
            }

            String token = userPrefs.getString(App.instance, "accessToken");
            token = token.replaceAll("\\+", "%2B");
            wsUrl = userPrefs.getString(App.instance, "wsUrl");


            client = new AppWebSocketClient(URI.create(wsUrl +
                    "?token=" + token + "&deviceType=2"));
            client.setConnectionLostTimeout(0);

            configureSsl(client);
        }
        return client;
    }
    /**
     * SSLSocket 配置
     */
    private static void configureSsl(AppWebSocketClient client) {

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // default trust managers, so the server certificate is verified
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        try {
            // createSocket() with no arguments returns an unconnected socket; it is not connected
            // here.
            client.setSocket(sslContext.getSocketFactory()
                    .createSocket());//给此websocket设置ssl通道
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
