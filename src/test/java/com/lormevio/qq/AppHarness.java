package com.lormevio.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.common.LaunchActivity;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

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
        new PrefsHelper("user_info").put(RuntimeEnvironment.getApplication(), "host", server.host());
        HttpConstants.setHost(server.host());
        return server;
    }

    /**
     * Opens an account on the server and logs in through the app's own ApiManager.login, which saves
     * the token as the login screen does; a launch() after it reaches the main screen.
     */
    public static void loginAs(StandInServer server, String phone, String password) {
        server.createUser(phone, password);
        HashMap<String, Object> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("passwd", password);
        final boolean[] done = new boolean[1];
        ApiManager.getInstance().login(RuntimeEnvironment.getApplication(), form, phone, password, new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError("login failed: " + msg);
            }
        });
        if (!idleUntil(() -> done[0], 20000)) {
            throw new AssertionError("no answer to the login");
        }
    }

    /** Idles the main looper until the condition holds or the time runs out; says which. */
    public static boolean idleUntil(Condition condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.done();
    }

    /** The activity that the given one started last, built and resumed; null when none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** LaunchActivity run until it has routed on, then the screen it opened. */
    public static Activity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleUntil(launch::isFinishing, 20000);
        Activity next = follow(launch);
        return next != null ? next : launch;
    }
}
