/*
 * Connects a VideoListByCLActivity to the views of its layout: the category list with swipe
 * refresh, a draggable player panel with its top and bottom parts, download and share controls,
 * related videos, an ad container and empty-state views. The constructor assigns every field from
 * the given root view, and unbind sets them all back to null once. Each lookup throws an
 * IllegalStateException naming the field if the id is absent or, for the typed lookups, if the
 * view has another class, so a layout change fails at bind time.
 */
package com.bravirix.videosongstatus.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

public class VideoListByCLActivity_ViewBinding<T extends VideoListByCLActivity> implements Unbinder {
  protected T target;

  /**
   * The assignments run in a fixed order, but no lookup depends on an earlier one, so they can be
   * reordered freely.
   */
  public VideoListByCLActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The category list is bound as ShimmerRecyclerView, so the layout must declare that class or
    // a subclass of it.
    target.recyclerListCategory = Utils.findRequiredViewAsType(source, R.id.recyclerListCategory, "field 'recyclerListCategory'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The layout id draggable_view differs from the field name draggableView; renaming either side
    // needs the matching lookup here to change.
    target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
    // Bound from the id wv_video, not from the field name.
    target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
    // The top and bottom layouts are bound with findRequiredView, which checks only that the views
    // exist, so the fields receive plain View objects whatever their class.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
    target.imgShareInsta = Utils.findRequiredViewAsType(source, R.id.imgShareInsta, "field 'imgShareInsta'", ImageView.class);
    target.imgShareFacebook = Utils.findRequiredViewAsType(source, R.id.imgShareFacebook, "field 'imgShareFacebook'", ImageView.class);
    target.imgShareFbMesanger = Utils.findRequiredViewAsType(source, R.id.imgShareFbMesanger, "field 'imgShareFbMesanger'", ImageView.class);
    target.imgShareHike = Utils.findRequiredViewAsType(source, R.id.imgShareHike, "field 'imgShareHike'", ImageView.class);
    target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
    // The progress bar and text with "Fifteen" in their names are bound as a pair; both must be
    // present in the layout.
    target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
    target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
    target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
    target.llAdView = Utils.findRequiredViewAsType(source, R.id.llAdView, "field 'llAdView'", LinearLayout.class);
    target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
    target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
    // The empty-state container, its message text and the retry button are bound here.
    target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added there must also be
    // nulled in this list.
    target.recyclerListCategory = null;
    target.swipeContainer = null;
    target.draggableView = null;
    target.wv_videoPLayer = null;
    target.llTopBar = null;
    target.mBottomLayout = null;
    target.mTopLayout = null;
    target.imgBack = null;
    target.imgWhatsApp = null;
    target.imgDownload = null;
    target.imgCancel = null;
    target.txtVideoName = null;
    target.txtVideoViews = null;
    target.imgShareInsta = null;
    target.imgShareFacebook = null;
    target.imgShareFbMesanger = null;
    target.imgShareHike = null;
    target.imgShareAll = null;
    target.progressBarFifteen = null;
    target.textViewProgressFifteen = null;
    target.llDownloadCell = null;
    target.rlRelated = null;
    target.recyclerListRelatedVideos = null;
    target.llAdView = null;
    target.rlvGlobalProgressbar = null;
    target.rrBottomDataCell = null;
    target.dataCellLoader = null;
    target.NoDataFound = null;
    target.txtMessages = null;
    target.btnRetry = null;

    // Clearing the target reference is what marks the bindings as released.
    this.target = null;
  }
}
