/*
 * Holds the six switches that DownloadManager reads while it runs an update: log output, whether
 * to open the install page, the upgrade button's text colour, the progress notification, the
 * background-download toast and forced upgrade. Every setter returns this, so a whole
 * configuration is written as one chain and handed to setConfiguration. A value changed after that
 * call still takes effect, because DownloadManager reads the getters as each step happens.
 */
package com.belmevex.mould.live.utils.appupdate.config;

import android.graphics.Color;

/**
 * 应用更新的配置（DownloadManager 使用）
 */
public class UpdateConfiguration {

    /**
     * 是否输出日志
     */
    private boolean enableLog = true;
    /**
     * 下载完成后是否自动打开安装页面
     */
    private boolean jumpInstallPage = true;
    /**
     * 更新对话框按钮文字颜色
     */
    private int dialogButtonTextColor = Color.BLACK;
    /**
     * 是否在通知栏显示下载进度
     */
    private boolean showNotification = true;
    /**
     * 开始后台下载时是否提示 toast
     */
    private boolean showBgdToast = true;
    /**
     * 是否强制更新：the dialog then has no cancel button and cannot be dismissed.
     */
    private boolean forcedUpgrade = false;

    public boolean isEnableLog() {
        return enableLog;
    }

    /**
     * Turning this off silences only DownloadManager's own Log.e lines; the toasts still show.
     */
    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    /**
     * DownloadManager reads this both for setCancelable and for whether a 取消 button is added at
     * all.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }
}
