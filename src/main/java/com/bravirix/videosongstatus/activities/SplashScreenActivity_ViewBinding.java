/*
 * Connects SplashScreenActivity's update panel and its two buttons to the activity's fields. The
 * constructor looks up each view, and it fails if the layout lacks an id. unbind nulls those
 * fields once, and calling it again throws.
 */
package com.bravirix.videosongstatus.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
  protected T target;

  public SplashScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", TextView.class);
    target.btnNotnow = Utils.findRequiredViewAsType(source, R.id.btnNotnow, "field 'btnNotnow'", TextView.class);
    target.relativeUpdate = Utils.findRequiredViewAsType(source, R.id.relativeUpdate, "field 'relativeUpdate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpdate = null;
    target.btnNotnow = null;
    target.relativeUpdate = null;
  }
}
