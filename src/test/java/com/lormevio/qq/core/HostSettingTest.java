package com.lormevio.qq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The App start-up reads the "host" pref (EnvironmentDialog's setting) into HttpConstants.setHost:
 * every request URL follows the host saved before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSettingTest {

    @Test
    public void requestUrlsFollowTheSavedHost() {
        String host = "http://127.0.0.1:18080/api";
        // Saved under the same file and key the start-up reads; onCreate is then run again to pick
        // it up.
        new PrefsHelper("user_info").put(RuntimeEnvironment.getApplication(), "host", host);
        // App.onCreate ran before the test body; run its host setup again the way a restart would
        ((App) RuntimeEnvironment.getApplication()).onCreate();

        assertEquals(host, HttpConstants.HOST);
        // Request URLs are built from the saved host, each under its own path.
        assertTrue(HttpConstants.NEW_LOGIN.startsWith(host + "/"));
        assertTrue(HttpConstants.ALL_CONTACT.startsWith(host + "/"));
        assertTrue(HttpConstants.GET_UPDATE.startsWith(host + "/"));
        assertTrue(HttpConstants.GET_UPDATE.contains("getAppConfig"));
    }
}
