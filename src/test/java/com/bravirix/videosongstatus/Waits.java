/*
 * until runs all due main-looper work, checks the condition and sleeps 20 ms between checks,
 * failing after 15 seconds. untilSettled builds on it by counting consecutive checks in which
 * working finds no busy thread and an idle looper.
 */
package com.bravirix.videosongstatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, for replies that arrive from other threads. */
public class Waits {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until, for a while, no other thread is at a request, a download, an
     * upload or an image load, and nothing is left for the looper, so that no reply arrives after
     * the test has ended.
     */
    public static void untilSettled() throws Exception {
        final int[] quietChecks = {0};
        // The count resets whenever work is found, so five quiet checks in a row, roughly 100 ms
        // at least, end the wait.
        until(() -> (quietChecks[0] = working() ? 0 : quietChecks[0] + 1) >= 5);
    }

    private static boolean working() {
        // A thread counts as busy when any stack frame is in the com.bravirix. or com.c. packages,
        // OkHttp's async call or Glide's engine runnable; the calling thread is skipped, since its
        // own stack always holds com.bravirix. test frames.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.bravirix.") || name.startsWith("com.c.") || name.equals("okhttp3.RealCall$AsyncCall")
                        || name.equals("com.bumptech.glide.load.engine.EngineRunnable")) {
                    return true;
                }
            }
        }
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }
}
