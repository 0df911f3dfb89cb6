package com.lormevio.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;

import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.LaunchActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.GameListFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.websocket.ActivityEventHandler;
import com.lormevio.qq.websocket.AppWebSocketClient;
import com.lormevio.qq.websocket.SocketManager;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs the app as its start does: the stand-in server up, its address in the host setting, then
 * LaunchActivity, followed to the screen it opens. The main looper is paused, so waiting idles it.
 */
public final class AppHarness {

    public interface Condition {
        boolean done();
    }

    private AppHarness() {
    }

    /** Starts the stand-in server and puts its address in the app's host setting. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start();
        // The address goes both into the saved setting and into HttpConstants, so code reading
        // either one reaches the server.
        new PrefsHelper("user_info").put(RuntimeEnvironment.getApplication(), "host", server.host());
        HttpConstants.setHost(server.host());
        return server;
    }

    /**
     * The bus may hold earlier tests' handlers and screens: the app without an earlier test's socket,
     * chat state or bus (the fresh bus gets this app's own handler), then the server started.
     */
    public static StandInServer startFreshServer() throws Exception {
        clearAppStatics();
        // Must follow clearAppStatics: built before it, the handler would sit on the bus being
        // dropped.
        new ActivityEventHandler();
        return startServer();
    }

    /**
     * Opens an account on the server and logs in through the app's own ApiManager.login, which saves
     * the token as the login screen does; a launch() after it reaches the main screen.
     */
    public static void loginAs(StandInServer server, String phone, String password) {
        server.createUser(phone, password);
        login(phone, password);
    }

    /** Logs an existing account in through the app's ApiManager.login (as the login screen does). */
    public static void login(String phone, String password) {
        HashMap<String, Object> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("passwd", password);
        call(cb -> ApiManager.getInstance().login(RuntimeEnvironment.getApplication(), form, phone, password, cb));
    }

    /** Idles the main looper until the condition holds or the time runs out; says which. */
    public static boolean idleUntil(Condition condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.done() && System.currentTimeMillis() < end) {
            // The looper is paused, so posted work runs only here. The 20 ms sleep lets network
            // threads deliver before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops waiting; the condition is still checked once
                // below.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // One last idle runs what arrived during the final sleep; even a timeout of 0 idles once.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.done();
    }

    /** The showing dialog of that type, waited for and looked for among all shown ones (another request's loading dialog may be shown after it); null when none. */
    public static <T extends Dialog> T shownDialog(Class<T> type, long timeoutMs) {
        Dialog[] found = new Dialog[1];
        // No break: when several shown dialogs match, the last one in the list is kept.
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        }, timeoutMs);
        return type.cast(found[0]);
    }

    /** The activity that the given one started last, built and resumed; null when none. */
    public static Activity follow(Activity from) {
        // Takes the intent off the queue, so a second call sees the next one started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // Starts made through the application context are queued on the application, not on
            // the activity.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            // An implicit intent is resolved to the activity the package manager picks.
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** LaunchActivity run until it has routed on, then the screen it opened. */
    public static Activity launch() {
        // a new start: the app's one-click-a-second guard holds no click of an earlier test
        resetClickGuard();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Waits up to 20 s for LaunchActivity to route on. If nothing was started, the launch
        // screen itself comes back.
        idleUntil(launch::isFinishing, 20000);
        Activity next = follow(launch);
        return next != null ? next : launch;
    }

    /** Forgets the last click that the app's one-click-a-second guard (DoubleClickUtils) saw. */
    public static void resetClickGuard() {
        try {
            // Found by field name: a rename makes every launch fail with an AssertionError.
            Field last = com.lormevio.qq.tools.DoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** launch() into the main screen of a logged-in account, past the hall's notice popup that starts once its notices load. */
    public static AppMainActivity launchPastHallNotice() {
        AppMainActivity main = (AppMainActivity) launch();
        GameListFragment hall = fragment(main, GameListFragment.class);
        // Non-null notices mean they have loaded and the popup has been started.
        idleUntil(() -> hall.getNotices() != null, 10000);
        // Takes the popup off main's queue, so a later follow(main) reaches the next screen; the
        // popup itself is not returned.
        follow(main);
        return main;
    }

    /** The app's socket, chat state and event bus are static: each test starts without an earlier one's. */
    public static void clearAppStatics() throws Exception {
        AppWebSocketClient client = (AppWebSocketClient) clearStatic(SocketManager.class, "client");
        // Disconnected so an earlier test's socket stops delivering into this one.
        if (client != null) client.disconnect();
        clearStatic(ChatStateManager.class, "instance");
        // its main-thread poster holds an earlier test's main looper
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        // Static fields only; the old value is returned so the caller can close it.
        f.set(null, null);
        return old;
    }

    /** A second user's plain WebSocket to the stand-in, logged in with his token; what it receives goes to the list. */
    public static WebSocketClient socket(StandInServer server, String token, List<JSONObject> received) throws Exception {
        // The token goes in the query string.
        WebSocketClient c = new WebSocketClient(new URI(server.wsUrl() + "?token=" + token)) {
            @Override
            public void onOpen(ServerHandshake h) {
            }

            @Override
            public void onMessage(String text) {
                // Runs on the socket's own thread: pass a list that can be read from the test
                // thread while this adds to it.
                received.add(JSON.parseObject(text));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        c.setSocketFactory(server.sslContext().getSocketFactory());
        if (!c.connectBlocking(20, java.util.concurrent.TimeUnit.SECONDS)) {
            throw new AssertionError("the second user's socket did not open");
        }
        return c;
    }

    /** The list laid out on a phone-sized screen, then the row's view. */
    public static View row(RecyclerView rv, int position) {
        // Exact 1080×1920 specs make it lay out its rows. Only rows within 1920 px get a holder,
        // so a position further down gives null here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast (ToastUtils draws it in its own view), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString().trim();
    }

    /** A POST as another user on another device (the app's own calls keep one token): the answer's envelope. */
    public static JSONObject post(String url, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token is sent as it is, with no scheme before it.
        c.setRequestProperty("Authorization", token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // A status of 400 or more makes getInputStream throw an IOException instead of returning
        // the envelope.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Makes one call of the app's ApiManager and waits for its answer (null as ""); a failure fails the test. */
    public static Object call(Consumer<SimpleCallBack<Object>> request) {
        final Object[] result = new Object[1];
        request.accept(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Null marks "no answer yet", so a null success is stored as "".
                result[0] = o == null ? "" : o;
            }

            @Override
            public void onFailure(String msg) {
                // Thrown on the main looper while idleUntil runs it, so it surfaces from the idle
                // call in the test.
                throw new AssertionError(msg);
            }
        });
        if (!idleUntil(() -> result[0] != null, 20000)) {
            throw new AssertionError("an answer");
        }
        return result[0];
    }

    /** The first fragment of the type in the list; fails when there is none. */
    public static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first fragment of the type among the activity's own (not their children); fails when there is none. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** The chat screen's conversation fragment. */
    public static WebsocketConversationFragment conversation(Activity chat) {
        return fragment((FragmentActivity) chat, WebsocketConversationFragment.class);
    }

    /** Opens the chat panel ("+") and taps the item with that name on the page that has it. */
    public static void tapPanelItem(Activity chat, String name) {
        chat.findViewById(R.id.pinun_toggle).performClick();
        // A condition that never holds makes a fixed wait of about 300 ms for the panel to open.
        idleUntil(() -> false, 300);
        ViewPager pager = chat.findViewById(R.id.mViewPager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Every page in turn, without smooth scrolling; at each one, all PingunFragments that
            // have a view are searched.
            pager.setCurrentItem(page, false);
            idleUntil(() -> false, 200);
            for (Fragment f : conversation(chat).getChildFragmentManager().getFragments()) {
                if (!(f instanceof PingunFragment) || f.getView() == null) continue;
                RecyclerView items = f.getView().findViewById(R.id.mRecyclerView);
                for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                    View item = row(items, i);
                    if (name.equals(((TextView) item.findViewById(R.id.mItemName)).getText().toString())) {
                        item.performClick();
                        idleUntil(() -> false, 200);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no panel item " + name);
    }

    /** The text of the activity's view with that id. */
    public static String text(Activity a, int id) {
        // The id must name a TextView in the activity; otherwise this throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
