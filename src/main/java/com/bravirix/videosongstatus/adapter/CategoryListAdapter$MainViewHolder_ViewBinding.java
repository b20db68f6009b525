/*
 * Fills the three view fields of a category MainViewHolder from an inflated cell, and later clears
 * them. The constructor looks each view up by id in the cell's root and checks its type, so a
 * missing or wrongly typed view fails at once rather than on first use. unbind nulls the same
 * fields and may run only once.
 */
package com.bravirix.videosongstatus.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class CategoryListAdapter$MainViewHolder_ViewBinding<T extends CategoryListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public CategoryListAdapter$MainViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(view, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.imgCategoryImage = Utils.findRequiredViewAsType(view, R.id.imgCategoryImage, "field 'imgCategoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.txtCategoryName = null;
    target.imgCategoryImage = null;

    this.target = null;
  }
}
