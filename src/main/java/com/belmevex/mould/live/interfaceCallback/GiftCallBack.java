/*
 * Listener with two methods, each handing a View to the implementer.
 */
package com.belmevex.mould.live.interfaceCallback;

import android.view.View;

/**
 * 礼物页面返回
 */
public interface GiftCallBack {
    void onSuccess(View v);//礼物
    void onSvgaSuccess(View v);//大礼物
}
