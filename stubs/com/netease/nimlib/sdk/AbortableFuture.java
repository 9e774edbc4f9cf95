// Stand-in for the NetEase IM SDK abortable call (login, chat room enter).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /**
     * Drops the pending callback and undoes the call (an aborted enter leaves the room).
     */
    boolean abort();
}
