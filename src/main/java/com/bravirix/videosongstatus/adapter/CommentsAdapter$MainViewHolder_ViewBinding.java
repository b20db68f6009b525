/*
 * Fills the five view fields of a comments MainViewHolder from an inflated comment cell, and later
 * clears them. Each view is found by id in the cell root and checked against its expected type, so
 * a layout lacking one fails when the holder is built. The txtUserName field is bound to the id
 * txtUserNameMain. unbind nulls every field and then the target.
 */
package com.bravirix.videosongstatus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class CommentsAdapter$MainViewHolder_ViewBinding<T extends CommentsAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  public CommentsAdapter$MainViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.imgUserProfile = Utils.findRequiredViewAsType(view, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(view, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
    target.txtUserCmtTime = Utils.findRequiredViewAsType(view, R.id.txtUserCmtTime, "field 'txtUserCmtTime'", TextView.class);
    target.llCommentsCell = Utils.findRequiredViewAsType(view, R.id.llCommentsCell, "field 'llCommentsCell'", LinearLayout.class);
    target.txtUserComments = Utils.findRequiredViewAsType(view, R.id.txtUserComments, "field 'txtUserComments'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, any further unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtUserCmtTime = null;
    target.llCommentsCell = null;
    target.txtUserComments = null;

    this.target = null;
  }
}
