// Stand-in for the NIM UI kit input action: a button (title) under the message input that does something.
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
