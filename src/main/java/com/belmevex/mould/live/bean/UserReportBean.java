/*
 * Pairs a reason title with a mutable selected flag. The flag starts false and changes only
 * through setSel.
 */
package com.belmevex.mould.live.bean;

/**
 * 举报 reason option with its selection flag.
 */
public class UserReportBean {

    private String title;
    private boolean sel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
