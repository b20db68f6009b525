/*
 * Stand-in for Google Play services (play-services-base), which can't run here: a result that
 * the stand-in always has at once.
 */
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }
}
