/*
 * Sets each @BindView field of a UserFeedFragment from the inflated view and clears the same
 * fields on unbind. The constructor looks up each id with findRequiredViewAsType, which fails when
 * the id is missing or the view has another type. unbind nulls the fields and then the target, so
 * a binding can be cleared only once.
 */
package com.bravirix.videosongstatus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

/**
 * The type parameter lets the same binding fill subclasses of UserFeedFragment.
 */
public class UserFeedFragment_ViewBinding<T extends UserFeedFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as the sign that the fields are already cleared.
   */
  protected T target;

  /**
   * source is the fragment's root view. The quoted field name appears only in the error raised
   * when a lookup fails.
   */
  public UserFeedFragment_ViewBinding(T target, View source) {
    this.target = target;


    target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
    target.recyclerUserFeed = Utils.findRequiredViewAsType(source, R.id.recyclerUserFeed, "field 'recyclerUserFeed'", RecyclerView.class);
    // The ids end in "Main" and differ from the field names, so the layout ids, not the field
    // names, must match.
    target.txtDisplayName = Utils.findRequiredViewAsType(source, R.id.txtDisplayNameMain, "field 'txtDisplayName'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
    target.textEditProfile = Utils.findRequiredViewAsType(source, R.id.textEditProfile, "field 'textEditProfile'", TextView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.txtVideoCount = Utils.findRequiredViewAsType(source, R.id.txtVideoCount, "field 'txtVideoCount'", TextView.class);
    target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txtViewsCount, "field 'txtViewsCount'", TextView.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txtFollowersCount, "field 'txtFollowersCount'", TextView.class);
    target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txtFollowingCount, "field 'txtFollowingCount'", TextView.class);
    target.llFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'llFollowers'", LinearLayout.class);
    target.llFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'llFollowing'", LinearLayout.class);
    target.txtProfileBio = Utils.findRequiredViewAsType(source, R.id.txtProfileBio, "field 'txtProfileBio'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of writing to a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgProfilePhoto = null;
    target.recyclerUserFeed = null;
    target.txtDisplayName = null;
    target.txtUserName = null;
    target.textEditProfile = null;
    target.imgSetting = null;
    target.swipeContainer = null;
    target.rlvGlobalProgressbar = null;
    target.txtVideoCount = null;
    target.txtViewsCount = null;
    target.txtFollowersCount = null;
    target.txtFollowingCount = null;
    target.llFollowers = null;
    target.llFollowing = null;
    target.txtProfileBio = null;

    // Clearing the reference lets the fragment be collected and makes the binding single-use.
    this.target = null;
  }
}
