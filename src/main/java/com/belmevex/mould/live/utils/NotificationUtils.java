/*
 * Builds the notification shown for a room's audio service and lets callers stop that service. A
 * lazily created singleton wraps the application context. sendNotificationAudio picks the builder
 * by SDK level and, on Android 8.0 and later, creates the high-importance channel first. Tapping
 * either notification sends a broadcast with action "NOTIFICATION" and the room id as extra
 * "roomId". The built notification stays in a field until the next call.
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
import com.belmevex.mould.live.service.AudioService;

public class NotificationUtils extends ContextWrapper {
    public static NotificationUtils notificationUtils;
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    private Notification notification;

    public NotificationUtils(Context context) {
        super(context);
        // Kept so the large icon can be decoded from this context's resources.
        this.context = context;
    }

    public static NotificationUtils getNotification() {
        if (notificationUtils == null) {
            synchronized (NotificationUtils.class) {
                if (notificationUtils == null)
                    notificationUtils = new NotificationUtils(MyApplication.getInstance().getApplicationContext());
            }
        }
        return notificationUtils;
    }

    public void createNotificationChannel() {
        // The channel object is built on every call but registered only while no channel with this
        // id exists, so the name and importance set here take effect only the first time.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        if (getManager().getNotificationChannel(id) == null) {
            getManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private Context context;

    public Notification.Builder getChannelNotification(String title, String roomId) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.setAction("NOTIFICATION");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every call and
        // replaces its roomId extra with the latest value; FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(getApplicationContext(), id).setContentTitle(title).setContentText("点击返回房间").
                setContentIntent(pendingIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true);
    }


    public Notification.Builder getNotification_25(String title, String roomId) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.setAction("NOTIFICATION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Runs only below Android 8.0, where no channel id is needed.
        return new Notification.Builder(this).setContentTitle(title).setContentIntent(pendingIntent).
                setContentText("点击返回房间").setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true);
    }

    public Notification sendNotificationAudio(String title, String roomId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getChannelNotification(title, roomId).build();
        } else {
            notification = getNotification_25(title, roomId).build();
        }
        return notification;
    }

    /**
     * 关闭音频推送服务
     */
    public void removeNotification() {
        stopService(new Intent(this, AudioService.class));
    }
}
