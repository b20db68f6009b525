/*
 * Binds the views of VideoUploadFragment's layout to the fragment's fields and later releases
 * them. The constructor looks up each view by id under the given root and assigns it to the
 * matching field on the target. unbind reverses that by nulling every one of those fields and
 * dropping the target reference. The two calls must happen in that order, and unbind works only
 * once per binding object.
 */
package com.bravirix.videosongstatus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;

/**
 * The type parameter lets the same binding serve VideoUploadFragment or any subclass, writing into
 * fields they inherit.
 */
public class VideoUploadFragment_ViewBinding<T extends VideoUploadFragment> implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind uses its null value to detect a
     * repeated call.
     */
    protected T target;

    /**
     * Source must be the inflated root that contains every id below, because the target's fields
     * are filled directly from it.
     */
    public VideoUploadFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is absent or the view is not of
        // the given class, so a layout change that removes or retypes any of these views fails
        // here at bind time. The quoted text names the field in that error.
        target.llVideoUploadCell = Utils.findRequiredViewAsType(source, R.id.llVideoUploadCell, "field 'llVideoUploadCell'", LinearLayout.class);
        target.txtPickUpload = Utils.findRequiredViewAsType(source, R.id.txtPickUpload, "field 'txtPickUpload'", TextView.class);
        target.txtRetry = Utils.findRequiredViewAsType(source, R.id.txtRetry, "field 'txtRetry'", TextView.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtUploadInfo = Utils.findRequiredViewAsType(source, R.id.txtUploadInfo, "field 'txtUploadInfo'", TextView.class);
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.uploadProgress, "field 'uploadProgress'", ProgressBar.class);
        target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
        // The field and id names differ here: txtUserName is bound to R.id.txtUserNameMain, and
        // txtDisplayName on the next line to R.id.txtDisplayNameMain.
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserName'", TextView.class);
        target.txtDisplayName = Utils.findRequiredViewAsType(source, R.id.txtDisplayNameMain, "field 'txtDisplayName'", TextView.class);
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.txtVideoCount = Utils.findRequiredViewAsType(source, R.id.txtVideoCount, "field 'txtVideoCount'", TextView.class);
        target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txtViewsCount, "field 'txtViewsCount'", TextView.class);
        target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txtFollowersCount, "field 'txtFollowersCount'", TextView.class);
        target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txtFollowingCount, "field 'txtFollowingCount'", TextView.class);
        target.llFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'llFollowers'", LinearLayout.class);
        target.llFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'llFollowing'", LinearLayout.class);
        target.txtProfileBio = Utils.findRequiredViewAsType(source, R.id.txtProfileBio, "field 'txtProfileBio'", TextView.class);
        target.txtResult = Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    /**
     * Butter Knife's Unbinder contract; a new field added in the constructor needs a matching null
     * assignment here.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the fragment from holding views after their hierarchy is gone.
        target.llVideoUploadCell = null;
        target.txtPickUpload = null;
        target.txtRetry = null;
        target.imgVideoImage = null;
        target.txtVideoName = null;
        target.txtUploadInfo = null;
        target.uploadProgress = null;
        target.txtCategoryName = null;
        target.txtUserName = null;
        target.txtDisplayName = null;
        target.imgProfilePhoto = null;
        target.rlvGlobalProgressbar = null;
        target.txtVideoCount = null;
        target.txtViewsCount = null;
        target.txtFollowersCount = null;
        target.txtFollowingCount = null;
        target.llFollowers = null;
        target.llFollowing = null;
        target.txtProfileBio = null;
        target.txtResult = null;
        target.imgCancel = null;
        target.swipeContainer = null;

        // Clearing the reference last is what makes the guard above reject any later call.
        this.target = null;
    }
}
