/*
 * Connects SelectVideoActivity's view fields to the views in its inflated layout and later
 * detaches them. The constructor looks up each id in the source view and writes the result
 * straight into the target's fields, so those fields must not be private. unbind nulls the fields
 * again and may be called only once per binding.
 */
package com.bravirix.videosongstatus.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.universalvideoview.UniversalVideoView;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  public SelectVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A layout change therefore fails at bind time
    // instead of leaving a field null.
    target.RViewList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'RViewList'", RecyclerView.class);
    target.mAppBarContainer = Utils.findRequiredViewAsType(source, R.id.mAppBarContainer, "field 'mAppBarContainer'", AppBarLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txtNext, "field 'txtNext'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", UniversalVideoView.class);
    target.videoLoader = Utils.findRequiredViewAsType(source, R.id.videoLoader, "field 'videoLoader'", RelativeLayout.class);
    // mVideoLayout is bound as a plain View, so only its presence is checked, not its type.
    target.mVideoLayout = Utils.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared before the fields, so a second unbind throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RViewList = null;
    target.mAppBarContainer = null;
    target.imgBack = null;
    target.txtNext = null;
    target.mVideoView = null;
    target.videoLoader = null;
    target.mVideoLayout = null;
  }
}
