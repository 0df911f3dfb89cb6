// Stand-in for the app's backend (no real server can be had); see the class comment below.
package com.lormevio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralvero.http.HttpConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend, run in-process by the tests and the start. It serves the HTTP API
 * on a free loopback port under the same paths as {@link HttpConstants} (JSON POST, the envelope
 * {@code {code, alterMsg, data}}, the config call's {@code {errorcode, data}} with AES-encrypted data,
 * request bodies in the RSA+AES envelope decrypted with the key pair made here) and the WebSocket
 * chat over TLS ({@link ChatServer}) with a self-signed key made at start that this JVM is set to
 * trust. All state is in memory ({@link Store}); every answer is computed from the requests.
 *
 * A request to a path that needs a login and carries no live token (header Authorization, the raw
 * access_token) is refused with HTTP 401 and code 401; the config call answers errorcode 10000000
 * to a stale token. Login requires the picture code when it is sent, register always.
 *
 * <pre>
 * StandInServer server = StandInServer.start();   // before the app's first TLS connection
 * prefs user_info: host = server.host()          // or HttpConstants.setHost(server.host())
 * ... server.picCode(uuid), server.lastPicCode(), server.lastSmsCode(phone), server.balance(phone) ...
 * server.stop();
 * </pre>
 * After start this JVM trusts the chat's key (javax.net.ssl.trustStore, SSLContext default); the key is
 * made once per JVM and reused, since Conscrypt under Robolectric keeps the default trust it first read.
 */
public class StandInServer {

    /** The key of the config call's data: HttpConverter decrypts with it (IV = the key reversed). */
    static final String CONFIG_KEY = "YOUR_AES_KEY_16B";
    /** The key LoginActivity encrypts the login password with. */
    static final String LOGIN_KEY = "1234567887654321";

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("GET_UPDATE", "GET_REGIST_INFO",
            "GET_REGITST_CODE", "GET_MSG_CODE", "NEW_LOGIN", "NEW_REGISTER", "LOGIN_CODE_TOKEN", "POST_REST_PWD",
            "ROLL_AD", "STATISTICS_AD_CLICK", "BEGINNER_GUIDANCE"));

    private HttpServer http;
    private ExecutorService pool;
    ScheduledExecutorService timer;
    ChatServer chat;
    private ServerSocket chatTls;
    Store store;
    Api api;
    Games games;
    /** One key per JVM: once trusted (some providers cache the default trust), it stays trusted. */
    private static SSLContext sslContext;
    private KeyPair rsa;
    final String clientId = Store.uuid().substring(0, 16);
    private final Map<String, String> paths = new HashMap<>();

    /** Starts the HTTP API and the WebSocket chat on free loopback ports and trusts its own key. */
    public static StandInServer start() throws Exception {
        StandInServer s = new StandInServer();
        s.open();
        return s;
    }

    private void open() throws Exception {
        System.setProperty("java.awt.headless", "true");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        rsa = gen.generateKeyPair();
        makeTls();
        pool = Executors.newFixedThreadPool(8);
        timer = Executors.newSingleThreadScheduledExecutor();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        store = new Store("http://127.0.0.1:" + port());
        games = new Games(this);
        api = new Api(this);
        chat = new ChatServer(this, new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        chat.startAndWait();
        openChatTls();
        // the request paths, from the client's own constants
        String old = HttpConstants.HOST;
        HttpConstants.setHost(host());
        for (Field f : HttpConstants.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.get(null) != null) {
                String v = (String) f.get(null);
                if (v.startsWith(host() + "/")) paths.put(new URL(v).getPath(), f.getName());
            }
        }
        HttpConstants.setHost(old);
        timer.scheduleAtFixedRate(() -> {
            try {
                synchronized (store) {
                    games.tick();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
        close(chatTls);
        try {
            chat.stop(1000);
        } catch (InterruptedException ignored) {
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return chatTls.getLocalPort();
    }

    /**
     * The app's client always speaks TLS to the chat. JSSE's blocking sockets take it here and carry the
     * bytes both ways to the plain WebSocket server: the WebSocket library's own non-blocking TLS channel
     * now and then left a handshake answer or a frame unsent.
     */
    private void openChatTls() throws Exception {
        chatTls = sslContext.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!chatTls.isClosed()) {
                try {
                    Socket outer = chatTls.accept();
                    Socket inner = new Socket(InetAddress.getLoopbackAddress(), chat.getPort());
                    inner.setTcpNoDelay(true);
                    carry(outer, inner);
                    carry(inner, outer);
                } catch (Exception closed) {
                    // the server stopped, or a connection failed before it was carried
                }
            }
        }, "chat-tls");
        accept.setDaemon(true);
        accept.start();
    }

    /** Copies one direction until it ends, then closes both sockets. */
    private static void carry(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[16384];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                for (int n; (n = in.read(buf)) >= 0; ) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (Exception ended) {
                // either side closed
            } finally {
                close(from);
                close(to);
            }
        }, "chat-tls-carry");
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (Exception ignored) {
        }
    }

    /** The host setting for the app (prefs user_info "host", HttpConstants.setHost). */
    public String host() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    /** The chat address handed out by the config call. */
    public String wsUrl() {
        return "wss://127.0.0.1:" + wsPort() + "/ws";
    }

    /** A context that trusts the chat's key (already the JVM default after start). */
    public SSLContext sslContext() {
        return sslContext;
    }

    /** The last SMS code made for a phone (any bizCode), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The picture code drawn for a captcha uuid, or null. */
    public String picCode(String uuid) {
        synchronized (store) {
            return store.picCodes.get(uuid);
        }
    }

    /** The last picture code drawn. */
    public String lastPicCode() {
        synchronized (store) {
            return store.lastPicCode;
        }
    }

    /** Sets every phase of the rob-banker rounds (normally 5 to 20 s) to the given seconds. */
    public void setRobPhaseSeconds(int seconds) {
        synchronized (store) {
            games.GRAB_BANKER_SECONDS = games.BET_SECONDS = games.SEND_SECONDS = seconds;
            games.GRAB_SECONDS = games.SETTLE_SECONDS = games.CONTINUE_SECONDS = seconds;
            for (Store.Group g : store.groups.values()) {
                if (g.round != null) g.round.end = Math.min(g.round.end, System.currentTimeMillis() + seconds * 1000L);
            }
        }
    }

    /** Opens an account as registration would (for tests that start logged in); its user id. */
    public int createUser(String phone, String password) {
        synchronized (store) {
            return store.newUser(phone, password, null).id;
        }
    }

    /** As createUser, invited by the user registered with inviterPhone (its direct subordinate). */
    public int createUser(String phone, String password, String inviterPhone) {
        synchronized (store) {
            Store.User u = store.newUser(phone, password, null);
            u.parentId = store.byMobile(inviterPhone).id;
            return u.id;
        }
    }

    /** An official group as the platform opens them, owned by the user registered with ownerPhone; its id. */
    public String createOfficeGroup(String name, String ownerPhone) {
        synchronized (store) {
            return store.newGroup(name, 0, store.byMobile(ownerPhone).id, true).id;
        }
    }

    /** The user id registered with a phone, or -1. */
    public int userId(String phone) {
        synchronized (store) {
            Store.User u = store.byMobile(phone);
            return u == null ? -1 : u.id;
        }
    }

    /** Whether the user's app has acknowledged the message (cmd 34). */
    public boolean acknowledged(String phone, String messageId) {
        synchronized (store) {
            Store.User u = store.byMobile(phone);
            return u != null && store.receipts.getOrDefault(u.id, java.util.Collections.emptySet()).contains(messageId);
        }
    }

    /** Credits a user's balance as a recharge the platform's cashier confirms (category 1), with its rewards. */
    public void credit(String phone, String money) {
        synchronized (store) {
            api.recharge(store.byMobile(phone), new java.math.BigDecimal(money), "后台充值");
        }
    }

    /** A user's balance as the server holds it, e.g. "12.50", or null. */
    public String balance(String phone) {
        synchronized (store) {
            Store.User u = store.byMobile(phone);
            return u == null ? null : Store.money(u.balance);
        }
    }

    // ---------------------------------------------------------------- TLS

    private static synchronized void makeTls() throws Exception {
        if (sslContext != null) return;
        char[] pass = "standin".toCharArray();
        // a key made earlier in this JVM (e.g. by another class loader) is reused: it is the one trusted
        String made = System.getProperty("standin.keystore");
        File ks = made == null ? null : new File(made);
        boolean fresh = ks == null || !ks.exists();
        if (fresh) ks = makeKey();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keys.load(in, pass);
        }
        Certificate cert = keys.getCertificate("standin");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        // trust store: the JDK's own CAs plus this key, made the JVM default
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore ca = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                ca.load(in, null);
            }
            for (String alias : java.util.Collections.list(ca.aliases())) {
                if (ca.isCertificateEntry(alias)) trust.setCertificateEntry(alias, ca.getCertificate(alias));
            }
        }
        trust.setCertificateEntry("standin", cert);
        if (fresh) {
            File ts = new File(ks.getParentFile(), "trust.p12");
            try (OutputStream o = new FileOutputStream(ts)) {
                trust.store(o, pass);
            }
            ts.deleteOnExit();
            System.setProperty("standin.keystore", ks.getPath());
            System.setProperty("javax.net.ssl.trustStore", ts.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** A self-signed key for 127.0.0.1 made with the JDK's keytool, in a temporary PKCS12 file. */
    private static File makeKey() throws Exception {
        File tempDir = Files.createTempDirectory("standin").toFile();
        tempDir.deleteOnExit();
        File ks = new File(tempDir, "server.p12");
        ks.deleteOnExit();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
        return ks;
    }

    // ---------------------------------------------------------------- crypto

    static String aesEncrypt(String text, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String b64, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
    }

    static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    /** The public key handed out at login: base64 X.509 SubjectPublicKeyInfo. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Opens the client's envelope {encryptKey, timestamp, encryptData}; a plain body is kept. */
    JSONObject parseBody(String body) throws Exception {
        if (body == null || body.trim().isEmpty()) return new JSONObject();
        JSONObject o = JSON.parseObject(body);
        if (o == null) return new JSONObject();
        if (o.containsKey("encryptKey") && o.containsKey("encryptData")) {
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String aesKey = new String(rsaCipher.doFinal(Base64.getMimeDecoder().decode(o.getString("encryptKey"))),
                    StandardCharsets.UTF_8);
            String json = aesDecrypt(o.getString("encryptData"), aesKey, aesKey);
            JSONObject inner = JSON.parseObject(json);
            return inner == null ? new JSONObject() : inner;
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = paths.get(path);
            if (path.startsWith("/files/")) {
                byte[] b;
                String type;
                synchronized (store) {
                    b = store.files.get(path.substring(7));
                    type = store.fileTypes.get(path.substring(7));
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, b);
            } else if (path.startsWith("/img/")) {
                Map<String, String> q = query(ex);
                String label = path.substring(5).replace(".png", "");
                send(ex, 200, "image/png", drawImage(label, q.getOrDefault("c", "888888")));
            } else if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html;charset=utf-8", page(path.substring(4), query(ex)).getBytes(StandardCharsets.UTF_8));
            } else if ("GET_REGITST_CODE".equals(name)) {
                Map<String, String> q = query(ex);
                String code = Store.digits(4);
                synchronized (store) {
                    store.picCodes.put(q.getOrDefault("uuid", ""), code);
                    store.lastPicCode = code;
                }
                send(ex, 200, "image/png", drawCaptcha(code));
            } else if ("GET_UPDATE".equals(name)) {
                json(ex, 200, api.config(ex.getRequestHeaders().getFirst("Authorization")));
            } else if (name != null) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                Store.User me;
                synchronized (store) {
                    me = auth(ex.getRequestHeaders().getFirst("Authorization"));
                }
                if (me == null && !PUBLIC.contains(name)) {
                    json(ex, 401, envelope(401, "登录已失效，请重新登录", null));
                    return;
                }
                JSONObject req;
                Object data;
                String msg = "";
                int code = 0;
                try {
                    if ("POST_FILE".equals(name)) {
                        data = upload(ex, raw);
                    } else {
                        req = parseBody(new String(raw, StandardCharsets.UTF_8));
                        synchronized (store) {
                            data = api.call(name, req, me);
                        }
                    }
                    if (data instanceof Api.Reply) {
                        msg = ((Api.Reply) data).msg;
                        data = ((Api.Reply) data).data;
                    }
                } catch (Api.Fail f) {
                    code = 1;
                    msg = f.getMessage();
                    data = null;
                }
                json(ex, 200, envelope(code, msg, data));
            } else if (path.startsWith("/api/")) {
                String page;
                synchronized (store) {
                    page = api.thirdPartyPage(path.substring(5), query(ex));
                }
                if (page == null) json(ex, 404, envelope(404, "接口不存在", null));
                else send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                json(ex, 500, envelope(500, "服务器繁忙，请稍后再试", null));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    Store.User auth(String header) {
        if (header == null) return null;
        String token = header.startsWith("Bearer ") ? header.substring(7) : header;
        Integer id = store.tokens.get(token.trim());
        return id == null ? null : store.user(id);
    }

    static JSONObject envelope(int code, String msg, Object data) {
        return Store.obj("code", code, "alterMsg", msg == null ? "" : msg, "data", data);
    }

    private static void json(HttpExchange ex, int status, JSONObject o) throws Exception {
        send(ex, status, "application/json;charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static Map<String, String> query(HttpExchange ex) throws Exception {
        Map<String, String> m = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Multipart upload of the part named "file"; the file is served back at the URL returned. */
    private String upload(HttpExchange ex, byte[] raw) throws Exception {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.contains("boundary=")) throw new Api.Fail("上传失败，请选择文件");
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int headStart = pos + sep.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int next = indexOf(raw, sep, headEnd + 4);
            if (next < 0) break;
            if (head.contains("name=\"file\"")) {
                byte[] body = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                String fileName = "file";
                int fi = head.indexOf("filename=\"");
                if (fi >= 0) fileName = head.substring(fi + 10, head.indexOf('"', fi + 10));
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String type = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                }
                String key = Store.uuid() + ext;
                synchronized (store) {
                    store.files.put(key, body);
                    store.fileTypes.put(key, type);
                }
                return store.base + "/files/" + key;
            }
            pos = next;
        }
        throw new Api.Fail("上传失败，请选择文件");
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images and pages

    private static byte[] png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The code drawn as seven-segment digits (no fonts needed) over noise lines. */
    private static byte[] drawCaptcha(String code) throws Exception {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(Store.RND.nextInt(0xFFFFFF)));
            g.drawLine(Store.RND.nextInt(120), Store.RND.nextInt(44), Store.RND.nextInt(120), Store.RND.nextInt(44));
        }
        g.setStroke(new BasicStroke(3f));
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'], x = 14 + i * 26, y = 8 + Store.RND.nextInt(5), w = 14, h = 13;
            g.setColor(new Color(Store.RND.nextInt(0x80), Store.RND.nextInt(0x80), Store.RND.nextInt(0x80)));
            int[][] lines = {{x, y, x + w, y}, {x + w, y, x + w, y + h}, {x + w, y + h, x + w, y + 2 * h},
                    {x, y + 2 * h, x + w, y + 2 * h}, {x, y + h, x, y + 2 * h}, {x, y, x, y + h}, {x, y + h, x + w, y + h}};
            for (int k = 0; k < 7; k++) if ((s >> k & 1) == 1) g.drawLine(lines[k][0], lines[k][1], lines[k][2], lines[k][3]);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] drawImage(String label, String color) throws Exception {
        int rgb;
        try {
            rgb = Integer.parseInt(color, 16);
        } catch (NumberFormatException e) {
            rgb = 0x888888;
        }
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 160, 160);
        g.setColor(Color.WHITE);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
            g.drawString(label.length() > 12 ? label.substring(0, 12) : label, 10, 88);
        } catch (Throwable noFonts) {
            g.fillRect(10, 76, 140, 8);
        }
        g.dispose();
        return png(img);
    }

    private String page(String name, Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h3>").append(name).append("</h3><ul>");
        for (Map.Entry<String, String> e : q.entrySet()) {
            sb.append("<li>").append(e.getKey()).append(": ").append(e.getValue().replace("<", "&lt;")).append("</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }
}
