/*
 * Tests the profile screens reached from the Me tab against a StandInServer: editing the nickname
 * and signature in popups, uploading an avatar, the QR card, and the gender and picture dialogs.
 * meTab and click are public statics that the agent and activity tests also use. click resets the
 * app's click guard before each tap, so taps in quick succession are not dropped. Saved edits are
 * checked on screen and then by fetching the user info from the server again.
 */
package com.lormevio.qq.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
 * From the Me tab into the profile: the nickname and signature edited in their popups are saved on
 * the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The Me tab of the main screen, its user info arrived. */
    public static AppMainActivity meTab(StandInServer server) {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        // Index 4 is the Me tab. Its invite label fills in once the user info has loaded, and the
        // test waits for that.
        main.showTab(4);
        TextView invite = main.findViewById(R.id.tv_invite);
        assertTrue("the user info arrives", AppHarness.idleUntil(() -> invite.getText().length() > 0, 20000));
        return main;
    }

    /** Clicks a view, past the app's one-click-a-second guard. */
    public static void click(Activity activity, int id) throws Exception {
        // Without the reset, a tap within a second of the previous one would be ignored.
        AppHarness.resetClickGuard();
        activity.findViewById(id).performClick();
    }

    private static void editInPopup(Activity screen, int rowId, TextView label, String text) throws Exception {
        // Opens the popup for the row, then takes the most recent popup window from the
        // application's shadow.
        click(screen, rowId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.et_nickname)).setText(text);
        // Both popups hold their text in the et_nickname field. Confirming saves the text, and the
        // label updates once the server answers.
        content.findViewById(R.id.tx_confirm).performClick();
        assertTrue("saved", AppHarness.idleUntil(() -> text.equals(label.getText().toString()), 20000));
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShown() throws Exception {
        AppHarness.loginAs(server, "13800000049", "abc123");
        AppMainActivity main = meTab(server);
        click(main, R.id.tv_name);
        Activity info = AppHarness.follow(main);
        assertEquals(UserInfoActivity.class, info.getClass());

        TextView nick = info.findViewById(R.id.tv_user_nike);
        TextView sign = info.findViewById(R.id.tv_user_signature);
        editInPopup(info, R.id.rl_user_nickname, nick, "新昵称");
        editInPopup(info, R.id.rl_user_signature, sign, "天天开心");

        // the picture the picker hands back is uploaded, then saved as the avatar
        java.io.File file = new java.io.File(info.getCacheDir(), "avatar.png");
        // A 32×32 PNG written to the cache directory serves as the picked picture.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ((UserInfoActivity) info).presenter.openGalleryWithCrop(info);
        // openGalleryWithCrop starts the picker for a result; that intent is taken so a result can
        // be posted back to it.
        android.content.Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        // The media entry points at the written file through its compress path.
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        android.content.Intent result = new android.content.Intent();
        result.putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, picked);
        String before = AppState.userInfo.getAvatar();
        // The toast count is read before the result, so a new toast, not an earlier one, signals
        // that the upload and save have finished.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, result);
        assertTrue("uploaded and saved", AppHarness.idleUntil(
                () -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts, 20000));
        assertEquals("保存成功", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString().trim());

        // Fetches the user info from the server again, so the checks below test what the server
        // stored, not only what the screen showed.
        AppHarness.call(cb -> com.lormevio.qq.api.ApiManager.getInstance().getUserInfo(info, false, cb));
        assertEquals("新昵称", AppState.userInfo.getNick());
        assertEquals("天天开心", AppState.userInfo.getPersonalSignature());
        assertTrue(AppState.userInfo.getAvatar().startsWith("http"));
        // The avatar URL differs from the one held before the upload.
        assertTrue(!AppState.userInfo.getAvatar().equals(before));
    }

    @Test
    public void qrCodeHoldsTheShareLinkAndInviteCode() throws Exception {
        AppHarness.loginAs(server, "13800000050", "abc123");
        AppMainActivity main = meTab(server);
        // The head picture opens the same profile screen as the name.
        click(main, R.id.iv_head);
        Activity info = AppHarness.follow(main);
        click(info, R.id.rl_qr_code);
        Activity card = AppHarness.follow(info);
        assertEquals(UserQrCodeActivity.class, card.getClass());
        android.widget.ImageView qr = card.findViewById(R.id.iv_qr_code);
        assertTrue("the QR code is drawn", AppHarness.idleUntil(() -> qr.getDrawable() != null, 20000));

        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoded without the PURE_BARCODE hint used in AgentJobsTest, so the reader has to find
        // the code within the image.
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String code = AppState.userInfo.getInvitecode();
        // Only the link's scheme and its code parameter are checked here, not the host.
        assertTrue(text, text.startsWith("http") && text.endsWith("?code=" + code));
        assertEquals("邀请码: " + code, ((TextView) card.findViewById(R.id.tv_invite_code)).getText().toString());
    }

    @Test
    public void genderAndPictureChoicesAsTheDialogsReportThem() throws Exception {
        AppHarness.loginAs(server, "13800000149", "abc123");
        AppMainActivity main = meTab(server);
        click(main, R.id.tv_name);
        Activity info = AppHarness.follow(main);
        TextView sex = info.findViewById(R.id.tv_user_sex);
        // The gender before the dialog, kept to show it is unchanged after the failed save.
        int gender = AppState.userInfo.getGender();

        // GenderDialog reports "" for either choice (its literals are blank in the sources): the
        // label is blanked and the save stops at the screen's own check, nothing is sent
        click(info, R.id.rl_user_sex);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_male).performClick();
        assertEquals("", sex.getText().toString());
        assertEquals("选择性别！", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString().trim());
        // The stored gender is unchanged because nothing was sent.
        assertEquals(gender, AppState.userInfo.getGender());

        // ChoosePictureDialog reports "" for album and camera alike, which matches neither case of
        // UserInfoActivity: no permission is asked and no picker opens
        while (shadowOf(info).getNextStartedActivity() != null) {
            // earlier screens' starts, read already
        }
        // Earlier screen starts were drained above, so a null from getNextStartedActivity later
        // means this tap started nothing.
        click(info, R.id.rl_user_avatar);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_album).performClick();
        // A short wait, so that any permission request or picker start would already have run.
        AppHarness.idleUntil(() -> false, 200);
        assertEquals(null, shadowOf(info).getLastRequestedPermission());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }
}
