/*
 * Binds the profile activity's annotated view fields to views found under a given root view, and
 * clears them again on unbind. The constructor looks up each id and casts the view to the field's
 * declared type. unbind nulls every field and the stored target, so calling it a second time
 * throws.
 */
package com.bravirix.videosongstatus.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  public UserProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that uses the quoted field description if the id is
    // absent or the view has a different type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserEmail = Utils.findRequiredViewAsType(source, R.id.txtUserEmail, "field 'txtUserEmail'", TextView.class);
    target.txtProfileSave = Utils.findRequiredViewAsType(source, R.id.txtProfileSave, "field 'txtProfileSave'", TextView.class);
    target.etxName = Utils.findRequiredViewAsType(source, R.id.etxName, "field 'etxName'", EditText.class);
    target.etxUserName = Utils.findRequiredViewAsType(source, R.id.etxUserName, "field 'etxUserName'", EditText.class);
    target.etxUserBio = Utils.findRequiredViewAsType(source, R.id.etxUserBio, "field 'etxUserBio'", EditText.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.imgUserProfile = null;
    target.txtUserEmail = null;
    target.txtProfileSave = null;
    target.etxName = null;
    target.etxUserName = null;
    target.etxUserBio = null;
    target.rlvGlobalProgressbar = null;
    target.txtTitle = null;

    // Clearing the target makes any later unbind hit the guard above.
    this.target = null;
  }
}
