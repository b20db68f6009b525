/*
 * Returns Glide's request manager for the given context, so every screen starts its image loads
 * through this one call.
 */
package com.bravirix.videosongstatus;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads images, from URLs or local video files, through Glide. */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
