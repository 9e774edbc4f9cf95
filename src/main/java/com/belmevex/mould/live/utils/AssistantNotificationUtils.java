/*
 * Builds the assistant-message notification and removes it again. A lazily created singleton bound
 * to the application context caches the NotificationManager. Building a notification first makes
 * sure the high-importance channel exists on API 26 and up, and sends a tap to a broadcast
 * PendingIntent. The notification is only returned, so posting it is left to the caller.
 */
package com.belmevex.mould.live.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.service.AssistantService;

/**
 * 小助手消息通知（AssistantService 使用）。The twin of NotificationUtils, on its own channel.
 * A tap sends the ASSISTANT_NOTIFICATION broadcast with the notification id in the extra
 * "noficationId", which TokenBroadcast hands to MainActivity.
 */
public class AssistantNotificationUtils extends ContextWrapper {
    private static AssistantNotificationUtils notificationUtils;
    private NotificationManager manager;
    public static final String id = "channel_assistant";
    public static final String name = "小助手消息";
    /**
     * 通知 id; the service uses it for startForeground as well.
     */
    public static final int NOTIFICATION_ID = 2;

    private AssistantNotificationUtils(Context context) {
        super(context);
    }

    public static AssistantNotificationUtils getNotification() {
        if (notificationUtils == null) {
            synchronized (AssistantNotificationUtils.class) {
                if (notificationUtils == null) {
                    // MyApplication must already exist, and the application context keeps the
                    // singleton from holding on to an Activity.
                    notificationUtils = new AssistantNotificationUtils(MyApplication.getInstance().getApplicationContext());
                }
            }
        }
        return notificationUtils;
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private void createNotificationChannel() {
        // An existing channel is left alone, so the name and importance it was first registered
        // with stay in effect.
        if (getManager().getNotificationChannel(id) == null) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * 构建小助手通知
     *
     * @param msg 通知内容
     */
    public Notification sendNotificationAssistant(String msg) {
        Intent intent = new Intent();
        intent.setAction("ASSISTANT_NOTIFICATION");
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("noficationId", NOTIFICATION_ID);
        // With the fixed request code and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its
        // extras are refreshed; FLAG_IMMUTABLE is required when targeting API 31 and up.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(getApplicationContext(), id);
        } else {
            // Below API 26 there are no channels, so the context-only builder is used.
            builder = new Notification.Builder(this);
        }
        return builder.setContentTitle("小助手")
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build();
    }

    /**
     * 移除指定 id 的通知
     */
    public void removeNotitation(int notificationId) {
        // Cancels any notification id of this app, not only the assistant one.
        getManager().cancel(notificationId);
    }

    /**
     * 关闭小助手通知服务（连同它的通知）
     */
    public void removeNotification() {
        // The service leaves its notification detached from the foreground, so stopping the
        // service does not remove the notification; the cancel does.
        stopService(new Intent(this, AssistantService.class));
        getManager().cancel(NOTIFICATION_ID);
    }
}
