/*
 * Presents one user's profile header and a three-column, paged grid of that user's videos, and
 * opens a tapped clip in a draggable panel with a player, likes, follows, comments, related clips,
 * download and sharing. The profile request comes first, and its successful response starts page 1
 * of the grid; later pages load on downward scroll, and pull-to-refresh clears the grid and
 * repeats that chain. Opening a clip starts a second chain: related videos load, their successful
 * response fetches the clip's like and follow state, and that response loads the first comment
 * page. The panel's state lives in fields such as videoId, videoUrl, localFilePath, likeStatus and
 * followStatus, which are overwritten whenever another clip opens. The static Constants fields
 * carry the chosen user and follow-list settings between screens. Most requests go through a
 * wrapper that, when the network is unavailable, shows a retry dialog whose cancel button finishes
 * the screen.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.c.d_2;
import com.c.f_2;
import com.c.g_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.CommentsAdapter;
import com.bravirix.videosongstatus.adapter.RanDumUserVideoFeedListAdapter;
import com.bravirix.videosongstatus.adapter.RelatedVideoListAdapter;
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
import com.bravirix.videosongstatus.viewcomponent.holder.RecyclerViewHeader;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerEventListener;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerManager;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableListener;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RanDumUserFeedActivity extends BaseActivity implements CommentsDialogFragment.CommentSubmitListener {
    /**
     * Static, so every instance of this screen shares it. showVideoDetails reassigns it for each
     * clip from FileUtils.getDownloadDirectory, and setupDownload and the download completion
     * listener join it with the bare file name to form the full path that shareVideo opens.
     */
    private static String downloadDirectory;
    /**
     * The user this screen shows, as Constants.selectedUserId held it when the screen was made.
     * Opening a clip sets Constants.selectedUserId to the clip's owner.
     */
    private final String profileUserId = Constants.selectedUserId;
    /**
     * Action codes passed from the share and messaging buttons through showAdThenShare to
     * shareVideo. There, 1 builds a general share intent and 2 builds one aimed at a single
     * package, after checking that the package is installed.
     */
    private static int SHARE_ACTION = 1;
    private static int WHATSAPP_ACTION = 2;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.txtUserNameMain)
    TextView txtUserNameMain;
    @BindView(R.id.txtDisplayNameMain)
    TextView txtDisplayNameMain;
    @BindView(R.id.txtVideoCount)
    TextView txtVideoCount;
    @BindView(R.id.txtViewsCount)
    TextView txtViewsCount;
    @BindView(R.id.txtFollowersCount)
    TextView txtFollowersCount;
    @BindView(R.id.txtFollowingCount)
    TextView txtFollowingCount;
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.svScrollView)
    NestedScrollView svScrollView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.recyclerComment)
    RecyclerView recyclerComment;
    @BindView(R.id.txtTotalLike)
    TextView txtTotalLike;
    @BindView(R.id.txtTotalCmt)
    TextView txtTotalCmt;
    @BindView(R.id.recyclerUserFeed)
    RecyclerView recyclerUserFeed;
    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.txtFollow)
    TextView txtFollow;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.imgSetting)
    ImageView imgSetting;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.imgProfilePhotoMain)
    ImageView imgProfilePhotoMain;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.draggable_view)
    DraggableView draggableView;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.txtFollowMain)
    TextView txtFollowMain;
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.llDownloads)
    LinearLayout llDownloads;
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    @BindView(R.id.llFollowers)
    LinearLayout llFollowers;
    @BindView(R.id.llFollowing)
    LinearLayout llFollowing;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.imgUserProfile)
    ImageView imgUserProfile;
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    @BindView(R.id.llVideoMoreOption)
    LinearLayout llVideoMoreOption;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    /**
     * Static, so they are shared by every instance of this screen. A second copy opened from a
     * username tap replaces them for the first copy too. showVideoDetails builds a fresh list and
     * adapter for each clip, and loadComments and postComment change whichever list is current.
     */
    public static CommentsAdapter commentsAdapter;
    public static ArrayList<Comment> commentList;
    /**
     * Found with findViewById instead of a ButterKnife binding, then attached to the video grid in
     * setupUserFeed.
     */
    RecyclerViewHeader recyclerHeader;
    private static final String TAG = RanDumUserFeedActivity.class.getSimpleName();
    private RanDumUserVideoFeedListAdapter userFeedAdapter;
    private RelatedVideoListAdapter relatedAdapter;
    private GridLayoutManager userFeedLayoutManager;
    private LinearLayoutManager relatedLayoutManager;
    /**
     * True from the moment the grid's scroll listener asks for a page until loadUserVideos handles
     * the response. It blocks repeated page requests from the many scroll events that fire while
     * one request is pending.
     */
    private boolean userFeedLoading;
    /**
     * Page that loadUserVideos asks for. It starts at 1, is raised before each scroll-triggered
     * request, and is set back to 1 by pull-to-refresh and by a successful delete.
     */
    private int feedPage = 1;
    /**
     * Snapshots taken by the grid's scroll listener: the children on screen, the items in the
     * adapter (counting a placeholder row if one is present) and the first visible position.
     */
    private int feedVisibleCount;
    private int feedTotalCount;
    private int feedFirstVisible;
    /**
     * Cleared at the start of each feed response and set again only when the page holds at least
     * as many videos as the first page did. A short page or an error reply therefore stops scroll
     * paging until pull-to-refresh sets it back to true.
     */
    private boolean feedHasMore = true;
    /**
     * Size of the first video page received, kept as the bar that later pages must reach for
     * paging to continue. isFirstVideoPage makes sure it is captured from the first successful
     * page only.
     */
    private int initialVideoCount;
    private boolean isFirstVideoPage = true;
    private boolean commentLoading;
    /**
     * False until setupDownload finds this clip's file on disk or a download of the current clip
     * completes. The share and messaging buttons refuse to act while it is false, because
     * shareVideo sends the local file.
     */
    boolean isDownloaded = false;
    /**
     * Comment paging state that mirrors the feed fields: the page number, snapshots from the
     * comment list's layout manager, the more-pages flag and the first-page size bar.
     * showVideoDetails resets the page to 1 for each clip.
     */
    private int commentPage = 1;
    private int commentVisibleCount;
    private int commentTotalCount;
    private int commentFirstVisible;
    private boolean commentHasMore = true;
    private int initialCommentCount;
    private ArrayList<Object> userFeedList;
    private ArrayList<Object> relatedVideoList;
    private boolean isFirstCommentPage = true;
    /**
     * Panel state for the open clip, where "1" means the viewer follows the clip's owner or likes
     * the clip. showVideoDetails sets both to "", GetVideoInfo fills them, and LikeData and
     * FollowData replies replace them afterwards.
     */
    String followStatus;
    String likeStatus;
    /**
     * Follow state for the profile header, filled from GetRandomProfile and FollowData responses;
     * "0", as the header's Follow label shows, until the first profile response.
     */
    String profileFollowStatus = "0";
    /**
     * Current clip's id, stream URL and thumbnail, copied from the tapped item by
     * showVideoDetails. Callbacks read these fields when they run, so a reply that arrives after
     * another clip opens sees the newer clip's values.
     */
    private String videoId;
    private String videoUrl;
    private String thumbnailUrl;
    /**
     * Starts as the item's buildKey() value, a name inside downloadDirectory. It becomes
     * downloadDirectory + "/" + that name once the file is found or a download completes, and
     * shareVideo needs it in that full form.
     */
    private String localFilePath;
    /**
     * Holds the value returned by the builder chain in startDownload and is passed to the g_2
     * calls. Two of the listeners in startDownload set it back to 0.
     */
    int downloadId;

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
    }

    /**
     * Binds the views before setupUserFeed, which uses them at once. Then the clip panel is hidden
     * until an item is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randum_user_feed);
        // Must follow setContentView, because ButterKnife looks the ids up in the inflated layout;
        // without that layout every @BindView field would stay null.
        ButterKnife.bind(this);
        setupUserFeed();
        setupDraggableView();
    }

    /**
     * Wires the profile header, the video grid with its paging and refresh, the related-clip list
     * and the follower links. Then it starts the profile request, which in turn loads the first
     * video page.
     */
    private void setupUserFeed() {
        // On the viewer's own profile the settings icon replaces the Follow label. This is decided
        // by comparing the id this screen was opened for with the logged-in id saved in
        // preferences.
        if (profileUserId.equals(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"))) {
            txtFollowMain.setVisibility(View.GONE);
            imgSetting.setVisibility(View.VISIBLE);
        } else {
            txtFollowMain.setVisibility(View.VISIBLE);
            imgSetting.setVisibility(View.GONE);
        }
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RanDumUserFeedActivity.this, UserSettingsActivity.class));
            }
        });
        txtFollowMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label stays disabled until followUser's reply re-enables it, until the login
                // screen is opened, or until the unfollow dialog is cancelled. This keeps a second
                // tap from sending a second request.
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    Intent intent = new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    view.setEnabled(true);
                } else {
                    // Only "0" counts as not following. Any other value from the server leads to
                    // the confirmation dialog before an unfollow is sent.
                    if (profileFollowStatus.equals("0")) {
                        profileFollowStatus = "1";
                        updateFollowWithRetry(RanDumUserFeedActivity.this, true, profileFollowStatus, txtFollowMain);
                    } else {
                        // Unfollowing needs confirmation. The dialog cannot be dismissed by back
                        // or an outside tap, so one of its two buttons decides the outcome.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RanDumUserFeedActivity.this);
                        builder.setMessage("Are you sure you want to unfollow?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        profileFollowStatus = "0";
                                        updateFollowWithRetry(RanDumUserFeedActivity.this, true, profileFollowStatus, txtFollowMain);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        txtFollowMain.setEnabled(true);
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });
        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The grid's list holds Video objects, plus one null placeholder row while a later page
        // loads. Code that reads it by position casts each item to Video.
        userFeedList = new ArrayList<>();
        userFeedAdapter = new RanDumUserVideoFeedListAdapter(this, userFeedList);
        // Three columns. The scroll listener below uses this manager's child count and first
        // visible position to detect the end of the grid.
        userFeedLayoutManager = new GridLayoutManager(this, 3);
        recyclerUserFeed.setLayoutManager(userFeedLayoutManager);
        recyclerUserFeed.setAdapter(userFeedAdapter);
        recyclerHeader = findViewById(R.id.header);
        recyclerHeader.attachTo(recyclerUserFeed);
        // Only the profile request starts here. Its successful reply calls
        // loadUserVideosWithRetry, so the grid stays empty when the profile request fails.
        loadUserProfileWithRetry(this);
        recyclerUserFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. Example: 9 children on screen, first visible
                // 21 and 30 items give 9 + 21 = 30 ≥ 30, so page feedPage + 1 is requested. The
                // loading flag is set before the call, so later scroll events skip this branch
                // until the reply clears it.
                if (dy > 0) {
                    feedVisibleCount = userFeedLayoutManager.getChildCount();
                    feedTotalCount = userFeedLayoutManager.getItemCount();
                    feedFirstVisible = userFeedLayoutManager.findFirstVisibleItemPosition();
                    if (!userFeedLoading && feedHasMore) {
                        if ((feedVisibleCount + feedFirstVisible) >= feedTotalCount) {
                            userFeedLoading = true;
                            // Raised before the call because loadUserVideos reads feedPage when it
                            // builds the request body.
                            feedPage = feedPage + 1;
                            loadUserVideosWithRetry(RanDumUserFeedActivity.this);
                        }
                    }
                }
            }
        });

        // Refresh empties the grid, goes back to page 1 and reruns the profile request, whose
        // success loads page 1 again. feedHasMore is reset so paging can resume after a short last
        // page ended it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                feedHasMore = true;
                swipeContainer.setRefreshing(true);
                userFeedList.clear();
                userFeedAdapter.notifyDataSetChanged();
                feedPage = 1;
                loadUserProfileWithRetry(RanDumUserFeedActivity.this);
            }
        });
        // A grid tap starts the related-video request for the tapped item and then fills the
        // panel. The related reply later fetches like and follow state using the videoId field,
        // which showVideoDetails sets.
        userFeedAdapter.setListener(new RanDumUserVideoFeedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean LIKE) {
                loadRelatedVideosWithRetry(RanDumUserFeedActivity.this, userFeedList, position);
                showVideoDetails(position, true);
            }
        });

        // Related clips are shown in a vertical list inside the panel. loadRelatedVideos refills
        // the list for each opened clip.
        relatedVideoList = new ArrayList<>();
        relatedAdapter = new RelatedVideoListAdapter(this, relatedVideoList);
        relatedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);
        // A related tap fills the panel first and then reloads related clips for the tapped one.
        // loadRelatedVideos reads the item before its request's onStart clears relatedVideoList,
        // the same list passed in here.
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean LIKE) {
                showVideoDetails(position, false);
                loadRelatedVideosWithRetry(RanDumUserFeedActivity.this, relatedVideoList, position);
            }
        });

        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                // The follower list is chosen through static Constants fields instead of intent
                // extras: the title "Followers", type "1" and the id of the user this screen
                // shows.
                Constants.listTitle = "Followers";
                Constants.listType = "1";
                Constants.listUserId = profileUserId;
                Intent intent = new Intent(RanDumUserFeedActivity.this, FollowListActivity.class);
                startActivity(intent);
                view.setEnabled(true);
            }
        });
        llFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Constants.listTitle = "Following";
                // Same hand-off as the followers link, with type "2" for the accounts this user
                // follows.
                Constants.listType = "2";
                Constants.listUserId = profileUserId;
                Intent intent = new Intent(RanDumUserFeedActivity.this, FollowListActivity.class);
                startActivity(intent);
                view.setEnabled(true);
            }
        });
    }

    /**
     * Fills the panel for the clip at position, taken from userFeedList when LIKE is true and from
     * relatedVideoList otherwise. It resets the like and follow state, starts playback, records a
     * view, checks the download, rewires the panel buttons for this clip and starts a fresh
     * comment list. Like state, follow state and comments are filled in later by the GetVideoInfo
     * chain.
     */
    private void showVideoDetails(final int position, boolean LIKE) {
        AppUtils.hideKeyboard(RanDumUserFeedActivity.this);
        Log.e(TAG, "initMainDraggable");
        // Cleared first, so the share buttons stay blocked until setupDownload finds this clip's
        // file.
        isDownloaded = false;
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);
        // Both branches copy the same fields from the chosen list. They differ in how the owner id
        // reaches the listeners.
        if (LIKE) {
            videoId = ((Video) userFeedList.get(position)).videoId;
            videoUrl = ((Video) userFeedList.get(position)).videoUrl;
            thumbnailUrl = ((Video) userFeedList.get(position)).videoThumbnail;
            localFilePath = ((Video) userFeedList.get(position)).buildKey();
            txtVideoName.setText(((Video) userFeedList.get(position)).title);
            txtVideoViews.setText(((Video) userFeedList.get(position)).randomViewVideo + " Views");
            // Like and follow state start empty for the new clip. The like count shown is the
            // item's own totalLikes until GetVideoInfo replaces it.
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");
            Log.e(TAG, "profile_img 1: " + ((Video) userFeedList.get(position)).profileImg);

            ImageLoader.with(this)
                    .load(((Video) userFeedList.get(position)).profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfilePhoto);

            txtTotalLike.setText(((Video) userFeedList.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) userFeedList.get(position)).totalComments);

            txtUserName.setText("@" + ((Video) userFeedList.get(position)).username);
            // Sets the shared Constants.selectedUserId to the clip's owner. followUser sends this
            // value for follows from the panel, and a new copy of this screen opened from the
            // username reads it into profileUserId.
            Constants.selectedUserId = ((Video) userFeedList.get(position)).userId;

            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    // Set again on tap because opening another clip in the meantime may have
                    // changed the shared value. It reads userFeedList at the saved position, so it
                    // uses whatever item sits there when the tap happens.
                    Constants.selectedUserId = ((Video) userFeedList.get(position)).userId;
                    Intent intent = new Intent(RanDumUserFeedActivity.this, RanDumUserFeedActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    view.setEnabled(true);
                }
            });

            // The clip's owner sees the options menu and no Follow label. Other viewers see Follow
            // and no menu.
            if (((Video) userFeedList.get(position)).userId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }

            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ownership is checked again at tap time, and the menu receives the videoId
                    // field as it is then.
                    if (((Video) userFeedList.get(position)).userId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                        showVideoMenu(RanDumUserFeedActivity.this, view, true, videoId);
                    } else {
                        showVideoMenu(RanDumUserFeedActivity.this, view, false, videoId);
                    }
                }
            });
        } else {
            videoId = ((Video) relatedVideoList.get(position)).videoId;
            videoUrl = ((Video) relatedVideoList.get(position)).videoUrl;
            thumbnailUrl = ((Video) relatedVideoList.get(position)).videoThumbnail;
            localFilePath = ((Video) relatedVideoList.get(position)).buildKey();

            txtVideoName.setText(((Video) relatedVideoList.get(position)).title);
            txtVideoViews.setText(((Video) relatedVideoList.get(position)).randomViewVideo + " Views");
            likeStatus = "";
            followStatus = "";
            imgLike.setImageResource(R.drawable.ic_unlike);
            txtTotalLike.setText("0");
            Log.e(TAG, "profile_img 1: " + ((Video) relatedVideoList.get(position)).profileImg);

            ImageLoader.with(this)
                    .load(((Video) relatedVideoList.get(position)).profileImg)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfilePhoto);

            txtTotalLike.setText(((Video) relatedVideoList.get(position)).totalLikes);
            txtTotalCmt.setText("Comments " + ((Video) relatedVideoList.get(position)).totalComments);

            txtUserName.setText("@" + ((Video) relatedVideoList.get(position)).username);

            // Captured in a final local because loadRelatedVideos clears relatedVideoList for the
            // next set of clips. The username and options listeners below still use this clip's
            // owner after that.
            final String ownerId = ((Video) relatedVideoList.get(position)).userId;
            Constants.selectedUserId = ownerId;

            txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    Constants.selectedUserId = ownerId;
                    Intent intent = new Intent(RanDumUserFeedActivity.this, RanDumUserFeedActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    view.setEnabled(true);
                }
            });

            // Same owner check as for grid clips, using the related item's owner id.
            if (((Video) relatedVideoList.get(position)).userId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                txtFollow.setVisibility(View.GONE);
                llVideoMoreOption.setVisibility(View.VISIBLE);
            } else {
                txtFollow.setVisibility(View.VISIBLE);
                llVideoMoreOption.setVisibility(View.GONE);
            }

            llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ownerId.equals(PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"))) {
                        showVideoMenu(RanDumUserFeedActivity.this, view, true, videoId);
                    } else {
                        showVideoMenu(RanDumUserFeedActivity.this, view, false, videoId);
                    }
                }
            });
        }

        // Computed for each clip before setupDownload, which joins it to the file name when the
        // file already exists.
        downloadDirectory = FileUtils.getDownloadDirectory(getApplicationContext());
        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbnailUrl);
            // The player gets the stream URL with an empty title and its thumbnail through Glide.
            // A fresh PlayerEventHandler is registered, and playback starts at once.
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(this)
                    .load(thumbnailUrl)
                    .into(wv_videoPLayer.thumbImageView);
            PlayerManager.setJzUserAction(new PlayerEventHandler());
            wv_videoPLayer.startVideo();
            // The start button repeats the same setup from the fields, so it plays whichever clip
            // the panel shows when tapped.
            wv_videoPLayer.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wv_videoPLayer.setUp(videoUrl, "", 0);
                    Glide.with(RanDumUserFeedActivity.this)
                            .load(thumbnailUrl)
                            .into(wv_videoPLayer.thumbImageView);
                    PlayerManager.setJzUserAction(new PlayerEventHandler());
                    wv_videoPLayer.startVideo();

                }
            });
        } catch (Exception e) {
            // Any failure during player setup is printed, and the rest of the panel is still
            // wired.
            e.printStackTrace();
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the panel the same way the drag-close callbacks do: stop
                // playback, then hide.
                stopPlayback();
                draggableView.setVisibility(View.GONE);
            }
        });
        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both share buttons need the local file, hence the isDownloaded gate. The
                // interstitial ad step runs before the share itself.
                if (isDownloaded) {
                    showAdThenShare(view, WHATSAPP_ACTION);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }

            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownloaded) {
                    showAdThenShare(view, SHARE_ACTION);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }
            }
        });

        // The view count is posted each time a clip opens, and its reply is not read.
        // setupDownload must run after localFilePath is set above, because it checks that value
        // and may rewrite it.
        recordVideoView(position);
        setupDownload();
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled only while this handler runs; both branches fall through to the
                // re-enable at the end.
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    startActivity(new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class));
                } else {
                    // Updates the icon and count at once, before the server replies; likeVideo
                    // later overwrites both from the response. The count label must hold a plain
                    // integer here, e.g. "12" becomes "13". Only "1" counts as liked, so a tap
                    // before GetVideoInfo answers likes, as the icon shows.
                    if (!likeStatus.equals("1")) {
                        updateLikeButton("1");
                        likeStatus = "1";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) + 1));
                        likeVideoWithRetry(RanDumUserFeedActivity.this, videoId, "1");
                    } else {
                        updateLikeButton("0");
                        likeStatus = "0";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) - 1));
                        likeVideoWithRetry(RanDumUserFeedActivity.this, videoId, "0");
                    }
                }
                view.setEnabled(true);
            }
        });
        llDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enabled by followUser's reply, by the login branch or by the dialog's cancel
                // button, matching the header's Follow label.
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(RanDumUserFeedActivity.this, "is_login")) {
                    Intent intent = new Intent(RanDumUserFeedActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    view.setEnabled(true);
                } else {
                    // Before GetVideoInfo answers, followStatus is "", which is not "0". A tap at
                    // that point opens the unfollow confirmation instead of following.
                    if (followStatus.equals("0")) {
                        followStatus = "1";
                        updateFollowWithRetry(RanDumUserFeedActivity.this, false, followStatus, txtFollow);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RanDumUserFeedActivity.this);
                        builder.setMessage("Are you sure you want to unfollow?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        followStatus = "0";
                                        updateFollowWithRetry(RanDumUserFeedActivity.this, false, followStatus, txtFollow);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        txtFollow.setEnabled(true);
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out viewers are sent to the login screen instead of the comments dialog.
                if (!PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    startActivity(new Intent(getApplicationContext(), SocialLoginActivity.class));
                } else {
                    final FragmentManager manager = getFragmentManager();
                    // Any dialog still registered under the same tag is removed before a new one
                    // is shown. Submitted text comes back through onCommentSubmitted.
                    Fragment prev = manager.findFragmentByTag("fragment_dialog_comments");
                    if (prev != null) {
                        manager.beginTransaction().remove(prev).commit();
                    }

                    new CommentsDialogFragment().show(manager, "fragment_dialog_comments");
                }
            }
        });

        // A new list and adapter are built for each clip and stored in the static fields, so the
        // previous clip's comments are dropped. Nested scrolling is off, so the list moves with
        // svScrollView, and comment paging is driven by that view's scroll listener below.
        commentList = new ArrayList<>();
        commentsAdapter = new CommentsAdapter(this, commentList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(linearLayoutManager);
        recyclerComment.setAdapter(commentsAdapter);
        recyclerComment.setNestedScrollingEnabled(false);

        Log.e(TAG, "Pro_Cmt : " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"));
        // The comment bar shows the logged-in user's image from preferences and falls back to the
        // placeholder when loading fails.
        ImageLoader.with(this).load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgUserProfile);

        commentsAdapter.setListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void onDeleteComment(int position) {
                // Deleting asks for confirmation first. Status "0" and the adapter position are
                // carried through to postComment, which removes that row when the server accepts.
                showCommentDialogWithRetry(RanDumUserFeedActivity.this, videoId, commentList.get(position).commentId, "0", position);
            }
        });

        // Comment paging restarts at page 1 for this clip. fetchVideoInfo requests that first page
        // later.
        commentPage = 1;
        commentList.clear();
        // Loads the next comment page once the scroll view reaches its bottom
        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom test: the child's height minus the viewport's height is the largest
                    // scrollY. Example: content 2400 px tall in a 1600 px view gives 800, so
                    // scrolling down to 800 checks the list. The page is raised before the call
                    // because it is passed in as the page to load.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        commentVisibleCount = linearLayoutManager.getChildCount();
                        commentTotalCount = linearLayoutManager.getItemCount();
                        commentFirstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        if ((commentVisibleCount + commentFirstVisible) >= commentTotalCount && !commentLoading && commentHasMore) {
                            commentLoading = true;
                            commentPage = commentPage + 1;
                            loadCommentsWithRetry(RanDumUserFeedActivity.this, videoId, commentPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs loadUserVideos at once when the network is up. Otherwise it shows a dialog that back
     * cannot dismiss. Retry checks again and, if still offline, shows a new dialog from the same
     * builder, which keeps both buttons, so the loop lasts until the network returns or the user
     * cancels. Cancel finishes the screen through a cast, so context must be an Activity.
     */
    private void loadUserVideosWithRetry(final Context context) {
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
                        loadUserVideos();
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
            loadUserVideos();
        }
    }

    /**
     * Same offline loop as loadUserVideosWithRetry, ending in deleteVideo for the given id.
     * Cancelling finishes the whole screen, not just the delete.
     */
    private void deleteVideoWithRetry(final Context context, final String videoId) {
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
     * Same offline loop, ending in loadRelatedVideos. The list and position are captured, so a
     * retry reads the item at that position in the list as it is at that moment.
     */
    private void loadRelatedVideosWithRetry(final Context context, final ArrayList<Object> videos, final int position) {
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
                        loadRelatedVideos(videos, position);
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
            loadRelatedVideos(videos, position);
        }
    }

    /**
     * Same offline loop, ending in followUser with the same arguments. The caller has already
     * changed the status field, and the tapped label stays disabled while the dialog is up.
     */
    private void updateFollowWithRetry(final Context context, final boolean isProfile, final String followStatus, final TextView txtFollow) {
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
                        followUser(isProfile, followStatus, txtFollow);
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
            followUser(isProfile, followStatus, txtFollow);
        }
    }

    /**
     * Posts the current videoId together with this device's id. Nothing is shown while the request
     * runs, and the reply is not read; errors while building the request are printed and ignored.
     */
    private void recordVideoView(int position) {
        try {
            JSONObject params = new JSONObject();
            params.put("video_id", videoId);
            params.put("device_id", DeviceUtils.getDeviceId(this));
            ApiClient client = new ApiClient(this);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "VideoUpdateViewCount.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same offline loop, ending in loadUserProfile, whose success chains into the first video
     * page.
     */
    private void loadUserProfileWithRetry(final Context context) {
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
                        loadUserProfile();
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
            loadUserProfile();
        }
    }

    /**
     * Same offline loop, ending in fetchVideoInfo for the id passed in. That id is the videoId
     * field as read when the related reply arrived.
     */
    private void fetchVideoInfoWithRetry(final Context context, final String videoId) {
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
                        fetchVideoInfo(videoId);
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
            fetchVideoInfo(videoId);
        }
    }

    /**
     * Same offline loop, ending in likeVideo. The tap has already changed the icon and count, so
     * they show the new state while the dialog is up.
     */
    private void likeVideoWithRetry(final Context context, final String videoId, final String likeStatus) {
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
                        likeVideo(context, videoId, likeStatus);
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
            likeVideo(context, videoId, likeStatus);
        }
    }

    /**
     * Same offline loop, ending in postComment with every argument passed through unchanged.
     */
    private void postCommentWithRetry(final Context context, final String videoId, final String commentId, final String commentText, final String commentStatus, final int position) {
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
                        postComment(context, videoId, commentId, commentText, commentStatus, position);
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
            postComment(context, videoId, commentId, commentText, commentStatus, position);
        }
    }

    /**
     * The network is checked before the confirmation dialog is even shown. Once online,
     * showCommentDialog asks the user and then goes through postCommentWithRetry, which checks
     * again.
     */
    private void showCommentDialogWithRetry(final Context context, final String videoId, final String commentId, final String commentStatus, final int position) {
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
                        showCommentDialog(context, videoId, commentId, commentStatus, position);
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
            showCommentDialog(context, videoId, commentId, commentStatus, position);
        }
    }

    /**
     * Same offline loop, ending in loadComments for the page number passed in, which the caller
     * has already raised.
     */
    private void loadCommentsWithRetry(final Context context, final String videoId, final int commentPage) {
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
                        loadComments(context, videoId, commentPage);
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
            loadComments(context, videoId, commentPage);
        }
    }

    /**
     * The panel starts hidden, and a tap on it maximizes it. The back arrow is shown only while
     * the panel is maximized, and a swipe off either side hides the panel and stops playback.
     */
    private void setupDraggableView() {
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
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                stopPlayback();
            }

            @Override
            public void onClosedToLeft() {
                draggableView.setVisibility(View.GONE);
                stopPlayback();
            }
        });
    }

    /**
     * Releases players only when wv_videoPLayer is the one currently playing, through both the
     * player class and PlayerManager; otherwise it does nothing.
     */
    private void stopPlayback() {
        if (wv_videoPLayer.isCurrentPlay()) {
            WV_VideoPLayer.releaseAllVideos();
            PlayerManager.releaseAllVideos();
        }
    }

    // Logs the player's user actions by event code
    class PlayerEventHandler implements PlayerEventListener {
        @Override
        public void onEvent(int eventCode, Object url, int screen, Object... objects) {
            // Every case writes the same message shape: the event name, then the first extra
            // object or "" when there is none, then url and screen. Codes not listed are logged as
            // "unknow".
            switch (eventCode) {
                case ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Disables the tapped button, requests an interstitial and shows it once loaded. The share for
     * action runs after the ad is closed or when loading fails, and only then is the button
     * re-enabled, so each tap makes one ad request.
     */
    private void showAdThenShare(final View view, final int action) {
        view.setEnabled(false);
        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                shareVideo(action);
                view.setEnabled(true);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(action);
                view.setEnabled(true);
            }
        });
    }

    /**
     * A package counts as installed when getPackageInfo returns normally. NameNotFoundException
     * means it is absent, and the method returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Deletes videoId for the logged-in user. On any response the panel is closed. Only when the
     * response has no error are the intents below handed on, the first carrying the id under
     * Constants.KEY_VIDEO_ID, and the feed reloaded from page 1.
     */
    private void deleteVideo(final String videoId) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            params.put("video_id", videoId);
            ApiClient client = new ApiClient(getApplicationContext());
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "DeleteVideo.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The loader, player and panel are cleared on every reply, before the error
                    // check.
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    stopPlayback();
                    draggableView.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(RanDumUserFeedActivity.this, response, false)) {
                            // Three local broadcasts report the deletion to other screens. The
                            // first and third carry the deleted id under Constants.KEY_VIDEO_ID,
                            // and the second carries no extras.
                            Intent intent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                            intent.putExtra(Constants.KEY_VIDEO_ID, videoId);
                            LocalBroadcastManager.getInstance(RanDumUserFeedActivity.this).sendBroadcast(intent);
                            Intent uploadIntent = new Intent("com.webvedant.video_status.fragment.upload.video.fragment");
                            LocalBroadcastManager.getInstance(RanDumUserFeedActivity.this).sendBroadcast(uploadIntent);
                            Intent homeIntent = new Intent("com.webvedant.video_status.fragment.home.fragment");
                            homeIntent.putExtra(Constants.KEY_VIDEO_ID, videoId);
                            LocalBroadcastManager.getInstance(RanDumUserFeedActivity.this).sendBroadcast(homeIntent);
                            new Gson();
                            ApiClient.parseResponse(response);
                            // The grid is emptied and rebuilt from page 1 by rerunning the profile
                            // request, which also refreshes the header counts.
                            userFeedList.clear();
                            userFeedAdapter.notifyDataSetChanged();
                            feedPage = 1;
                            loadUserProfileWithRetry(RanDumUserFeedActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page feedPage for profileUserId. For pages after the first, a null
     * placeholder row is appended while the request runs. The response removes it, so the last
     * element is null during that window.
     */
    private void loadUserVideos() {
        try {
            JSONObject params = new JSONObject();
            params.put("page_number", feedPage);
            params.put("user_id", profileUserId);
            ApiClient client = new ApiClient(getApplicationContext());
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "GetRandomUserVideoList.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // Later pages show a spinner row at the end of the grid, while page 1 uses the
                    // full-screen loader instead.
                    if (feedPage > 1) {
                        userFeedList.add(null);
                        userFeedAdapter.notifyItemInserted(userFeedList.size() - 1);
                    } else {
                        rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    try {
                        // Both flags are cleared before the error check. An error reply still ends
                        // the loading state, and feedHasMore stays false unless a good page turns
                        // it back on.
                        feedHasMore = false;
                        userFeedLoading = false;
                        // Removes the placeholder added in onStart. Example: 31 rows with a null
                        // last row; index 30 is removed, the size becomes 30, and
                        // notifyItemRemoved(30) names the old last position.
                        if (feedPage > 1) {
                            userFeedList.remove(userFeedList.size() - 1);
                            userFeedAdapter.notifyItemRemoved(userFeedList.size());
                        }
                        if (!ApiClient.hasError(getApplicationContext(), response, false)) {

                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            try {
                                // A reply without status_video_list throws JSONException here,
                                // which is caught and leaves the grid as it was.
                                ArrayList<Video> videoArrayList = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // The first page's size becomes the bar for later pages. Example:
                                // page 1 brings 18 videos; a later page of 18 keeps paging on, and
                                // one of 7 stops it.
                                if (isFirstVideoPage) {
                                    initialVideoCount = videoArrayList.size();
                                    isFirstVideoPage = false;
                                }

                                if (videoArrayList.size() >= initialVideoCount) {
                                    feedHasMore = true;
                                }

                                if (videoArrayList != null) {
                                    userFeedList.addAll(videoArrayList);
                                }

                                userFeedAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + userFeedList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserProfile() {
        try {
            JSONObject params = new JSONObject();
            // Two ids are sent: the viewer's, read from preferences, and the shown user's, from
            // profileUserId.
            params.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            params.put("follow_user_id", profileUserId);
            ApiClient client = new ApiClient(getApplicationContext());
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "GetRandomProfile.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(getApplicationContext(), response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            ImageLoader.with(RanDumUserFeedActivity.this)
                                    .load(jsonObject.getString("profile_img"))
                                    .placeholder(R.drawable.smiling)
                                    .error(R.drawable.smiling)
                                    .into(imgProfilePhotoMain);

                            // Each getString throws JSONException when its key is missing. The
                            // catch below then skips the remaining fields and the video load.
                            txtUserNameMain.setText("@" + jsonObject.getString("username"));
                            txtDisplayNameMain.setText(jsonObject.getString("name"));
                            txtVideoCount.setText(jsonObject.getString("total_video"));
                            txtViewsCount.setText(jsonObject.getString("total_view"));
                            txtFollowersCount.setText(jsonObject.getString("follower"));
                            txtFollowingCount.setText(jsonObject.getString("following"));
                            // Stored before the label is redrawn, because the header's Follow
                            // handler decides between follow and unfollow from this field.
                            profileFollowStatus = jsonObject.getString("follow_status");
                            updateProfileFollowButton(profileFollowStatus);
                            // The first video page is requested only after a successful profile
                            // reply.
                            loadUserVideosWithRetry(RanDumUserFeedActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareVideo(int value) {
        // The share text is a store link built from this app's package name.
        String shareBody = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        if (value == SHARE_ACTION) {
            try {
                // localFilePath must already be a full path here. isDownloaded, which the buttons
                // require, is set to true in the same places that turn localFilePath into the full
                // path.
                File file = new File(localFilePath);
                // getUriForFile needs a provider declared with the authority package name +
                // ".provider" whose paths cover the file. Otherwise it throws, and the catch
                // prints the error without sharing.
                final Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                Log.e(TAG, "file Path+" + uri.getPath());
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("video/*");
                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (value == WHATSAPP_ACTION) {
            // The targeted share is attempted only when that package is installed; otherwise a
            // message is shown instead.
            if (isPackageInstalled("com.whatsapp")) {
                try {
                    File file = new File(localFilePath);
                    final Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("video/*");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            }
        }
    }

    /**
     * Calls PlayerManager.releaseAllVideos whenever the screen pauses, for instance when another
     * copy of this screen opens on top.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        PlayerManager.releaseAllVideos();
    }

    /**
     * Only "1" shows Following; "0", "" or any other value shows Follow.
     */
    private void updateProfileFollowButton(String status) {
        if (status.equals("1")) {
            txtFollowMain.setText("Following");
        } else {
            txtFollowMain.setText("Follow");
        }
    }

    /**
     * Same rule as the header label, applied to the panel's Follow label.
     */
    private void updateFollowButton(String status) {
        if (status.equals("1")) {
            txtFollow.setText("Following");
        } else {
            txtFollow.setText("Follow");
        }

    }

    /**
     * Only "1" shows the liked icon; any other value, including "", shows the unliked one.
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
     * Owners get a Delete item with id 0 and others a Report item with id 1. Only id 0 is acted
     * on, through the retry wrapper to deleteVideo, and returning true marks the click as handled.
     */
    public void showVideoMenu(final Context context, View view, final boolean own, final String videoId) {
        PopupMenu popup = new PopupMenu(context, view);
        if (own) {
            popup.getMenu().add(Menu.NONE, 0, 100, context.getString(R.string.menu_delete));
        } else {
            popup.getMenu().add(Menu.NONE, 1, 100, context.getString(R.string.menu_report));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    deleteVideoWithRetry(RanDumUserFeedActivity.this, videoId);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Requests page commentPage of the comments for videoId and appends the reply to commentList.
     * As with the feed, both paging flags are cleared before the error check, and commentHasMore
     * comes back only when the page is at least as large as the first comment page received.
     */
    public void loadComments(final Context context, final String videoId, final int commentPage) {
        try {
            JSONObject params = new JSONObject();
            params.put("page_number", commentPage);
            params.put("video_id", videoId);

            ApiClient client = new ApiClient(context);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "CommentList.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        commentHasMore = false;
                        commentLoading = false;
                        int itemSoFar = RanDumUserFeedActivity.this.commentPage;
                        if (!ApiClient.hasError(context, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            ArrayList<Comment> commentsArrayList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(), new TypeToken<ArrayList<Comment>>() {
                            }.getType());
                            if (isFirstCommentPage) {
                                initialCommentCount = commentsArrayList.size();
                                isFirstCommentPage = false;
                            }

                            // Example: a first comment page of 10 makes a later page of 10 keep
                            // paging on, while a page of 4 stops it.
                            if (commentsArrayList.size() >= initialCommentCount) {
                                commentHasMore = true;
                            }

                            if (commentsArrayList != null) {
                                commentList.addAll(commentsArrayList);
                            }

                            commentsAdapter.notifyDataSetChanged();
                            Log.e(TAG, "Size Comments " + commentList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the requested like state and lets the reply correct the tap's optimistic icon and
     * count: likeStatus and the totals are taken from the reply. A reply missing any of these keys
     * throws JSONException, which is caught and leaves the tap's values on screen.
     */
    public void likeVideo(Context context, final String videoId, final String likeStatus) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            params.put("video_id", videoId);
            params.put("video_like_status", likeStatus);

            ApiClient client = new ApiClient(context);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "LikeData.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = ApiClient.parseResponse(response);
                        RanDumUserFeedActivity.this.likeStatus = jsonObject.getString("like_status");
                        txtTotalLike.setText(jsonObject.getString("total_likes"));
                        txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                        // Also redraws the panel's Follow label from the current followStatus.
                        updateFollowButton(followStatus);
                        if (RanDumUserFeedActivity.this.likeStatus.equals("1"))
                            AppUtils.showMessage(txtFollow, "Added to Liked Videos");
                        updateLikeButton(RanDumUserFeedActivity.this.likeStatus);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before a comment action. OK sends an empty text with the given status
     * through postCommentWithRetry, and cancel does nothing; the dialog cannot be dismissed
     * without pressing a button.
     */
    public void showCommentDialog(final Context context, final String videoId, final String commentId, final String commentStatus, final int position) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.comment_dialog_title)
                    .setMessage(R.string.comment_dialog_messages)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            postCommentWithRetry(context, videoId, commentId, "", commentStatus, position);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a comment action for videoId and applies the reply. Status "1" adds: the first comment
     * in the reply's get_video_comments goes to the top and the list scrolls there. Any other
     * status removes the row at position, so a delete confirmed for row 3 removes commentList[3].
     * Both paths refresh the like and comment totals from the reply.
     */
    public void postComment(final Context context, final String videoId, final String commentId, final String commentText, final String commentStatus, final int position) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            params.put("video_id", videoId);
            params.put("comment_id", commentId);
            params.put("comment_text", commentText);
            params.put("comment_status", commentStatus);

            ApiClient client = new ApiClient(context);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "CommentData.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (!ApiClient.hasError(context, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            ArrayList<Comment> commentsArrayList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(), new TypeToken<ArrayList<Comment>>() {
                            }.getType());
                            txtTotalLike.setText(jsonObject.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                            // The add path ignores position, which onCommentSubmitted passes as
                            // -1.
                            if (commentStatus.equals("1")) {
                                if (commentsArrayList != null) {
                                    commentList.add(0, commentsArrayList.get(0));
                                }
                                commentsAdapter.notifyDataSetChanged();
                                recyclerComment.smoothScrollToPosition(0);
                                Log.e(TAG, "Size " + commentList.size());
                            } else {
                                // The row is removed at the position captured when delete was
                                // tapped, so the rows must not have shifted since then.
                                commentList.remove(position);
                                commentsAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + commentList.size());
                            }
                            Log.e(TAG, "Size " + commentList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text is dropped. A new comment has no comment id, status "1" and position -1, and it
     * goes straight to postComment, so no offline dialog appears for it.
     */
    @Override
    public void onCommentSubmitted(String commentText) {
        if (AppUtils.isNotEmpty(commentText)) {
            postComment(getApplicationContext(), videoId, "", commentText, "1", -1);
        }
    }

    /**
     * Requests clips related to the one at position, sending its id, category and language.
     * onStart empties the related list and hides the panel's lower cell behind a loader. The reply
     * shows the cell again and, when it parses, fills the list and moves on to fetchVideoInfo for
     * the videoId field. A failed or unparsable reply leaves like, follow and comments unloaded
     * for this clip.
     */
    public void loadRelatedVideos(final ArrayList<Object> videos, final int position) {
        Log.e(TAG, "position :  " + position);
        try {
            JSONObject params = new JSONObject();
            // Read before the request starts, because onStart clears relatedVideoList, which may
            // be the same list that was passed in.
            params.put("video_id", ((Video) videos.get(position)).videoId);
            params.put("category_id", ((Video) videos.get(position)).categoryId);
            params.put("language_id", ((Video) videos.get(position)).languageId);

            ApiClient client = new ApiClient(this);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "RelatedVideos.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    relatedVideoList.clear();
                    rrBottomDataCell.setVisibility(View.INVISIBLE);
                    rlRelated.setVisibility(View.INVISIBLE);
                    dataCellLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rrBottomDataCell.setVisibility(View.VISIBLE);
                    dataCellLoader.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(RanDumUserFeedActivity.this, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            try {
                                ArrayList<Video> videoArrayList = gson.fromJson(jsonObject.getJSONArray("related_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // A parsed list, even an empty one, makes the related section
                                // visible; only a null result hides it.
                                if (videoArrayList != null) {
                                    relatedVideoList.addAll(videoArrayList);
                                    rlRelated.setVisibility(View.VISIBLE);
                                } else {
                                    rlRelated.setVisibility(View.INVISIBLE);
                                }
                                relatedAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + relatedVideoList.size());
                                fetchVideoInfoWithRetry(RanDumUserFeedActivity.this, videoId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends profileFollowStatus when isMainProfile is true and this.followStatus otherwise; the
     * followStatus argument is not read, so callers set the matching field before calling. The
     * target user is profileUserId for the header and Constants.selectedUserId for the panel. The
     * response refreshes the header counts and the matching follow label.
     */
    private void followUser(final boolean isMainProfile, String followStatus, final TextView txtFollowStatus) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", PrefsHelper.getString(RanDumUserFeedActivity.this, "com.webvedant.video_status.database.user.id"));
            params.put("follow_user_id", isMainProfile ? profileUserId : Constants.selectedUserId);
            params.put("follow_status", isMainProfile ? profileFollowStatus : this.followStatus);

            ApiClient client = new ApiClient(getApplicationContext());
            client.post(ServerConfig.getUrl(RanDumUserFeedActivity.this, ServerConfig.BASE_URL) + "FollowData.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The tapped label is re-enabled on every reply, before the error check.
                    txtFollowStatus.setEnabled(true);
                    try {
                        if (!ApiClient.hasError(getApplicationContext(), response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            // The header counts are overwritten from the reply in both modes,
                            // including a follow sent from the panel.
                            txtVideoCount.setText(jsonObject.getString("total_video"));
                            txtViewsCount.setText(jsonObject.getString("total_view"));
                            txtFollowersCount.setText(jsonObject.getString("follower"));
                            txtFollowingCount.setText(jsonObject.getString("following"));

                            if (isMainProfile) {
                                profileFollowStatus = jsonObject.getString("follow_status");
                                updateProfileFollowButton(profileFollowStatus);
                            } else {
                                RanDumUserFeedActivity.this.followStatus = jsonObject.getString("follow_status");
                                updateFollowButton(RanDumUserFeedActivity.this.followStatus);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the viewer's like and follow state and the totals for videoId, and redraws the panel.
     * Then it requests comments at commentPage, which showVideoDetails has reset to 1; comments
     * load only after a successful reply.
     */
    public void fetchVideoInfo(final String videoId) {
        Log.e(TAG, "video_id :  " + videoId);
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            params.put("video_id", videoId);
            ApiClient client = new ApiClient(this);
            client.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "GetVideoInfo.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (!ApiClient.hasError(RanDumUserFeedActivity.this, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            followStatus = jsonObject.getString("follow_status");
                            likeStatus = jsonObject.getString("like_status");
                            txtTotalLike.setText(jsonObject.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                            updateFollowButton(followStatus);
                            updateLikeButton(likeStatus);
                            loadCommentsWithRetry(RanDumUserFeedActivity.this, videoId, commentPage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the download state of the current video and asks for storage permissions when it is not saved yet
    public void setupDownload() {
        // localFilePath still holds the bare name from buildKey() here, as showVideoDetails set
        // it.
        if (!FileUtils.fileExists(this, localFilePath)) {
            // Whatever downloadId holds is passed to g_2.c before the controls are reset to the
            // not-downloaded state.
            g_2.c(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);
            isDownloaded = false;
            // The download and cancel handlers are wired only when report.areAllPermissionsGranted() holds. Otherwise
            // "Permissions are not granted!" is shown and any handlers set earlier stay in place.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(
                    new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                imgDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        // The button stays disabled until the interstitial closes
                                        // or fails to load, and then startDownload runs. Each tap
                                        // makes one ad request.
                                        v.setEnabled(false);
                                        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
                                        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));
                                        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                interstitialAd.show();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                super.onAdFailedToLoad(errorCode);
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
                                // The cancel icon passes the downloadId current at tap time to
                                // g_2.c.
                                imgCancel.setOnClickListener(new View.OnClickListener() {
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
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Lets the permission request go on without first showing an
                            // explanation.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            // Turns the bare name into a full path, e.g. "clip.mp4" becomes downloadDirectory +
            // "/clip.mp4", which shareVideo needs. A download still running for the previous video
            // is cancelled, as above.
            g_2.c(downloadId);
            localFilePath = downloadDirectory + "/" + localFilePath;
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            isDownloaded = true;
        }
    }

    public void startDownload() {
        // The progress cell is shown first, whichever branch follows.
        llDownloadCell.setVisibility(View.VISIBLE);
        // When g_2.d reports com.c.k.RUNNING for downloadId, g_2.a is called with it and the
        // method returns. When it reports com.c.k.PAUSED, g_2.b is called after the bar turns blue
        // and indeterminate. A new request is built only in other states.
        if (com.c.k.RUNNING == g_2.d(downloadId)) {
            g_2.a(downloadId);
            return;
        }
        imgDownload.setEnabled(false);
        progressBarFifteen.setIndeterminate(true);
        progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        if (com.c.k.PAUSED == g_2.d(downloadId)) {
            g_2.b(downloadId);
            return;
        }
        // The video this download is for: its listeners leave the controls alone once
        // another video is open.
        final String fileName = localFilePath;
        // The returned value replaces downloadId, which the cancel icon and the next call here
        // use. The listeners are attached in turn, and the first one turns off the indeterminate
        // mode.
        downloadId = g_2.a(videoUrl, downloadDirectory, localFilePath).a().a(new f_2() {
            @Override
            public void a() {
                progressBarFifteen.setIndeterminate(false);
            }
        }).a(new d_2() {
            @Override
            public void a() {

            }
        }).a(new com.c.b_2() {
            @Override
            public void a() {
                // Unless another clip has opened since, this puts the download icon back, hides
                // the progress cell and clears downloadId and the progress display.
                if (!fileName.equals(localFilePath)) {
                    return;
                }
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
                if (!fileName.equals(localFilePath)) {
                    return;
                }
                imgDownload.setVisibility(View.GONE);
                imgCancel.setVisibility(View.VISIBLE);
                // Multiplying by 100L before dividing keeps the arithmetic in long, so the
                // quotient is not cut to 0 first. With a = 3 and b = 12 it gives 300 / 12 = 25,
                // while 3 / 12 * 100 in integers would give 0.
                long currentProgress = progress.a * 100L / progress.b;
                progressBarFifteen.setProgress((int) currentProgress);
                textViewProgressFifteen.setText("Downloading : " + FileUtils.formatProgress(progress.a, progress.b));
            }
        }).a(new com.c.c_2() {
            @Override
            public void a() {
                if (!fileName.equals(localFilePath)) {
                    return;
                }
                // Success marks the clip as downloaded and turns localFilePath into the full path
                // shareVideo needs. The name check keeps this from rewriting a newer clip's path.
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.success);
                llDownloadCell.setVisibility(View.GONE);
                AppUtils.showMessage(imgWhatsApp, "Complete");
                isDownloaded = true;
                localFilePath = downloadDirectory + "/" + localFilePath;
            }

            @Override
            public void a(com.c.a_2 error) {
                if (!fileName.equals(localFilePath)) {
                    return;
                }
                // A failure puts the download icon back, shows the error, and clears downloadId
                // and the progress display, again only for the clip still open.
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

    @Override
    public void onBackPressed() {
        Log.e(TAG, "isFullscreen");
        // Back goes first to PlayerManager.backPress, which consumes the press when it returns
        // true. Next, a maximized and visible panel is minimized instead of leaving the screen.
        // Otherwise the default back handling runs.
        if (PlayerManager.backPress()) {
            return;
        }
        if (draggableView.isMaximized()) {
            Log.e(TAG, "draggableView");
            // A maximized panel that is already hidden falls through to the default back handling.
            if (draggableView.getVisibility() != View.GONE) {
                draggableView.minimize();
                return;
            }
        } else {
            Log.e(TAG, "super");
        }
        super.onBackPressed();
    }
}
