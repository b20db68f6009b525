/*
 * Keeps the column count (2 until set) and the horizontal spacing (0 until set) as plain fields
 * with no range checks, for whatever lays out the rows to read, and gates debug logging on one
 * flag.
 */
package com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/** A RecyclerView whose rows hold cells of one or more columns (see AsymmetricListAdapter). */
public class AsymmetricRecyclerView extends RecyclerView {

    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private boolean debugging;

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int count) {
        requestedColumnCount = count;
    }

    public int getRequestedColumnCount() {
        return requestedColumnCount;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        requestedHorizontalSpacing = spacing;
    }

    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    /** Logs how the cells are laid out in rows. */
    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * Package-private, so only code in this package logs through it; the message is dropped unless
     * setDebugging(true) was the last call.
     */
    void log(String message) {
        if (debugging) {
            Log.d("AsymmetricRecyclerView", message);
        }
    }
}
