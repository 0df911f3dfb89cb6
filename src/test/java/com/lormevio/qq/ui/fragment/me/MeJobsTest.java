/*
 * Checks the Me tab against the test server. It covers the arrival of the user's name, invite
 * code, today's zero figures and game tabs. It checks that a tap on the invite code copies it even
 * when the tab's own refresh failed. It follows the help centre to a page built from the stored
 * help URL and the login token, then to the play rules page. The tab is reached through
 * ProfileJobsTest's meTab and click helpers.
 */
package com.lormevio.qq.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab: the user's figures from the server, the invite code copied on tap, the game tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void meTabShowsBalanceInviteCodeAndGames() {
        AppHarness.loginAs(server, "13800000048", "abc123");
        // meTab opens the main screen on the Me tab; its fields fill in as the user info arrives.
        AppMainActivity main = com.lormevio.qq.ui.activity.me.ProfileJobsTest.meTab(server);
        TextView invite = main.findViewById(R.id.tv_invite);
        TabLayout games = main.findViewById(R.id.table);
        // Waits for both the invite code and the game tabs, allowing up to 20 seconds.
        assertTrue("the user info arrives", AppHarness.idleUntil(
                () -> invite.getText().length() > 0 && games.getTabCount() > 0, 20000));
        TextView name = main.findViewById(R.id.tv_name);
        assertTrue("the nick is shown", name.getText().length() > 0);
        // today's figures of a new account
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_today_in)).getText().toString());
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_today_out)).getText().toString());

        // The tap must copy exactly the invite code shown.
        invite.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invite.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theInviteCodeIsCopiedWhenTheMeTabsOwnRefreshFailed() throws Exception {
        AppHarness.loginAs(server, "13800000079", "abc123");
        AppMainActivity main = AppHarness.launchPastHallNotice();
        assertTrue(AppHarness.idleUntil(() -> AppState.userInfo != null, 10000));
        // the server goes away before the Me tab asks for the user info
        server.stop();
        // Tab 4 is the Me tab here; its request for the user info now fails.
        main.showTab(4);
        // A condition that never holds runs the looper for one second, letting the failed request
        // finish.
        AppHarness.idleUntil(() -> false, 1000);
        com.lormevio.qq.ui.activity.me.ProfileJobsTest.click(main, R.id.tv_invite);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code matches the user info loaded before the server went away.
        assertEquals(AppState.userInfo.getInvitecode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Searches a view tree depth-first and returns the first WebView, or null if there is none.
     */
    private static android.webkit.WebView webViewIn(android.view.View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = webViewIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void helpCentreOpensTheUserCentrePageThenThePlayRules() throws Exception {
        AppHarness.loginAs(server, "13800000060", "abc123");
        AppMainActivity main = com.lormevio.qq.ui.activity.me.ProfileJobsTest.meTab(server);
        com.lormevio.qq.ui.activity.me.ProfileJobsTest.click(main, R.id.tv_new);
        android.app.Activity help = AppHarness.follow(main);
        assertEquals(com.lormevio.qq.ui.activity.me.HelpCenterActivity.class, help.getClass());
        // The user_info prefs hold helpCenterUrl, and both page addresses below are built on it.
        String base = new com.ralvero.common.util.PrefsHelper("user_info").getString(help, "helpCenterUrl");
        String url = org.robolectric.Shadows.shadowOf(webViewIn(help.findViewById(R.id.ll_web))).getLastLoadedUrl();
        // The user centre address is the base, then /user/, then the login token; startsWith lets
        // anything follow it.
        assertTrue(url, url.startsWith(base + "/user/" + com.ralvero.http.HttpConstants.AuthorizationLogin));

        // tv_right on the help screen opens the play rules in WebActivity.
        com.lormevio.qq.ui.activity.me.ProfileJobsTest.click(help, R.id.tv_right);
        android.app.Activity rules = AppHarness.follow(help);
        assertEquals(com.lormevio.qq.ui.activity.common.WebActivity.class, rules.getClass());
        // The rules page's WebView is searched for from the window's decor view.
        assertEquals(base + "/rules/play", org.robolectric.Shadows.shadowOf(webViewIn(rules.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
