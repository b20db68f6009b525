/*
 * Connects the view fields of a VideoFeedListAdapter.MainViewHolder to the views inside an
 * inflated cell, and later releases them. The constructor finds each view by its resource id in
 * the source view and assigns it to the matching holder field. unbind clears all seven fields and
 * then the stored target, so each binding can be released only once.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoFeedListAdapter$MainViewHolder_ViewBinding<T extends VideoFeedListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public VideoFeedListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each view must exist in source and be of the given class, and the quoted text names the
        // field in the failure message; note that the txtUserName field is read from the
        // txtUserNameMain id.
        target.cell_category = Utils.findRequiredViewAsType(source, R.id.cell_category, "field 'cell_category'", LinearLayout.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
        target.txtVideoCategory = Utils.findRequiredViewAsType(source, R.id.txtVideoCategory, "field 'txtVideoCategory'", TextView.class);
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of nulling
        // fields on a holder that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.cell_category = null;
        target.imgVideoImage = null;
        target.txtVideoName = null;
        target.txtVideoViews = null;
        target.txtVideoCategory = null;
        target.imgProfilePhoto = null;
        target.txtUserName = null;

        this.target = null;
    }
}
