/*
 * Static helpers used across the app. They read the logged-in user's values from the "user_info"
 * preferences and splice them into web page and game URLs. They open screens through intents and
 * wrap platform services such as package info, notification channels, the clipboard, APK install
 * and sharing. Most helpers reach the platform through the application-wide App.context, so they
 * need no Activity; the ones that cast their Context to Activity must be given a real Activity.
 * Network work goes through ApiManager, and the result is handled in callbacks that run once the
 * request ends.
 */
package com.lormevio.qq.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.WindowManager;

import com.fy.global.R;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BillMenu;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.common.LaunchActivity;
import com.lormevio.qq.ui.activity.common.LoginActivity;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.activity.me.bill.BillFundActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.websocket.MessageCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Uploads the file at filePath and routes the outcome into the MessageCallback: a success
     * string goes to onSend and a failure message to onMessage, while a null callback drops both.
     */
    public static void requestWithCallback(String token, String filePath, final MessageCallback callback) {
        ApiManager.getInstance().uploadFileRaw(App.context, filePath, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSend(result);
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) callback.onMessage(msg);
            }
        });

    }


    /**
     * 将数字转换为中文数字
     * 非负整数的中文化
     *
     * @param num 待转换的数字
     * @return 返回转换之后的中文格式
     */
    public static String numberToChinese(int num) {
        // Digits are read from the lowest up, each paired with the place word for its position and
        // prepended, so 10010 first builds "一万零千零百一十零", and the regex pass below folds the zeros
        // to "一万零一十". Zero or a negative number skips the loop and gives an empty string, and 10
        // becomes "一十" rather than "十". An int has at most 10 digits, so index stays inside the 12
        // place words.
        String[] str1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // 权位, 十百千万十百千亿十百千
        String[] str2 = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        // 最终返回结果
        StringBuilder result = new StringBuilder();
        String curNum;
        int index = 0;
        while (num > 0) {
            curNum = str1[num % 10] + str2[index];
            result.insert(0, curNum);  // 将之前的结果插入前边
            num = num / 10;
            index++;
        }
        //当后面为 零万为万， 零亿为亿
        result = new StringBuilder(result.toString()
            .replaceAll("零[千百十]", "零").replaceAll("零+万", "万")
            .replaceAll("零+亿", "亿").replaceAll("亿万", "亿零")
            .replaceAll("零+", "零").replaceAll("零$", ""));
        return result.toString();
    }


    /**
     * 获取状态栏高度，取不到时返回 -1
     */
    public static int getStatusBarHeight() {
        int result = -1;
        // getIdentifier returns 0 when the framework has no dimension by this name, which keeps
        // the -1 result.
        int resourceId = App.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = App.context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Joins the stored help-center base, AppState.helpCenterPath and a query holding the access
     * token and a fixed tenant; the values are concatenated as stored, with no URL encoding.
     */
    public static String buildHelpCenterUrl() {
        PrefsHelper prefs = new PrefsHelper("user_info");
        String token = prefs.getString(App.context, "accessToken");
        String helpcenter = prefs.getString(App.context, "helpCenterUrl");
        String url = helpcenter + AppState.helpCenterPath + "?accesstoken=" + token + "&tenant=quanqiu263";
        return url;
    }

    public static String getAppVersionName() {
        Context context = App.context;
        PackageManager pm = context.getPackageManager();
        // Stays empty when the package lookup throws, so callers get "" rather than null.
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    public static void openGameRules(Context context) {
        String rulesUrl = new PrefsHelper("user_info").getString(App.context, "helpCenterUrl") + AppState.gameRulesPath;
        WebActivity.startWebActivity(context, rulesUrl, "抢庄牛牛规则");
    }

    public static String getString(int appName) {
        String string = App.context.getString(appName);
        return string;
    }

    public static void openOnlineService(Context context) {
        // The page opens only in onGranted, after the EXTERNAL permission set is granted; on
        // denial the inherited empty onDenied runs and nothing opens. The URL is read from the
        // preference keyed by AppState.customerServiceKey.
        PermissionUtils.RequestCode code = PermissionUtils.RequestCode.EXTERNAL;
        PermissionUtils.requestPermissions(context, code, PermissionUtils.EXTERNAL_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onDenied(String[] permission, boolean never) {
                super.onDenied(permission, never);
            }

            @Override
            public void onGranted() {
                PrefsHelper prefs = new PrefsHelper("user_info");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WEB_URL", prefs.getString(context, AppState.customerServiceKey));
                intent.putExtra("WEB_TITLE", "在线客服");
                context.startActivity(intent);
            }
        });
    }

    public static void restartApp(Activity activity) {
        // CLEAR_TASK with NEW_TASK drops the existing back stack, and startActivity is issued
        // before the process is killed so the system already holds the launch request when this
        // process and its in-memory state go away.
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 打开玩法规则
     */
    public static void openPlayRules(Context context) {
        // Same pattern as the other rule pages: the stored help-center base plus a fixed AppState
        // path, shown in WebActivity under a title.
        String helpcenller = new PrefsHelper("user_info").getString(App.context, "helpCenterUrl");
        String url = helpcenller + AppState.playRulesPath;
        WebActivity.startWebActivity(context, url, "玩法规则");
    }

    public static void openRechargeRecord(Context context) {
        // context must be an Activity because it is cast here; the menu entry selects the
        // "recharge" record type.
        BillFundActivity.start((Activity) context, new BillMenu("充值记录", R.drawable
            .icon_cz_record, "recharge", "累计充值"));
    }

    public static void openTwoEightRules(Context context) {
        String helpcenller = new PrefsHelper("user_info").getString(App.context, "helpCenterUrl");
        String url = helpcenller + AppState.twoEightRulesPath;
        WebActivity.startWebActivity(context, url, "二八杠规则");
    }

    @TargetApi(26)
    public static void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Drops the fraction of a decimal string: "12.78" parses to 12.78, times 100 is 1278.0,
     * divided by 100 is 12.78 again, and the int cast truncates toward zero to 12; "-3.5" gives
     * -3. A non-numeric string throws NumberFormatException and null throws NullPointerException.
     */
    public static int truncateToInt(String amount) {
        Float amount2 = Float.valueOf(Float.parseFloat(amount) * 100);
        return (int) (amount2 / 100);
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            md.update(string.getBytes());
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        String hex = (new BigInteger(1, hash)).toString(16);
        //BigInteger会把0省略掉，需要添加回来
        StringBuilder sb = new StringBuilder(hex);
        // The bound uses hex.length(), which does not change as sb grows, so a 30-digit hex string
        // gets exactly two leading zeros to reach 32.
        for (int i = 0; i < 32 - hex.length(); i++) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    public static void installApk(String apkPath) {
        // An empty path, or a path that is missing or not a regular file, makes the method do
        // nothing.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        if (file.exists() && file.isFile()) {
            //隐式启动 界面APP可以接受ACTION_VIEW 界面东西
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            String authority = App.context.getPackageName() + ".FileProvider";
            // From SDK 24 on (the test is "> 23") a content URI comes from the FileProvider whose
            // authority is the package name plus ".FileProvider", which must match the provider
            // the app declares, and the installer is granted read access to it; older versions
            // pass a plain file URI.
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(App.context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        }
    }

    /**
     * Returns null when the package lookup throws; synchronized on the AppUtils class, the same
     * lock getAppLabel uses.
     */
    public static synchronized String getPackageName() {
        try {
            return App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the label resource id from the app's ApplicationInfo; any failure, including a
     * missing string resource, is logged and gives null.
     */
    public static synchronized String getAppLabel(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void openUrlInBrowser(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * First matches this process's pid against the running-process list; with a null context, a
     * null list or no match, it falls back to the first line of /proc/self/cmdline.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        if (context != null) {
            int pid = Process.myPid();

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> applications = manager.getRunningAppProcesses();

            if (applications != null) {
                for (ActivityManager.RunningAppProcessInfo process : applications) {
                    if (process.pid == pid) {
                        processName = process.processName;
                        break;
                    }
                }
            }
        }

        // If already get the processName
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Otherwise fall back to the process command line
        File cmdlineFile = new File("/proc/self/cmdline");
        if (cmdlineFile.exists() && !cmdlineFile.isDirectory()) {
            try (BufferedReader cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream
                (cmdlineFile)))) {
                // Read errors are swallowed, leaving processName as the empty string from the
                // first step.
                processName = cmdlineReader.readLine();
            } catch (Exception e) {
                // keep the name read so far
            }
        }
        return processName;
    }

    //获得图片关于屏幕的缩放比率
    public static float getImageScale(Activity activity, String imagePath) {
        // 解析图片， 得到图片宽和高
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // 得到屏幕高和宽
        WindowManager wm = activity.getWindowManager();
        // imagePath must point to a decodable image, because its width and height are read without
        // a check.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // 根据图片大小与屏幕大小之间的关系计算出缩放比例
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 图片很大, 按照图片宽度占屏幕宽度的比例来缩放
        if (bitmapWidth > screenWidth && bitmapHeight > screenHeight) {
            // Every resizing branch returns screenWidth / bitmapWidth, scaling the image to the
            // screen width: on a 1080x1920 screen a 540x960 image gives 2.0 and a 2160x3000 image
            // gives 0.5. Only when both sides fit and at least one equals the screen size (for
            // example 1080x500) does the method fall through to 1.
            return screenWidth * 1.0f / bitmapWidth;
        } else if (bitmapWidth < screenWidth && bitmapHeight < screenHeight) { // 图片很小，按比例放大到屏幕宽度
            return screenWidth * 1.0f / bitmapWidth;
        } else if (bitmapWidth <= screenWidth && bitmapHeight > screenHeight) {// 图片较大，按照图片宽度占屏幕宽度的比例来放大

            return screenWidth * 1.0f / bitmapWidth;
        } else if (bitmapWidth > screenWidth && bitmapHeight <= screenHeight) {// 图片较大，按照图片宽度占屏幕宽度的比例来放大

            return screenWidth * 1.0f / bitmapWidth;
        }
        return 1;
    }

    //加入到粘贴板
    public static void copyToClipboard(Context context, String copyStr) {
        // The clip is labelled "text", and the confirmation toast follows at once, so this must
        // run on a thread that can show toasts.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", copyStr));
        ToastUtils.showToast("复制成功");
    }


    /**
     * Maps gameType "1", "2" or "3" to the preference key holding that game's URL. A stored URL
     * that is empty or shorter than 6 characters shows the hint in confirmDialog, and a missing
     * access token sends the user to login; only when both are present does WebActivity open with
     * the game URL and JUMP_FLAG "game". A null gameType throws in the switch.
     */
    public static void openGameByType(Context context, String gameType, ConfirmDialog confirmDialog) {
        String gameKey = "";
        PrefsHelper prefs = new PrefsHelper("user_info");
        // The stored phone value is sent as userAccount in the game URL.
        String userName = prefs.getString(App.context, "phone");
        switch (gameType) {
            case "1":
                gameKey = "bigWheelLotteryUrl";
                break;
            case "2":
                gameKey = "fruitGameUrl";
                break;
            case "3":
                gameKey = "benChiBaoMaUrl";
                break;
        }
        String gameURL = prefs.getString(context, gameKey);

        if (TextUtils.isEmpty(gameURL) || gameURL.length() < 6) {
            confirmDialog.showMessage(getString(R.string.discover_hint_msg));
            return;
        }
        String accessToken = prefs.getString(context, "accessToken");
        String url = "";
        if (TextUtils.isEmpty(accessToken)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        } else {
            url = buildGameUrl(gameURL, accessToken, userName);
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("JUMP_FLAG", "game");
        context.startActivity(intent);
    }

    /**
     * The query starts with "?", so gameUrl is expected to carry no query of its own; the values
     * are not URL-encoded.
     */
    public static String buildGameUrl(String gameUrl, String token, String userAccount) {
        return gameUrl + "?token=" + token + "&publickey=" + AppState.publicKey + "&userAccount=" + userAccount
            + "&tenant=quanqiu263";
    }

    public static String buildCenterUrl() {
        PrefsHelper prefs = new PrefsHelper("user_info");
        String token = prefs.getString(App.context, "accessToken");
        String helpcenller = prefs.getString(App.context, "helpCenterUrl");
        // Unlike the help-center URL, the token here becomes part of the path right after
        // AppState.userCenterPath, and only the tenant goes in the query.
        String userCenterUrl = helpcenller + AppState.userCenterPath + token + "?tenant=quanqiu263";
        return userCenterUrl;
    }

    public static void openGroupChat(Context context, SkChatGroupModel groupModel, boolean isFirst) {
        WebSocketConversationActivity.start(context, groupModel, isFirst, true);
    }

    public static void joinGroupAndOpenChat(final Activity ac, String titleName, String inviteCode,
                                            final SkChatGroupModel skChatGroupModel) {
        // The "already joined" failure message (您已加入该群) is treated as success and opens the chat
        // with isFirst false. A real success opens it with isFirst true, and any other failure
        // only shows the message as a toast.
        ApiManager.getInstance().joinGroup(ac, "", inviteCode, new SimpleCallBack() {
            @Override
            public void onFailure(String msg) {
                if (!TextUtils.isEmpty(msg) && msg.equals("您已加入该群")) {
                    WebSocketConversationActivity.start(ac, skChatGroupModel, false, true);
                } else ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                WebSocketConversationActivity.start(ac, skChatGroupModel, true, true);
            }
        });
    }

    /**
     * @param type 文字类型 text/plain 图片类型 image/*
     */
    public static void shareToQqOrWechat(Context context, String type, String imgFileUri, String message, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        PackageManager manager = context.getPackageManager();
        // 获取系统可以响应Intent的相应的应用程序组件
        List<ResolveInfo> resInfo = manager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()) {
            return;
        }
        List<Intent> targeShareIntents = new ArrayList<>();
        for (ResolveInfo resolveInfo : resInfo) {
            ActivityInfo info = resolveInfo.activityInfo;
            String activityName = info.packageName;
            boolean isAdd = "com.tencent.mm".equals(activityName) || "com.tencent.mobileqq".equals(activityName);
            if (isAdd) {
                addShareIntent(context, targeShareIntents, info, type, imgFileUri, message, url);
            }
        }

        // context must be an Activity here, because the toast is posted through runOnUiThread.
        if (targeShareIntents.size() == 0) {
            ((Activity) context).runOnUiThread(() -> ToastUtils.showToast("请安装QQ和微信"));

        } else {
            // The first target becomes the chooser's main intent and is removed from the list so
            // it is not offered twice; the rest go into EXTRA_INITIAL_INTENTS, so the chooser
            // shows only these targets.
            Intent chooserIntent = Intent.createChooser(targeShareIntents.remove(0),
                "请选择分享平台");
            if (chooserIntent == null) {
                return;
            }
            // 将之前我们获取到的第三方应用程序组件信息添加到Intent组件里面
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targeShareIntents.toArray(new Parcelable[]{}));
            try {
                context.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showToast("找不到该分享应用组件");
            }
        }
    }

    /**
     * imgFileUri is a file path rather than a URI string: insertImage reads it from disk, or
     * Uri.fromFile wraps it. If the file is not found, a toast is shown and EXTRA_STREAM is set to
     * null.
     */
    public static void addShareIntent(Context context, List<Intent> targeShareIntents, ActivityInfo info,
                                      String type, String imgFileUri, String message, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // 分享标题
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
        // 根据文件格式分别添加不同附加数据
        switch (type) {
            case "image/*":
                // 由文件得到uri
                Uri imageUri = null;
                // From API 24 the image is copied into MediaStore and its content URI is shared.
                // Below that, a file URI is built from the path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        String url1 = MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFileUri,
                            "share.jpg", "图片描述");
                        imageUri = Uri.parse(url1);
                    } catch (FileNotFoundException e) {
                        ToastUtils.showToast("图片不存在");
                        e.printStackTrace();
                    }
                } else {
                    File imgFile = new File(imgFileUri);
                    imageUri = Uri.fromFile(imgFile);
                }
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                break;
            case "text/plain":
                // Text shares carry three lines joined with the system line separator: the app
                // name, the invitation-code label followed by message, and url. Any type other
                // than these two cases gets only the title extra.
                String msgText = getString(R.string.app_name) + System.getProperty("line.separator") + "我的邀请码是：" +
                    message + System.getProperty("line.separator")
                    + url;
                intent.putExtra(Intent.EXTRA_TEXT, msgText);
                break;
        }
        // setClassName names the exact activity taken from info, so the intent goes straight to
        // that target without resolution.
        intent.setPackage(info.packageName);
        intent.setClassName(info.packageName, info.name);
        targeShareIntents.add(intent);

    }
}
