/*
 * Connects a related-video MainViewHolder to the five views of its inflated cell and later
 * releases them. The constructor finds each view in source by id and expected type and stores it
 * in the holder's field. Unbind nulls the same fields and then the target, so it must follow
 * construction and can run only once.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class RelatedVideoListAdapter$MainViewHolder_ViewBinding<T extends RelatedVideoListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public RelatedVideoListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The layout id card_view fills the field cardView, so the id and field names differ here.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", LinearLayout.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
        target.txtVideoLanguage = Utils.findRequiredViewAsType(source, R.id.txtVideoLanguage, "field 'txtVideoLanguage'", TextView.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardView = null;
        target.txtVideoName = null;
        target.txtCategoryName = null;
        target.txtVideoLanguage = null;
        target.imgVideoImage = null;

        this.target = null;
    }
}
