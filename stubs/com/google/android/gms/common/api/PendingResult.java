/*
 * Stand-in for Google Play services (play-services-base), which can't run here: a result that
 * the stand-in always has at once.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R get() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Runs at once on the caller's thread, where Play services delivers the result later
        // through a main-thread handler.
        callback.onResult(result);
    }
}
