/*
 * Fills the five view fields of a follow-list MainViewHolder from an inflated user cell, and later
 * clears them. Each view is looked up by id in the cell root and checked against its declared
 * type, so a layout missing one fails when the holder is built rather than during binding. unbind
 * nulls every field and the target, and may be called only once.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class FollowListAdapter$MainViewHolder_ViewBinding<T extends FollowListAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public FollowListAdapter$MainViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.rlUSerCell = Utils.findRequiredViewAsType(view, R.id.rlUSerCell, "field 'rlUSerCell'", RelativeLayout.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(view, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(view, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(view, R.id.txtFollow, "field 'txtFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlUSerCell = null;
    target.imgProfilePhoto = null;
    target.txtUserName = null;
    target.txtName = null;
    target.txtFollow = null;

    this.target = null;
  }
}
