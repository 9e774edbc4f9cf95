/*
 * Abstract result handler: subclasses must implement success, while error does nothing unless
 * overridden.
 */
package com.belmevex.mould.live.interfaceCallback;

/**
 * 网络请求成功接口
 */
public abstract class RequestCallBack {
    //请求成功
    public abstract void success(Object obj);

    public void error(Object error) {
    }
}
