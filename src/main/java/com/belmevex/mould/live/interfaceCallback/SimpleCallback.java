/*
 * Generic one-method callback that reports a success flag, a typed result and an integer code
 * together.
 */
package com.belmevex.mould.live.interfaceCallback;

public interface SimpleCallback<T> {

    /**
     * 结果回调
     *
     **/
    void onResult(boolean success, T result, int code);
}
