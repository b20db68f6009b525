/*
 * Runs the main screen: a five-page pager switched only from a bottom bar, and a draggable panel
 * that plays one video with its details, like and follow state, paged comments, related videos,
 * and download and share controls. selectVideo, possibly after an interstitial ad, calls
 * playVideo, which resets the per-video fields and the comment list. It also calls
 * fetchRelatedVideos, which chains server calls: the related list, then GetVideoInfo, then the
 * first comment page. Each server action has a WhenOnline wrapper that offers a retry while
 * offline and finishes the activity on cancel. onCreate must bind views and run initViews before
 * the panel, the ads or any video are used.
 */
package com.bravirix.videosongstatus.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.d_2;
import com.c.f_2;
import com.c.g_2;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.CommentsAdapter;
import com.bravirix.videosongstatus.adapter.MainPagerAdapter;
import com.bravirix.videosongstatus.adapter.RelatedVideoListAdapter;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.Comment;
import com.bravirix.videosongstatus.model.Pair;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.FileUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.viewcomponent.CustomViewPager;
import com.bravirix.videosongstatus.viewcomponent.dialog.CommentsDialogFragment;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerEventListener;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerManager;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableListener;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;
import com.bravirix.videosongstatus.viewcomponent.viewcustom.click.ClickCallback;
import com.bravirix.videosongstatus.viewcomponent.viewcustom.click.ClickListenerWrapper;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommentsDialogFragment.CommentSubmitListener, so text handed back through
 * onCommentSubmitted is posted as a new comment on the video in videoId. Most state here belongs
 * to one video and is overwritten by each playVideo call. Several fields are static and shared by
 * every instance of this activity.
 */
public class MainActivity extends BaseActivity implements CommentsDialogFragment.CommentSubmitListener {

    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Action codes passed from the share buttons through shareWithAd to shareVideo. shareVideo
     * acts only on these two values, so any other int makes it do nothing.
     */
    private static int SHARE_ACTION = 1;
    private static int WHATSAPP_ACTION = 2;
    /**
     * Pager holding the five tab pages, assigned in initViews. Being static, it holds the pager of
     * the most recently created instance. selectTab, getFragment and onResume all read it.
     */
    private static CustomViewPager viewPager;
    /**
     * Panel that hosts the player and the video details, assigned in initViews and wired in
     * setupDraggableView. selectTab and the long-press handlers check it for null, but
     * onBackPressed, playVideo and deleteVideo use it directly, so they need initViews to have
     * run.
     */
    public static DraggableView draggableView;
    /**
     * Receives every list passed to selectVideo, appended without clearing. initViews starts it as
     * a new empty list.
     */
    private static ArrayList<Object> videoList;
    /**
     * Comments of the open video. playVideo creates it anew, loadComments appends pages, and
     * postComment inserts a new comment at index 0 or removes one by position. commentsAdapter
     * wraps this same list, so every change is made in place and followed by notifyDataSetChanged.
     */
    public static ArrayList<Comment> comments;
    /**
     * Download folder from FileUtils.getDownloadDirectory, set in playVideo. It is the target
     * folder of downloadVideo and the prefix that turns videoFileName into a full path.
     */
    private static String downloadDir;
    /**
     * Adapter over comments, rebuilt with that list in playVideo. Its delete listener opens the
     * confirmation dialog for the tapped position.
     */
    public static CommentsAdapter commentsAdapter;
    /**
     * Interstitial created and first loaded in onCreate. selectVideo reads isLoaded() to decide
     * whether playback waits for this ad to close.
     */
    InterstitialAd interstitialAd;
    /**
     * Built once in onCreate and reused by showInterstitial for every reload of interstitialAd.
     */
    private static AdRequest adRequest;
    /**
     * Pager adapter created with a page count of 5 in initViews. getFragment casts it to
     * FragmentPagerAdapter.
     */
    MainPagerAdapter homePagerAdapter;
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    @BindView(R.id.relativeDescription)
    RelativeLayout relativeDescription;
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.btnDescription)
    ImageView btnDescription;
    @BindView(R.id.imgUserFeed)
    ImageView imgUserFeed;
    @BindView(R.id.imgProfileTab)
    CircleImageView imgProfileTab;
    @BindView(R.id.llVideoTitleCell)
    LinearLayout llVideoTitleCell;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.llVideoMoreOption)
    LinearLayout llVideoMoreOption;
    @BindView(R.id.txtFollow)
    TextView txtFollow;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.txtTotalLike)
    TextView txtTotalLike;
    @BindView(R.id.txtTotalCmt)
    TextView txtTotalCmt;
    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.txtComment)
    TextView txtComment;
    /**
     * Full-screen progress layer. It is shown while delete and follow requests are in flight and
     * hidden again by their responses.
     */
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.recyclerComment)
    RecyclerView recyclerComment;
    @BindView(R.id.imgUserProfile)
    ImageView imgUserProfile;
    @BindView(R.id.llUploadVideo)
    LinearLayout llUploadVideo;
    @BindView(R.id.llNotification)
    LinearLayout llNotification;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.llDownloads)
    LinearLayout llDownloads;
    /**
     * Row holding the download progress bar and its text. downloadVideo shows it once permission
     * is granted, and the download callbacks hide it again.
     */
    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.svScrollView)
    NestedScrollView svScrollView;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    /**
     * Bar for the running download. It is indeterminate until downloadVideo's f_2 callback runs,
     * and the e_2 callback then sets it as a percentage from 0 to 100.
     */
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    @BindView(R.id.llHome)
    LinearLayout llHome;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.imgNotification)
    ImageView imgNotification;
    @BindView(R.id.imgUploadVideo)
    ImageView imgUploadVideo;
    /**
     * True once the open video's file exists locally. The two share buttons refuse to share while
     * it is false. playVideo resets it, and updateDownloadState or a finished download sets it.
     */
    boolean isVideoDownloaded = false;
    /**
     * Follow and like states as server strings, where only "1" means following or liked. playVideo
     * sets both to "" and GetVideoInfo replaces them. A follow tap treats every value other than
     * "0", "" included, as following and asks to unfollow.
     */
    String followStatus, likeStatus;
    /**
     * Pairs of local video path and duration found by loadLocalVideos. It stays null until storage
     * permission is granted there. The upload button copies it into Constants.selectedVideos.
     */
    List<Pair> downloadedVideos;
    /**
     * Values of the MediaStore DATA column for every external video. They are read in the
     * permission callback and walked by the scan thread.
     */
    String[] videoPaths;
    String description;
    /**
     * The open video's id, set by playVideo. Like, follow, delete, comment and related-video code
     * read it at click or response time, so those actions target whichever video is open at that
     * moment.
     */
    private String videoId;
    private String videoUrl;
    /**
     * Starts as Video.buildKey() for the open video. Once the file is found in downloadDir, or a
     * download finishes, it becomes downloadDir + "/" + that key. shareVideo needs the full form,
     * and the download listeners compare their captured value with this field.
     */
    private String videoFileName;
    /**
     * 1-based page number sent to CommentList.php. playVideo resets it to 1, and the scroll
     * listener increments it before each further request.
     */
    private int commentPage = 1;
    /**
     * Cleared at the start of every comment response and set again only when the page held at
     * least initialCommentCount comments. The scroll listener requests no page while it is false.
     */
    private boolean hasMoreComments = true;
    private ArrayList<Object> relatedVideos;
    private RelatedVideoListAdapter relatedVideoAdapter;
    private LinearLayoutManager relatedLayoutManager;
    /**
     * Scratch values for the scroll listener. initialCommentCount holds the size of the first
     * comment page this activity received and serves as the full-page size for later pages.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount, initialCommentCount;
    /**
     * Set by the scroll listener when it requests a page and cleared when the response arrives, so
     * one scroll burst sends at most one request.
     */
    private boolean isLoadingComments;
    private boolean isFirstCommentLoad = true;
    /**
     * Id of the current transfer, returned by the g_2.a(...) chain in downloadVideo and passed to
     * the other g_2 calls. The error callback and the b_2 callback set it back to 0.
     */
    int downloadId;

    /**
     * Calls show() only while isLoaded() reports true, then always passes the shared adRequest to
     * loadAd(...) again. adRequest must already have been set by onCreate.
     */
    private static void showInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The reload follows every call, whether or not an ad was shown, so the next isLoaded()
        // check in selectVideo can find a new ad.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Hides the view at once, then plays a 500 ms translation from its place down by its own
     * height, held at the end by setFillAfter. For a view 200 px tall the drawing ends 200 px
     * lower.
     */
    public static void slideDown(View view) {
        Log.e(TAG, "slideDown");
        view.setVisibility(View.GONE);
        TranslateAnimation animate1 = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate1.setDuration(500);
        animate1.setFillAfter(true);
        view.startAnimation(animate1);
    }

    /**
     * Plays the reverse 500 ms translation, from its own height below its place back up to it. For
     * a view 200 px tall it starts drawn 200 px low. The listener keeps the view INVISIBLE while
     * the move runs and makes it VISIBLE when it ends.
     */
    public static void slideUp(final View view) {
        Log.e(TAG, "slideUp");
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the file by path and hands its descriptor to MediaMetadataRetriever, returning the
     * METADATA_KEY_DURATION value as a decimal string of milliseconds. It returns null when the
     * file can't be opened or read, when the retriever throws a RuntimeException for a file it
     * can't parse, or when the key is absent.
     */
    public static String getVideoDuration(File videoUrl) {
        try {

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try (FileInputStream stream = new FileInputStream(videoUrl.getAbsolutePath())) {
                // try-with-resources closes the stream first, and the finally block then releases
                // the retriever. This order holds on the success path and on every exception.
                metaRetriever.setDataSource(stream.getFD());

                String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                return duration;
            } finally {
                metaRetriever.release();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();

        }
        return null;
    }

    //   Check Network Connectivity
    private void deleteVideoWhenOnline(final Context context, String videoId) {
        // Offline, shows a dialog that back and outside touches can't dismiss. Retry checks again
        // and either shows a new dialog from the same builder or deletes. Cancel finishes the
        // Activity the context is cast to, so context must be an Activity. Online, it deletes at
        // once. The other WhenOnline wrappers below follow this same pattern.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        // create() builds a new dialog from the builder's settings on each call,
                        // so the offline prompt can be shown again after the first one closed.
                        alertDialog.create().show();
                    } else {
                        deleteVideo(videoId);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            deleteVideo(videoId);
        }
    }

    //   Check Network Connectivity
    private void fetchRelatedWhenOnline(Context context, List<Object> relatedVideos, int position) {
        // Same offline prompt as deleteVideoWhenOnline. relatedVideos and position are captured,
        // so a retry fetches for the list and index passed now, with the item read at retry time.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        fetchRelatedVideos(relatedVideos, position);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            fetchRelatedVideos(relatedVideos, position);
        }
    }

    /**
     * Disables the tapped view, loads an ad, and shares only from the ad listener. Both
     * onAdClosed() and onAdFailedToLoad(int) share and re-enable the view, while onAdLoaded() calls
     * ad.show(). If none of these callbacks fires, the view stays disabled.
     */
    private void shareWithAd(final View view, final int action) {
        view.setEnabled(false);
        // A new ad for each tap, separate from interstitialAd, so a share does not use up the ad
        // that selectVideo checks.
        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
        ad.setAdUnitId(getString(R.string.adUnitFullID));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("10A638ADFD646B10726835A0DD4B3B77")
                .build();
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                shareVideo(action);
                view.setEnabled(true);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing the ad here means the share runs only after the user closes it, through
                // onAdClosed.
                ad.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                shareVideo(action);
                view.setEnabled(true);
            }
        });
    }

    private String[] getLocalVideoPaths(Context ctx) {
        // Queries the external MediaStore video table for the DATA column only, with no filter or
        // sort, so the order is whatever the provider returns. A null cursor gives an empty array,
        // and the cursor is closed after the last row.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projectionSO = {MediaStore.Video.VideoColumns.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri, projectionSO, null,
                null, null);
        ArrayList<String> videoItems = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoItems.add(cursor.getString(0));
            }
            cursor.close();
        }
        return videoItems.toArray(new String[videoItems.size()]);
    }

    private void selectTab(int id) {
        // Minimizes a maximized panel so the chosen page is visible, then switches the pager and
        // sets all five bottom icons so that only the chosen one looks selected. Tab 4 is marked
        // by a colorAccent border on the profile image rather than an icon. An id outside 0 to 4
        // still goes to the pager but leaves the icons as they were.
        if (draggableView != null && draggableView.isMaximized()) {
            draggableView.minimize();
        }
        viewPager.setCurrentItem(id);

        switch (id) {
            case 0:
                imgHome.setImageResource(R.drawable.home_select);
                imgSearch.setImageResource(R.drawable.search);
                imgUploadVideo.setImageResource(R.drawable.video_unselect);
                imgNotification.setImageResource(R.drawable.heart);
                imgUserFeed.setImageResource(R.drawable.user);
                imgProfileTab.setBorderColor(getResources().getColor(R.color.divider));
                Log.e(TAG, "imgHome");
                break;
            case 1:
                imgHome.setImageResource(R.drawable.home);
                imgSearch.setImageResource(R.drawable.search_select);
                imgUploadVideo.setImageResource(R.drawable.video_unselect);
                imgNotification.setImageResource(R.drawable.heart);
                imgUserFeed.setImageResource(R.drawable.user);
                imgProfileTab.setBorderColor(getResources().getColor(R.color.divider));
                break;
            case 2:
                imgHome.setImageResource(R.drawable.home);
                imgSearch.setImageResource(R.drawable.search);
                imgUploadVideo.setImageResource(R.drawable.video_select);
                imgNotification.setImageResource(R.drawable.heart);
                imgUserFeed.setImageResource(R.drawable.user);
                imgProfileTab.setBorderColor(getResources().getColor(R.color.divider));
                break;
            case 3:
                imgHome.setImageResource(R.drawable.home);
                imgSearch.setImageResource(R.drawable.search);
                imgUploadVideo.setImageResource(R.drawable.video_unselect);
                imgNotification.setImageResource(R.drawable.heart_select);
                imgUserFeed.setImageResource(R.drawable.user);
                imgProfileTab.setBorderColor(getResources().getColor(R.color.divider));
                break;
            case 4:
                imgHome.setImageResource(R.drawable.home);
                imgSearch.setImageResource(R.drawable.search);
                imgUploadVideo.setImageResource(R.drawable.video_unselect);
                imgNotification.setImageResource(R.drawable.heart);
                imgUserFeed.setImageResource(R.drawable.user);
                imgProfileTab.setBorderColor(getResources().getColor(R.color.colorAccent));
                break;
        }


    }

    //   Check Network Connectivity
    private void followWhenOnline(Context context) {
        // Same offline prompt as deleteVideoWhenOnline. followUser reads followStatus when it
        // runs, so a retry sends the value that the follow tap set before this call.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        followUser();
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            followUser();
        }
    }

    //   Check Network Connectivity
    private void getVideoInfoWhenOnline(Context context, String videoId) {
        // Same offline prompt. A retry sends the videoId passed now, not the field's value at
        // retry time.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        getVideoInfo(videoId);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            getVideoInfo(videoId);
        }
    }

    //   Check Network Connectivity
    private void loadCommentsWhenOnline(Context context, String videoId, int commentPage) {
        // Same offline prompt. The page number passed in is captured, so a retry asks for that
        // page even if the field has moved on.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        loadComments(context, videoId, commentPage);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            loadComments(context, videoId, commentPage);
        }
    }

    //   Check Network Connectivity
    private void likeWhenOnline(Context context, String videoId, String likeStatus) {
        // Same offline prompt. The tap has already changed the like icon and count, and they stay
        // changed while this dialog waits.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        likeVideo(context, videoId, likeStatus);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            likeVideo(context, videoId, likeStatus);
        }
    }

    //   Check Network Connectivity
    private void postCommentWhenOnline(Context context, String videoId, String cmt_id, String cmt_txt, String cmt_status, int position) {
        // Same offline prompt. Every argument, including position for a removal, is captured and
        // reused by a retry.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        postComment(context, videoId, cmt_id, cmt_txt, cmt_status, position);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            postComment(context, videoId, cmt_id, cmt_txt, cmt_status, position);
        }
    }

    //   Check Network Connectivity
    private void showCommentDialogWhenOnline(Context context, String videoId, String cmt_id, String cmt_status, int position) {
        // Same offline prompt. Online, it opens the delete confirmation for the comment at
        // position.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        alertDialog.create().show();
                    } else {
                        showCommentDialog(context, videoId, cmt_id, cmt_status, position);
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            showCommentDialog(context, videoId, cmt_id, cmt_status, position);
        }
    }

    //  Share the downloaded video, either to any app or to WhatsApp only
    private void shareVideo(int action) {
        // Text sent along with the video: a recommendation line and a store link built from this
        // app's package name.
        String shareText = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                + getPackageName();
        if (action == SHARE_ACTION) {
            try {
                // videoFileName must hold the full path here. The share buttons call this only
                // when isVideoDownloaded is true, and each place that sets that flag also prefixes
                // downloadDir to videoFileName.
                File videoFile = new File(videoFileName);
                // The content URI comes from the FileProvider registered under the package name
                // plus ".provider". For a file outside its configured paths, getUriForFile throws
                // IllegalArgumentException. That exception is caught below, like any other failure
                // to start the share.
                Uri videoUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", videoFile);
                Log.e(TAG, "file Path+" + videoUri.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == WHATSAPP_ACTION) {
            // The package check runs first, so a missing app shows a message on imgWhatsApp.
            // Without it, the ACTION_SEND intent, limited by setPackage, would fail to resolve.
            if (!isPackageInstalled("com.whatsapp")) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
                return;
            }
            try {
                File videoFile = new File(videoFileName);
                Uri videoUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", videoFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //  Delete Video
    private void deleteVideo(final String videoId) {
        // Posts the signed-in user's id and the video id to DeleteVideo.php. onStart shows the
        // full-screen progress and hides the panel. Every response hides the progress and releases
        // the player, while the broadcasts below go out only on success.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "DeleteVideo.php", jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                    draggableView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    // The player is released on any response, success or error, so the video
                    // doesn't keep playing behind the hidden panel.
                    releaseVideoPlayer();
                    draggableView.setVisibility(View.GONE);

                    try {
                        if (!ApiClient.hasError(getApplicationContext(), response, false)) {
                            // These three intents go out only when the server deleted the video. The
                            // profile and home intents carry the deleted id.
                            Intent profileIntent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                            profileIntent.putExtra(Constants.KEY_VIDEO_ID, videoId);
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(profileIntent);

                            Intent uploadIntent = new Intent("com.webvedant.video_status.fragment.upload.video.fragment");
                            uploadIntent.putExtra("update", "update_profile");
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(uploadIntent);

                            Intent homeIntent = new Intent("com.webvedant.video_status.fragment.home.fragment");
                            homeIntent.putExtra(Constants.KEY_VIDEO_ID, videoId);
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(homeIntent);
                            Gson gson = new Gson();
                            ApiClient.parseResponse(response);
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
     * Reports a view for the playing video, videoId, together with this device's id. The response
     * is ignored.
     */
    private void updateViewCount(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_id", videoId);
            jsonObject.put("device_id", DeviceUtils.getDeviceId(this));
            ApiClient apiClient = new ApiClient(this);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "VideoUpdateViewCount.php", jsonObject.toString(), new ApiClient.ApiCallback() {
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

    private boolean isPackageInstalled(final String packageName) {
        // getPackageInfo throws NameNotFoundException for a package the package manager can't see,
        // which maps to false. The GET_ACTIVITIES flag only widens the returned info, and that
        // info is discarded.
        final PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void updateFollowButton(String followStatus) {
        // Only "1" shows Following. Any other value, "" and "0" included, shows Follow. A null
        // status throws from equals.
        Log.e(TAG, "followBtnHandler : " + followStatus);
        if (followStatus.equals("1")) {
            txtFollow.setText("Following");
        } else {
            txtFollow.setText("Follow");
        }
    }

    private void updateLikeButton(String likeStatus) {
        // Same rule as updateFollowButton: "1" shows the liked icon, and every other value shows
        // the unliked one.
        Log.e(TAG, "likeHandler : " + likeStatus);
        if (likeStatus.equals("1")) {
            imgLike.setImageResource(R.drawable.ic_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_unlike);
        }
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // Runs from onCreate after ButterKnife.bind, because the wiring below uses bound views.
        // findViewById fills the two static views that are not bound.
        draggableView = (DraggableView) findViewById(R.id.draggable_view);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        homePagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 5);
        viewPager.setAdapter(homePagerAdapter);
        // Swiping is off, so pages change only through selectTab from the bottom bar.
        viewPager.setPagingEnabled(false);
        // A limit of 5 keeps up to five pages on each side alive. With five pages in all, the
        // other four are always within range, so no page is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        videoList = new ArrayList<Object>();
        relatedVideos = new ArrayList<Object>();
        // The adapter holds the relatedVideos list itself. fetchRelatedVideos clears and refills
        // that list in place and then notifies the adapter.
        relatedVideoAdapter = new RelatedVideoListAdapter(this, relatedVideos);
        relatedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Nested scrolling is off, so the list moves with the surrounding svScrollView instead of
        // scrolling on its own.
        recyclerListRelatedVideos.setNestedScrollingEnabled(false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedVideoAdapter);
        relativeDescription.setVisibility(View.GONE);
        relatedVideoAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isRelatedVideo) {
                // playVideo runs first and reads the clicked Video from relatedVideos.
                // fetchRelatedVideos then builds its request from the same item before its onStart
                // clears the list for the new results.
                playVideo(position, relatedVideos);
                fetchRelatedWhenOnline(MainActivity.this, relatedVideos, position);

            }
        });

        llVideoTitleCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the description. When it is shown, the arrow rotates from 180 back to 0
                // degrees and the description hides. When it is hidden, it shows with a 0 to -180
                // rotation, unless description is empty. description is set by playVideo and must
                // not be null here.
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_text);
                if (relativeDescription.getVisibility() == View.VISIBLE) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(btnDescription, "rotation", 180.0f, 0f);
                    anim.start();
                    relativeDescription.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "txtDescription:" + txtDescription.getText());
                    if (description.isEmpty()) {
                        relativeDescription.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(btnDescription, "rotation", 0f, -180.0f);
                        anim.start();
                        relativeDescription.setVisibility(View.VISIBLE);
                    }
                    txtDescription.setAnimation(fadeInAnimation);
                }
            }
        });

        // A signed-in launch whose intent carries the "notification" extra equal to 4 opens page
        // 3. An absent extra reads as -1 and opens page 0.
        if (PrefsHelper.getBoolean(this, "is_login") && getIntent() != null
                && getIntent().getIntExtra("notification", -1) == 4) {
            Log.e(TAG, "Noti : " + getIntent().getIntExtra("notification", -1));
            viewPager.setCurrentItem(3);
            selectTab(3);
        } else {
            selectTab(0);
        }

        // Asks for storage permission at start. If it is granted, local videos are scanned in the
        // background for the upload flow.
        loadLocalVideos();

        // ClickListenerWrapper separates taps from long presses. A tap selects page 0. A long
        // press minimizes the panel and broadcasts the home action with an empty video id, whereas
        // deleteVideo sends the same action with a real id.
        llHome.setOnClickListener(new ClickListenerWrapper(new ClickCallback() {

            @Override
            public void onClick(View v) {
                selectTab(0);
            }

            @Override
            public void onLongClick(View v) {
                if (draggableView != null && draggableView.isMaximized()) {
                    draggableView.minimize();
                }
                Intent intent = new Intent("com.webvedant.video_status.fragment.home.fragment");
                intent.putExtra(Constants.KEY_VIDEO_ID, "");
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }

        }));

        // A tap selects page 1. A long press minimizes the panel and broadcasts the search action
        // with no extras.
        llSearch.setOnClickListener(new ClickListenerWrapper(new ClickCallback() {

            @Override
            public void onClick(View v) {
                selectTab(1);
            }

            @Override
            public void onLongClick(View v) {
                if (draggableView != null && draggableView.isMaximized()) {
                    draggableView.minimize();
                }
                Intent intent = new Intent("com.webvedant.video_status.fragment.search.fragment");
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }

        }));

        llUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload needs a login. While Constants.isUploading is set it only shows a
                // snackbar. Otherwise it asks for storage permission before opening
                // SelectVideoActivity.
                if (!PrefsHelper.getBoolean(MainActivity.this, "is_login")) {
                    startActivity(new Intent(MainActivity.this, SocialLoginActivity.class));
                } else if (Constants.isUploading) {
                    AppUtils.showMessage(llUploadVideo, "You are uploading a video,please try again later.");
                } else {
                    Dexter.withActivity(MainActivity.this).withPermissions(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport response) {
                            if (response.areAllPermissionsGranted()) {
                                Intent intent = new Intent(MainActivity.this, SelectVideoActivity.class);
                                // Copies whatever downloadedVideos holds now, so if the background
                                // scan is still running, only the paths found so far are passed
                                // on. downloadedVideos must already have been created by the
                                // permission grant in loadLocalVideos.
                                Constants.selectedVideos.clear();
                                Constants.selectedVideos.addAll(downloadedVideos);
                                startActivity(intent);
                            } else {
                                AppUtils.showMessage(llNotification, "Permissions are not granted!");
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();

                }
            }
        });

        // The notification and profile tabs require login. Without it they open
        // SocialLoginActivity and the page stays unchanged.
        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PrefsHelper.getBoolean(MainActivity.this, "is_login")) {
                    startActivity(new Intent(MainActivity.this, SocialLoginActivity.class));
                } else {
                    selectTab(3);
                }
            }
        });

        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PrefsHelper.getBoolean(MainActivity.this, "is_login")) {
                    startActivity(new Intent(MainActivity.this, SocialLoginActivity.class));
                } else {
                    selectTab(4);
                }
            }
        });

    }

    private void loadLocalVideos() {
        // Requests WRITE_EXTERNAL_STORAGE through Dexter, and a denial shows a message on
        // llUploadVideo. The rationale callback continues the request without showing an
        // explanation.
        Dexter.withActivity(this).withPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport response) {
                if (response.areAllPermissionsGranted()) {
                    // A new list replaces the old one on every grant, dropping any earlier scan
                    // result. The scan thread adds to it while the upload tab copies it.
                    downloadedVideos = Collections.synchronizedList(new ArrayList<Pair>());
                    // The MediaStore query runs on the callback's thread. Only the per-file
                    // duration reads move to the new thread.
                    videoPaths = getLocalVideoPaths(MainActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A pair is kept only when the duration check returns non-null, so
                            // files the retriever can't open or parse are left out. For example,
                            // two paths where the second can't be read give a one-item list.
                            for (int index = 0; index < videoPaths.length; index++) {
                                Log.e(TAG,
                                        "time : path : " + getVideoDuration(new File(videoPaths[index]))
                                                + "    :    " + videoPaths[index]);
                                Pair pair = new Pair();
                                pair.first = videoPaths[index];
                                pair.second = getVideoDuration(new File(videoPaths[index]));
                                if (getVideoDuration(new File(videoPaths[index])) != null) {
                                    downloadedVideos.add(pair);
                                }
                            }
                        }
                    }).start();

                } else {
                    AppUtils.showMessage(llUploadVideo, "Permissions are not granted!");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    private void setupDraggableView() {
        // Starts hidden until playVideo shows it. A click on the minimized panel maximizes it.
        draggableView.setVisibility(View.GONE);
        draggableView.setClickToMaximizeEnabled(true);
        draggableView.setDraggableListener(new DraggableListener() {

            @Override
            public void onMaximized() {

                // The top bar, which closes the panel on click, is visible only while the panel is
                // maximized.
                llTopBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {

                llTopBar.setVisibility(View.GONE);

            }

            @Override
            public void onClosedToLeft() {

                // Swiping the panel away to either side hides it and releases the player, the same
                // as the top bar and closeVideoPlayer do.
                draggableView.setVisibility(View.GONE);
                releaseVideoPlayer();

            }

            @Override
            public void onClosedToRight() {

                draggableView.setVisibility(View.GONE);
                releaseVideoPlayer();

            }

        });
    }

    private void releaseVideoPlayer() {

        // Releases only when wv_videoPLayer.isCurrentPlay() is true, and then both static release
        // calls run. Otherwise the call does nothing.
        if (wv_videoPLayer.isCurrentPlay()) {
            WV_VideoPLayer.releaseAllVideos();
            PlayerManager.releaseAllVideos();
        }

    }

    //  Follow User
    private void followUser() {
        // Sends followStatus as the wanted state, already set by the follow tap, together with
        // Constants.selectedUserId, which playVideo set to the video's owner. The server's
        // follow_status then replaces the local value and the button text.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("follow_user_id", Constants.selectedUserId);
            jsonObject.put("follow_status", followStatus);

            ApiClient apiClient = new ApiClient(getApplicationContext());
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "FollowData.php", jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    // txtFollow, disabled by the tap, is enabled again on every response, error or
                    // not.
                    txtFollow.setEnabled(true);
                    try {
                        if (!ApiClient.hasError(getApplicationContext(), response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            followStatus = jsonObject.getString("follow_status");
                            updateFollowButton(followStatus);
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
     * Returns the page at position from the pager adapter, cast to a support Fragment. The casts
     * throw if the adapter is not a FragmentPagerAdapter or the page is not a Fragment.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = (Fragment) ((FragmentPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, position);
        // Commits the page at once, so that the pager's own first pass finds it instead of adding a
        // second copy.
        viewPager.getAdapter().finishUpdate(viewPager);
        return fragment;

    }

    /**
     * Appends the given list to videoList, then starts playback and the related-video load. When
     * interstitialAd.isLoaded() is true, both wait for the listener's onAdClosed() callback; otherwise they run at
     * once.
     */
    public void selectVideo(final int position, final List<Object> videos) {

        // Each call appends to videoList. Playback and the related fetch below use the passed
        // list, not videoList.
        videoList.addAll(videos);

        if (interstitialAd.isLoaded()) {
            showInterstitial(interstitialAd);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // With an ad loaded, playback of the chosen item starts only when the ad
                    // closes, so nothing plays while the ad is on screen.
                    playVideo(position, videos);
                    fetchRelatedWhenOnline(MainActivity.this, videos, position);
                }

            });
        } else {
            // Without a loaded ad, related videos are requested before playback starts.
            fetchRelatedWhenOnline(this, videos, position);
            playVideo(position, videos);
        }

    }

    /**
     * Called by SearchFragment before it plays a clip, so that the panel's clip stops.
     */
    public void onVideoSelected() {
        releaseVideoPlayer();
    }

    public void showMoreMenu(Context context, View view, boolean isOwner, final String videoId) {
        // The menu holds one item, both kinds with order 100: delete with id 0 for the owner, and
        // report with id 1 otherwise.
        PopupMenu moreOption = new PopupMenu(context, view);
        if (isOwner) {
            moreOption.getMenu().add(0, 0, 100, context.getString(R.string.menu_delete));
        } else {
            moreOption.getMenu().add(0, 1, 100, context.getString(R.string.menu_report));
        }
        moreOption.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // item 0 is the delete entry
                if (item.getItemId() == 0) {
                    deleteVideoWhenOnline(MainActivity.this, videoId);
                }
                return true;
            }
        });
        moreOption.show();
    }

    public void loadComments(final Context context, String videoId, int commentPage) {
        // Requests page commentPage of the comments for videoId from CommentList.php and appends
        // the returned list to comments.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", commentPage);
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "CommentList.php", jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        // Both flags are cleared before parsing. An error response or a parse
                        // failure therefore unlocks the scroll listener but stops further paging.
                        hasMoreComments = false;
                        isLoadingComments = false;
                        int currentPage = MainActivity.this.commentPage;
                        if (!ApiClient.hasError(context, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            ArrayList<Comment> commentList;
                            commentList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(),
                                    new TypeToken<ArrayList<Comment>>() {
                                    }.getType());

                            // The first page sets initialCommentCount, and a later page counts as
                            // full when it has at least that many comments. With a first page of
                            // 10, a page of 10 keeps paging on and a page of 4 ends it. A first
                            // page of 0 makes every later page count as full.
                            if (isFirstCommentLoad) {
                                initialCommentCount = commentList.size();
                                isFirstCommentLoad = false;
                            }

                            if (commentList.size() >= initialCommentCount) {
                                hasMoreComments = true;
                            }

                            if (commentList != null) {
                                new ArrayList<Comment>();
                                // comments must already exist, created by playVideo. The adapter
                                // shows the new rows after the notifyDataSetChanged call below.
                                comments.addAll(commentList);
                            }

                            commentsAdapter.notifyDataSetChanged();
                            Log.e(TAG, "Size Comments " + comments.size());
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

    public void likeVideo(final Context context, String videoId, final String likeStatus) {
        // Sends the wanted like state for videoId. The tap handler has already flipped the icon
        // and the count.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_like_status", likeStatus);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "LikeData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        // If parsing throws, or a key is missing, the exception is caught and the
                        // icon and count set by the tap stay. Otherwise like_status, total_likes
                        // and total_comments from the server replace the local values.
                        Gson gson = new Gson();
                        JSONObject jsonObject = ApiClient.parseResponse(response);
                        MainActivity.this.likeStatus = jsonObject.getString("like_status");
                        txtTotalLike.setText(jsonObject.getString("total_likes"));
                        txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                        // updateFollowButton also runs here, redrawing the follow text from the
                        // current followStatus.
                        updateFollowButton(followStatus);
                        if (MainActivity.this.likeStatus.equals("1")) {
                            AppUtils.showMessage(txtFollow, "Added to Liked Videos");
                        }
                        updateLikeButton(MainActivity.this.likeStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentDialog(final Context context, final String videoId, final String cmt_id, final String cmt_status, final int position) {
        // Confirms a comment deletion. OK posts empty text with the given comment id, status and
        // position. The delete listener passes status "0", which makes postComment remove
        // comments[position].
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.comment_dialog_title)
                    .setMessage(R.string.comment_dialog_messages)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postCommentWhenOnline(context, videoId, cmt_id, "", cmt_status, position);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postComment(Context context, String videoId, String cmt_id, final String cmt_txt, final String cmt_status, final int position) {
        // Posts a comment change for videoId. Status "1" adds cmt_txt as a new comment. Any other
        // status removes comments[position], so position must still point at that comment when the
        // response arrives.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);
            jsonObject.put("comment_id", cmt_id);
            jsonObject.put("comment_text", cmt_txt);
            jsonObject.put("comment_status", cmt_status);

            ApiClient apiClient = new ApiClient(context);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "CommentData.php", jsonObject.toString(), new ApiClient.ApiCallback() {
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
                            ArrayList<Comment> commentList;
                            commentList = gson.fromJson(jsonObject.getJSONArray("get_video_comments").toString(),
                                    new TypeToken<ArrayList<Comment>>() {
                                    }.getType());

                            // On success the input field is cleared, and the like and comment
                            // totals are taken from the response.
                            txtComment.setText("");
                            txtTotalLike.setText(jsonObject.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                            if (cmt_status.equals("1")) {
                                if (commentList != null) {
                                    // The first entry of the response's get_video_comments list
                                    // goes to the top of the list as the new comment, and the view
                                    // then scrolls to it.
                                    comments.add(0, commentList.get(0));
                                }

                                commentsAdapter.notifyDataSetChanged();
                                recyclerComment.smoothScrollToPosition(0);

                                Log.e(TAG, "Size " + comments.size());
                            } else {
                                // Removal is by index. onCommentSubmitted passes -1 only with
                                // status "1", so this branch never receives that value from it.
                                comments.remove(position);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommentSubmitted(String commentEntered) {
        // Text that AppUtils.isNotEmpty rejects is ignored. Otherwise it goes straight to
        // postComment, without the offline prompt, as a new comment with an empty comment id,
        // status "1" and position -1.
        if (AppUtils.isNotEmpty(commentEntered)) {
            postComment(getApplicationContext(), videoId, "", commentEntered, "1", -1);
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, whenever PlayerManager.backPress() returns true. Next, a
        // maximized and visible panel is minimized. Only after that does the activity handle back
        // normally.
        if (PlayerManager.backPress()) {
            return;
        } else if (draggableView.isMaximized() && draggableView.getVisibility() != View.GONE) {
            draggableView.minimize();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The Facebook SDK is initialized before the layout inflates, views
        // are bound before initViews uses them, and initViews must assign draggableView before
        // setupDraggableView wires it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adUnitFullID));
        // Assigned here, before any selectVideo call can reach showInterstitial.
        adRequest = new AdRequest.Builder().addTestDevice("10A638ADFD646B10726835A0DD4B3B77").build();
        interstitialAd.loadAd(adRequest);
        setupDraggableView();
        // Constants.shouldOpenHome forces page 0, even when initViews opened page 3 from a
        // notification intent.
        if (Constants.shouldOpenHome) {
            selectTab(0);
        }
    }

    public void fetchRelatedVideos(List<Object> videos, int position) {
        // The item at position must be a Video. Otherwise the cast throws ClassCastException,
        // which is caught below, and no request is sent.
        Log.e(TAG, "position :  " + position);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_id", ((Video) videos.get(position)).videoId);
            jsonObject.put("category_id", ((Video) videos.get(position)).categoryId);
            jsonObject.put("language_id", ((Video) videos.get(position)).languageId);

            ApiClient apiClient = new ApiClient(this);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "RelatedVideos.php", jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    // onStart empties the shared related list and hides the related section while
                    // the loader shows.
                    relatedVideos.clear();
                    relatedVideoAdapter.notifyDataSetChanged();
                    rrBottomDataCell.setVisibility(View.INVISIBLE);
                    rlRelated.setVisibility(View.INVISIBLE);
                    dataCellLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // On any response the bottom cell returns and the loader hides. The related
                    // section stays hidden unless parsing yields a list.
                    rrBottomDataCell.setVisibility(View.VISIBLE);
                    dataCellLoader.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(MainActivity.this, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            ArrayList<Video> videos;
                            try {
                                videos = gson.fromJson(jsonObject.getJSONArray("related_video_list").toString(),
                                        new TypeToken<ArrayList<Video>>() {
                                        }.getType());
                                if (videos != null) {
                                    relatedVideos.addAll(videos);
                                    rlRelated.setVisibility(View.VISIBLE);
                                } else {
                                    rlRelated.setVisibility(View.INVISIBLE);
                                }
                                relatedVideoAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + relatedVideos.size());
                                // The chain goes on only after the related videos parse.
                                // GetVideoInfo is requested for the field videoId, which playVideo
                                // set, and its response loads the first comment page. An error or
                                // a parse failure here leaves likes, follow state and comments
                                // unloaded.
                                getVideoInfoWhenOnline(MainActivity.this, videoId);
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

    public void playVideo(final int position, final List<Object> videos) {

        Log.e(TAG, "Position :" + position);
        Log.e(TAG, "Size :" + videos.size());

        // Cleared until updateDownloadState, near the end, checks whether this video's file
        // exists.
        isVideoDownloaded = false;
        // The Video is captured for the listeners below, so they act on this video even if the
        // list changes later.
        final Video video = (Video) videos.get(position);

        // The panel is maximized and shown first, and the fields below then replace the previous
        // video's details in view.
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);

        videoUrl = ((Video) videos.get(position)).videoUrl;
        videoId = ((Video) videos.get(position)).videoId;
        // The bare key from buildKey names the download file. updateDownloadState later turns it
        // into a full path if the file already exists.
        videoFileName = ((Video) videos.get(position)).buildKey();

        txtVideoName.setMaxLines(2);
        txtVideoName.setText(((Video) videos.get(position)).title);
        txtVideoViews.setText(((Video) videos.get(position)).randomViewVideo + " Views");
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());

        description = ((Video) videos.get(position)).description;
        txtDescription.setText(description);

        // Both statuses stay empty until GetVideoInfo answers. Until then, the like tap treats the
        // video as not liked.
        likeStatus = "";
        followStatus = "";

        // The default icon and a count of 0 are set first. The count is then overwritten below
        // from the Video, whose totalLikes must parse as an integer for the like tap.
        imgLike.setImageResource(R.drawable.ic_unlike);
        txtTotalLike.setText("0");

        Log.e(TAG, "profile_img 1: " + ((Video) videos.get(position)).profileImg);

        ImageLoader
                .with(this)
                .load(((Video) videos.get(position)).profileImg)
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgProfilePhoto);

        txtTotalLike.setText(((Video) videos.get(position)).totalLikes);
        txtTotalCmt.setText("Comments " + ((Video) videos.get(position)).totalComments);
        txtUserName.setText("@" + ((Video) videos.get(position)).username);

        // Constants.selectedUserId names the user whose follow state followUser changes. The
        // user-name click sets it again before opening that user's feed.
        Constants.selectedUserId = ((Video) videos.get(position)).userId;

        Log.e(TAG, "user_id      : " + ((Video) videos.get(position)).userId);
        Log.e(TAG, "USER_ID      : " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));

        // For the signed-in user's own video, the follow button hides and the more-options button
        // shows; for any other video it is the other way round. A Video with a null userId throws
        // here.
        if (((Video) videos.get(position)).userId.equals(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"))) {
            txtFollow.setVisibility(View.GONE);
            llVideoMoreOption.setVisibility(View.VISIBLE);
        } else {
            txtFollow.setVisibility(View.VISIBLE);
            llVideoMoreOption.setVisibility(View.GONE);
        }


        llVideoMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button is visible only for the owner, so isOwner comes out true whenever it
                // can be tapped, and showMoreMenu then offers delete.
                boolean isOwner = false;
                if (((video.userId.equals(PrefsHelper.getString(MainActivity.this,
                        "com.webvedant.video_status.database.user.id"))))) {
                    isOwner = true;
                }
                showMoreMenu(MainActivity.this, view, isOwner, videoId);

            }
        });

        txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns at once, so disabling and re-enabling the view covers only
                // the handler itself.
                view.setEnabled(false);
                Constants.selectedUserId = video.userId;
                Intent intent = new Intent(MainActivity.this, RanDumUserFeedActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                view.setEnabled(true);
            }
        });

        // Fetched before updateDownloadState, which needs it to build the full path.
        downloadDir = FileUtils.getDownloadDirectory(getApplicationContext());

        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + ((Video) videos.get(position)).videoThumbnail);
            // setUp gets the stream URL, an empty title and screen mode 0, and startVideo then
            // plays at once. An exception here is only printed, and the rest of the panel is still
            // wired.
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(this)
                    .load(((Video) videos.get(position)).videoThumbnail)
                    .into(wv_videoPLayer.thumbImageView);
            // bind listener
            PlayerManager.setJzUserAction(new PlayerEventLogger());
            // start player
            wv_videoPLayer.startVideo();

            // The start button repeats the same setup and start, so it plays the clip captured for
            // this video from the beginning.
            wv_videoPLayer.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wv_videoPLayer.setUp(videoUrl, "", 0);
                    Glide.with(MainActivity.this)
                            .load(video.videoThumbnail)
                            .into(wv_videoPLayer.thumbImageView);
                    // bind listener
                    PlayerManager.setJzUserAction(new PlayerEventLogger());
                    // start player
                    wv_videoPLayer.startVideo();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the top bar closes the panel: the player is released first, then the panel
        // hides.
        llTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseVideoPlayer();
                draggableView.setVisibility(View.GONE);
            }
        });

        // Both share buttons need the file on the device. Until then they only show a message.
        llWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoDownloaded) {
                    shareWithAd(view, WHATSAPP_ACTION);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoDownloaded) {
                    shareWithAd(view, SHARE_ACTION);
                } else {
                    AppUtils.showMessage(view, "Please Download Video");
                }
            }
        });

        // A view is reported on every playVideo call, so replaying the same video reports it
        // again.
        updateViewCount(position);

        // Runs after videoFileName and downloadDir are set for this video, because it tests for
        // the file and may prefix the path.
        updateDownloadState();

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    startActivity(new Intent(getApplicationContext(), SocialLoginActivity.class));
                } else {
                    // Only "1" counts as liked, so a tap before GetVideoInfo answers likes, as
                    // the icon shows. The icon and count change at once and the
                    // request follows. For example, "12" becomes "13" on a like and "11" on an
                    // unlike. The count text must parse as an integer, or valueOf throws.
                    if (!likeStatus.equals("1")) {
                        updateLikeButton("1");
                        likeStatus = "1";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) + 1));
                        likeWhenOnline(MainActivity.this, videoId, "1");
                    } else {
                        updateLikeButton("0");
                        likeStatus = "0";
                        txtTotalLike.setText(String.valueOf(Integer.valueOf(txtTotalLike.getText().toString()) - 1));
                        likeWhenOnline(MainActivity.this, videoId, "0");
                    }
                }
                view.setEnabled(true);
            }
        });

        Log.e(TAG, "USER_ID " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
        Log.e(TAG, "D USER  " + ((Video) videos.get(position)).userId);
        if (((Video) videos.get(position)).userId.equals(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"))) {
            txtFollow.setVisibility(View.GONE);
        } else {
            txtFollow.setVisibility(View.VISIBLE);
        }

        // With status "0", a follow tap sets "1" and sends at once. Otherwise it asks for
        // confirmation before sending "0". The view stays disabled until followUser's response, or
        // the dialog's cancel, re-enables it. A logged-out tap re-enables it at once.
        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                if (!PrefsHelper.getBoolean(MainActivity.this, "is_login")) {
                    Intent intent = new Intent(MainActivity.this, SocialLoginActivity.class);
                    startActivity(intent);
                    view.setEnabled(true);
                } else {
                    if (followStatus.equals("0")) {
                        followStatus = "1";
                        followWhenOnline(MainActivity.this);
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                        alertDialog.setMessage("Are you sure you want to unfollow?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        followStatus = "0";
                                        followWhenOnline(MainActivity.this);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        txtFollow.setEnabled(true);
                                        dialog.cancel();
                                    }
                                });
                        alertDialog.create().show();
                    }
                }
            }
        });

        // Opens the comment entry dialog after removing any earlier instance found under the same
        // tag, so two are not stacked. Its submitted text comes back through onCommentSubmitted.
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    startActivity(new Intent(getApplicationContext(), SocialLoginActivity.class));
                } else {
                    FragmentManager fm = getFragmentManager();
                    android.app.Fragment prev = fm.findFragmentByTag("fragment_dialog_comments");
                    if (prev != null) {
                        fm.beginTransaction().remove(prev).commit();
                    }
                    CommentsDialogFragment fragment = new CommentsDialogFragment();
                    fragment.show(fm, "fragment_dialog_comments");
                }
            }
        });

        // A new list and adapter for each video drop the previous video's comments. The page reset
        // and clear below follow from this.
        comments = new ArrayList<Comment>();
        commentsAdapter = new CommentsAdapter(this, comments);
        final LinearLayoutManager commentManager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(commentManager);
        recyclerComment.setAdapter(commentsAdapter);
        recyclerComment.setNestedScrollingEnabled(false);

        Log.e(TAG, "Pro_Cmt : " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"));

        ImageLoader
                .with(this)
                .load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgUserProfile);

        commentsAdapter.setListener(new CommentsAdapter.CommentDeleteListener() {
            @Override
            public void onDeleteComment(int position) {
                // Delete uses status "0" and the tapped position, with the comment read from
                // comments at tap time.
                showCommentDialogWhenOnline(MainActivity.this, videoId, comments.get(position).commentId, "0", position);
            }
        });

        commentPage = 1;
        comments.clear();

        svScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next comment page when scrolled down to the bottom
                if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                    // Fires when the scroll reaches the bottom while moving down, that is, when
                    // scrollY is at least the last child's height minus the viewport height. With
                    // content 3000 px tall in a 1200 px view, it fires from scrollY 1800 on.
                    if ((scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) && scrollY > oldScrollY) {

                        visibleItemCount = commentManager.getChildCount();
                        totalItemCount = commentManager.getItemCount();
                        firstVisibleItem = commentManager.findFirstVisibleItemPosition();

                        // True when the last comment is on screen, no page is loading and more may
                        // follow. For example, 5 visible items starting at index 15 of 20 give 20 >= 20.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount && !isLoadingComments && hasMoreComments) {
                            isLoadingComments = true;
                            // The page number advances before the request, and loadComments
                            // appends the page that comes back.
                            MainActivity.this.commentPage++;
                            loadCommentsWhenOnline(MainActivity.this, videoId, MainActivity.this.commentPage);
                        }
                    }
                }
            }
        });

        llDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    public void getVideoInfo(String videoId) {
        // Fetches like and follow state and the totals for videoId, as seen by the signed-in user.
        // The id is copied, so the response loads comments for the video it asked about even if
        // videoId changes meanwhile.
        final String finalVideoId = videoId;
        Log.e(TAG, "video_id :  " + videoId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("video_id", videoId);

            ApiClient apiClient = new ApiClient(this);
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) +
                    "GetVideoInfo.php", jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (!ApiClient.hasError(MainActivity.this, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            // Server values replace the empty statuses set by playVideo. Then the
                            // comment page in commentPage, which is 1 after playVideo, is
                            // requested, ending the chain started in fetchRelatedVideos.
                            followStatus = jsonObject.getString("follow_status");
                            likeStatus = jsonObject.getString("like_status");
                            txtTotalLike.setText(jsonObject.getString("total_likes"));
                            txtTotalCmt.setText("Comments " + jsonObject.getString("total_comments"));
                            updateFollowButton(followStatus);
                            updateLikeButton(likeStatus);
                            loadCommentsWhenOnline(MainActivity.this, finalVideoId, commentPage);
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

    public void closeVideoPlayer() {
        // Public way to close the panel: hide it, then release the player if it is the current
        // one.
        draggableView.setVisibility(View.GONE);
        releaseVideoPlayer();
    }

    public void updateDownloadState() {

        try {
            // Chooses the download controls by whether videoFileName, still the bare key at this
            // point, names an existing file.
            if (!FileUtils.fileExists(MainActivity.this, videoFileName)) {
                g_2.c(downloadId);
                // Resets the controls to the plain download icon, enabled, with progress and
                // cancel hidden.
                llDownloadCell.setVisibility(View.GONE);
                imgDownload.setEnabled(true);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                imgDownload.setImageResource(R.drawable.download);
                isVideoDownloaded = false;
                // The download and cancel clicks are wired only once storage permission is
                // granted. A denial shows a message.
                Dexter.withActivity(MainActivity.this).withPermissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport response) {
                        if (response.areAllPermissionsGranted()) {
                            imgDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    view.setEnabled(false);
                                    downloadVideo();
                                    view.setEnabled(false);
                                }
                            });
                            imgCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    g_2.c(downloadId);
                                }
                            });
                        } else {
                            AppUtils.showMessage(imgWhatsApp, "Permissions are not granted!");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

            } else {
                // A download still running for the previous video is cancelled, as above.
                g_2.c(downloadId);
                // From here on videoFileName is the full path, which shareVideo needs. With
                // downloadDir "dir" and the key "clip.mp4" it becomes "dir/clip.mp4".
                videoFileName = downloadDir + "/" + videoFileName;
                llDownloadCell.setVisibility(View.GONE);
                imgDownload.setEnabled(false);
                imgDownload.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.GONE);
                // The disabled success icon marks the video as on the device, and
                // isVideoDownloaded unlocks sharing.
                imgDownload.setImageResource(R.drawable.success);
                isVideoDownloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void downloadVideo() {
        // Loads a separate ad while the download starts. Its listener only calls the defaults, and
        // the ad is shown only from the completion callback below.
        final InterstitialAd ad = new InterstitialAd(getApplicationContext());
        ad.setAdUnitId(getString(R.string.adUnitFullID));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("10A638ADFD646B10726835A0DD4B3B77")
                .build();
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        Dexter.withActivity(MainActivity.this).withPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport response) {
                if (response.areAllPermissionsGranted()) {
                    // The progress row shows first. If g_2.d(downloadId) equals com.c.k.RUNNING,
                    // g_2.a(downloadId) is called and nothing else changes. If it equals
                    // com.c.k.PAUSED, g_2.b(downloadId) is called after the bar turns
                    // indeterminate. Only other states start a new transfer.
                    llDownloadCell.setVisibility(View.VISIBLE);
                    if (com.c.k.RUNNING == g_2.d(downloadId)) {
                        g_2.a(downloadId);
                        return;
                    }
                    imgDownload.setEnabled(false);
                    // The bar spins, tinted blue with SRC_IN, until the f_2 callback turns it
                    // determinate.
                    progressBarFifteen.setIndeterminate(true);
                    progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                    if (com.c.k.PAUSED == g_2.d(downloadId)) {
                        g_2.b(downloadId);

                        return;
                    }
                    // The returned id replaces downloadId, so later status checks and g_2.c calls
                    // target this transfer.
                    // The video this download is for: its listeners leave the controls alone once
                    // another video is open.
                    final String fileName = videoFileName;
                    // The transfer takes videoUrl, downloadDir and the bare key as the file name.
                    // downloadVideo must therefore run while videoFileName is not yet prefixed,
                    // which the not-found branch of updateDownloadState provides.
                    downloadId = g_2.a(videoUrl, downloadDir, videoFileName)
                            .a()
                            .a(new f_2() {
                                @Override
                                public void a() {
                                    progressBarFifteen.setIndeterminate(false);
                                }
                            })
                            .a(new d_2() {
                                @Override
                                public void a() {

                                }

                            })
                            .a(new com.c.b_2() {
                                @Override
                                public void a() {
                                    if (!fileName.equals(videoFileName)) {
                                        return;
                                    }
                                    // The b_2 callback restores the plain download controls,
                                    // clears the progress, and sets downloadId back to 0.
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
                            })
                            .a(new com.c.e_2() {
                                @Override
                                public void a(com.c.i downloadProgress) {
                                    if (!fileName.equals(videoFileName)) {
                                        return;
                                    }
                                    imgDownload.setVisibility(View.GONE);
                                    imgCancel.setVisibility(View.VISIBLE);
                                    // The percentage is a * 100L / b, with the multiplication done
                                    // in long before the division. With a = 3 and b = 4 it gives
                                    // 75.
                                    long progress = (downloadProgress.a * 100L / downloadProgress.b);
                                    progressBarFifteen.setProgress((int) progress);
                                    textViewProgressFifteen.setText("Downloading : " + FileUtils.formatProgress(downloadProgress.a, downloadProgress.b));
                                }
                            })
                            .a(new com.c.c_2() {
                                @Override
                                public void a() {
                                    if (!fileName.equals(videoFileName)) {
                                        return;
                                    }
                                    imgDownload.setEnabled(false);
                                    imgDownload.setVisibility(View.VISIBLE);
                                    imgCancel.setVisibility(View.GONE);
                                    imgDownload.setImageResource(R.drawable.success);
                                    llDownloadCell.setVisibility(View.GONE);
                                    AppUtils.showMessage(imgWhatsApp, "Complete");
                                    isVideoDownloaded = true;
                                    // Completion makes videoFileName the full path, the same form
                                    // the found branch of updateDownloadState gives, which
                                    // shareVideo requires.
                                    videoFileName = downloadDir + "/" + videoFileName;
                                    // The ad loaded at the start is shown only if isLoaded() reports true
                                    // by this point.
                                    if (ad.isLoaded()) {
                                        ad.show();
                                    }
                                }

                                @Override
                                public void a(com.c.a_2 error) {
                                    if (!fileName.equals(videoFileName)) {
                                        return;
                                    }
                                    // On error the controls return to a fresh download state, the
                                    // message shows error.toString(), and downloadId is set to 0.
                                    imgDownload.setEnabled(true);
                                    imgDownload.setVisibility(View.VISIBLE);
                                    imgCancel.setVisibility(View.GONE);
                                    imgDownload.setImageResource(R.drawable.download);
                                    llDownloadCell.setVisibility(View.GONE);
                                    AppUtils.showMessage(imgWhatsApp, "Error " + error.toString());
                                    Log.e(TAG, "Error " + error.a());
                                    Log.e(TAG, "Error " + error.b());
                                    textViewProgressFifteen.setText("");
                                    progressBarFifteen.setProgress(0);
                                    downloadId = 0;
                                    progressBarFifteen.setIndeterminate(false);
                                }
                            });
                } else {
                    AppUtils.showMessage(imgDownload, "Permissions are not granted!");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    protected void onPause() {
        // Every pause releases all player videos, so playback does not go on while the activity is
        // paused.
        super.onPause();
        PlayerManager.releaseAllVideos();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Signed in, the profile image replaces the user icon in the bottom bar, and the current
        // page gets onFinished() if it implements Callback. Signed out, the plain icon returns.
        if (PrefsHelper.getBoolean(this, "is_login")) {
            imgUserFeed.setVisibility(View.GONE);
            imgProfileTab.setVisibility(View.VISIBLE);
            Log.e(TAG, "UserPic  : " + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"));
            ImageLoader
                    .with(this)
                    .load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(imgProfileTab);

            // getFragment returns the live page, or creates and commits it, before the Callback
            // check.
            Fragment currentFragment = getFragment(viewPager.getCurrentItem());
            Log.e("MainActivity", "currentFragment" + currentFragment.getTag());
            Log.e("MainActivity", (currentFragment != null ? "onTabSelected not null" : "onTabSelected null"));
            if (currentFragment instanceof Callback) {
                ((Callback) currentFragment).onFinished();
                Log.e("MainActivity", "UpdateableFragment");
            } else {
                Log.e("MainActivity", "non UpdateableFragment");
            }
        } else {
            imgUserFeed.setVisibility(View.VISIBLE);
            imgProfileTab.setVisibility(View.GONE);
        }

    }

    // Logs every player user action
    class PlayerEventLogger implements PlayerEventListener {

        /**
         * Registered through PlayerManager.setJzUserAction each time playVideo or the start button
         * starts a clip. The ON_ constants come from PlayerEventListener.
         */
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // Each known action type is logged under the USER_EVENT tag with url and screen, plus
            // the first extra argument as title, or an empty string when there is none. Unknown
            // types log a fixed line.
            switch (type) {
                case ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
            }
        }
    }

}
