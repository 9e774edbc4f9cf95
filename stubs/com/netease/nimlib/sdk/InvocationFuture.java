// Stand-in for the NetEase IM SDK call result: the callback is set after the call and runs on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
