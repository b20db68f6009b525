/*
 * Binds the fields of RanDumUserFeedActivity to views found below a source view, and clears them
 * again on unbind. The constructor looks up each id with ButterKnife's findRequiredViewAsType,
 * which casts the view to the field's type, and stores it straight into the activity's field.
 * unbind nulls the same fields, so the activity no longer holds views after its layout is gone.
 * The instance is single-use: once unbind has run, target is null and a second unbind throws.
 */
package com.bravirix.videosongstatus.activities;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

/**
 * Assigns each bound view field by id. A missing or wrongly typed view fails here and names the
 * field. Written by hand in the shape of ButterKnife 8's generated code.
 */
public class RanDumUserFeedActivity_ViewBinding<T extends RanDumUserFeedActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is set before any lookup and becomes null only in
     * unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The target is stored first, so if a lookup throws part way, target is set and every field
     * assigned before the failing one stays assigned. Every id below must exist somewhere under
     * source, with the field's view type; the lookups stop at the first one that fails.
     */
    public RanDumUserFeedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // imgBack and imgBackMain, txtFollow and txtFollowMain, and imgProfilePhoto and
        // imgProfilePhotoMain are separate ids, so the layout must hold both views of each pair.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
        target.txtUserNameMain = Utils.findRequiredViewAsType(source, R.id.txtUserNameMain, "field 'txtUserNameMain'", TextView.class);
        target.txtDisplayNameMain = Utils.findRequiredViewAsType(source, R.id.txtDisplayNameMain, "field 'txtDisplayNameMain'", TextView.class);
        target.txtVideoCount = Utils.findRequiredViewAsType(source, R.id.txtVideoCount, "field 'txtVideoCount'", TextView.class);
        target.txtViewsCount = Utils.findRequiredViewAsType(source, R.id.txtViewsCount, "field 'txtViewsCount'", TextView.class);
        target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txtFollowersCount, "field 'txtFollowersCount'", TextView.class);
        target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txtFollowingCount, "field 'txtFollowingCount'", TextView.class);
        // dataCellLoader, progressBarFifteen, textViewProgressFifteen, imgDownload and imgCancel
        // are the download cell's views; each must still be present in the layout even when that
        // cell is hidden.
        target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
        target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        // Three lists are bound here and below (comments, user feed, related videos); each is its
        // own RecyclerView id, so one adapter cannot stand in for another.
        target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
        target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
        target.txtTotalCmt = Utils.findRequiredViewAsType(source, R.id.txtTotalCmt, "field 'txtTotalCmt'", TextView.class);
        target.recyclerUserFeed = Utils.findRequiredViewAsType(source, R.id.recyclerUserFeed, "field 'recyclerUserFeed'", RecyclerView.class);
        target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
        target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
        target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
        target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.imgProfilePhotoMain = Utils.findRequiredViewAsType(source, R.id.imgProfilePhotoMain, "field 'imgProfilePhotoMain'", ImageView.class);
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
        // The layout id draggable_view differs from the field name draggableView; the string only
        // labels the field in a failure.
        target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.txtFollowMain = Utils.findRequiredViewAsType(source, R.id.txtFollowMain, "field 'txtFollowMain'", TextView.class);
        // The player view's id is wv_video while the field is wv_videoPLayer; the cast to
        // WV_VideoPLayer fails if the layout puts a plain view there.
        target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
        target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
        target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
        target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
        target.llFollowers = Utils.findRequiredViewAsType(source, R.id.llFollowers, "field 'llFollowers'", LinearLayout.class);
        target.llFollowing = Utils.findRequiredViewAsType(source, R.id.llFollowing, "field 'llFollowing'", LinearLayout.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
        target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
        target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
        target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
        target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
        target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
        // Any field added to the activity and bound here must also be nulled in unbind, or the
        // activity keeps a reference to that view after unbinding.
        target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
    }

    /**
     * Clears every field the constructor assigned, in the same order, and then drops target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this one-shot rule makes a repeated call throw
        // rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The list below must match the constructor's list field for field; a field left out here
        // keeps its view alive after unbind.
        target.imgBack = null;
        target.txtVideoName = null;
        target.txtVideoViews = null;
        target.txtUserNameMain = null;
        target.txtDisplayNameMain = null;
        target.txtVideoCount = null;
        target.txtViewsCount = null;
        target.txtFollowersCount = null;
        target.txtFollowingCount = null;
        target.dataCellLoader = null;
        target.progressBarFifteen = null;
        target.imgDownload = null;
        target.imgCancel = null;
        target.svScrollView = null;
        target.swipeContainer = null;
        target.recyclerComment = null;
        target.txtTotalLike = null;
        target.txtTotalCmt = null;
        target.recyclerUserFeed = null;
        target.recyclerListRelatedVideos = null;
        target.txtComment = null;
        target.txtFollow = null;
        target.imgLike = null;
        target.imgShareAll = null;
        target.imgSetting = null;
        target.imgWhatsApp = null;
        target.txtUserName = null;
        target.imgProfilePhotoMain = null;
        target.imgProfilePhoto = null;
        target.draggableView = null;
        target.rlvGlobalProgressbar = null;
        target.txtFollowMain = null;
        target.wv_videoPLayer = null;
        target.llWhatsApp = null;
        target.llDownloads = null;
        target.llDownloadCell = null;
        target.llFollowers = null;
        target.llFollowing = null;
        target.llLike = null;
        target.llShare = null;
        target.imgUserProfile = null;
        target.rrBottomDataCell = null;
        target.rlRelated = null;
        target.llTopBar = null;
        target.imgBackMain = null;
        target.llVideoMoreOption = null;
        target.textViewProgressFifteen = null;

        // Set last, so a throw can only come from the check above and the fields are never left
        // half cleared.
        this.target = null;
    }
}
