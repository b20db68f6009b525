/*
 * Small working replacement for the file downloader library the app was built with (not served
 * here), under the names its callers use. See g_2.
 */
package com.c;

/** Hears a download's progress. */
public interface e_2 {
    void a(i progress);
}
