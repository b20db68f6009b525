/*
 * Connects a UserSettingsActivity to the views inside a given root view by assigning each
 * annotated field, and releases them again in unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws an IllegalStateException naming the field if the id is
 * missing or the view has another type, so a layout change fails at bind time rather than at first
 * use.
 */
package com.bravirix.videosongstatus.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class UserSettingsActivity_ViewBinding<T extends UserSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * The quoted field names are used only in those error messages.
   */
  public UserSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.rrVideoFolder = Utils.findRequiredViewAsType(source, R.id.rrVideoFolder, "field 'rrVideoFolder'", RelativeLayout.class);
    target.rrShareApp = Utils.findRequiredViewAsType(source, R.id.rrShareApp, "field 'rrShareApp'", RelativeLayout.class);
    target.rrHelp = Utils.findRequiredViewAsType(source, R.id.rrHelp, "field 'rrHelp'", RelativeLayout.class);
    target.rrPrivacy = Utils.findRequiredViewAsType(source, R.id.rrPrivacy, "field 'rrPrivacy'", RelativeLayout.class);
    target.rrClear = Utils.findRequiredViewAsType(source, R.id.rrClear, "field 'rrClear'", RelativeLayout.class);
    target.rrLogOut = Utils.findRequiredViewAsType(source, R.id.rrLogOut, "field 'rrLogOut'", RelativeLayout.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.txtFolderSize = Utils.findRequiredViewAsType(source, R.id.txtFolderSize, "field 'txtFolderSize'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind every field is null, so a listener that fires later and touches these views
    // would throw NullPointerException.
    target.imgBack = null;
    target.txtTitle = null;
    target.rrVideoFolder = null;
    target.rrShareApp = null;
    target.rrHelp = null;
    target.rrPrivacy = null;
    target.rrClear = null;
    target.rrLogOut = null;
    target.rlvGlobalProgressbar = null;
    target.txtVersion = null;
    target.txtFolderSize = null;

    // Dropping the target reference is what makes the next unbind call throw.
    this.target = null;
  }
}
