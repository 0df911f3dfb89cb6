/*
 * Drives the account screens under Robolectric against a test server that each test starts before
 * it runs and stops after it. The screens covered are the landing page, password and SMS-code
 * login, registration, login- and pay-password reset, logout, a token the server has dropped, the
 * update offer on the version row, and the sound and notification switches. Each test taps real
 * views, then polls with AppHarness.idleUntil until the asynchronous answer shows up, and follows
 * the started activity to the next screen. The helpers read forms built as rows in ll_container,
 * each holding an mEditText, and read the text of the app's own toast layout.
 */
package com.lormevio.qq.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.me.SettingActivity;
import com.lormevio.qq.ui.activity.me.UserInfoActivity;
import com.lormevio.qq.ui.dialog.UpdateDialog;
import com.lormevio.qq.ui.widget.CustomRollView;
import com.lormevio.qq.websocket.SocketManager;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.CryptoUtils;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs run from the start: the pre-login landing, logging in, registering, resetting
 * passwords and logging out, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One account number shared by the tests; the tests that log in create it first on their own
     * server with createUser.
     */
    private static final String PHONE = "13800000011";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        // the socket client outlives the test; closed here, it does not reconnect into the next one
        SocketManager.getSocket().disconnect();
        // a token the next test's server never issued would be refused there as a forced logout
        HttpConstants.AuthorizationLogin = null;
        // Stopped last, after the client-side socket and token that point at it are cleared.
        server.stop();
    }

    @Test
    public void landingShowsBannerAndLogsInToTheMainScreen() {
        // The account must exist before the login further down.
        server.createUser(PHONE, "abc123");
        // Without a prior loginAs the launch lands on the pre-login screen, which the cast checks;
        // after loginAs the same launch opens the main screen instead (see the logout test).
        LoginAdActivity landing = (LoginAdActivity) AppHarness.launch();
        // Start-up has fetched the config and stored its websocket address in the user_info prefs,
        // and that address must be the one this server gives out.
        assertEquals("the start saved the config", server.wsUrl(),
                new PrefsHelper("user_info").getString(landing, "wsUrl"));
        CustomRollView banner = landing.findViewById(R.id.banner);
        // The banner fills from an asynchronous ad request; the wait returns early once it has
        // items, and the next line fails if the 10 seconds run out first.
        AppHarness.idleUntil(() -> banner.getSize() > 0, 10000);
        assertTrue("the banner holds the ads of space 1", banner.getSize() > 0);

        landing.findViewById(R.id.tv_go_login).performClick();
        // follow returns the activity the given one started, here the login screen opened by the
        // tap.
        LoginActivity login = (LoginActivity) AppHarness.follow(landing);
        Activity main = logIn(login, PHONE, "abc123");
        assertEquals(AppMainActivity.class, main.getClass());
        assertEquals(0, ((AppMainActivity) main).getCurrentTab());
        // A successful login leaves a non-empty token in the static
        // HttpConstants.AuthorizationLogin.
        assertTrue(HttpConstants.AuthorizationLogin != null && !HttpConstants.AuthorizationLogin.isEmpty());
        // The socket opens only after login, so this waits up to 10 seconds for it and asserts the
        // wait's result.
        assertTrue("the websocket connects", AppHarness.idleUntil(() -> SocketManager.getSocket().isOpen(), 10000));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsItsMessage() {
        server.createUser(PHONE, "abc123");
        LoginAdActivity landing = (LoginAdActivity) AppHarness.launch();
        landing.findViewById(R.id.tv_go_login).performClick();
        LoginActivity login = (LoginActivity) AppHarness.follow(landing);
        // The form rows are added after the screen is created, so field() would find no child
        // without this wait.
        waitForForm(login);

        // Row 0 is the phone and the password row is left empty, so the click is refused on the
        // spot: the toast is checked at once, with no wait.
        field(login, 0).setText(PHONE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", lastToast());

        field(login, 1).setText("wrong1");
        // The captcha is the one the server last issued, so only the password is wrong and the
        // toast is the server's refusal.
        field(login, 2).setText(server.lastPicCode());
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.idleUntil(() -> "账号或密码错误".equals(lastToast()), 10000);
        assertEquals("账号或密码错误", lastToast());
        // A refused login keeps the login screen open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void savedPasswordIsPrefilledPlainOrEncrypted() throws Exception {
        // No account is created: this test only checks what the form is prefilled with, and it
        // never logs in.
        LoginAdActivity landing = (LoginAdActivity) AppHarness.launch();
        PrefsHelper prefs = new PrefsHelper("user_info");
        prefs.put(landing, "phone", PHONE);
        // as ApiManager.login saves it
        prefs.put(landing, "password", "abc123");
        landing.findViewById(R.id.tv_go_login).performClick();
        LoginActivity login = (LoginActivity) AppHarness.follow(landing);
        waitForForm(login);
        assertEquals(PHONE, field(login, 0).getText().toString());
        assertEquals("abc123", field(login, 1).getText().toString());

        // The stored password may also be AES-encrypted; the test expects the login screen to
        // decrypt it and show the plain text.
        prefs.put(landing, "password", CryptoUtils.encryptAes("密码abc123", "1234567887654321"));
        // A new tap on the landing opens a new login screen, which reads the changed preference.
        landing.findViewById(R.id.tv_go_login).performClick();
        login = (LoginActivity) AppHarness.follow(landing);
        waitForForm(login);
        assertEquals("密码abc123", field(login, 1).getText().toString());
    }

    @Test
    public void quickLoginWithSmsCodeOpensTheMainScreen() {
        server.createUser(PHONE, "abc123");
        AppHarness.launch();
        // no screen opens this one: it is started as its own
        LoginCodeActivity quick = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) quick.findViewById(R.id.et_phone)).setText(PHONE);
        // The server records the SMS code it sends; the wait polls for it because the request is
        // asynchronous.
        quick.findViewById(R.id.btn_get_code).performClick();
        AppHarness.idleUntil(() -> server.lastSmsCode(PHONE) != null, 10000);
        ((EditText) quick.findViewById(R.id.et_auth_code)).setText(server.lastSmsCode(PHONE));
        quick.findViewById(R.id.btn_login).performClick();
        // The screen finishes itself on a successful login; only then has it started the main
        // screen that follow returns.
        AppHarness.idleUntil(quick::isFinishing, 10000);
        assertEquals(AppMainActivity.class, AppHarness.follow(quick).getClass());
        assertTrue(HttpConstants.AuthorizationLogin != null && !HttpConstants.AuthorizationLogin.isEmpty());
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginAdActivity landing = (LoginAdActivity) AppHarness.launch();
        landing.findViewById(R.id.tv_go_register).performClick();
        RegisterActivity register = (RegisterActivity) AppHarness.follow(landing);
        // The register form is built in ll_container like the login form; byHint finds its fields
        // by hint text rather than by row index.
        waitForForm(register);
        byHint(register, "请输入手机号").setText(PHONE);
        byHint(register, "请输入密码").setText("new123");
        byHint(register, "确认密码").setText("new123");
        byHint(register, "请输入图形验证码").setText(server.lastPicCode());
        register.findViewById(R.id.btn_register).performClick();
        AppHarness.idleUntil(register::isFinishing, 10000);
        // Registration finishes the screen with result code 1 to the landing, which then opens the
        // login screen.
        assertEquals(1, shadowOf(register).getResultCode());

        landing.findViewById(R.id.tv_go_login).performClick();
        LoginActivity login = (LoginActivity) AppHarness.follow(landing);
        // Logging in with the new password shows the server stored the account.
        assertEquals(AppMainActivity.class, logIn(login, PHONE, "new123").getClass());
    }

    @Test
    public void resetLoginPasswordThenLogInWithIt() {
        server.createUser(PHONE, "abc123");
        LoginAdActivity landing = (LoginAdActivity) AppHarness.launch();
        landing.findViewById(R.id.tv_go_login).performClick();
        LoginActivity login = (LoginActivity) AppHarness.follow(landing);
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        // The forgot-password link opens RestPwdActivity from the login screen, which stays open
        // underneath and is used again to log in afterwards.
        RestPwdActivity reset = (RestPwdActivity) AppHarness.follow(login);
        ((EditText) reset.findViewById(R.id.et_phone)).setText(PHONE);
        sendCodeAndSubmit(reset, PHONE, "xyz789");
        // Result code 1 is what this screen returns after a login-password reset; the pay-password
        // path below returns 5 from the same screen.
        assertEquals(1, shadowOf(reset).getResultCode());
        assertEquals(AppMainActivity.class, logIn(login, PHONE, "xyz789").getClass());
    }

    @Test
    public void setPayPasswordFromUserInfo() {
        // loginAs logs in straight against the server, so the launch opens the main screen and no
        // form is filled.
        AppHarness.loginAs(server, PHONE, "abc123");
        AppHarness.launch();
        // The user info loads after launch; UserInfoActivity is created only once it is there.
        AppHarness.idleUntil(() -> AppState.userInfo != null, 10000);
        // the Me tab does not open its screens yet (its lazy load never runs): opened as it would
        Activity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        userInfo.findViewById(R.id.tv_rest_pay_pwd).performClick();
        RestPwdActivity pay = (RestPwdActivity) AppHarness.follow(userInfo);
        sendCodeAndSubmit(pay, PHONE, "654321");
        // Result code 5 and the success toast are what the reset screen gives for a pay password.
        assertEquals(5, shadowOf(pay).getResultCode());
        assertEquals("支付密码设置成功", lastToast());
    }

    @Test
    public void logoutClearsTokenClosesSocketAndOpensLogin() {
        AppHarness.loginAs(server, PHONE, "abc123");
        assertEquals(AppMainActivity.class, AppHarness.launch().getClass());
        // The socket must be open first, so the later check shows that logout closed it.
        assertTrue(AppHarness.idleUntil(() -> SocketManager.getSocket().isOpen(), 10000));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The version row finds nothing newer than this app; the toast may carry more text after
        // the message, hence startsWith.
        settings.findViewById(R.id.v_version).performClick();
        AppHarness.idleUntil(() -> lastToast() != null && lastToast().startsWith("已是最新版本"), 10000);
        assertTrue(lastToast().startsWith("已是最新版本"));

        settings.findViewById(R.id.security_exit).performClick();
        // Logout asks for confirmation in a dialog; tapping tv_affirm on the latest dialog goes
        // ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        // Logout sets the token to the empty string, not null, so the wait compares it with "".
        AppHarness.idleUntil(() -> "".equals(HttpConstants.AuthorizationLogin), 10000);
        assertEquals("", HttpConstants.AuthorizationLogin);
        assertTrue(!SocketManager.getSocket().isOpen());
        // The settings screen starts the login screen after logout.
        assertEquals(LoginActivity.class, AppHarness.follow(settings).getClass());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsTheServersAnswer() throws Exception {
        AppHarness.loginAs(server, PHONE, "abc123");
        AppHarness.launchPastHallNotice();
        AppHarness.idleUntil(() -> AppState.userInfo != null, 10000);
        // logged out elsewhere: the server drops the token, its next call answers HTTP 401
        AppHarness.post(HttpConstants.EXIT_LOGIN, HttpConstants.AuthorizationLogin, "{}");
        // A screen that calls the server when it is created; its request carries the token the
        // server has just dropped.
        Activity screen = Robolectric.buildActivity(com.lormevio.qq.ui.activity.me.UserQrCodeActivity.class).setup().get();
        AppHarness.idleUntil(() -> lastToast() != null, 10000);
        // The toast shows the server's message for the refused token.
        assertEquals("登录已失效，请重新登录", lastToast());
        // the refused call opens the login screen, and logging in again reaches the main screen
        Activity login = AppHarness.follow(screen);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(AppMainActivity.class, logIn((LoginActivity) login, PHONE, "abc123").getClass());
    }

    @Test
    public void versionRowOffersTheServersNewerVersion() {
        // offerUpdate makes the app's version lower than the server's, so the dialog appears.
        UpdateDialog offer = offerUpdate();
        assertNotNull(offer);
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
        // 立即更新 downloads the config's android.download.path; once done, the same button installs it
        View update = offer.findViewById(R.id.btn_update);
        update.performClick();
        // The button is hidden while the download runs and shown again when it ends, so waiting
        // for VISIBLE means waiting for the download.
        assertTrue(AppHarness.idleUntil(() -> update.getVisibility() == View.VISIBLE, 20000));
        update.performClick();
        // The second tap starts an install intent, read from the application's queue of started
        // activities: a VIEW of the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedUpdateDownloadGivesTheButtonBack() {
        UpdateDialog offer = offerUpdate();
        // the server goes away before the download starts
        server.stop();
        View update = offer.findViewById(R.id.btn_update);
        update.performClick();
        // When the download fails the button comes back, the progress bar is gone and a toast is
        // shown.
        assertTrue(AppHarness.idleUntil(() -> update.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, offer.findViewById(R.id.pb_load_progress).getVisibility());
        assertNotNull(AppHarness.toast());
    }

    @Test
    public void soundAndNotificationSwitchesOutlastARestart() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both switches are flipped from their defaults before the flags are reset below, as they
        // would be in a new process.
        settings.findViewById(R.id.btn_sound).performClick();
        settings.findViewById(R.id.btn_notification).performClick();
        // a new start: the flags as a new process has them, then the app's start-up
        AppState.closeAllVoice = false;
        AppState.closeMsgNotification = false;
        AppHarness.clearAppStatics();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // onCreate must read the stored switches back into the static flags for both to be true
        // again.
        assertTrue(AppState.closeAllVoice && AppState.closeMsgNotification);
    }

    // ---------------------------------------------------------------- helpers

    /** The settings screen's version row, tapped by an app older than the server's android.version.code 1. */
    private static UpdateDialog offerUpdate() {
        AppHarness.launch();
        // Robolectric's package info is changed in place: versionCode 0 is below the server's code
        // 1, so tapping the version row offers an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.v_version).performClick();
        // Waits up to 10 seconds for an UpdateDialog to be shown and returns it; the callers
        // assert it is not null.
        return AppHarness.shownDialog(UpdateDialog.class, 10000);
    }

    /**
     * Shared by the login-password and pay-password resets. It requests an SMS code, waits for the
     * server to record it, fills in the code and the password twice, submits, and waits until the
     * screen finishes itself.
     */
    private void sendCodeAndSubmit(RestPwdActivity screen, String phone, String password) {
        screen.findViewById(R.id.btn_get_code).performClick();
        AppHarness.idleUntil(() -> server.lastSmsCode(phone) != null, 10000);
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText(server.lastSmsCode(phone));
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(password);
        screen.findViewById(R.id.btn_submit).performClick();
        AppHarness.idleUntil(screen::isFinishing, 10000);
    }

    /**
     * Checks each row of the form for an mEditText whose hint matches; String.valueOf turns a null
     * hint into "null" instead of throwing. Fails the test, naming the hint, when no row matches.
     */
    static EditText byHint(Activity screen, String hint) {
        LinearLayout form = screen.findViewById(R.id.ll_container);
        for (int i = 0; i < form.getChildCount(); i++) {
            EditText input = form.getChildAt(i).findViewById(R.id.mEditText);
            if (input != null && hint.equals(String.valueOf(input.getHint()))) {
                return input;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Fills the login form (phone, password, captcha) and taps login; the screen it opens. */
    Activity logIn(LoginActivity login, String phone, String password) {
        waitForForm(login);
        field(login, 0).setText(phone);
        field(login, 1).setText(password);
        // The captcha is read only after waitForForm, taking the code the server last issued.
        field(login, 2).setText(server.lastPicCode());
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to 20 seconds for the screen to finish itself; the result of the wait is not
        // checked, so callers assert the class of the returned screen.
        AppHarness.idleUntil(login::isFinishing, 20000);
        return AppHarness.follow(login);
    }

    /**
     * Polls until the form container has a child row; after 10 seconds it returns even if the
     * container is still empty, and the caller's lookup then fails.
     */
    static void waitForForm(Activity screen) {
        LinearLayout form = screen.findViewById(R.id.ll_container);
        AppHarness.idleUntil(() -> form.getChildCount() > 0, 10000);
    }

    /**
     * Row is the child index in the form: 0 phone, 1 password, 2 captcha on the login screen.
     */
    static EditText field(Activity screen, int row) {
        LinearLayout form = screen.findViewById(R.id.ll_container);
        return form.getChildAt(row).findViewById(R.id.mEditText);
    }

    /**
     * Returns null when no toast has been shown yet, so the waits above can poll it. The text
     * comes from the custom toast layout and is trimmed before it is compared.
     */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return ((TextView) view.findViewById(R.id.toast_tv)).getText().toString().trim();
    }
}
