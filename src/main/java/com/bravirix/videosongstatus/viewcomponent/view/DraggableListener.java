package com.bravirix.videosongstatus.viewcomponent.view;

/** Hears the player panel being maximized, minimized or closed to either side. */
public interface DraggableListener extends com.github.pedrovgs.DraggableListener {
}
