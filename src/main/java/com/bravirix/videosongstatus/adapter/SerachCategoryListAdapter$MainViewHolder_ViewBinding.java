/*
 * Connects a search-category MainViewHolder to its single category-name TextView, found in source
 * by id and checked as a TextView. Unbind nulls that field and the target, and throws if called a
 * second time.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class SerachCategoryListAdapter$MainViewHolder_ViewBinding<T extends SerachCategoryListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public SerachCategoryListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtCategoryName = null;

        this.target = null;
    }
}
