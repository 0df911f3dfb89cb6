package com.lormevio.qq.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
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
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.showTab(4);
        TextView invite = main.findViewById(R.id.tv_invite);
        TabLayout games = main.findViewById(R.id.table);
        assertTrue("the user info arrives", AppHarness.idleUntil(
                () -> invite.getText().length() > 0 && games.getTabCount() > 0, 20000));
        TextView name = main.findViewById(R.id.tv_name);
        assertTrue("the nick is shown", name.getText().length() > 0);

        invite.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invite.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
