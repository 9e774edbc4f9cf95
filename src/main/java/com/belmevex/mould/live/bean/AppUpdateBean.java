/*
 * Read-only holder with getters only; fields the answer leaves out stay false or null.
 */
package com.belmevex.mould.live.bean;

/**
 * 版本更新: the data object of check_for_update.
 */
public class AppUpdateBean {

    /**
     * Defaults to false, so an answer without this key reads as no update.
     */
    private boolean new_version;
    private String latest_version;
    private String title;
    private String download_url;

    public boolean isNew_version() {
        return new_version;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getTitle() {
        return title;
    }

    public String getDownload_url() {
        return download_url;
    }
}
