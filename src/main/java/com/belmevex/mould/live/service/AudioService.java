package com.belmevex.mould.live.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.belmevex.mould.live.utils.NotificationUtils;

/**
 * 语音房间最小化 / 锁屏时的前台服务：keeps the process in the foreground while a room is open
 * in the background, with a notification whose tap returns to the room.
 * Extras: "name" room name (notification title), "id" room id, "remove" true to stop.
 */
public class AudioService extends Service {

    private static final String TAG = "AudioService";
    /**
     * 房间通知 id
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("remove", false)) {
            stopForegroundCompat();
            stopSelf();
            return START_NOT_STICKY;
        }
        String name = intent == null ? null : intent.getStringExtra("name");
        String roomId = intent == null ? null : intent.getStringExtra("id");
        Log.e(TAG, "onStartCommand: room " + roomId);
        Notification notification = NotificationUtils.getNotification().sendNotificationAudio(name == null ? "" : name, roomId);
        // Must run within a few seconds of startForegroundService, or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // Not restarted by the system: after a kill the room is gone anyway.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForegroundCompat();
        super.onDestroy();
    }

    private void stopForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }
}
