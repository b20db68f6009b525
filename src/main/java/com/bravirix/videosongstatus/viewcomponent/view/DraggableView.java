/*
 * Subclasses the library's DraggableView without changes; the constructor only passes the layout
 * attributes on, so all dragging comes from the superclass.
 */
package com.bravirix.videosongstatus.viewcomponent.view;

import android.content.Context;
import android.util.AttributeSet;

/** The player panel that can be dragged down to a corner and closed: DraggablePanel's view. */
public class DraggableView extends com.github.pedrovgs.DraggableView {

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
