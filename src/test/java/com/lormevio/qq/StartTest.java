package com.lormevio.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.LoginAdActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.GameListFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.NewMsgFragment;
import com.lormevio.qq.ui.fragment.me.MeFragment;
import com.lormevio.qq.ui.fragment.me.pay.RechargeBaseFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: LaunchActivity loads the app config and goes on to the pre-login page without a saved
 * token, or to the main screen with its five tabs when one is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        // Stopped after each test, so the next test's server starts fresh.
        server.stop();
    }

    @Test
    public void withoutTokenOpensTheLoginLanding() {
        Activity screen = AppHarness.launch();
        assertEquals(LoginAdActivity.class, screen.getClass());
    }

    @Test
    public void withSavedTokenOpensTheMainScreenWithFiveTabs() {
        AppHarness.loginAs(server, "13800000001", "abc123");
        // The token that login produced is kept, then the in-memory copy is cleared, so the launch
        // has to restore it from what login saved.
        String token = HttpConstants.AuthorizationLogin;
        HttpConstants.AuthorizationLogin = null;

        Activity screen = AppHarness.launch();
        assertEquals(AppMainActivity.class, screen.getClass());
        assertEquals("the saved token is restored", token, HttpConstants.AuthorizationLogin);

        // The checks read this list in tab order, with the game hall first and the personal tab
        // last.
        List<Fragment> fragments = ((AppMainActivity) screen).getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof GameListFragment);
        assertTrue(fragments.get(1) instanceof NewMsgFragment);
        assertTrue(fragments.get(2) instanceof ContactGroupFragment);
        assertTrue(fragments.get(3) instanceof RechargeBaseFragment);
        assertTrue(fragments.get(4) instanceof MeFragment);
        // no tab extra: the game hall is shown
        assertTrue(fragments.get(0).isVisible());
        // The last tab is added but hidden, not merely absent.
        assertTrue(fragments.get(4).isHidden());
    }
}
