/*
 * Tests the app's HTTP client against a loopback JDK server that records what each request carried
 * and answers with a fixed envelope. A recorder callback logs the order of the callbacks and
 * checks that each one runs on the main thread. Robolectric pauses the main looper, so await idles
 * it until the end callback arrives. The failure case aims at a port with no listener.
 */
package com.lormevio.qq.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lormevio.qq.bean.BankItemInfo;
import com.ralvero.http.HttpConfig;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HttpClient over the app's HttpConfig (JerryExecutor, HeaderInterceptor, HttpConverter): a JSON
 * POST to a loopback server comes back as the parsed bean on the main thread; an unreachable
 * server comes back as the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, so both sides lock it.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free ephemeral port; the real port is read back for the host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The whole body is read before answering. Five entries are then recorded in a fixed order
        // that the test reads by index 0 to 4: method, path, content type, deviceType header and
        // body.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            synchronized (seen) {
                seen.add(exchange.getRequestMethod());
                seen.add(exchange.getRequestURI().getPath());
                seen.add(exchange.getRequestHeaders().getFirst("Content-Type"));
                seen.add(exchange.getRequestHeaders().getFirst("deviceType"));
                seen.add(body.toString("UTF-8"));
            }
            // Code 0 with a data object: the client turns data into the bean and alterMsg into the
            // message, as the first test asserts.
            byte[] reply = ("{\"code\":0,\"alterMsg\":\"添加成功\",\"data\":"
                    + "{\"id\":\"31\",\"bankName\":\"建设银行\",\"upayNo\":\"6217000000000031\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact length is sent, so the reply is not chunked.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        HttpConstants.setHost("http://127.0.0.1:" + server.getAddress().getPort());
        // A fresh config for each test, made after the host points at this server.
        new HttpConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void jsonPostReturnsTheParsedBean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder<BankItemInfo> callback = new Recorder<BankItemInfo>() {
        };
        String json = "{\"user\":\"7\",\"upaytId\":\"6217000000000031\"}";

        HttpClient.postJson(app, HttpConstants.ADD_BANK, json, false, false, callback);
        await(callback);

        // Both success overloads fire between start and end, the bean-only one first.
        assertEquals("[start, success, success+msg, end]", callback.events.toString());
        assertEquals("31", callback.bean.getId());
        assertEquals("建设银行", callback.bean.getBankName());
        assertEquals("添加成功", callback.message);
        synchronized (seen) {
            assertEquals("POST", seen.get(0));
            assertEquals("/add/addBank", seen.get(1));
            // A prefix check, since a charset may follow the media type.
            assertTrue(seen.get(2), seen.get(2).startsWith("application/json"));
            // The test sets no deviceType header; the client adds it on its own.
            assertEquals("2", seen.get(3));
            assertEquals(json, seen.get(4));
        }
    }

    @Test
    public void unreachableServerGivesTheFailureCallback() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connect fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Recorder<BankItemInfo> callback = new Recorder<BankItemInfo>() {
        };

        HttpClient.postJson(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port + "/bank/addBank",
                "{}", false, false, callback);
        await(callback);

        assertEquals("[start, failure, end]", callback.events.toString());
        // The message comes from the client itself, since no envelope arrives.
        assertEquals("网络连接异常！", callback.message);
        assertNull(callback.bean);
    }

    /** Runs the main looper until the request has ended; callbacks must arrive on the main thread. */
    private static void await(Recorder<?> callback) throws InterruptedException {
        // 20 seconds covers a slow connect; sleeping 10 ms between idles lets the worker thread
        // make progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (!callback.events.contains("end") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no end callback", callback.events.contains("end"));
    }

    /**
     * Every callback goes through record, so events holds their order, and a call off the main
     * thread fails its assertion.
     */
    private abstract static class Recorder<T> extends SimpleCallBack<T> {
        final List<String> events = new ArrayList<>();
        T bean;
        String message;

        private void record(String event) {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            events.add(event);
        }

        @Override
        public void onPreStart() {
            record("start");
        }

        @Override
        public void onSuccess(T t) {
            record("success");
            bean = t;
        }

        /**
         * Stores only the message; the bean comes from the other overload.
         */
        @Override
        public void onSuccess(T t, String message) {
            record("success+msg");
            this.message = message;
        }

        @Override
        public void onFailure(String message) {
            record("failure");
            this.message = message;
        }

        @Override
        public void onEnd() {
            record("end");
        }
    }
}
