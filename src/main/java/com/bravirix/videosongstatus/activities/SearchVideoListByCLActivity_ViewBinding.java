/*
 * Binds the fields of SearchVideoListByCLActivity to views found below a source view, and clears
 * them on unbind. The constructor looks up each id with ButterKnife's findRequiredViewAsType,
 * casts the view to the field's type and stores it in the activity. Most ids are the same player,
 * comment and download views that the user-feed binding uses. Toolbar, searchView and
 * recyclerListCategory are bound only here. unbind nulls the same fields, and the instance can be
 * unbound only once.
 */
package com.bravirix.videosongstatus.activities;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
public class SearchVideoListByCLActivity_ViewBinding<T extends SearchVideoListByCLActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it stays set from construction until unbind, and its
     * being null is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The target is stored before any lookup, so a lookup that throws leaves target set and the
     * earlier fields assigned. Every id must exist under source, with a view type that fits the
     * field; the first that does not stops the rest.
     */
    public SearchVideoListByCLActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        // The player's layout id is wv_video while the field is wv_videoPLayer; the view there
        // must be a WV_VideoPLayer for the cast to hold.
        target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
        target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
        target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
        target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
        target.txtTotalCmt = Utils.findRequiredViewAsType(source, R.id.txtTotalCmt, "field 'txtTotalCmt'", TextView.class);
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
        target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
        target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
        // The id draggable_view does not match the field name draggableView; only the string ties
        // the failure message to the field.
        target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
        target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
        // The support-library Toolbar and SearchView are required here, so a layout using the
        // framework classes under these ids fails the type check.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        // The category list is a RecyclerView of its own, apart from the comment and related-video
        // lists bound around it.
        target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", RecyclerView.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
        target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
        // dataCellLoader through imgCancel are the download cell's views and must all be present
        // in the layout, whether or not that cell is shown.
        target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
        target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
        target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
        target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
        target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
        // Any new bound field added here must also be nulled in unbind, or the activity keeps that
        // view after unbinding.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    /**
     * Clears every field the constructor set, in the same order, and then drops target so the
     * binding cannot be reused.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // This list must stay in step with the constructor's list; a field left out keeps its view
        // after unbind.
        target.imgBack = null;
        target.imgProfilePhoto = null;
        target.txtUserName = null;
        target.txtVideoName = null;
        target.wv_videoPLayer = null;
        target.txtFollow = null;
        target.imgWhatsApp = null;
        target.llWhatsApp = null;
        target.llShare = null;
        target.llDownloads = null;
        target.rlRelated = null;
        target.llLike = null;
        target.imgLike = null;
        target.txtTotalLike = null;
        target.txtTotalCmt = null;
        target.txtVideoViews = null;
        target.imgUserProfile = null;
        target.txtComment = null;
        target.recyclerComment = null;
        target.draggableView = null;
        target.llVideoMoreOption = null;
        target.toolbar = null;
        target.searchView = null;
        target.recyclerListCategory = null;
        target.rlvGlobalProgressbar = null;
        target.recyclerListRelatedVideos = null;
        target.rrBottomDataCell = null;
        target.dataCellLoader = null;
        target.llDownloadCell = null;
        target.progressBarFifteen = null;
        target.textViewProgressFifteen = null;
        target.imgDownload = null;
        target.imgCancel = null;
        target.imgShareAll = null;
        target.svScrollView = null;
        target.swipeContainer = null;

        // Cleared last, so a throw can only come from the check above and never leaves fields half
        // cleared.
        this.target = null;
    }
}
