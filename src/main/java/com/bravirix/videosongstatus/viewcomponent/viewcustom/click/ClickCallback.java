/*
 * Implemented by callers of ClickListenerWrapper, which calls onClick on every tap.
 */
package com.bravirix.videosongstatus.viewcomponent.viewcustom.click;

import android.view.View;

public interface ClickCallback {

    void onClick(View v);

    /** A second tap soon after the first. */
    void onLongClick(View v);
}
