/*
 * Runs a keyword video search whose results page in as the list scrolls, and plays a chosen result
 * in a draggable panel. The panel also shows related videos, like and follow state, comments, a
 * download control and share actions. Opening a video goes through showVideoDetails, which fills
 * the panel from the tapped list item, while loadRelatedVideos, loadVideoInfo and loadComments
 * form a chain in which each response starts the next request. Every network action first passes
 * an ensureNetworkThen... gate that offers Retry or finishes the activity when offline. The
 * panel's handlers share mutable fields such as currentVideoId, videoPath, likeStatus,
 * followStatus and isDownloaded, so they always act on whichever video was opened last.
 */
package com.bravirix.videosongstatus.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.c.f_2;
import com.c.g_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.CommentsAdapter;
import com.bravirix.videosongstatus.adapter.RelatedVideoListAdapter;
import com.bravirix.videosongstatus.adapter.VideoFeedListAdapter;
import com.bravirix.videosongstatus.model.Comment;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.FileUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.viewcomponent.dialog.CommentsDialogFragment;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerEventListener;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerManager;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableListener;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives submitted comment text through onCommentSubmitted, which posts it against
 * currentVideoId; everything else is driven by view listeners installed in onCreate and
 * showVideoDetails.
 */
public class SearchVideoListByCLActivity extends BaseActivity implements CommentsDialogFragment.CommentSubmitListener {
    private static final String TAG = SearchVideoListByCLActivity.class.getSimpleName();

    /**
     * videoUrl and thumbnailUrl feed the player. videoPath starts as the Video's buildKey() value
     * and is rewritten to downloadDirectory + "/" + key once the file exists on disk, which is the
     * form shareVideo opens as a File.
     */
    private String videoUrl, thumbnailUrl, videoPath;

    /**
     * Selectors for shareVideo: ACTION_SHARE sends the file to any app that accepts video,
     * ACTION_WHATSAPP restricts the same intent to the one package checked with
     * isPackageInstalled.
     */
    private static final int ACTION_SHARE = 1,
            ACTION_WHATSAPP = 2;
    /**
     * Static, so it is shared by every instance of this activity; showVideoDetails refreshes it
     * from FileUtils for each opened video before setupDownload and startDownload read it.
     */
    private static String downloadDirectory;
    /**
     * Id of the current download, passed to every g_2 call; startDownload stores the int returned
     * by the builder chain, and the callbacks that restore the download icon set it back to 0.
     */
    int downloadId;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    @BindView(R.id.txtFollow)
    TextView txtFollow;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;

    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.llDownloads)
    LinearLayout llDownloads;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.txtTotalLike)
    TextView txtTotalLike;
    @BindView(R.id.txtTotalCmt)
    TextView txtTotalCmt;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.imgUserProfile)
    ImageView imgUserProfile;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.recyclerComment)
    RecyclerView recyclerComment;
    @BindView(R.id.draggable_view)
    DraggableView draggableView;
    @BindView(R.id.llVideoMoreOption)
    LinearLayout llVideoMoreOption;

    /**
     * Server state for the open video kept as strings, where "1" means liked or following.
     * showVideoDetails sets both to "" until loadVideoInfo fills them, and the click handlers flip
     * them before their requests are sent.
     */
    String likeStatus, followStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchView)
    SearchView searchView;
    // variable for Search
    @BindView(R.id.recyclerListCategory)
    RecyclerView recyclerListCategory;
    /**
     * Full-screen progress overlay shown while search, delete and follow requests are running and
     * hidden in their responses.
     */
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    /**
     * Last non-empty query; the paging scroll listener, pull-to-refresh and the reload after a
     * delete all search with it. An empty query clears the list but leaves this value as it was.
     */
    private String searchKey;

    // variable for videoFeed
    private VideoFeedListAdapter feedAdapter;
    /**
     * Holds Video items plus, while a later page loads, one trailing null entry added by
     * searchVideos' onStart and removed in its onResponse; hence the element type Object and the
     * casts to Video wherever an item is read.
     */
    private ArrayList<Object> videoList;
    private LinearLayoutManager feedLayoutManager;
    /**
     * Snapshot of feedLayoutManager counts, taken in the scroll listener to decide whether the
     * last row is on screen.
     */
    private int firstVisibleMain, visibleCountMain, totalCountMain;
    /**
     * Page requested by the next searchVideos call; 1 means a fresh result set that replaces the
     * list, anything higher appends to it.
     */
    private int pageNumber = 1;
    /**
     * isLoadingMain blocks a second page request while one is in flight; canLoadMoreMain is
     * cleared on every search response and set again only when the returned page is at least
     * firstPageSize long or the user pulls to refresh.
     */
    private boolean isLoadingMain, canLoadMoreMain = true;
    /**
     * Size of the very first result page this activity receives, captured once through isFirstPage
     * and then used as the full-page yardstick for every later page and query.
     */
    private int firstPageSize;
    private boolean isFirstPage = true;

    /**
     * Id of the video open in the panel; the like, comment, info, delete and view-count requests
     * all read it, so opening another video redirects any of them that has not started yet.
     */
    private String currentVideoId;
    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    // Global Bottom Loader
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    /**
     * Spinner shown in place of the related section and bottom cell while loadRelatedVideos waits
     * for its response.
     */
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    // Bottom Download Cell
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    /**
     * Download progress bar and its text, driven by the callbacks attached in startDownload; the
     * bar is indeterminate until the first of those callbacks runs.
     */
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.svScrollView)
    NestedScrollView svScrollView;
    /**
     * Pull-to-refresh container; every searchVideos response stops its spinner, whether or not the
     * response is an error.
     */
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    // variable for Related Video
    private RelatedVideoListAdapter relatedAdapter;
    /**
     * Videos returned by RelatedVideos.php for the open video; emptied in loadRelatedVideos'
     * onStart before each fetch and read by position when a related item is tapped.
     */
    private ArrayList<Object> relatedVideos;
    private LinearLayoutManager relatedLayoutManager;

    // Variable for Comment
    private int commentPage = 1;
    /**
     * Comment paging state for the open video: commentPage restarts at 1 in showVideoDetails and
     * is advanced by the scroll listener; isLoadingComments prevents overlapping loads, and
     * canLoadMoreComments drops to false on every response unless the page was full-size.
     */
    private boolean isLoadingComments, canLoadMoreComments = true;
    private int firstVisibleComment, visibleCommentCount, totalCommentCount;
    /**
     * Public static, so code outside this instance can reach the comment list and its adapter;
     * showVideoDetails replaces both with new objects each time a video is opened.
     */
    public static CommentsAdapter commentsAdapter;
    public static ArrayList<Comment> comments;
    /**
     * Set to false after the first comment page this activity receives and never set back, so
     * totalComments is captured only once.
     */
    private boolean isFirstCommentPage = true;
    /**
     * Holds the size of the first comment page received, which later pages are compared with to
     * decide whether more comments may exist.
     */
    private int totalComments;
    /**
     * True only once the open video's file exists on disk; the share buttons refuse to act while
     * it is false, since shareVideo attaches the local file.
     */
    boolean isDownloaded = false;

    /**
     * Both branches build a content Uri for the downloaded file through the FileProvider authority
     * packageName + ".provider" and send it as EXTRA_STREAM together with a recommendation text.
     * The ACTION_WHATSAPP branch first checks that the target package is installed and then sets
     * it on the intent, so only that app can receive the share. Any exception, for example from
     * the provider lookup or from startActivity, is only printed.
     */
    private void shareVideo(int sharingApp) {
        // Text sent alongside the video: a store listing link built from this app's own package
        // name, preceded by a short recommendation line.
        String shareBody = "\nLet me recommend you this application\n\n"+"https://play.google.com/store/apps/details?id=" +
                getPackageName();

        if (sharingApp == ACTION_SHARE) { //share via any application
            try {
                // videoPath is expected to hold the full path here; isDownloaded, which the click
                // handlers check before calling showAdThenShare, is set only at the same moment
                // videoPath gains the downloadDirectory prefix.
                File file = new File(videoPath);
                Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                Log.e(TAG, "file Path+" + fileUri.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sharingApp == ACTION_WHATSAPP) { //share via whatsapp
            // Checked before building the intent, so a missing app produces a visible message
            // instead of an exception that the catch below would only print.
            if (!isPackageInstalled("com.whatsapp")) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
                return;
            }
            try {
                File file = new File(videoPath);
                Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the player panel for the item at position, taken from videoList when isUploadVideo is
     * true or from relatedVideos otherwise, then rebinds every panel button so its handler refers
     * to this video. It resets per-video state (isDownloaded, like and follow status, comment list
     * and page) before anything asynchronous runs, starts playback, reports a view, prepares the
     * download control and wires comment paging. Callers must still call loadRelatedVideos, whose
     * response chain fetches the like, follow and comment data.
     */
    private void showVideoDetails(final int position, boolean isUploadVideo) {
        AppUtils.hideKeyboard(this);
        Log.e(TAG, "initMainDraggable");
        // Reset first, so a share tap made while the panel is being filled cannot reach the
        // previous video's file.
        isDownloaded = false;
        // The panel may still be minimized from the previous video; maximize restores it to full
        // size before it becomes visible.
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);

        // Code For Get Video Details
        if (isUploadVideo) {
            // videoPath receives only the bare key from buildKey(); setupDownload prefixes
            // downloadDirectory if that file already exists.
            currentVideoId = ((Video) videoList.get(position)).videoId;
            videoUrl = ((Video) videoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) videoList.get(position)).videoThumbnail;
            videoPath = ((Video) videoList.get(position)).buildKey();
            String videoName = ((Video) videoList.get(position)).title;
            String videoViews = ((Video) videoList.get(position)).randomViewVideo;
            txtVideoName.setText(videoName);
            txtVideoViews.setText(videoViews + " Views");
            // Set to "" rather than a server value: until loadVideoInfo answers, the follow
            // handler treats anything other than "0" as following and the like handler treats
            // anything other than "1" as not liked.
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            // Placeholder count, replaced below with the list item's totalLikes string.
            txtTotalLike.setText("0");

            Log.e(TAG, "profile_img 1: " + ((Video) videoList.get(position)).profileImg);
            // Uses the smiling drawable both while the uploader's picture loads and when it fails
            // to load.
            ImageLoader.with(this).load(((Video) videoList.get(position)).profileImg)
                    .placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);


            String totalLike = ((Video) videoList.get(position)).totalLikes;
            String totalCmt = ((Video) videoList.get(position)).totalComments;
            String username = ((Video) videoList.get(position)).username;

            // These counts come from the list item and can be older than the server's;
            // loadVideoInfo later overwrites the like and comment totals.
            txtTotalLike.setText(totalLike);
            txtTotalCmt.setText("Comments " + totalCmt);
            txtUserName.setText("@" + username);

            // Shared static target used by followUser: set now so a follow tap applies to this
            // video's uploader, and set again when the user name is tapped before opening that
            // user's feed.
            Constants.selectedUserId = (((Video) videoList.get(position)).userId);
            // Disabling the view around startActivity ignores taps that arrive while the handler
            // runs; it is enabled again once the activity has been started.
            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    Constants.selectedUserId = ((Video) videoList.get(position)).userId;
                    Intent intentUpload = new Intent(SearchVideoListByCLActivity.this, RanDumUserFeedActivity.class);
                    startActivity(intentUpload);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    v.setEnabled(true);
                }
            });
            // Comparing with the stored user id decides ownership: owners see the more-options
            // menu, which offers delete, and no follow button; everyone else sees the follow
            // button and no menu.
            if (((Video) videoList.get(position)).userId.equals(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"))) {

                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }
            // Ownership is computed again at click time, so showVideoMenu offers delete only when
            // the stored user id still matches the uploader.
            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isOwnVideo = false;
                    if (((Video) videoList.get(position)).userId.equals(PrefsHelper.getString(SearchVideoListByCLActivity.this, "com.webvedant.video_status.database.user.id"))) {
                        isOwnVideo = true;
                    } else
                        isOwnVideo = false;
                    showVideoMenu(SearchVideoListByCLActivity.this, v, isOwnVideo, currentVideoId);
                }
            });
        } else {
            // Same filling as the branch above, but read from relatedVideos; this has to happen
            // before loadRelatedVideos empties that list in its onStart, which is why the related
            // click handler calls showVideoDetails first.
            currentVideoId = ((Video) relatedVideos.get(position)).videoId;
            videoUrl = ((Video) relatedVideos.get(position)).videoUrl;
            thumbnailUrl = ((Video) relatedVideos.get(position)).videoThumbnail;
            videoPath = ((Video) relatedVideos.get(position)).buildKey();
            String videoName = ((Video) relatedVideos.get(position)).title;
            String videoViews = ((Video) relatedVideos.get(position)).randomViewVideo;
            txtVideoName.setText(videoName);
            txtVideoViews.setText(videoViews + " Views");
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");

            Log.e(TAG, "profile_img 1: " + ((Video) relatedVideos.get(position)).profileImg);
            ImageLoader.with(this).load(((Video) relatedVideos.get(position)).profileImg)
                    .placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);


            String totalLike = ((Video) relatedVideos.get(position)).totalLikes;
            String totalCmt = ((Video) relatedVideos.get(position)).totalComments;
            String username = ((Video) relatedVideos.get(position)).username;

            txtTotalLike.setText(totalLike);
            txtTotalCmt.setText("Comments " + totalCmt);
            txtUserName.setText("@" + username);

            // ownerId is captured now, so a later refill of relatedVideos cannot change whose
            // profile the name click or the menu click refers to.
            final String ownerId = ((Video) relatedVideos.get(position)).userId;
            Constants.selectedUserId = ownerId;
            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    Constants.selectedUserId = ownerId;
                    Intent intentUpload = new Intent(SearchVideoListByCLActivity.this, RanDumUserFeedActivity.class);
                    startActivity(intentUpload);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    v.setEnabled(true);
                }
            });
            if (((Video) relatedVideos.get(position)).userId.equals(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"))) {

                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }
            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isOwnVideo = false;
                    if (ownerId.equals(PrefsHelper.getString(SearchVideoListByCLActivity.this, "com.webvedant.video_status.database.user.id"))) {
                        isOwnVideo = true;
                    } else
                        isOwnVideo = false;
                    showVideoMenu(SearchVideoListByCLActivity.this, v, isOwnVideo, currentVideoId);
                }
            });
        }

        // Download directory
        downloadDirectory = FileUtils.getDownloadDirectory(getApplicationContext());

        // Player start sequence: setUp with the URL, the thumbnail loaded into thumbImageView
        // through Glide, a new PlayerEventLogger registered with PlayerManager, then startVideo.
        // The retry button repeats the same sequence, reading videoUrl and thumbnailUrl at click
        // time, so it always replays the video currently open.
        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbnailUrl);
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(SearchVideoListByCLActivity.this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
            PlayerManager.setJzUserAction(new PlayerEventLogger());
            wv_videoPLayer.startVideo();
            wv_videoPLayer.mRetryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wv_videoPLayer.setUp(videoUrl, "", 0);
                    Glide.with(SearchVideoListByCLActivity.this).load(thumbnailUrl).into(wv_videoPLayer.thumbImageView);
                    PlayerManager.setJzUserAction(new PlayerEventLogger());
                    wv_videoPLayer.startVideo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The back icon closes the panel outright: playback is stopped before the panel is hidden
        // rather than minimized.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayer();
                draggableView.setVisibility(View.GONE);
            }
        });

        // Both share buttons require a finished download, because shareVideo attaches the local
        // file rather than the stream URL; otherwise a message asks the user to download first.
        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded) {
                    showAdThenShare(view, ACTION_WHATSAPP);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded) {
                    showAdThenShare(view, ACTION_SHARE);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }
            }

        });

        // Updating View Count
        updateViewCount(position);

        // Setting Up Download
        setupDownload();

        // On Like Button Click
        llLike.setOnClickListener(new View.OnClickListener() {
            // Optimistic like toggle: icon, likeStatus and the count change at once, then
            // likeVideo's response replaces likeStatus and both totals with the server's values.
            // Example: count "12" with status "" becomes the liked icon, status "1" and count
            // "13", and "1" is sent; a second tap sends "0" and shows "12". Integer.valueOf
            // requires the count text to be a plain integer.
            @Override
            public void onClick(View view) {
                // Disabled only while this synchronous handler runs; it is enabled again at the
                // end regardless of how the request later turns out.
                view.setEnabled(false);
                // A signed-out user is sent to SocialLoginActivity and nothing else changes, so no
                // like is recorded.
                if (!PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    startActivity(new Intent(getApplicationContext(), SocialLoginActivity.class));
                } else {
                    // Only "1" counts as liked, so a tap before GetVideoInfo answers likes, as the
                    // icon shows.
                    if (!likeStatus.equals("1")) {
                        updateLikeButton("1");
                        likeStatus = "1";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) + 1));
                        ensureNetworkThenLike(SearchVideoListByCLActivity.this, currentVideoId, "1");
                    } else {
                        updateLikeButton("0");
                        likeStatus = "0";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) - 1));
                        ensureNetworkThenLike(SearchVideoListByCLActivity.this, currentVideoId, "0");
                    }
                }
                view.setEnabled(true);

            }
        });

        // On Download Button Click
        llDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // On Follow Button Click
        txtFollow.setOnClickListener(new View.OnClickListener() {
            // Follow handling: a status of "0" switches straight to "1" and posts; any other
            // value, including "" before loadVideoInfo answers, asks for confirmation and then
            // posts "0". followUser sends the already changed followStatus and afterwards replaces
            // it with the server's follow_status.
            @Override
            public void onClick(View view) {
                // Stays disabled until followUser's response or the dialog's Cancel enables it
                // again; only the signed-out branch enables it immediately.
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(SearchVideoListByCLActivity.this, "is_login")) {
                    Intent intent = new Intent(SearchVideoListByCLActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    view.setEnabled(true);
                } else {
                    if (followStatus.equals("0")) {
                        followStatus = "1";
                        ensureNetworkThenFollow(SearchVideoListByCLActivity.this);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SearchVideoListByCLActivity.this);
                        builder.setMessage("Are you sure you want to unfollow?").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        followStatus = "0";
                                        ensureNetworkThenFollow(SearchVideoListByCLActivity.this);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel leaves followStatus unchanged and enables the
                                        // button that was disabled at the start of the click.
                                        txtFollow.setEnabled(true);
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });

        // On Comment Click
        txtComment.setOnClickListener(new View.OnClickListener() {
            // Any dialog fragment already registered under the tag is removed in its own committed
            // transaction before a new one is shown, so repeated taps do not stack two comment
            // dialogs. Signed-out users are sent to login instead.
            @Override
            public void onClick(View view) {
                if (!PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    startActivity(new Intent(getApplicationContext(), SocialLoginActivity.class));
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    Fragment prev = fragmentManager.findFragmentByTag("fragment_dialog_comments");
                    if (prev != null) {
                        fragmentManager.beginTransaction().remove(prev).commit();
                    }
                    CommentsDialogFragment dialogFragment = new CommentsDialogFragment();
                    dialogFragment.show(fragmentManager, "fragment_dialog_comments");
                }
            }
        });

        // Initializing Comments
        comments = new ArrayList<Comment>();
        comments.clear();
        // The adapter wraps this exact list instance, so the later addAll, add and remove calls on
        // comments, each followed by notifyDataSetChanged, are what change the screen.
        commentsAdapter = new CommentsAdapter(this, comments);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(manager);
        recyclerComment.setAdapter(commentsAdapter);
        // Nested scrolling is off so the comment list scrolls together with svScrollView; that is
        // why comment paging listens to the scroll view rather than to the RecyclerView.
        recyclerComment.setNestedScrollingEnabled(false);

        Log.e(TAG, "Pro_Cmt : " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"));
        // Shows the signed-in user's own picture beside the comment entry, with the same smiling
        // fallback used for the uploader.
        ImageLoader.with(this).load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);

        // A delete goes through the network gate and a confirmation dialog; status "0" makes
        // postComment remove the entry at commentIndex once the server accepts it.
        commentsAdapter.setListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void onDeleteComment(int commentIndex) {
                ensureNetworkThenShowCommentDialog(SearchVideoListByCLActivity.this, currentVideoId,
                        comments.get(commentIndex).commentId, "0", commentIndex);
            }
        });
        // Paging restarts at page 1 for the new video; loadVideoInfo requests this page once the
        // related list and info have arrived.
        commentPage = 1;
        comments.clear();
        // Bottom detection on the scroll view: it fires when scrollY reaches the last child's
        // height minus the viewport height while moving down. Example: content 3000 px and
        // viewport 1000 px, so a downward scroll with scrollY at or above 2000 checks whether the
        // last comment row is visible and, if no load is running and more may exist, requests the
        // next page.
        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Guards against an empty scroll view, where getChildAt would return null.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                        visibleCommentCount = manager.getChildCount();
                        totalCommentCount = manager.getItemCount();
                        firstVisibleComment = manager.findFirstVisibleItemPosition();
                        if ((visibleCommentCount + firstVisibleComment) >= totalCommentCount && !isLoadingComments && canLoadMoreComments) {
                            // Set before the request so further scroll events during the load do
                            // nothing; commentPage is advanced first, and loadComments clears the
                            // flag in its response.
                            isLoadingComments = true;
                            commentPage++;
                            ensureNetworkThenLoadComments(SearchVideoListByCLActivity.this, currentVideoId, commentPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * The ensureNetworkThen... helpers share one shape: when online the action runs at once; when
     * offline a non-cancelable dialog appears whose Retry checks again and either reopens the same
     * dialog or runs the action, and whose Cancel finishes the activity. The action therefore runs
     * at most once per call, and only after connectivity is seen.
     */
    private void ensureNetworkThenFollow(final Context context) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        // Opens a new dialog from the same builder, with the same Retry and Cancel
                        // handlers, for as long as the network stays unavailable.
                        builder.create().show();
                    } else {
                        followUser();
                    }
                }
            });
            // Cancel ends the whole screen, not only the pending follow; context is cast to
            // Activity, so callers must pass this activity.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            followUser();
        }
    }

    /**
     * Same gate for searches, except its dialog is built on this activity directly and Cancel
     * calls finish() without dismissing. Because the query listener calls this on every non-empty
     * text change, each offline keystroke can open its own dialog.
     */
    private void ensureNetworkThenSearch(final Context context, final String searchText) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        searchVideos(searchText);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        } else {
            searchVideos(searchText);
        }
    }

    /**
     * Gate for loadRelatedVideos; videoArray and position are captured, so a later Retry fetches
     * related videos for the same list entry. Because info and comments are requested from
     * loadRelatedVideos' response, nothing beyond the list item's own data loads until this action
     * runs.
     */
    private void ensureNetworkThenLoadRelated(final Context context, final ArrayList<Object> videoArray, final int position) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        loadRelatedVideos(videoArray, position);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadRelatedVideos(videoArray, position);
        }
    }

    /**
     * Interstitial step in front of sharing: the button is disabled, an ad is requested, and the
     * share runs either when loading fails or after a loaded ad is closed, enabling the button
     * again in both cases.
     */
    private void showAdThenShare(final View view, final int sharingApp) {
        view.setEnabled(false);
        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
        ad.setAdUnitId(getString(R.string.adUnitFullID));
        // The request marks one device as a test device and is otherwise a default request.
        ad.loadAd(new AdRequest.Builder().addTestDevice("10A638ADFD646B10726835A0DD4B3B77").build());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded ad is shown at once; the share waits for onAdClosed.
                ad.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                shareVideo(sharingApp);
                view.setEnabled(true);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(sharingApp);
                view.setEnabled(true);
            }
        });
    }

    /**
     * Posts currentVideoId and the device id to VideoUpdateViewCount.php; both callbacks are
     * empty, so the shown view count does not change and any failure is ignored.
     */
    private void updateViewCount(final int position) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("video_id", currentVideoId);
            reqObject.put("device_id", DeviceUtils.getDeviceId(this));

            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "VideoUpdateViewCount.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gate for deleteVideo, reached only from the own-video menu's delete item.
     */
    private void ensureNetworkThenDelete(final Context context, final String videoId) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        deleteVideo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            deleteVideo(videoId);
        }
    }

    /**
     * Gate for likeVideo; the like handler has already changed the icon and count when this runs,
     * so while the offline dialog is up the screen shows a state the server has not received.
     */
    private void ensureNetworkThenLike(final Context context, final String videoId, final String status) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        likeVideo(context, videoId, status);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            likeVideo(context, videoId, status);
        }
    }

    /**
     * Gate for loadComments, called from loadVideoInfo's response for the first page and from the
     * scroll listener for later pages.
     */
    private void ensureNetworkThenLoadComments(final Context context, final String videoId, final int page_number) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        loadComments(context, videoId, page_number);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadComments(context, videoId, page_number);
        }
    }

    /**
     * Gate in front of the delete-comment confirmation; the network is checked before the dialog
     * appears and again by ensureNetworkThenPostComment after OK.
     */
    private void ensureNetworkThenShowCommentDialog(final Context context, final String videoId, final String commentId, final String status, final int commentIndex) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        showCommentDialog(context, videoId, commentId, status, commentIndex);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            showCommentDialog(context, videoId, commentId, status, commentIndex);
        }
    }

    /**
     * Gate for postComment, used only by the delete confirmation; new comments from
     * onCommentSubmitted call postComment directly without this check.
     */
    private void ensureNetworkThenPostComment(final Context context, final String videoId, final String commentId,
                                              final String comment_text, final String status, final int commentIndex) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        postComment(context, videoId, commentId, comment_text, status, commentIndex);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            postComment(context, videoId, commentId, comment_text, status, commentIndex);
        }
    }

    /**
     * Gate for loadVideoInfo, reached from loadRelatedVideos' response with the currentVideoId of
     * that moment, so if another video was opened meanwhile its id is the one used.
     */
    private void ensureNetworkThenLoadInfo(final Context context, final String videoId) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        loadVideoInfo(videoId);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadVideoInfo(videoId);
        }
    }


    /**
     * Posts pageNumber and the query to Search.php and merges status_video_list into videoList.
     * Page 1 replaces the list; later pages append after the null entry added in onStart is
     * removed. Whether another page may be requested depends on the returned size compared with
     * firstPageSize: with a first page of 20, a later page of 20 keeps canLoadMoreMain true and a
     * page of 7 leaves it false, which stops the scroll listener.
     */
    private void searchVideos(final String searchText) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("page_number", pageNumber);
            reqObject.put("search_key", searchText);

            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "Search.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // A null entry is appended only for pages after the first and is
                            // removed first thing in onResponse, so it never stays between real
                            // items.
                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                            if (pageNumber > 1) {
                                videoList.add(null);
                                feedAdapter.notifyItemInserted(videoList.size() - 1);
                            }
                        }

                        @Override
                        public void onResponse(String jsonResponse) {

                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            // Cleared on every response, including error responses, so paging
                            // stays stopped until a later full-size response or a pull-to-refresh
                            // sets it again.
                            canLoadMoreMain = false;
                            isLoadingMain = false;
                            swipeContainer.setRefreshing(false);
                            // notifyItemRemoved uses the new size, which equals the removed
                            // entry's index: with 21 entries the null sits at index 20, and after
                            // removal the size is 20.
                            if (pageNumber > 1) {
                                videoList.remove(videoList.size() - 1);
                                feedAdapter.notifyItemRemoved(videoList.size());
                            } else if (pageNumber == 1) {
                                videoList.clear();
                                feedAdapter.notifyDataSetChanged();
                            }

                            try {
                                if (!ApiClient.hasError(SearchVideoListByCLActivity.this,
                                        jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);

                                    try {
                                        Type listType = new TypeToken<ArrayList<Video>>() {
                                        }.getType();
                                        ArrayList<Video> videoDetails = gson.fromJson(apiResponse.getJSONArray("status_video_list").
                                                toString(), listType);
                                        // Taken from the very first response only; isFirstPage is
                                        // never set back to true, so this size stays the yardstick
                                        // for later queries too.
                                        if (isFirstPage) {
                                            firstPageSize = videoDetails.size();
                                            isFirstPage = false;
                                        }

                                        if (videoDetails.size() >= firstPageSize) {
                                            canLoadMoreMain = true;
                                        }
                                        if (videoDetails != null) {
                                            // Results are added only while searchKey is non-empty.
                                            if (!searchKey.equals("")) {
                                                videoList.addAll(videoDetails);
                                                feedAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the given video for the stored user; on success it informs other screens through
     * three local broadcasts, two of which carry the video id under Constants.KEY_VIDEO_ID, and
     * reloads this search from page 1. The player is stopped and the panel hidden as soon as any
     * response arrives, even an error.
     */
    private void deleteVideo(final String videoId) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            reqObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "DeleteVideo.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            stopPlayer();
                            draggableView.setVisibility(View.GONE);
                            try {
                                if (!ApiClient.hasError(getApplicationContext(), jsonResponse, false)) {
                                    Intent result = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                                    result.putExtra(Constants.KEY_VIDEO_ID, videoId);
                                    LocalBroadcastManager.getInstance(SearchVideoListByCLActivity.this).sendBroadcast(result);
                                    Intent resultUploadVideo = new Intent("com.webvedant.video_status.fragment.upload.video.fragment");

                                    LocalBroadcastManager.getInstance(SearchVideoListByCLActivity.this).sendBroadcast(resultUploadVideo);
                                    Intent resultHome = new Intent("com.webvedant.video_status.fragment.home.fragment");
                                    resultHome.putExtra(Constants.KEY_VIDEO_ID, videoId);
                                    LocalBroadcastManager.getInstance(SearchVideoListByCLActivity.this).sendBroadcast(resultHome);
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);
                                    // The result list is reset to page 1 and searched again with
                                    // the same key, so the deleted video drops out of the results.
                                    videoList.clear();
                                    feedAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    searchVideos(searchKey);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Treats the package as installed when PackageManager returns its info; NameNotFoundException
     * is the only failure caught and means it is absent.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps "1" to "Following" and every other value, including "", to "Follow".
     */
    private void updateFollowButton(String followStatus) {
        Log.e(TAG, "followBtnHandler : " + followStatus);
        txtFollow.setText(followStatus.equals("1") ? "Following" : "Follow");
    }

    /**
     * Only "1" shows the liked icon; "0", "" and any other value show the unliked one.
     */
    private void updateLikeButton(String status) {
        Log.e(TAG, "likeHandler : " + status);
        if (status.equals("1")) {
            imgLike.setImageResource(R.drawable.ic_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_unlike);
        }
    }

    /**
     * Builds the result list, its paging scroll listener, pull-to-refresh and the related list,
     * then installs the query listener. It must run after ButterKnife.bind, since every view it
     * touches is a bound field.
     */
    private void setupMainList() {
        // Expands the search field, drops the focus it gets on creation, then requests focus
        // through the touch path.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // videoList is shared by reference with feedAdapter; every later clear or add on the list
        // is followed by a notify call on feedAdapter.
        videoList = new ArrayList<Object>();
        feedAdapter = new VideoFeedListAdapter(this, videoList);
        feedLayoutManager = new LinearLayoutManager(this);
        recyclerListCategory.setLayoutManager(feedLayoutManager);
        // feedAdapter is handed into this builder chain together with getString(R.string.adUnitID)
        // and AdSize.MEDIUM_RECTANGLE, and the object the chain returns, not feedAdapter, becomes
        // the RecyclerView's adapter. Change notifications throughout this class are still sent to
        // feedAdapter.
        com.b.a.a.a_2 adapter = com.b.a.a.a_2.a(this).b(10).a(10).a(AdSize.MEDIUM_RECTANGLE)
                .c(10).a(feedAdapter).a(getString(R.string.adUnitID))
                .a(new com.b.a.a.f() {
                    // Inflates banner_ad_container with attachToRoot false, so the returned view
                    // gets layout params from parent but no parent yet.
                    @Override
                    protected ViewGroup a(ViewGroup parent) {
                        return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                    }

                    // Places the given AdView inside the container's ad_container child.
                    @Override
                    protected void a(ViewGroup container, AdView adView) {
                        ViewGroup adContainer = (ViewGroup) container.findViewById(R.id.ad_container);
                        adContainer.addView(adView);
                    }

                    // Removes the first AdView child of ad_container; the break matters because
                    // removeViewAt shifts the later children down, so continuing the loop with the
                    // same i would skip one.
                    @Override
                    protected void b(ViewGroup container, AdView adView) {
                        ViewGroup adContainer = (ViewGroup) container.findViewById(R.id.ad_container);
                        for (int i = 0; i < adContainer.getChildCount(); i++) {
                            if (adContainer.getChildAt(i) instanceof AdView) {
                                adContainer.removeViewAt(i);
                                break;
                            }
                        }
                    }
                }).a();

        recyclerListCategory.setAdapter(adapter);

        // Requests the next page when a downward scroll shows the last item, no load is in flight
        // and more may exist. Example: 5 rows visible from index 16 with 21 items gives 21 at or
        // above 21, so pageNumber goes to 2 and searchVideos runs. The counts come from the
        // adapter the RecyclerView holds.
        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; upward scrolls and layout passes with dy 0 never
                // trigger a load.
                if (dy > 0) {
                    Log.d(TAG, "dy = " + dy);
                    visibleCountMain = feedLayoutManager.getChildCount();
                    totalCountMain = feedLayoutManager.getItemCount();
                    firstVisibleMain = feedLayoutManager.findFirstVisibleItemPosition();

                    Log.d(TAG, "isLoadingMain = " + isLoadingMain);
                    Log.d(TAG, "canLoadMoreMain = " + canLoadMoreMain);
                    if (!isLoadingMain && canLoadMoreMain) {
                        Log.d(TAG, "visibleItemCountMain = " + visibleCountMain);
                        Log.d(TAG, "pastVisibleItemsMain = " + firstVisibleMain);
                        Log.d(TAG, "(visibleItemCountMain + pastVisibleItemsMain) = " + (visibleCountMain + firstVisibleMain));
                        Log.d(TAG, "totalItemCountMain = " + totalCountMain);

                        if ((visibleCountMain + firstVisibleMain) >= totalCountMain) {
                            // isLoadingMain goes true before the call and is cleared in
                            // searchVideos' response, so the burst of onScrolled calls during a
                            // load sends just one request.
                            isLoadingMain = true;
                            pageNumber++;
                            searchVideos(searchKey);
                        }
                    }
                }
            }
        });

        // A result tap first starts the related-videos request for the tapped item, then fills the
        // panel; both read videoList at the same position.
        feedAdapter.setListener(new VideoFeedListAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(int position, boolean isUploadVideo) {
                ensureNetworkThenLoadRelated(SearchVideoListByCLActivity.this, videoList, position);
                showVideoDetails(position, true);
            }
        });

        /**
         * Implementation of refresh control
         */
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reopens paging and restarts the current query from page 1; the
                // spinner is stopped in searchVideos' response.
                canLoadMoreMain = true;
                swipeContainer.setRefreshing(true);
                videoList.clear();
                feedAdapter.notifyDataSetChanged();
                pageNumber = 1;
                searchVideos(searchKey);
            }
        });

        // The related list uses its own plain adapter and vertical layout manager, without the
        // builder chain that wraps the main list.
        relatedVideos = new ArrayList<Object>();
        relatedAdapter = new RelatedVideoListAdapter(this, relatedVideos);
        relatedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);

        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, boolean isUploadVideo) {
                // Order matters: showVideoDetails reads relatedVideos at position before
                // loadRelatedVideos empties the list in its onStart and refills it for the newly
                // opened video.
                showVideoDetails(position, false);
                ensureNetworkThenLoadRelated(SearchVideoListByCLActivity.this, relatedVideos, position);
            }
        });

        setupSearch();
    }

    /**
     * Both submit and every non-empty text change reset to page 1 and search; empty text clears
     * the results but keeps the previous searchKey, so a later refresh still uses it. Returning
     * false leaves the SearchView's default handling in place.
     */
    private void setupSearch() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!AppUtils.isEmpty(query)) {
                    searchKey = query;
                    videoList.clear();
                    feedAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    ensureNetworkThenSearch(SearchVideoListByCLActivity.this, searchKey);
                } else {
                    videoList.clear();
                    feedAdapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchString) {
                if (!AppUtils.isEmpty(searchString)) {
                    searchKey = searchString;
                    videoList.clear();
                    feedAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    Log.e(TAG, "stringArrayListMain : " + videoList.size());
                    Log.e(TAG, "searchString 1: " + searchKey);
                    ensureNetworkThenSearch(SearchVideoListByCLActivity.this, searchKey);
                } else {
                    Log.e(TAG, "searchString 2: " + searchKey);
                    videoList.clear();
                    feedAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    /**
     * The panel starts hidden until a video is opened; the back icon shows only while it is
     * maximized, and swiping it off either side hides it and stops playback.
     */
    private void setupDraggable() {
        draggableView.setVisibility(View.GONE);
        draggableView.setClickToMaximizeEnabled(true);
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                imgBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {
                imgBack.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToLeft() {
                draggableView.setVisibility(View.GONE);
                stopPlayer();
            }

            @Override
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                stopPlayer();
            }
        });
    }

    /**
     * Both static release calls run only when wv_videoPLayer reports through isCurrentPlay() that
     * it is the current player; otherwise this does nothing.
     */
    private void stopPlayer() {
        if (wv_videoPLayer.isCurrentPlay()) {
            WV_VideoPLayer.releaseAllVideos();
            PlayerManager.releaseAllVideos();
        }
    }

    /**
     * Posts the stored user id, Constants.selectedUserId and the already changed followStatus to
     * FollowData.php. The response enables txtFollow again even on error, and on success replaces
     * followStatus with the server's follow_status before updating the label, so the server
     * decides the final state.
     */
    private void followUser() {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            reqObject.put("follow_user_id", Constants.selectedUserId);
            reqObject.put("follow_status", followStatus);

            ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "FollowData.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            rlvGlobalProgressbar.setVisibility(View.GONE);
                            txtFollow.setEnabled(true);
                            try {
                                if (!ApiClient.hasError(getApplicationContext(), jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);
                                    followStatus = apiResponse.getString("follow_status");
                                    updateFollowButton(followStatus);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a one-item popup: item id 0 labelled delete for the user's own videos, id 1 labelled
     * report otherwise. Choosing id 0 sends videoId through the delete network gate.
     */
    public void showVideoMenu(Context context, View view, final boolean isOwnVideo, final String videoId) {
        PopupMenu popup = new PopupMenu(context, view);
        if (isOwnVideo) {
            popup.getMenu().add(0, 0, 100, context.getString(R.string.menu_delete));
        } else {
            popup.getMenu().add(0, 1, 100, context.getString(R.string.menu_report));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    ensureNetworkThenDelete(SearchVideoListByCLActivity.this, videoId);
                }
                return true;
            }

        });
        popup.show();
    }

    /**
     * Posts page_number and videoId to CommentList.php and appends get_video_comments to the
     * shared comments list. Paging continues only if this page is at least as long as the first
     * page seen: with a first page of 10, a next page of 10 keeps canLoadMoreComments true and a
     * page of 4 leaves it false. Both flags are cleared before the error check, so an error
     * response also ends comment paging.
     */
    public void loadComments(final Context context, final String videoId, final int page_number) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("page_number", page_number);
            reqObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "CommentList.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            try {
                                canLoadMoreComments = false;
                                isLoadingComments = false;
                                int currentCommentPage = commentPage;
                                if (!ApiClient.hasError(context, jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);

                                    Type listType = new TypeToken<ArrayList<Comment>>() {
                                    }.getType();
                                    ArrayList<Comment> newComment = gson.fromJson(apiResponse.getJSONArray("get_video_comments").
                                            toString(), listType);
                                    // Captured from the first comment page of the activity's
                                    // lifetime; isFirstCommentPage is never reset, so comments of
                                    // later videos are compared with that same size.
                                    if (isFirstCommentPage) {
                                        totalComments = newComment.size();
                                        isFirstCommentPage = false;
                                    }

                                    if (newComment.size() >= totalComments) {
                                        canLoadMoreComments = true;
                                    }
                                    if (newComment != null) {

                                        comments.addAll(newComment);
                                    }
                                    commentsAdapter.notifyDataSetChanged();
                                    Log.e(TAG, "Size Comments " + comments.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the like status for videoId and takes the reply as final: like_status, total_likes and
     * total_comments replace what the click handler set in advance. The reply is parsed without
     * ApiClient.hasError; if an expected key is missing, getString throws and the catch leaves the
     * earlier on-screen state.
     */
    public void likeVideo(final Context context, final String videoId, final String status) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            reqObject.put("video_id", videoId);
            reqObject.put("video_like_status", status);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "LikeData.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            try {
                                Gson gson = new Gson();
                                JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);
                                likeStatus = apiResponse.getString("like_status");
                                txtTotalLike.setText(apiResponse.getString("total_likes"));
                                txtTotalCmt.setText("Comments " + apiResponse.getString("total_comments"));
                                updateFollowButton(followStatus);
                                if (likeStatus.equals("1")) {
                                    // The confirmation appears only for a like, not for an unlike;
                                    // txtFollow serves only as the view the message is shown on.
                                    AppUtils.showMessage(txtFollow, "Added to Liked Videos");
                                }
                                updateLikeButton(likeStatus);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Confirmation for deleting a comment: OK passes status and commentIndex on to postComment
     * with empty text, through the network gate; Cancel only closes the dialog.
     */
    public void showCommentDialog(final Context context, final String videoId, final String commentId, final String status, final int commentIndex) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.comment_dialog_title).setMessage(R.string.comment_dialog_messages).setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            ensureNetworkThenPostComment(context, videoId, commentId, "", status, commentIndex);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a comment change to CommentData.php and applies it to the shared comments list once
     * the server accepts it. Status "1" inserts the first entry of the returned get_video_comments
     * array at the top and scrolls there; any other status removes the entry at commentIndex,
     * which must still point at the comment the user picked. Both branches also refresh the like
     * and comment totals from the response.
     */
    public void postComment(final Context context, final String videoId, final String commentId, String commentText,
                            final String status, final int commentIndex) {
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            reqObject.put("video_id", videoId);
            reqObject.put("comment_id", commentId);
            reqObject.put("comment_text", commentText);
            reqObject.put("comment_status", status);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "CommentData.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);
                            try {
                                if (!ApiClient.hasError(context, jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);

                                    Type listType = new TypeToken<ArrayList<Comment>>() {
                                    }.getType();
                                    ArrayList<Comment> comment = gson.fromJson(apiResponse.getJSONArray("get_video_comments").
                                            toString(), listType);
                                    txtTotalLike.setText(apiResponse.getString("total_likes"));
                                    txtTotalCmt.setText("Comments " + apiResponse.getString("total_comments"));
                                    if (status.equals("1")) {
                                        if (comment != null) {
                                            // If the server returns an empty array, get(0) throws
                                            // and the catch leaves the list unchanged.
                                            comments.add(0, comment.get(0));
                                        }
                                        commentsAdapter.notifyDataSetChanged();
                                        recyclerComment.smoothScrollToPosition(0);
                                        Log.e(TAG, "Size " + comments.size());
                                    } else {
                                        // commentIndex comes from the delete listener; new
                                        // comments pass -1 but always take the status "1" branch,
                                        // so it is never used for them.
                                        comments.remove(commentIndex);
                                        commentsAdapter.notifyDataSetChanged();
                                        Log.e(TAG, "Size " + comments.size());
                                    }
                                    Log.e(TAG, "Size " + comments.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blank text is ignored; otherwise the comment is posted straight away, without the network
     * gate, for currentVideoId with an empty comment id, status "1" and index -1.
     */
    @Override
    public void onCommentSubmitted(String commentText) {

        if (AppUtils.isNotEmpty(commentText)) {
            postComment(getApplicationContext(), currentVideoId, "", commentText, "1", -1);
        }
    }


    /**
     * Requests videos related to the entry at position, sending its id, category and language, and
     * refills relatedVideos with the answer. Its response then starts ensureNetworkThenLoadInfo,
     * so the info and comment requests depend on this call; an error response stops the chain
     * there.
     */
    public void loadRelatedVideos(final ArrayList<Object> videoArray, final int position) {
        Log.e(TAG, "position :  " + position);
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("video_id", ((Video) videoArray.get(position)).videoId);
            reqObject.put("category_id", ((Video) videoArray.get(position)).categoryId);
            reqObject.put("language_id", ((Video) videoArray.get(position)).languageId);

            ApiClient apiClient = new ApiClient(this);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "RelatedVideos.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                            // Empties the list and hides the related section and the bottom cell,
                            // showing dataCellLoader until the response arrives.
                            relatedVideos.clear();
                            rrBottomDataCell.setVisibility(View.INVISIBLE);
                            rlRelated.setVisibility(View.INVISIBLE);
                            dataCellLoader.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            rrBottomDataCell.setVisibility(View.VISIBLE);
                            dataCellLoader.setVisibility(View.GONE);
                            try {
                                if (!ApiClient.hasError(SearchVideoListByCLActivity.this,
                                        jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);

                                    try {
                                        Type listType = new TypeToken<ArrayList<Video>>() {
                                        }.getType();
                                        ArrayList<Video> relatedData = gson.fromJson(apiResponse.getJSONArray("related_video_list").
                                                toString(), listType);


                                        // A null list from Gson hides the related heading; an
                                        // empty array still yields a non-null list, so the heading
                                        // stays visible over an empty list.
                                        if (relatedData != null) {
                                            relatedVideos.addAll(relatedData);
                                            rlRelated.setVisibility(View.VISIBLE);
                                        } else {
                                            rlRelated.setVisibility(View.INVISIBLE);
                                        }
                                        relatedAdapter.notifyDataSetChanged();
                                        Log.e(TAG, "Size " + relatedVideos.size());
                                        ensureNetworkThenLoadInfo(SearchVideoListByCLActivity.this, currentVideoId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches per-user state for videoId: follow_status, like_status and fresh totals, then
     * updates both buttons and requests comment page commentPage for the same id. As the last step
     * before comments, it means comments appear only after this info arrives.
     */
    public void loadVideoInfo(final String videoId) {
        Log.e(TAG, "video_id :  " + videoId);
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            reqObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(this);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "GetVideoInfo.php",
                    reqObject.toString(), new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(final String jsonResponse) {
                            Log.e(TAG, "response = " + jsonResponse);

                            try {
                                if (!ApiClient.hasError(SearchVideoListByCLActivity.this,
                                        jsonResponse, false)) {
                                    Gson gson = new Gson();
                                    JSONObject apiResponse = ApiClient.parseResponse(jsonResponse);
                                    followStatus = apiResponse.getString("follow_status");
                                    likeStatus = apiResponse.getString("like_status");
                                    txtTotalLike.setText(apiResponse.getString("total_likes"));
                                    txtTotalCmt.setText("Comments " + apiResponse.getString("total_comments"));
                                    updateFollowButton(followStatus);
                                    updateLikeButton(likeStatus);
                                    ensureNetworkThenLoadComments(SearchVideoListByCLActivity.this, videoId, commentPage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prepares the download control for the open video. If the file is not present, it resets the
     * controls, asks for both storage permissions through Dexter and, only when both are granted,
     * wires the download and cancel buttons. If the file is present, it turns videoPath into the
     * full path under downloadDirectory and marks the video downloaded, which enables sharing.
     */
    public void setupDownload() {
        // videoPath still holds the bare key at this point; FileUtils.fileExists receives it
        // before any prefix is added.
        if (!FileUtils.fileExists(this, videoPath)) {
            g_2.c(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);
            isDownloaded = false;
            // Checking Storage Permission
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The download and cancel listeners are set only when both permissions
                            // are granted; otherwise only a message is shown.
                            if (report.areAllPermissionsGranted()) {
                                imgDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        // Same interstitial step as sharing: the download starts
                                        // after the ad fails to load or is closed, and the button
                                        // is enabled again in either case.
                                        v.setEnabled(false);
                                        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
                                        ad.setAdUnitId(getString(R.string.adUnitFullID));
                                        ad.loadAd(new AdRequest.Builder().addTestDevice("10A638ADFD646B10726835A0DD4B3B77").build());
                                        ad.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                ad.show();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                startDownload();
                                                v.setEnabled(true);
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                startDownload();
                                                v.setEnabled(true);
                                            }
                                        });
                                    }
                                });

                                imgCancel.setOnClickListener(new View.OnClickListener() {
                                    // Passes the downloadId current at click time, which is 0
                                    // after the reset and error callbacks.
                                    @Override
                                    public void onClick(View v) {
                                        g_2.c(downloadId);
                                    }
                                });
                            } else {
                                AppUtils.showMessage(imgWhatsApp, "Permissions are not granted!");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system permission prompt without showing
                            // an explanation first.
                            token.continuePermissionRequest();
                        }


                    }).check();

        } else {
            // A download still running for the previous video is cancelled, as above.
            g_2.c(downloadId);
            // Apart from the completion callback, this is the only place videoPath gains the
            // directory prefix that shareVideo relies on.
            videoPath = downloadDirectory + "/" + videoPath;
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            isDownloaded = true;
        }
    }

    /**
     * Shows the progress cell, then acts on the state g_2.d reports for downloadId: for RUNNING it
     * calls g_2.a and stops; for PAUSED it switches the bar to indeterminate, calls g_2.b and
     * stops. Otherwise it starts a new download of videoUrl into downloadDirectory under the
     * videoPath key and keeps the new id.
     */
    public void startDownload() {
        llDownloadCell.setVisibility(View.VISIBLE);
        if (com.c.k.RUNNING == g_2.d(downloadId)) {
            g_2.a(downloadId);
            return;
        }
        imgDownload.setEnabled(false);
        progressBarFifteen.setIndeterminate(true);
        // The bar stays blue and indeterminate until the first callback attached below turns
        // indeterminate off.
        progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        if (com.c.k.PAUSED == g_2.d(downloadId)) {
            g_2.b(downloadId);
            return;
        }

        // Starting Download
        // The video this download is for: its listeners leave the controls alone once
        // another video is open.
        final String fileName = videoPath;
        // Each callback is attached through the builder chain, and the int returned at its end is
        // stored as downloadId for later g_2 calls.
        downloadId = g_2.a(videoUrl, downloadDirectory, videoPath).a().a(new f_2() {
            @Override
            public void a() {
                progressBarFifteen.setIndeterminate(false);
            }

        }).a(new com.c.d_2() {
            @Override
            public void a() {

            }
        }).a(new com.c.b_2() {
            @Override
            public void a() {
                if (!fileName.equals(videoPath)) {
                    return;
                }
                // Puts the controls back to the not-downloaded state: download icon shown and
                // enabled, cancel and progress cell hidden, downloadId and the progress display
                // zeroed.
                imgCancel.setVisibility(View.GONE);
                imgDownload.setEnabled(true);
                imgDownload.setImageResource(R.drawable.download);
                imgDownload.setVisibility(View.VISIBLE);
                llDownloadCell.setVisibility(View.GONE);
                downloadId = 0;
                progressBarFifteen.setProgress(0);
                textViewProgressFifteen.setText("");
                progressBarFifteen.setIndeterminate(false);
            }
        }).a(new com.c.e_2() {
            @Override
            public void a(com.c.i progress) {
                if (!fileName.equals(videoPath)) {
                    return;
                }
                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // Percent from the two progress fields: a times 100 divided by b, done in long
                // arithmetic because of 100L. Example: a of 25,000,000 and b of 50,000,000 give
                // 50.
                long progressPercent = progress.a * 100L / progress.b;
                progressBarFifteen.setProgress((int) progressPercent);

                textViewProgressFifteen.setText("Downloading : " + FileUtils.formatProgress(progress.a, progress.b));
            }
        }).a(new com.c.c_2() {
            @Override
            public void a() {
                if (!fileName.equals(videoPath)) {
                    return;
                }
                // Marks the video downloaded and then prefixes videoPath; because videoPath no
                // longer equals fileName afterwards, any later callback in this chain returns
                // early at its guard.
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.success);
                llDownloadCell.setVisibility(View.GONE);
                AppUtils.showMessage(imgWhatsApp, "Complete");
                isDownloaded = true;
                videoPath = downloadDirectory + "/" + videoPath;
            }

            @Override
            public void a(com.c.a_2 error) {
                if (!fileName.equals(videoPath)) {
                    return;
                }
                // Restores the download button so the user can try again, shows the error text and
                // zeroes downloadId and the progress display.
                imgDownload.setEnabled(true);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.download);
                llDownloadCell.setVisibility(View.GONE);
                AppUtils.showMessage(imgWhatsApp, "Error " + error.toString());
                Log.e(TAG, "Error " + error.toString());
                textViewProgressFifteen.setText("");
                progressBarFifteen.setProgress(0);
                downloadId = 0;
                progressBarFifteen.setIndeterminate(false);
            }

        });

    }


    /**
     * Logs each player event registered through PlayerManager.setJzUserAction under the USER_EVENT
     * tag, naming the event, the first extra argument if there is one, the url and the screen
     * value. The obj.length check avoids an index error for events that carry no extra arguments;
     * unrecognized codes log a single generic line.
     */
    class PlayerEventLogger implements PlayerEventListener {
        @Override
        public void onEvent(int what, Object url, int screen, Object... obj) {
            switch (what) {
                case ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (obj.length == 0 ? "" : obj[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Back has three levels: PlayerManager.backPress() is asked first and ends handling when it
     * returns true; then a maximized, visible panel is minimized instead of leaving; only
     * otherwise does the normal back behaviour run. A maximized panel that is hidden falls through
     * to super.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "isFullscreen");
        if (PlayerManager.backPress())
            return;
        if (draggableView.isMaximized()) {
            Log.e(TAG, "draggableView");
            if (draggableView.getVisibility() != View.GONE) {
                draggableView.minimize();
                return;
            }
        } else {
            Log.e(TAG, "super");
        }
        super.onBackPressed();
    }

    /**
     * Views are bound before setupMainList and setupDraggable, which use the bound fields
     * directly; setupDraggable hides the panel, so nothing plays until a result is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_list);
        ButterKnife.bind(this);
        setupMainList();
        setupDraggable();
    }

    /**
     * The toolbar's up arrow finishes the activity; super is still asked for the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every player is released whenever the activity pauses, so leaving the screen, including for
     * a share target or the login screen, stops playback; onResume only logs and does not restart
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        PlayerManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
    }
}
