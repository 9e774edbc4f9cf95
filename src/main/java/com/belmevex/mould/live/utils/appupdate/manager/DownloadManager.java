/*
 * One shared instance carries the update settings from the setters to download(), which runs on
 * the main thread and must be called last. Only the dialog and the version check use the stored
 * context; from the 升级 click on, work moves to the application context. A worker thread does the
 * HTTP fetch and posts notification progress, then hands the result back to the main thread
 * through mainHandler. The volatile downloading flag is shared by both threads: the main thread
 * sets it before the worker starts and clears it in the posted result, and download() refuses to
 * start while it is set.
 */
package com.belmevex.mould.live.utils.appupdate.manager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belmevex.mould.live.utils.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新：对比版本、弹出更新对话框、下载 APK 并打开安装页。
 * download() does nothing but an optional "already newest" toast when apkVersionCode is not
 * higher than the installed version. Otherwise it asks the user; on "升级" the APK is fetched
 * into the app's external cache dir on a background thread, with progress in the notification
 * bar when configured, and the install page is opened when done (through a FileProvider with
 * authority "<package>.fileProvider").
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    /**
     * Every progress update and the final cancel use this one id, so the notification is updated
     * in place instead of piling up.
     */
    private static final int NOTIFY_ID = 1011;

    /**
     * Fields set through the setters stay on this instance across getInstance calls, so a later
     * check reuses earlier values unless they are set again.
     */
    private static DownloadManager manager;

    private Context context;
    private String apkUrl = "";
    private String apkName = "";
    private String apkVersionName = "";
    private String apkDescription = "";
    /**
     * With this default the version check in download() always stops the flow, so
     * setApkVersionCode is required; e.g. installed 12 and server 13 shows the dialog, server 12
     * does not.
     */
    private int apkVersionCode = Integer.MIN_VALUE;
    /**
     * -1 means no icon was chosen, and showProgress then uses the application's launcher icon.
     */
    private int smallIcon = -1;
    private boolean showNewerToast = false;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    /**
     * true while an APK is being fetched; a second download() is ignored then.
     */
    private volatile boolean downloading;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * The context given here shows the dialog, so pass the current Activity; each call replaces
     * the one kept from the call before.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        // A null argument resets to a fresh default configuration, so the getters called later
        // never hit null.
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    /**
     * 开始更新流程
     */
    public void download() {
        // Context is null only if getInstance was never called.
        if (context == null) {
            return;
        }
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            log("apkUrl and apkName must be set");
            return;
        }
        // getInstalledVersionCode gives 0 when the package cannot be looked up, so any positive
        // apkVersionCode passes then.
        if (apkVersionCode <= getInstalledVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // This test comes after the version check, so the 最新版本 toast can still show while a
        // download runs.
        if (downloading) {
            log("already downloading");
            return;
        }
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        // When the upgrade is forced, setCancelable(false) also blocks back-press and outside
        // taps, leaving 升级 as the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", (dialog, which) -> {
                    dialog.dismiss();
                    startDownload();
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons only when shown, so the colour is applied after show();
        // before it getButton could return null.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(configuration.getDialogButtonTextColor());
        }
    }

    private void startDownload() {
        // The application context is used from here on, so the toasts, the notification and the
        // install page don't go through the Activity that showed the dialog.
        final Context appContext = context.getApplicationContext();
        // Set on the main thread before the worker starts, so a download() made while this one
        // runs stops at the check above.
        downloading = true;
        if (configuration.isShowBgdToast()) {
            Toast.makeText(appContext, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is the fallback.
        File dir = appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        // The file is named by apkName alone, so a new download overwrites the previous APK of the
        // same name.
        final File apk = new File(dir, apkName);
        new Thread(() -> {
            boolean ok = fetch(appContext, apkUrl, apk);
            // Toasts and startActivity belong on the main thread, so the result is handled there.
            mainHandler.post(() -> {
                // Cleared before the outcome is handled, so after a failure the user can call
                // download() again.
                downloading = false;
                // The progress notification is removed whether the download worked or not.
                cancelNotification(appContext);
                if (!ok) {
                    Toast.makeText(appContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (configuration.isJumpInstallPage()) {
                    installApk(appContext, apk);
                }
            });
        }, "AppUpdate").start();
    }

    /**
     * Streams url into target; false on any error (the partial file is removed).
     */
    private boolean fetch(Context appContext, String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            // openConnection does not connect by itself; this call sends the request and waits for
            // the status.
            int code = connection.getResponseCode();
            // A non-2xx status returns before the target file is opened, so nothing is written to
            // disk.
            if (code < 200 || code >= 300) {
                log("download failed, http " + code);
                return false;
            }
            // -1 when the server sends no Content-Length; progress is then never shown, but the
            // file is still saved.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // E.g. total 2,000,000 bytes and done 50,000 gives 2; long arithmetic
                        // keeps done * 100 from overflowing.
                        int progress = (int) (done * 100 / total);
                        // Only a change in whole percent posts a notification, so at most 101
                        // posts are made instead of one per 8 KB read.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            showProgress(appContext, progress);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            log("download failed: " + e.getMessage());
            // Removes a half-written APK so a broken file is not left for the installer.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showProgress(Context appContext, int progress) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        // From Android O a notification needs a channel; it is created once and reused on later
        // updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        // Ongoing keeps the user from swiping the progress away while bytes are still arriving.
        builder.setContentTitle("正在下载新版本")
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true);
        if (smallIcon != -1) {
            builder.setSmallIcon(smallIcon);
        } else {
            builder.setSmallIcon(appContext.getApplicationInfo().icon);
        }
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification(Context appContext) {
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
    }

    private void installApk(Context appContext, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the intent is started from the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A content URI is used because handing a file URI to another app throws on Android N
            // and later; the authority must match a provider declared in the manifest.
            Uri uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileProvider", apk);
            // Lets the system installer read the content URI, which it could not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            appContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No FileProvider declared for this path, or no installer on the device.
            log("cannot open install page: " + e.getMessage());
        }
    }

    private int getInstalledVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // This int is what download() compares with apkVersionCode.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void log(String msg) {
        // Logging follows the current configuration, so setEnableLog(false) silences every message
        // here.
        if (configuration.isEnableLog()) {
            Log.e(TAG, msg);
        }
    }
}
