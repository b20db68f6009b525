/*
 * Converts dp to pixels by handing the call unchanged to the library's Utils.dpToPx.
 */
package com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview;

import android.content.Context;

import com.felipecsl.asymmetricgridview.library.Utils;

public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return Utils.dpToPx(context, dp);
    }
}
