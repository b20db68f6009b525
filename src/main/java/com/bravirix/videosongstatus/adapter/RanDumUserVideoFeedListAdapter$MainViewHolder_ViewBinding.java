/*
 * Connects a MainViewHolder of the random-user feed to the three views of its inflated cell and
 * later releases them. The constructor looks up each view in source by id, checks its type and
 * fills the holder's field with it; unbind nulls those fields and drops the target.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class RanDumUserVideoFeedListAdapter$MainViewHolder_ViewBinding<T extends RanDumUserVideoFeedListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public RanDumUserVideoFeedListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.cell_category = Utils.findRequiredViewAsType(source, R.id.cell_category, "field 'cell_category'", LinearLayout.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoView = Utils.findRequiredViewAsType(source, R.id.txtVideoView, "field 'txtVideoView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already nulled and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cell_category = null;
        target.imgVideoImage = null;
        target.txtVideoView = null;

        this.target = null;
    }
}
