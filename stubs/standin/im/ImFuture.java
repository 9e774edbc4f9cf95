// Stand-in for the NetEase IM SDK call results (part of the IM stand-in): holds the outcome of an in-process call
// and hands it to the callback on the main thread, whether the callback is set before or after the outcome.
package standin.im;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class ImFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable exception;
    private Runnable onAbort;

    /** Runs when the caller aborts before the callback ran (undoes the call). */
    void setOnAbort(Runnable onAbort) {
        this.onAbort = onAbort;
    }

    void success(T value) {
        finish(200, value, null);
    }

    void fail(int failCode) {
        finish(failCode, null, null);
    }

    void error(Throwable throwable) {
        finish(0, null, throwable);
    }

    private void finish(int finishCode, T value, Throwable throwable) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            code = finishCode;
            result = value;
            exception = throwable;
        }
        ImClient.post(this::deliver);
    }

    @Override
    public void setCallback(RequestCallback<T> cb) {
        boolean ready;
        synchronized (this) {
            callback = cb;
            ready = done && !delivered;
        }
        if (ready) {
            ImClient.post(this::deliver);
        }
    }

    @Override
    public boolean abort() {
        Runnable undo;
        synchronized (this) {
            if (aborted || delivered) {
                return false;
            }
            aborted = true;
            undo = onAbort;
        }
        if (undo != null && code == 200) {
            undo.run();
        }
        return true;
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            if (aborted || delivered || callback == null) {
                return;
            }
            delivered = true;
            cb = callback;
        }
        if (exception != null) {
            cb.onException(exception);
        } else if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
