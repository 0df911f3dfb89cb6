package com.lormevio.qq.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.widget.RollViewPager;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page a banner opens (WebActivity with goLoginOrMain): leaving it goes to login without a
 * token, to the main screen with one. The group's rule picture (PhotoViewTypeActivity) from the
 * group info. PhotoViewActivity and PhotoViewRewardActivity are driven in me/ActiveJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ViewerJobsTest {

    /**
     * A new server for each test, stopped in stopServer.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        AppHarness.clearAppStatics();
        // the token an earlier test's login left (the back key of a banner page reads it)
        com.ralvero.http.HttpConstants.AuthorizationLogin = null;
        new com.lormevio.qq.websocket.ActivityEventHandler();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Statics are cleared again afterwards, so the next test starts from the same state
        // whatever this one left behind.
        AppHarness.clearAppStatics();
        server.stop();
    }

    /**
     * Depth-first search that checks the view itself, then each child in index order, and returns
     * the first match, or null when the subtree has none. The isInstance check is what makes the
     * unchecked cast hold.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the banner pages until one opens a web page (pages of other link types open other screens); that page. */
    private static WebActivity openWebBanner(Activity host, View root) {
        RollViewPager pager = find(root, RollViewPager.class);
        // The pager fills only after the banner data comes from the server, so up to 20 seconds of
        // idling are allowed.
        assertTrue("the banner arrives", AppHarness.idleUntil(() -> pager.getChildCount() > 0, 20000));
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // Peeking leaves the intent queued, so follow can still start that activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && WebActivity.class.getName().equals(next.getComponent().getClassName())) {
                return (WebActivity) AppHarness.follow(host);
            }
            // Drops this page's intent so that the next page's intent is the next one peeked.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        throw new AssertionError("no banner page opens a web page");
    }

    @Test
    public void bannerPageBeforeLoginGoesToLoginOnBack() {
        Activity ad = AppHarness.launch();
        assertEquals(LoginAdActivity.class, ad.getClass());
        WebActivity web = openWebBanner(ad, ad.getWindow().getDecorView());
        // Opening the web page finishes the ad screen, so it is no longer behind the web page.
        assertTrue(ad.isFinishing());
        assertEquals("新人注册送好礼", ((TextView) web.findViewById(R.id.tv_center)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // The loaded URL must be absolute and end in the activity path.
        assertTrue(url, url.startsWith("http") && url.endsWith("/h5/activity"));

        // Setup cleared the token, so back leads to the login screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(LoginActivity.class, AppHarness.follow(web).getClass());
    }

    @Test
    public void bannerPageOfTheMessagesTabGoesToMainOnBack() {
        // Logging in leaves a token, so leaving this banner page goes to the main screen instead.
        AppHarness.loginAs(server, "13800000061", "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.showTab(0);
        View messages = null;
        // The messages tab has its own banner; its fragment's view is searched, and the last
        // NewMsgFragment found is used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lormevio.qq.ui.fragment.group_meaasge.NewMsgFragment) messages = f.getView();
        }
        WebActivity web = openWebBanner(main, messages);
        assertEquals("消息中心公告", ((TextView) web.findViewById(R.id.tv_center)).getText().toString());

        // The title bar's left view leaves the page the same way the back key does.
        web.findViewById(R.id.tv_left).performClick();
        assertTrue(web.isFinishing());
        assertEquals(AppMainActivity.class, AppHarness.follow(web).getClass());
    }

    @Test
    public void groupRulePictureFromTheGroupInfo() throws Exception {
        AppHarness.loginAs(server, "13800000161", "abc123");
        // The new group is the only one this account has, so the group list should show exactly
        // one row.
        AppHarness.call(cb -> com.lormevio.qq.api.ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), "规则群", "", cb));
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        // The condition never holds, so this just idles 200 ms to let the tab switch settle.
        AppHarness.idleUntil(() -> false, 200);
        com.lormevio.qq.ui.fragment.contact.ContactGroupFragment contacts = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lormevio.qq.ui.fragment.contact.ContactGroupFragment) contacts = (com.lormevio.qq.ui.fragment.contact.ContactGroupFragment) f;
        }
        ((android.support.v4.view.ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        View groups = null;
        for (android.support.v4.app.Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof com.lormevio.qq.ui.fragment.contact.GroupFragment) groups = f.getView();
        }
        android.support.v7.widget.RecyclerView rv = groups.findViewById(R.id.rv);
        assertTrue("my group listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 20000));
        // An explicit 1080×1920 measure and layout give position 0 a view holder that can be
        // clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = AppHarness.follow(main);
        // The chat's right icon opens group info, and its ruler row opens the rule picture.
        chat.findViewById(R.id.iv_right).performClick();
        Activity info = AppHarness.follow(chat);
        assertEquals(com.lormevio.qq.ui.activity.group_meaasge.GroupInfoActivity.class, info.getClass());
        info.findViewById(R.id.rl_group_ruler).performClick();
        Activity rule = AppHarness.follow(info);
        assertEquals(PhotoViewTypeActivity.class, rule.getClass());
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView image = rule.findViewById(R.id.iv);
        // The picture loads asynchronously, so the test waits up to 20 seconds for the view to
        // hold an image.
        assertTrue("the rule picture is shown", AppHarness.idleUntil(image::hasImage, 20000));
        // A tap on the picture closes the viewer.
        image.performClick();
        assertTrue(rule.isFinishing());
    }
}
