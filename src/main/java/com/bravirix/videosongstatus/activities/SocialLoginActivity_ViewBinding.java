/*
 * Connects a SocialLoginActivity's layout views to its fields and sends taps on the Google and
 * Facebook login views to the activity's login methods. The constructor does all the wiring from
 * the source view, and unbind undoes it exactly once, after which the activity's fields no longer
 * point at the views.
 */
package com.bravirix.videosongstatus.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

public class SocialLoginActivity_ViewBinding<T extends SocialLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here only so that unbind can detach their listeners later, since
   * the activity has no fields for them.
   */
  private View googleLoginView;

  private View facebookLoginView;

  public SocialLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The root view is looked up and cast in two steps, but the result is the same checked lookup
    // that fails if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.activity_sign_in, "field 'view'");
    target.view = Utils.castView(view, R.id.activity_sign_in, "field 'view'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.txtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_google, "method 'loginwithGoogle'");
    googleLoginView = view;
    // The debouncing listener keeps a burst of rapid taps from starting two Google sign-ins at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginwithGoogle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'loginwithFacebook'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginwithFacebook(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.progressBar = null;
    target.txtPrivacyPolicy = null;

    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
