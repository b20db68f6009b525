/*
 * Small working replacement for the file downloader library the app was built with (not served
 * here), under the names its callers use. See g_2.
 */
package com.c;

/** Hears how a download ends. */
public interface c_2 {
    void a();

    void a(a_2 error);
}
