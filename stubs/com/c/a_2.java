/*
 * Small working replacement for the file downloader library the app was built with (not served
 * here), under the names its callers use. See g_2.
 */
package com.c;

/** Why a download failed: the server answered with an error (a), or the connection failed (b). */
public class a_2 {
    private final boolean serverError;
    private final String message;

    a_2(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public boolean a() {
        return serverError;
    }

    public boolean b() {
        return !serverError;
    }

    @Override
    public String toString() {
        return message;
    }
}
