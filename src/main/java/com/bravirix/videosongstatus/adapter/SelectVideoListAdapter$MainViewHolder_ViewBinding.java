/*
 * Connects a video-picker MainViewHolder to its thumbnail ImageView and its duration TextView,
 * each found in source by id and checked by type. Unbind nulls both fields and the target. The
 * holder's constructor resizes these fields right after binding, so both lookups must succeed
 * first.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class SelectVideoListAdapter$MainViewHolder_ViewBinding<T extends SelectVideoListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public SelectVideoListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoTime = Utils.findRequiredViewAsType(source, R.id.txtVideoTime, "field 'txtVideoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgVideoImage = null;
        target.txtVideoTime = null;

        this.target = null;
    }
}
