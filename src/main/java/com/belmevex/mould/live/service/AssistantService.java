package com.belmevex.mould.live.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.belmevex.mould.live.utils.AssistantNotificationUtils;

/**
 * 小助手消息通知服务：MainActivity starts it (startForegroundService from API 26) with the
 * message text in the extra "msg". It posts the notification as its foreground notification,
 * then leaves the foreground keeping the notification, and stops; a tap on it opens the
 * assistant screen through the ASSISTANT_NOTIFICATION broadcast.
 */
public class AssistantService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String msg = intent == null ? null : intent.getStringExtra("msg");
        Notification notification = AssistantNotificationUtils.getNotification().sendNotificationAssistant(msg == null ? "" : msg);
        int id = AssistantNotificationUtils.NOTIFICATION_ID;
        // A service started with startForegroundService must call startForeground, even though
        // it only needs to post one notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
        } else {
            startForeground(id, notification);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_DETACH);
        } else {
            stopForeground(false);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
