/*
 * Connects ShareVideoActivity's @BindView fields to the views of activity_share_video and clears
 * them again. The constructor resolves each id against the source view and assigns the result into
 * the activity's non-private fields. unbind drops the target reference once and then nulls every
 * field, so the binding cannot be reused afterwards.
 */
package com.bravirix.videosongstatus.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class ShareVideoActivity_ViewBinding<T extends ShareVideoActivity> implements Unbinder {
  protected T target;

  public ShareVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class; the quoted
    // string only labels the field in that error message.
    target.txtPost = Utils.findRequiredViewAsType(source, R.id.txtPost, "field 'txtPost'", TextView.class);
    target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.imgVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.imgVideoThumbnail, "field 'imgVideoThumbnail'", ImageView.class);
    target.spSelectCat = Utils.findRequiredViewAsType(source, R.id.spSelectCat, "field 'spSelectCat'", Spinner.class);
    target.etxVideoTitle = Utils.findRequiredViewAsType(source, R.id.etxVideoTitle, "field 'etxVideoTitle'", EditText.class);
    target.etxVideoDescription = Utils.findRequiredViewAsType(source, R.id.etxVideoDescription, "field 'etxVideoDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing this.target before the fields makes a second unbind throw here, so the activity's
    // fields are never touched through a spent binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPost = null;
    target.imgBackMain = null;
    target.txtTitle = null;
    target.imgProfilePhoto = null;
    target.imgVideoThumbnail = null;
    target.spSelectCat = null;
    target.etxVideoTitle = null;
    target.etxVideoDescription = null;
  }
}
