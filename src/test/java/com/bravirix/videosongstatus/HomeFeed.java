/*
 * Reads only rows attached as children, so rows scrolled off screen are missed; children without a
 * txtVideoName view are skipped, and an empty list gives an empty result.
 */
package com.bravirix.videosongstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads the clip titles that a feed list shows on screen. */
public class HomeFeed {

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtVideoName);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
