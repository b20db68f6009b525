/*
 * Small working replacement for the file downloader library the app was built with (not served
 * here), under the names its callers use. See g_2.
 */
package com.c;

/** A download's progress: bytes so far (a) of all bytes (b). */
public class i {
    public final long a;
    public final long b;

    i(long currentBytes, long totalBytes) {
        a = currentBytes;
        b = totalBytes;
    }
}
