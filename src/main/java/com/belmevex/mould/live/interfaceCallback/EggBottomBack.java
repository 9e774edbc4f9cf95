/*
 * Listener with two callbacks: one takes no arguments and the other hands the implementer a View.
 */
package com.belmevex.mould.live.interfaceCallback;

import android.view.View;

public interface EggBottomBack {
    void onEnterSuccess();
    void onLevelSuccess(View view);
}
