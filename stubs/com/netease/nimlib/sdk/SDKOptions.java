// Stand-in for the NetEase IM SDK options: the fields the app sets before NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
