/*
 * Single-method callback whose onEnd receives a View.
 */
package com.belmevex.mould.live.interfaceCallback;

import android.view.View;

public interface SmashGoldEggCallBack {
    void onEnd(View v);
}
