/*
 * Measures taps with uptime rather than wall-clock time, so a clock change cannot shorten or
 * stretch the 400 ms window.
 */
package com.bravirix.videosongstatus.viewcomponent.viewcustom.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that tells a single tap from a quick second tap: every tap reaches onClick,
 * and a tap within DOUBLE_TAP_MS of the one before also reaches onLongClick.
 */
public class ClickListenerWrapper implements View.OnClickListener {

    private static final long DOUBLE_TAP_MS = 400;

    private final ClickCallback callback;
    private long lastTap;

    public ClickListenerWrapper(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        callback.onClick(v);
        if (now - lastTap < DOUBLE_TAP_MS) {
            callback.onLongClick(v);
            // Zeroing the stored time makes the next tap compare against zero, so three quick taps
            // give one double, not two.
            now = 0;
        }
        lastTap = now;
    }
}
