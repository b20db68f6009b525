/*
 * Each helper runs on the test thread and returns once its moves are done.
 */
package com.bravirix.videosongstatus;

import android.support.v4.widget.NestedScrollView;

import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Moves the player panel as a finger does: its drag animation frame by frame, since nothing draws under Robolectric, and its scroll. */
public class PanelFrames {

    /**
     * 200 frames of 16 ms advance the looper clock by 3.2 seconds, with computeScroll after each
     * frame to move the panel's scroller on.
     */
    public static void settle(DraggableView panel) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
    }

    /** Swipes the panel from its top down to its end. */
    public static void scrollToEnd(NestedScrollView scroll) {
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }
}
