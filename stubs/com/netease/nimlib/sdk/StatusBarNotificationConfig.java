// Stand-in for the NetEase IM SDK status-bar notification settings: the fields the app sets.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String notificationSound;
}
