/*
 * A single-method callback that code can invoke once some work has finished.
 */
package com.bravirix.videosongstatus.callback;

public interface Callback {

    void onFinished();

}
