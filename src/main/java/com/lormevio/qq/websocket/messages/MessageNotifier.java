/*
 * Posts a system notification for an incoming chat message, but only when the app is not in the
 * foreground and message notifications are not switched off in AppState. On the way it raises the
 * launcher badge count. isPackageOnTop asks ActivityManager for the top activity of the running
 * task and acts as the first gate. A tap opens AppMainActivity with the chat id and the sender's
 * details as string extras. The static notificationId is used by both the notification and its
 * PendingIntent, then incremented, so each message gets its own entry instead of replacing the
 * last one.
 */
package com.lormevio.qq.websocket.messages;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fy.global.R;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MessageNotifier {
    /**
     * Shared by every call and never reset here, so it keeps growing for as long as the process
     * lives.
     */
    public static int notificationId = 0;
    public static void showMessageNotification(WebSendMessage sendMessage){
        // Returning here skips both the badge increment and the notification while the user is
        // inside the app.
        if(isPackageOnTop(App.applicationContext.getPackageName())){
            return;
        }
        // 设置里关闭了消息通知
        if (AppState.closeMsgNotification) {
            return;
        }
        // AppState.badgeCount holds the running badge total that applyCount puts on the launcher icon.
        AppState.badgeCount++;
        // The badge grows by one for every message that passes both gates, before the message body
        // is even read.
        ShortcutBadger.applyCount(App.applicationContext, AppState.badgeCount);

        // getUser() must not be null; the same user object also fills the intent extras below.
        String sender = sendMessage.getUser().getNick();
        String content;
        // Any message type other than "1" or "0" gets an empty body line.
        if(TextUtils.equals(sendMessage.getMsgType(), "1")) {
            content = "[图片]";
        } else if (TextUtils.equals(sendMessage.getMsgType(), "0")){
            content = sendMessage.getContent();
        } else {
            content = "";
        }
        NotificationManager systemService = (NotificationManager) App.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        //创建通知栏
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on, and re-creating the same channel id on each
            // call is accepted by the platform. On older versions the compat builder ignores the
            // channel id.
            systemService.createNotificationChannel(new  NotificationChannel("friends","friends Channel", NotificationManager.IMPORTANCE_HIGH));
            builder = new NotificationCompat.Builder(App.applicationContext,"friends");
        } else {
            builder = new NotificationCompat.Builder(App.applicationContext,"friends");
        }
        //通知栏标题
        builder.setContentTitle(sender);
        //通知栏内容
        builder.setContentText(content);
        //设置通知优先级
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        //通知栏图标
        builder.setSmallIcon(R.drawable.ic_launch);
        // ~0 sets every default bit, which is the same value as DEFAULT_ALL: sound, vibration and
        // lights.
        builder.setDefaults(~0);
        builder.setAutoCancel(true);

        //创建Intent
        Intent intent = new Intent(App.applicationContext, AppMainActivity.class);
        Bundle extras = new Bundle();
        extras.putString("param_id", sendMessage.getChatId());
        WebUser user = sendMessage.getUser();
        extras.putString("param_to_id", user.getUserId());
        extras.putString("param_name", user.getNick());
        extras.putString("param_url", user.getAvatar());
        extras.putString("param_type", "1");
        extras.putString("param_chat_type", "2");
        intent.putExtras(extras);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //创建PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(App.applicationContext,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // The PendingIntent uses notificationId as its request code, which keeps each one
        // distinct. With FLAG_UPDATE_CURRENT, a reused code would have its extras replaced by the
        // newest message.
        builder.setContentIntent(pendingIntent);
        //发送通知
        systemService.notify(notificationId,builder.build());
        // The increment comes after notify, so the next message gets a fresh id.
        notificationId++;
    }


    // True when the top activity of the foreground task belongs to the given package
    public static boolean isPackageOnTop(String packageName){
        try{
            ActivityManager activityManager = (ActivityManager) App.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            // An empty task list throws here; the catch below turns that into false.
            ActivityManager.RunningTaskInfo runningTaskInfo =  runningTaskInfoList.get(0);
            ComponentName component = runningTaskInfo.topActivity;
            String packageNameTop = component.getPackageName();

            if(!TextUtils.isEmpty(packageNameTop)&&packageNameTop.equals(packageName)){
                return true;
            }else{
                return false;
            }
        } catch (Exception e){
            // Any failure, including a null topActivity, ends in false, so the notification is
            // still shown.
            e.printStackTrace();
        }
        return false;
    }
}
