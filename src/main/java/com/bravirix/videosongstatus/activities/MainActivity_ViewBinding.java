/*
 * Connects MainActivity's view fields to views found in a root view: the constructor resolves each
 * id to a typed view and stores it on the target, and unbind nulls the same fields in the same
 * order and then drops the target. The fields are a WV_VideoPLayer, image and text views, linear
 * and relative layouts, two progress bars, two RecyclerViews, a NestedScrollView and a
 * CircleImageView. Every lookup is required, so the layout must contain all 46 ids with compatible
 * view types, or construction throws and the later fields stay unassigned.
 */
package com.bravirix.videosongstatus.activities;

import android.support.v4.widget.NestedScrollView;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards, which the unbind guard uses to reject a second call.
     */
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The id wv_video differs from the field name wv_videoPLayer, so renaming either one must
        // keep this pairing.
        target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
        target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
        target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", ImageView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        target.imgShareAll = Utils.findRequiredViewAsType(source, R.id.imgShareAll, "field 'imgShareAll'", ImageView.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoViews, "field 'txtVideoViews'", TextView.class);
        target.progressBarFifteen = Utils.findRequiredViewAsType(source, R.id.progressBarFifteen, "field 'progressBarFifteen'", ProgressBar.class);
        target.textViewProgressFifteen = Utils.findRequiredViewAsType(source, R.id.textViewProgressFifteen, "field 'textViewProgressFifteen'", TextView.class);
        target.llDownloadCell = Utils.findRequiredViewAsType(source, R.id.llDownloadCell, "field 'llDownloadCell'", LinearLayout.class);
        target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
        // Declared as a plain RecyclerView, so any RecyclerView subclass placed under this id in
        // the layout also passes the type check.
        target.recyclerListRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerListRelatedVideos, "field 'recyclerListRelatedVideos'", RecyclerView.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.imgUploadVideo = Utils.findRequiredViewAsType(source, R.id.imgUploadVideo, "field 'imgUploadVideo'", ImageView.class);
        target.imgNotification = Utils.findRequiredViewAsType(source, R.id.imgNotification, "field 'imgNotification'", ImageView.class);
        target.imgUserFeed = Utils.findRequiredViewAsType(source, R.id.imgUserFeed, "field 'imgUserFeed'", ImageView.class);
        target.llHome = Utils.findRequiredViewAsType(source, R.id.llHome, "field 'llHome'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        target.llUploadVideo = Utils.findRequiredViewAsType(source, R.id.llUploadVideo, "field 'llUploadVideo'", LinearLayout.class);
        target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", LinearLayout.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
        target.rrBottomDataCell = Utils.findRequiredViewAsType(source, R.id.rrBottomDataCell, "field 'rrBottomDataCell'", RelativeLayout.class);
        target.relativeDescription = Utils.findRequiredViewAsType(source, R.id.relativeDescription, "field 'relativeDescription'", RelativeLayout.class);
        target.dataCellLoader = Utils.findRequiredViewAsType(source, R.id.dataCellLoader, "field 'dataCellLoader'", ProgressBar.class);
        target.txtTotalLike = Utils.findRequiredViewAsType(source, R.id.txtTotalLike, "field 'txtTotalLike'", TextView.class);
        target.txtTotalCmt = Utils.findRequiredViewAsType(source, R.id.txtTotalCmt, "field 'txtTotalCmt'", TextView.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
        // imgProfilePhoto only needs an ImageView, while imgProfileTab further down requires a
        // CircleImageView; swapping the view types in the layout would make the lookup throw.
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        // Bound as an ImageView despite the btn prefix, so the view with this id must be an
        // ImageView or a subclass of it.
        target.btnDescription = Utils.findRequiredViewAsType(source, R.id.btnDescription, "field 'btnDescription'", ImageView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        // The id name matches the one FollowListActivity binds, but each binding searches only its
        // own source view, so the two do not conflict.
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
        target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
        target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", RecyclerView.class);
        target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", ImageView.class);
        // Bound as the support-library NestedScrollView, so a plain ScrollView with this id would
        // fail the type check.
        target.svScrollView = Utils.findRequiredViewAsType(source, R.id.svScrollView, "field 'svScrollView'", NestedScrollView.class);
        target.llVideoMoreOption = Utils.findRequiredViewAsType(source, R.id.llVideoMoreOption, "field 'llVideoMoreOption'", LinearLayout.class);
        // The only field that needs the third-party CircleImageView type; a plain ImageView with
        // this id would throw here.
        target.imgProfileTab = Utils.findRequiredViewAsType(source, R.id.imgProfileTab, "field 'imgProfileTab'", CircleImageView.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
        target.llDownloads = Utils.findRequiredViewAsType(source, R.id.llDownloads, "field 'llDownloads'", LinearLayout.class);
        // Last lookup; a field added to MainActivity with @BindView needs a matching line here and
        // a matching null in unbind.
        target.llVideoTitleCell = Utils.findRequiredViewAsType(source, R.id.llVideoTitleCell, "field 'llVideoTitleCell'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Same order as the constructor, which makes it easy to check that every bound field is
        // released.
        target.wv_videoPLayer = null;
        target.llTopBar = null;
        target.imgWhatsApp = null;
        target.imgDownload = null;
        target.imgCancel = null;
        target.imgShareAll = null;
        target.txtVideoName = null;
        target.txtVideoViews = null;
        target.progressBarFifteen = null;
        target.textViewProgressFifteen = null;
        target.llDownloadCell = null;
        target.rlRelated = null;
        target.recyclerListRelatedVideos = null;
        target.imgHome = null;
        target.imgSearch = null;
        target.imgUploadVideo = null;
        target.imgNotification = null;
        target.imgUserFeed = null;
        target.llHome = null;
        target.llSearch = null;
        target.llUploadVideo = null;
        target.llNotification = null;
        target.llUser = null;
        target.rrBottomDataCell = null;
        target.relativeDescription = null;
        target.dataCellLoader = null;
        target.txtTotalLike = null;
        target.txtTotalCmt = null;
        target.txtFollow = null;
        target.imgProfilePhoto = null;
        target.txtUserName = null;
        target.btnDescription = null;
        target.txtDescription = null;
        target.imgLike = null;
        target.rlvGlobalProgressbar = null;
        target.txtComment = null;
        target.recyclerComment = null;
        target.imgUserProfile = null;
        target.svScrollView = null;
        target.llVideoMoreOption = null;
        target.imgProfileTab = null;
        target.llLike = null;
        target.llShare = null;
        target.llWhatsApp = null;
        target.llDownloads = null;
        target.llVideoTitleCell = null;

        // Cleared last so that any later unbind call hits the guard above.
        this.target = null;
    }
}
