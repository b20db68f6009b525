/*
 * Stand-in for Google Play services (play-services-base), which can't run here.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
