package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.dialog.MessageActionDialog;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.standin.StandInServer;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvero.http.HttpConstants;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pictures and message actions in a group chat from the start: a picture picked in the chat panel is
 * uploaded, shown and reaches another member; a failed upload is retried from its icon; a long press
 * offers copy / delete (local) / retract (server) by role; the avatar mentions; a picture opens the
 * viewer. In official groups pictures, retracting others' messages and mentions by tap are for
 * owners, admins and inner accounts, and the server still decides on a retract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActionJobsTest {

    private StandInServer server;
    private WebSocketClient other;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so groups and messages from earlier tests do not show up
        // in the lists.
        server = AppHarness.startFreshServer();
        // Granted up front, so no runtime permission request stands between the chat panel, the
        // picker and the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        // This is null when a test failed before the socket was opened. closeBlocking waits for
        // the close to finish before the server stops.
        if (other != null) other.closeBlocking();
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** Opens an account and logs in through the app's calls (the app keeps the last one); its token. */
    private String login(String phone) {
        AppHarness.loginAs(server, phone, "abc123");
        // Each login replaces this token. Callers keep the returned value to open a socket as that
        // user after logging in as someone else.
        return HttpConstants.AuthorizationLogin;
    }

    /** The user logged in last makes an ordinary group; its id. */
    private static String createGroup(String name) {
        Object group = AppHarness.call(cb -> ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), name, "", cb));
        // The callback's result is round-tripped through JSON, so "id" can be read whatever bean
        // type the call returned.
        return JSON.parseObject(JSON.toJSONString(group)).getString("id");
    }

    /** The user logged in last joins the group (by id or name); its id. */
    private static String join(String group) {
        // The first argument is passed empty and the group is given by id or name. The result is
        // stringified to give the id.
        return String.valueOf(AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", group, cb)));
    }

    /** The first frame of a command whose data passes the test, or null. */
    private static JSONObject frame(List<JSONObject> received, int command, java.util.function.Predicate<JSONObject> data) {
        for (JSONObject f : received) {
            if (f.getIntValue("command") == command && f.get("data") instanceof JSONObject && data.test(f.getJSONObject("data"))) return f;
        }
        return null;
    }

    /** From the start, the contacts tab's "my groups" list, the group with that name opened: the chat screen. */
    private static Activity openGroup(String name) {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactGroupFragment) contacts = (ContactGroupFragment) f;
        }
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        GroupFragment groups = null;
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) groups = (GroupFragment) f;
        }
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() > 0, 10000));
        View found = null;
        // The loop stops at the first matching row. findViewsWithText matches text containing the
        // name, ignoring case, so an earlier group whose name contains this one would win.
        for (int i = 0; i < rv.getAdapter().getItemCount() && found == null; i++) {
            View row = AppHarness.row(rv, i);
            ArrayList<View> hits = new ArrayList<>();
            row.findViewsWithText(hits, name, View.FIND_VIEWS_WITH_TEXT);
            // the row reads the name, then the notice
            if (!hits.isEmpty()) found = row;
        }
        assertNotNull("group " + name + " listed", found);
        found.performClick();
        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        return chat;
    }

    /** Answers the picker screen the chat started as the system gallery or camera would: a 400×300 picture. */
    private static void pickPicture(Activity chat) throws Exception {
        // This takes the intent, so later calls see only activities started after this one.
        ShadowActivity.IntentForResult toPicker = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the picker is opened", toPicker);
        assertEquals(PictureSelectorActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // The picker is built from the chat's own intent. Its setup starts the system gallery or
        // the camera, which is answered below.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        // 400×300 is what the receiving member must see as width and height.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picked = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery path returns the file's Uri as the result data. The camera path writes into
        // the Uri the picker gave as EXTRA_OUTPUT and returns no data.
        if (Intent.ACTION_GET_CONTENT.equals(toSystem.intent.getAction())) {
            shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        } else {
            Uri output = toSystem.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.OutputStream out = chat.getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, null);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The original intent is passed back so the result reaches the chat under the request code
        // it used.
        shadowOf(chat).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The adapter position of the first message that passes the test, waited for; -1 when none. */
    private static int indexOf(RecyclerView messages, java.util.function.Predicate<WebSendMessage> test) {
        return indexOf(messages, test, 10000);
    }

    private static int indexOf(RecyclerView messages, java.util.function.Predicate<WebSendMessage> test, long ms) {
        // A one-element array, because the lambda cannot assign a local variable. It stays -1 if
        // nothing matches before time runs out.
        int[] at = {-1};
        AppHarness.idleUntil(() -> {
            // the chat sets its list up off the main thread
            WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
            if (adapter == null) return false;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (test.test(adapter.getMessage(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return at[0];
    }

    /** Long-presses the view and returns the action dialog it opened, or null when none. */
    private static MessageActionDialog longPress(Activity chat, View view) {
        view.performLongClick();
        AppHarness.idleUntil(() -> false, 200);
        MessageActionDialog dialog = (MessageActionDialog) ((WebSocketConversationActivity) chat)
                .getSupportFragmentManager().findFragmentByTag("message_action");
        // A fragment that is found but no longer added belongs to a dialog that was already
        // dismissed, and counts as none.
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    /**
     * In the dialog, tv_item_1 copies, tv_item_2 deletes locally and tv_item_3 retracts.
     */
    private static boolean offered(MessageActionDialog dialog, int item) {
        return dialog.getView().findViewById(item).getVisibility() == View.VISIBLE;
    }

    private static void choose(MessageActionDialog dialog, int item) {
        dialog.getView().findViewById(item).performClick();
        AppHarness.idleUntil(() -> false, 200);
    }

    /** Sends a text from a plain socket to the group. */
    private static void say(WebSocketClient from, String groupId, String text) {
        // Command 11 with chatType 1 sends to a group, and msgType 0 is text (1 is a picture). The
        // text goes in unescaped, so callers must not pass quotes or backslashes.
        from.send("{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\",\"msgType\":\"0\",\"content\":\"" + text + "\"}");
    }

    /** Opens the group's chat with the app's socket up and a text from the other member in it; its row position. */
    private int chatWithText(Activity[] chat, String groupName, String groupId, String text) {
        chat[0] = openGroup(groupName);
        // Sending before the app's socket is up and its offline sync is done could let the text
        // arrive before the app is taking messages live.
        assertTrue("the app's socket is up and its offline sync done", AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 10000));
        say(other, groupId, text);
        int at = indexOf(chat[0].findViewById(R.id.mRecyclerView), m -> text.equals(m.getContent()));
        assertTrue("shown", at >= 0);
        return at;
    }

    private static List<WebSendMessage> stored(String chatId) {
        // Only the latest page is read, which is enough for the few messages these tests send.
        return App.database.webSendMessageDao().findLatestPage(chatId);
    }

    @Test
    public void aPictureFromTheChatPanelIsUploadedShownAndReachesTheOtherMember() throws Exception {
        String ownerToken = login("13800000002");
        String groupId = createGroup("测试群");
        login("13800000001");
        join(groupId);
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, ownerToken, received);

        Activity chat = openGroup("测试群");
        AppHarness.tapPanelItem(chat, "照片");
        pickPicture(chat);

        assertTrue("the other member receives it", AppHarness.idleUntil(() ->
                frame(received, 11, d -> "1".equals(d.getString("msgType"))) != null, 10000));
        // The message's content is itself a JSON string, so it is parsed a second time.
        JSONObject content = JSON.parseObject(frame(received, 11, d -> "1".equals(d.getString("msgType")))
                .getJSONObject("data").getString("content"));
        assertEquals(400, content.getIntValue("width"));
        assertEquals(300, content.getIntValue("height"));
        // the URL serves the uploaded picture
        try (InputStream in = new URL(content.getString("url")).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // A PNG file starts with the byte 0x89 followed by "PNG", so bytes 1 to 3 spell it
            // out.
            assertEquals("PNG", new String(head, 1, 3, "ISO-8859-1"));
        }

        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        // the server's echo replaces the copy shown while sending
        int at = indexOf(messages, m -> "1".equals(m.getMsgType()) && m.getLoadstatus() != 1);
        // A loadstatus of 1 marks the copy shown while sending, 2 a failed upload and 0 a sent
        // message.
        assertTrue("shown in the chat as sent", at >= 0);
        assertTrue("stored", AppHarness.idleUntil(() -> stored(groupId).stream().anyMatch(m -> "1".equals(m.getMsgType())), 5000));
        // sent: no progress, no retry icon; a tap on the loaded picture opens the viewer
        View row = AppHarness.row(messages, at);
        assertEquals(View.GONE, row.findViewById(R.id.rc_progress_right).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rc_warning_right).getVisibility());
        View picture = row.findViewById(R.id.rc_content_img_right);
        assertTrue("the picture is loaded", AppHarness.idleUntil(picture::hasOnClickListeners, 10000));
        picture.performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoViewBlackBgActivity.class.getName(), viewer.getComponent().getClassName());
        // Your own picture opens in the viewer from its local file. Someone else's opens from its
        // URL, as checked further down.
        assertTrue(new File(viewer.getStringExtra("PHOTO_PATH")).isFile());

        // a long press on it: no copy, no retract for a plain member; delete takes it out of the chat and the local store
        MessageActionDialog dialog = longPress(chat, picture);
        assertNotNull(dialog);
        // For a plain member, only delete is offered on a picture.
        assertTrue(!offered(dialog, R.id.tv_item_1) && offered(dialog, R.id.tv_item_2) && !offered(dialog, R.id.tv_item_3));
        String id = ((WebMessageAdapter) messages.getAdapter()).getMessage(at).getId();
        choose(dialog, R.id.tv_item_2);
        // A wait of 0 makes this an immediate check, because the delete already took effect.
        assertTrue("gone from the chat", indexOf(messages, m -> id.equals(m.getId()), 0) < 0);
        assertTrue("gone from the local store", stored(groupId).stream().noneMatch(m -> id.equals(m.getId())));
    }

    @Test
    public void aLongPressOffersCopyDeleteAndRetractByRoleAndTheAvatarMentions() throws Exception {
        String ownerToken = login("13800000002");
        String groupId = createGroup("测试群");
        login("13800000001");
        join(groupId);
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, ownerToken, received);
        Activity[] chat = new Activity[1];
        int theirs = chatWithText(chat, "测试群", groupId, "你好");
        EditText input = chat[0].findViewById(R.id.mEditText);
        input.setText("我的话");
        chat[0].findViewById(R.id.mSendTextView).performClick();
        RecyclerView messages = chat[0].findViewById(R.id.mRecyclerView);
        // Waits for the server's echo, not the copy shown while sending.
        int mine = indexOf(messages, m -> "我的话".equals(m.getContent()) && m.getLoadstatus() != 1);
        assertTrue("sent", mine >= 0);
        WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
        // The ids are kept because removing rows shifts the adapter positions.
        String theirId = adapter.getMessage(theirs).getId();
        String myId = adapter.getMessage(mine).getId();

        // someone else's text: copy and delete, no retract
        MessageActionDialog dialog = longPress(chat[0], AppHarness.row(messages, theirs).findViewById(R.id.rc_content_left));
        assertNotNull(dialog);
        assertTrue(offered(dialog, R.id.tv_item_1) && offered(dialog, R.id.tv_item_2) && !offered(dialog, R.id.tv_item_3));
        choose(dialog, R.id.tv_item_1);
        ClipboardManager clipboard = (ClipboardManager) chat[0].getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // tap the sender's avatar: a plain member gets no mention that way; a long press inserts it
        View avatar = AppHarness.row(messages, theirs).findViewById(R.id.rc_left);
        avatar.performClick();
        // A tap inserts nothing for a plain member. A long press inserts "@" followed by the nick
        // and a space.
        assertEquals("", input.getText().toString());
        avatar.performLongClick();
        assertEquals("@" + adapter.getMessage(theirs).getUser().getNick() + " ", input.getText().toString());

        // my own text: retract goes to the server and takes it out of every member's chat
        dialog = longPress(chat[0], AppHarness.row(messages, mine).findViewById(R.id.rc_content_right));
        assertTrue(offered(dialog, R.id.tv_item_3));
        choose(dialog, R.id.tv_item_3);
        assertTrue("the other member is told", AppHarness.idleUntil(() ->
                frame(received, 15, d -> myId.equals(d.getString("id"))) != null, 10000));
        assertTrue("gone from the chat", AppHarness.idleUntil(() -> indexOf(messages, m -> myId.equals(m.getId()), 0) < 0, 5000));

        // delete someone else's text: only here, the server is not asked
        dialog = longPress(chat[0], AppHarness.row(messages, indexOf(messages, m -> theirId.equals(m.getId()))).findViewById(R.id.rc_content_left));
        choose(dialog, R.id.tv_item_2);
        assertTrue("gone from the chat", indexOf(messages, m -> theirId.equals(m.getId()), 0) < 0);
        // Gives a wrongly sent retract notice time to arrive, so the check for its absence below
        // means something.
        AppHarness.idleUntil(() -> false, 500);
        assertTrue("the other member is not told", frame(received, 15, d -> theirId.equals(d.getString("id"))) == null);

        // a picture from him (one the server serves): a tap on it opens the viewer, which shows it
        String served = frame(received, 11, d -> theirId.equals(d.getString("id"))).getJSONObject("data")
                .getJSONObject("user").getString("avatar");
        other.send("{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\",\"msgType\":\"1\",\"content\":"
                + JSON.toJSONString(JSON.toJSONString(JSON.parseObject("{\"url\":\"" + served + "\",\"width\":64,\"height\":64}"))) + "}");
        int pic = indexOf(messages, m -> "1".equals(m.getMsgType()));
        assertTrue("shown", pic >= 0);
        View picture = AppHarness.row(messages, pic).findViewById(R.id.rc_content_img_left);
        assertTrue("loaded", AppHarness.idleUntil(picture::hasOnClickListeners, 10000));
        picture.performClick();
        Activity viewer = AppHarness.follow(chat[0]);
        assertEquals(PhotoViewBlackBgActivity.class, viewer.getClass());
        // For another member's picture, the viewer receives the URL itself rather than a local
        // file.
        assertEquals(served, viewer.getIntent().getStringExtra("PHOTO_PATH"));
        assertTrue("shown in the viewer", AppHarness.idleUntil(() ->
                viewer.findViewById(R.id.mProgressBar).getVisibility() == View.GONE
                        && ((android.widget.ImageView) viewer.findViewById(R.id.iv)).getDrawable() != null, 10000));
    }

    @Test
    public void inAnOfficialGroupAPlainMemberMaySendNoPictureNorRetractAnothersText() throws Exception {
        String otherToken = login("13800000002");
        // Joining by name returns the official group's id, which the second account then joins
        // with.
        String groupId = join("福利红包1群");
        login("13800000001");
        join(groupId);
        other = AppHarness.socket(server, otherToken, new CopyOnWriteArrayList<>());
        Activity[] chat = new Activity[1];
        int theirs = chatWithText(chat, "福利红包1群", groupId, "大家好");

        AppHarness.tapPanelItem(chat[0], "照片");
        // The refusal comes as a toast, and no picker is opened.
        assertEquals("暂不开放", AppHarness.toast());
        // Drains every activity the chat started for a result and checks that none of them is the
        // picker.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(chat[0]).getNextStartedActivityForResult()) != null; ) {
            assertTrue("no picker", !PictureSelectorActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        }

        MessageActionDialog dialog = longPress(chat[0], AppHarness.row(chat[0].findViewById(R.id.mRecyclerView), theirs).findViewById(R.id.rc_content_left));
        assertTrue(offered(dialog, R.id.tv_item_1) && !offered(dialog, R.id.tv_item_3));
    }

    @Test
    public void inAnOfficialGroupAGroupOwnerMaySendPicturesAndMentionButTheServerRefusesHisRetract() throws Exception {
        String otherToken = login("13800000002");
        String groupId = join("福利红包1群");
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        login("13800000001");
        join(groupId);
        // owning a group of his own makes him a group owner once his info is fetched again
        createGroup("我的群");
        // Fetching the user info again picks up the owner role that came from creating "我的群".
        AppHarness.call(cb -> ApiManager.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), false, cb));
        other = AppHarness.socket(server, otherToken, received);
        Activity[] chat = new Activity[1];
        int theirs = chatWithText(chat, "福利红包1群", groupId, "大家好");
        RecyclerView messages = chat[0].findViewById(R.id.mRecyclerView);
        WebSendMessage their = ((WebMessageAdapter) messages.getAdapter()).getMessage(theirs);

        AppHarness.tapPanelItem(chat[0], "照片");
        // For a group owner, the same panel item opens the picker.
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(chat[0]).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // a tap on the sender's avatar mentions him, a long press shows his user id
        EditText input = chat[0].findViewById(R.id.mEditText);
        View avatar = AppHarness.row(messages, theirs).findViewById(R.id.rc_left);
        avatar.performClick();
        assertEquals("@" + their.getUser().getNick() + " ", input.getText().toString());
        avatar.performLongClick();
        AppHarness.idleUntil(() -> false, 200);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("用户id:" + their.getUser().getUserId(),
                ((android.widget.TextView) shown.findViewById(R.id.mTvContent)).getText().toString());
        shown.dismiss();

        // retract is offered on another's text, but the server refuses it: it stays, nobody is told
        MessageActionDialog dialog = longPress(chat[0], AppHarness.row(messages, theirs).findViewById(R.id.rc_content_left));
        assertTrue(offered(dialog, R.id.tv_item_3));
        choose(dialog, R.id.tv_item_3);
        // Gives the server's refusal and any retract notice time to arrive before their absence is
        // checked.
        AppHarness.idleUntil(() -> false, 1000);
        assertNull(frame(received, 15, d -> their.getId().equals(d.getString("id"))));
        assertTrue("still in the chat", indexOf(messages, m -> their.getId().equals(m.getId()), 0) >= 0);
    }

    @Test
    public void aPictureWhoseUploadFailedShowsTheRetryIconAndATapOnItSendsIt() throws Exception {
        String ownerToken = login("13800000002");
        String groupId = createGroup("测试群");
        login("13800000001");
        join(groupId);
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, ownerToken, received);
        Activity chat = openGroup("测试群");
        AppHarness.tapPanelItem(chat, "照片");

        // the picker hands back a picture whose file is gone before the upload: it fails
        ShadowActivity.IntentForResult toPicker = shadowOf(chat).getNextStartedActivityForResult();
        // The file is never written before the pick, so the first upload has nothing to read.
        File file = new File(chat.getCacheDir(), "gone.png");
        LocalMedia media = new LocalMedia();
        // The picker's cut path serves as the picture's source file.
        media.setCutPath(file.getPath());
        media.setWidth(400);
        media.setHeight(300);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(chat).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        // A loadstatus of 2 marks a failed upload.
        int at = indexOf(messages, m -> "1".equals(m.getMsgType()) && m.getLoadstatus() == 2);
        assertTrue("marked failed", at >= 0);
        View retry = AppHarness.row(messages, at).findViewById(R.id.rc_warning_right);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // the file is back: a tap on the retry icon uploads and sends it
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The picture is rewritten at the same path, so the retry finds it there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        retry.performClick();
        assertTrue("the other member receives it", AppHarness.idleUntil(() ->
                frame(received, 11, d -> "1".equals(d.getString("msgType"))) != null, 10000));
        assertTrue("shown as sent", indexOf(messages, m -> "1".equals(m.getMsgType()) && m.getLoadstatus() == 0) >= 0);
        // The retried message stays at the same position, and its retry icon is hidden once it is
        // sent.
        assertEquals(View.GONE, AppHarness.row(messages, at).findViewById(R.id.rc_warning_right).getVisibility());
    }
}
