package com.bravirix.videosongstatus;

import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Runs the player panel's drag animation frame by frame, since nothing draws under Robolectric. */
public class PanelFrames {

    public static void settle(DraggableView panel) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
    }
}
