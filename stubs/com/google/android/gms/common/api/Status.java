/*
 * Stand-in for Google Play services (play-services-base), which can't run here: a call's outcome.
 */
package com.google.android.gms.common.api;

public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
