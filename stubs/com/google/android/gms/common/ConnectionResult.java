/*
 * Stand-in for Google Play services (play-services-base), which can't run here: a failed
 * connection's outcome. The stand-in client never fails to connect.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
