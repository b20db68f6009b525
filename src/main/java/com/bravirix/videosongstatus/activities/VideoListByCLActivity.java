/*
 * Shows a paged feed of videos for the category and language held in AppUtils, plays a chosen
 * video in a draggable panel with a list of related videos, and lets the user download the playing
 * video and then share it. The feed is fetched one page at a time as the user scrolls, and
 * feedList, pageNumber, isLoading and canLoadMore are shared between the scroll listener and the
 * response callback. Tapping a feed or related cell calls playVideo, which fills videoUrl,
 * thumbUrl and filePath from the chosen Video, starts the player, reports a view and calls
 * setupDownloadButton. loadRelatedVideos then refills relatedList for that same video. Sharing is
 * gated on the downloaded flag, which is set only where filePath is turned into a path inside the
 * download directory, and both downloading and sharing wait for an interstitial ad to close or
 * fail to load.
 */
package com.bravirix.videosongstatus.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.c.f_2;
import com.c.g_2;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.ads.AdHelper;
import com.bravirix.videosongstatus.adapter.RelatedVideoListAdapter;
import com.bravirix.videosongstatus.adapter.VideoFeedListAdapter;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.FileUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerEventListener;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerManager;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableListener;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in fields, so the feed list, the related list, the player panel and the
 * download controls all read and write the same filePath, downloadId and downloaded values. Only
 * one video is "current" at a time: each new playVideo call overwrites them.
 */
public class VideoListByCLActivity extends BaseActivity {

    private static final String TAG = VideoListByCLActivity.class.getSimpleName();

    /**
     * The page requested by the next loadVideoList call. The scroll listener increments it before
     * loading, and a swipe refresh resets it to 1. The value 1 is what selects the shimmer
     * placeholder and the no-data check in the response handling.
     */
    private int pageNumber = 1;
    @BindView(R.id.progressBarFifteen)
    ProgressBar progressBarFifteen;
    @BindView(R.id.wv_video)
    WV_VideoPLayer wv_videoPLayer;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.txtVideoViews)
    TextView txtVideoViews;
    @BindView(R.id.draggable_view)
    DraggableView draggableView;

    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.textViewProgressFifteen)
    TextView textViewProgressFifteen;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.dataCellLoader)
    ProgressBar dataCellLoader;
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;
    @BindView(R.id.llAdView)
    LinearLayout llAdView;

    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;

    @BindView(R.id.llDownloadCell)
    LinearLayout llDownloadCell;

    /**
     * URL and thumbnail of the video currently open in the panel, copied from the tapped Video by
     * playVideo. startDownload downloads from videoUrl.
     */
    private String videoUrl;
    private String thumbUrl;
    /**
     * Starts as the key returned by Video.buildKey(). After the file is found on disk or finishes
     * downloading, it is rewritten as downloadDir + "/" + key, and shareVideo builds its File from
     * that longer form.
     */
    private String filePath;


    //To store total list size in it first page
    private int initialListSize;
    //To check first page or not.
    private boolean firstPage = true;
    //To check whether loading more or not
    private boolean canLoadMore = true;
    //Flag to check next page is for loading or not
    private boolean isLoading;

    private Toolbar toolbar;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    /**
     * Holds the feed items. It is passed into the ad-wrapping builder in setupViews, and the
     * object that builder returns, not this adapter, is what recyclerListCategory displays.
     */
    private VideoFeedListAdapter feedAdapter;
    private LinearLayoutManager feedLayoutManager;
    /**
     * Contains Video objects, plus a single trailing null while a page after the first is loading.
     * Code that casts entries to Video relies on the null being removed in onResponse before cells
     * can be tapped.
     */
    private ArrayList<Object> feedList;

    /**
     * Snapshots taken from feedLayoutManager on each downward scroll. They are used only for the
     * load-more test in the scroll listener.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    public static int PAGE_SIZE = 15;


    @BindView(R.id.recyclerListRelatedVideos)
    RecyclerView recyclerListRelatedVideos;
    @BindView(R.id.rrBottomDataCell)
    RelativeLayout rrBottomDataCell;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    private RelatedVideoListAdapter relatedAdapter;
    /**
     * Filled by loadRelatedVideos and cleared at the start of each related request. playVideo
     * reads it by position when a related cell is tapped.
     */
    private ArrayList<Object> relatedList;
    private LinearLayoutManager relatedLayoutManager;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;

    /**
     * Ids passed from the share buttons through showAdThenShare to shareVideo to choose which
     * target app, if any, the share intent is restricted to.
     */
    private static int SHARE_ALL = 1;
    private static int SHARE_WHATSAPP = 2;
    private static int SHARE_INSTAGRAM = 3;
    private static int SHARE_FACEBOOK = 4;
    private static int SHARE_MESSENGER = 5;
    private static int SHARE_HIKE = 6;

    @BindView(R.id.imgShareAll)
    ImageView imgShareAll;
    @BindView(R.id.imgWhatsApp)
    ImageView imgWhatsApp;
    @BindView(R.id.imgShareInsta)
    ImageView imgShareInsta;
    @BindView(R.id.imgShareFacebook)
    ImageView imgShareFacebook;
    @BindView(R.id.imgShareFbMesanger)
    ImageView imgShareFbMesanger;
    @BindView(R.id.imgShareHike)
    ImageView imgShareHike;

    /**
     * Static, so it keeps its value across instances of the activity. It is set on every playVideo
     * call from FileUtils.getDownloadDirectory, and startDownload and setupDownloadButton use it
     * to build the full file path.
     */
    private static String downloadDir;

    /**
     * Id of the current or most recent download. It is 0 before any download and after a cancel or
     * error callback resets it. setupDownloadButton passes it to g_2.c on every call.
     */
    int downloadId;

    private void shareVideo(int type) {
        // Text sent as EXTRA_TEXT alongside the video: a fixed sentence followed by a store link
        // built from this app's own package name.
        String sAux = "\nLet me recommend you this application\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        // Without setPackage the system decides which app receives the intent, so this branch
        // needs no install check.
        if (type == SHARE_ALL) {
            try {
                File sourceFile = new File(filePath);
                // FileProvider only resolves an authority that matches a provider declared in the
                // manifest, and only for files under its configured paths. A file outside them
                // makes getUriForFile throw, which the catch below absorbs.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                Log.e(TAG, "file Path+" + uri.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == SHARE_WHATSAPP) {
            // Checking before building the intent lets a missing app produce a visible message
            // rather than a failed startActivity.
            boolean isPackage = isAppInstalled("com.whatsapp");
            if (!isPackage) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File sourceFile = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    // Restricting the intent to one package skips the app picker and sends the
                    // video straight to that app.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (type == SHARE_INSTAGRAM) {
            boolean isPackage = isAppInstalled("com.instagram.android");
            if (!isPackage) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File sourceFile = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == SHARE_FACEBOOK) {
            boolean isPackage = isAppInstalled("com.facebook.katana");
            if (!isPackage) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File sourceFile = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == SHARE_MESSENGER) {
            boolean isPackage = isAppInstalled("com.facebook.orca");
            if (!isPackage) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File sourceFile = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    shareIntent.setPackage("com.facebook.orca");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == SHARE_HIKE) {
            boolean isPackage = isAppInstalled("com.bsb.hike");
            if (!isPackage) {
                AppUtils.showMessage(imgWhatsApp, "Application is not currently installed");
            } else {
                try {
                    File sourceFile = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sourceFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the video at position from feedList when isfeedOrRelatedVideo is true, otherwise from
     * relatedList. It maximizes the panel, copies URL, thumbnail, file key and labels, starts
     * playback, and rebinds every share button. It then reports a view and calls
     * setupDownloadButton, which must run after filePath has been replaced. The position must be
     * valid for the chosen list, or the get call throws.
     */
    private void playVideo(final int position, boolean isfeedOrRelatedVideo) {
        Log.e(TAG, "initMainDraggable");
        // Cleared first so that a share button tapped before setupDownloadButton decides the new
        // video's state cannot share the previous file.
        downloaded = false;
        draggableView.maximize();
        draggableView.setVisibility(View.VISIBLE);
        // The two branches differ only in the source list. Both cast the entry to Video, so the
        // entry at position must not be the loading placeholder null.
        if (isfeedOrRelatedVideo) {
            videoUrl = ((Video) feedList.get(position)).videoUrl;
            thumbUrl = ((Video) feedList.get(position)).videoThumbnail;
            // Only the key is stored here. setupDownloadButton tests for the file using this key
            // and, if the file exists, prefixes downloadDir.
            filePath = ((Video) feedList.get(position)).buildKey();
            txtVideoName.setText(((Video) feedList.get(position)).title);
            txtVideoViews.setText(((Video) feedList.get(position)).randomViewVideo + " Views");
        } else {
            Log.e(TAG, "ralatedStringArrayList : " + relatedList.size());
            videoUrl = ((Video) relatedList.get(position)).videoUrl;
            thumbUrl = ((Video) relatedList.get(position)).videoThumbnail;
            filePath = ((Video) relatedList.get(position)).buildKey();
            txtVideoName.setText(((Video) relatedList.get(position)).title);
            txtVideoViews.setText(((Video) relatedList.get(position)).randomViewVideo + " Views");
        }
        // Refreshed on every play so that startDownload and setupDownloadButton use the directory
        // for the current context.
        downloadDir = FileUtils.getDownloadDirectory(this.getApplicationContext());
        try {
            Log.e(TAG, "VIDEO_URL : " + videoUrl);
            Log.e(TAG, "video_thumnail : " + thumbUrl);
            // The player is given the URL and the thumbnail is loaded into its thumbImageView
            // before startVideo. Any exception in this block is printed, and the rest of playVideo
            // still runs.
            wv_videoPLayer.setUp(videoUrl, "", 0);
            Glide.with(this).load(thumbUrl).into(wv_videoPLayer.thumbImageView);
            // Registers a fresh logger on PlayerManager for each opened video, which only writes
            // player events to the log.
            PlayerManager.setJzUserAction(new VideoListByCLActivity.UserEventLogger());
            wv_videoPLayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setOnClickListener replaces the earlier listener, so rebinding on every call keeps
        // exactly one handler per button, each reading the current fields.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayer();
                draggableView.setVisibility(View.GONE);
            }
        });

        // Each share button follows the same rule: it shares only when downloaded is true, and
        // otherwise asks the user to download first.
        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_WHATSAPP);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }
            }
        });

        imgShareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_INSTAGRAM);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }
            }
        });

        imgShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_FACEBOOK);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }
            }
        });

        imgShareFbMesanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_MESSENGER);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }
            }
        });

        imgShareHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_HIKE);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }
            }
        });

        imgShareAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    showAdThenShare(v, SHARE_ALL);
                } else {
                    AppUtils.showMessage(v, "Please Download Video");
                }

            }
        });

        // Uses the same list-and-position choice as the branch above, so the view is reported for
        // the video that was just opened.
        updateViewCount((Video) (isfeedOrRelatedVideo ? feedList : relatedList).get(position));

        // Must follow the filePath assignment above, because the button state depends on whether
        // that key already exists on disk.
        setupDownloadButton();

    }

    /**
     * Loads the current pageNumber if the network is available. Otherwise it shows a
     * non-cancelable dialog: Retry either loads or, when still offline, shows a new dialog from
     * the same builder, and Cancel finishes the activity. The context must be an Activity because
     * Cancel casts it.
     */
    private void loadListWithNetworkCheck(final Context context) {
        if (AppUtils.isNetworkAvailable(context, false)) {
            loadVideoList();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            // Each offline Retry creates and shows another dialog, so the user stays in this loop
            // until the network returns or they press Cancel.
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        AlertDialog dialog1 = builder.create();
                        dialog1.show();
                    } else {
                        loadVideoList();
                    }
                }
            });
            // Finishes the hosting activity, so cancelling the offline prompt also closes the
            // screen, not just the dialog.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Same network gate as loadListWithNetworkCheck, but it retries loadRelatedVideos for the
     * given list and index. The list and index are captured as final values for the Retry
     * callback.
     */
    private void loadRelatedWithNetworkCheck(final Context context, final ArrayList<Object> videoList, final int index) {
        if (AppUtils.isNetworkAvailable(context, false)) {
            loadRelatedVideos(videoList, index);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        AlertDialog dialog1 = builder.create();
                        dialog1.show();
                    } else {
                        loadRelatedVideos(videoList, index);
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
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Disables the tapped button, requests an interstitial ad and shares only once the ad has been
     * closed or has failed to load, re-enabling the button in both cases. A new InterstitialAd is
     * created per tap, so nothing is cached between shares.
     */
    private void showAdThenShare(final View view, final int shareid) {
        // Disabling stops repeated taps from starting several ad requests and shares while the ad
        // is still loading.
        view.setEnabled(false);
        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("10320A15A6A126B7BEF2315871DC3224").build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing the ad does not share; the share waits for onAdClosed below.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed ad load must not block the user, so the share runs immediately in that
                // case.
                shareVideo(shareid);
                view.setEnabled(true);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Sharing only after the ad closes means the share intent opens once the user
                // leaves the ad.
                shareVideo(shareid);
                view.setEnabled(true);
            }
        });
    }

    /**
     * Reports whether packageName is installed by asking PackageManager for its info. A
     * NameNotFoundException means it is not installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // Only success or failure of this lookup matters; the returned PackageInfo is
            // discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports one view of the playing video to the server. The response is ignored
     * and any exception is printed, so a failed report never affects playback.
     */
    private void updateViewCount(final Video video) {
        try {
            // The request body is a JSON object with the video id and this device's id, sent as a
            // string to the view-count endpoint.
            JSONObject parameters = new JSONObject();
            parameters.put("video_id", video.videoId);
            parameters.put("device_id", DeviceUtils.getDeviceId(this));

            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "VideoUpdateViewCount.php", parameters.toString(), new ApiClient.ApiCallback() {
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
     * Binds the views, wires the lists, loads the first feed page, adds a banner ad and hides the
     * player panel until a video is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_by_cat);
        // Must run before setupViews and setupDraggable, because both use the @BindView fields,
        // which are null until bound.
        ButterKnife.bind(this);
        setupViews();
        // The banner goes into llAdView, separate from the ads placed inside the feed list.
        AdHelper.loadBannerAd(this, llAdView, new AdView(this));
        // Runs after setupViews has already requested the first page, so the panel starts hidden
        // while the feed loads.
        setupDraggable();
    }

    /**
     * Builds the toolbar, both RecyclerViews with their adapters and click listeners, the
     * load-more scroll listener and swipe refresh, and requests page 1.
     */
    private void setupViews() {

        // Retries the current pageNumber through the same network gate as the first load.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListWithNetworkCheck(VideoListByCLActivity.this);
            }
        });

        // Set up the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Constants.APP_NAME);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Adapter for recycler view
        feedList = new ArrayList<>();
        feedAdapter = new VideoFeedListAdapter(this, feedList);
        feedLayoutManager = new LinearLayoutManager(this);
        recyclerListCategory.setLayoutManager(feedLayoutManager);

        // The feed adapter is wrapped by a builder that also receives AdSize.MEDIUM_RECTANGLE, the
        // adUnitID string and the view callbacks below. The object it builds becomes the feed
        // RecyclerView's adapter.
        com.b.a.a.a_2 adMobbAdapter = com.b.a.a.a_2.a(this)
                .b(10)
                .a(10)
                .a(AdSize.MEDIUM_RECTANGLE)
                .c(10)
                .a(feedAdapter)
                .a(getString(R.string.adUnitID))
                .a(new com.b.a.a.f() {
                    // Inflates banner_ad_container for the parent without attaching it, leaving
                    // the RecyclerView to attach the returned row.
                    @Override
                    protected ViewGroup a(ViewGroup parent) {
                        return (ViewGroup) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.banner_ad_container, parent, false);
                    }

                    // Puts the given AdView into the container's ad_container child.
                    @Override
                    protected void a(ViewGroup parent, AdView adView) {
                        ((ViewGroup) parent.findViewById(R.id.ad_container)).addView(adView);
                    }

                    // Scans ad_container for the first child that is an AdView and removes it,
                    // leaving any other children in place.
                    @Override
                    protected void b(ViewGroup parent, AdView adView) {
                        ViewGroup adContainer = (ViewGroup) parent.findViewById(R.id.ad_container);
                        // Look for child ad view and if found remove it
                        for (int i = 0; i < adContainer.getChildCount(); i++) {
                            Object object = adContainer.getChildAt(i);
                            if (object instanceof AdView) {
                                // Stopping after the first removal avoids stepping over the child
                                // that shifts into index i.
                                adContainer.removeViewAt(i);
                                break;
                            }
                        }
                    }
                }).a();

        // Setting the wrapper rather than feedAdapter means the list shows what the builder
        // returns around the feed items. feedAdapter notifications are still issued directly on
        // feedAdapter elsewhere.
        recyclerListCategory.setAdapter(adMobbAdapter);

        //Load feed list with page 1
        loadListWithNetworkCheck(this);

        //Add scroll listner to recycler view
        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling up or the initial layout pass
                // never triggers a page load.
                if (dy > 0) {
                    Log.d(TAG, "dy = " + dy);
                    visibleItemCount = feedLayoutManager.getChildCount();
                    totalItemCount = feedLayoutManager.getItemCount();
                    pastVisibleItems = feedLayoutManager.findFirstVisibleItemPosition();
                    Log.d(TAG, "isLoading = " + isLoading);
                    Log.d(TAG, "canLoadMore = " + canLoadMore);
                    if (!isLoading && canLoadMore) {
                        Log.d(TAG, "visibleItemCount = " + visibleItemCount);
                        Log.d(TAG, "pastVisibleItems = " + pastVisibleItems);
                        Log.d(TAG, "(visibleItemCount + pastVisibleItems) = " + (visibleItemCount + pastVisibleItems));
                        Log.d(TAG, "totalItemCount = " + totalItemCount);
                        // Loads more once the last visible position reaches the end of the list.
                        // For example, with 5 children on screen, the first visible item at 10 and
                        // 15 items in total, 5 + 10 >= 15, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so that further scroll events during loading
                            // skip the check. onResponse clears it again.
                            isLoading = true;
                            // pageNumber moves to the next page before the network check, so a
                            // Retry in the offline dialog also requests that next page.
                            ++pageNumber;
                            loadListWithNetworkCheck(VideoListByCLActivity.this);

                        }
                    }
                }
            }
        });

        //Listener for cell click
        feedAdapter.setListener(new VideoFeedListAdapter.OnCellClickListener() {
            // The related request is sent before playVideo here. This is safe because it only
            // clears relatedList, while playVideo reads from feedList.
            @Override
            public void onCellClick(int position, boolean fromLike) {
                loadRelatedWithNetworkCheck(VideoListByCLActivity.this, feedList, position);
                playVideo(position, true);
            }
        });

        //Listener for swipe refresh container
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // firstPage is not reset here, so initialListSize keeps the size of the first page
            // loaded since the activity was created.
            @Override
            public void onRefresh() {
                //Set variables to initial values and load first page
                canLoadMore = true;
                swipeContainer.setRefreshing(true);
                // The adapter is cleared before page 1 is requested, so the refreshed list is
                // built from an empty list rather than appended to the old one.
                feedList.clear();
                feedAdapter.notifyDataSetChanged();
                pageNumber = 1;
                PAGE_SIZE = 15;
                loadListWithNetworkCheck(VideoListByCLActivity.this);
            }
        });

        //Adapter for recycler view
        relatedList = new ArrayList<>();
        relatedAdapter = new RelatedVideoListAdapter(this, relatedList);
        relatedLayoutManager = new LinearLayoutManager(VideoListByCLActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerListRelatedVideos.setLayoutManager(relatedLayoutManager);
        recyclerListRelatedVideos.setAdapter(relatedAdapter);

        //Listener for cell click
        relatedAdapter.setListener(new RelatedVideoListAdapter.OnItemClickListener() {
            // playVideo runs first because it reads relatedList at position. The related request
            // that follows clears relatedList in its onStart.
            @Override
            public void onItemClick(int position, boolean fromLike) {
                playVideo(position, false);
                loadRelatedWithNetworkCheck(VideoListByCLActivity.this, relatedList, position);
            }
        });
    }


    /**
     * Hides the panel until playVideo shows it and enables tap-to-maximize. The back icon appears
     * only while the panel is maximized, and swiping the panel away to either side hides it and
     * stops playback.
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

            // Both close directions behave the same: the panel is hidden and the player is
            // released through pausePlayer.
            @Override
            public void onClosedToLeft() {
                draggableView.setVisibility(View.GONE);
                pausePlayer();
            }

            @Override
            public void onClosedToRight() {
                draggableView.setVisibility(View.GONE);
                pausePlayer();
            }
        });
    }

    /**
     * True only when filePath names the downloaded file for the current video. The share buttons
     * check it, playVideo and the not-found branch of setupDownloadButton clear it, and the found
     * branch and the completion callback set it.
     */
    boolean downloaded = false;

    /**
     * Receives player events registered through PlayerManager and only logs them under the tag
     * USER_EVENT. The case labels are constants inherited from PlayerEventListener.
     */
    class UserEventLogger implements PlayerEventListener {
        @Override
        public void onEvent(int what, Object url, int screen, Object... extra) {
            String tag = "USER_EVENT";
            // Any event code without a case below is logged with this fallback text.
            String text = "unknow";
            switch (what) {
                case ON_CLICK_START_ICON:
                    // The first extra argument, when present, is logged as the title. An empty
                    // varargs array logs an empty title instead of throwing.
                    text = "ON_CLICK_START_ICON title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_START_ERROR:
                    text = "ON_CLICK_START_ERROR title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    text = "ON_CLICK_START_AUTO_COMPLETE title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_PAUSE:
                    text = "ON_CLICK_PAUSE title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_RESUME:
                    text = "ON_CLICK_RESUME title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_SEEK_POSITION:
                    text = "ON_SEEK_POSITION title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_AUTO_COMPLETE:
                    text = "ON_AUTO_COMPLETE title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_ENTER_FULLSCREEN:
                    text = "ON_ENTER_FULLSCREEN title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_QUIT_FULLSCREEN:
                    text = "ON_QUIT_FULLSCREEN title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_ENTER_TINYSCREEN:
                    text = "ON_ENTER_TINYSCREEN title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_QUIT_TINYSCREEN:
                    text = "ON_QUIT_TINYSCREEN title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    text = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    text = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_START_THUMB:
                    text = "ON_CLICK_START_THUMB title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                case ON_CLICK_BLANK:
                    text = "ON_CLICK_BLANK title is : " + (extra.length != 0 ? extra[0] : "")
                            + " url is : " + url
                            + " screen is : " + screen;
                    break;
                default:
                    break;
            }
            Log.i(tag, text);
        }
    }

    /**
     * Releases playback only when this player is the one currently playing, through both
     * WV_VideoPLayer and PlayerManager. With no active playback it does nothing.
     */
    private void pausePlayer() {
        if (wv_videoPLayer.isCurrentPlay()) {
            WV_VideoPLayer.releaseAllVideos();
            PlayerManager.releaseAllVideos();
        }
    }

    /**
     * Back is handled in three steps: PlayerManager may consume it first, then a maximized and
     * visible panel is minimized instead of leaving, and otherwise the default back action runs.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "isFullscreen");
        // When PlayerManager.backPress() returns true the press is treated as handled, and neither
        // the panel nor the activity reacts.
        if (PlayerManager.backPress()) {
            return;
        }
        // A maximized panel that is hidden with GONE falls through to super, so back leaves the
        // screen.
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
     * Releasing every video on pause keeps playback from continuing while the activity is in the
     * background.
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

    /**
     * The toolbar's up arrow closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests pageNumber of the feed for the selected category and language. onStart shows a
     * shimmer for page 1 or a trailing null placeholder for later pages, and onResponse removes
     * that placeholder, appends the parsed videos and updates the paging flags. Any exception
     * while building the request is printed and no request is sent.
     */
    private void loadVideoList() {
        try {

            JSONObject parameters = new JSONObject();
            parameters.put("page_number", pageNumber);
            // The Firebase instance token is sent together with the device id on every page
            // request.
            parameters.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            parameters.put("device_id", DeviceUtils.getDeviceId(this));
            // The category and language come from static fields in AppUtils, chosen before this
            // screen opens.
            parameters.put("category_id", AppUtils.selectedCategoryId);
            parameters.put("language_id", AppUtils.selectedLanguageId);

            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "AppVideoList.php", parameters.toString(), new ApiClient.ApiCallback() {

                // The placeholder added here for later pages must be matched by exactly one
                // removal in onResponse, which checks the same pageNumber condition.
                @Override
                public void onStart() {
                    if (pageNumber > 1) {
                        // A null entry marks the loading row at the end of the list, and
                        // notifyItemInserted targets that last index.
                        feedList.add(null);
                        feedAdapter.notifyItemInserted(feedList.size() - 1);
                        rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                    } else {
                        recyclerListCategory.showShimmerAdapter();
                    }
                }

                // Clears the loading state before parsing, so an error response still ends the
                // spinner, the refresh indicator and the isLoading lock.
                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    // canLoadMore is reset to false here and only becomes true again below when a
                    // full-size page arrives, so an error or a short page stops further paging.
                    canLoadMore = isLoading = false;
                    swipeContainer.setRefreshing(false);
                    // Removes the trailing null added in onStart. After the removal,
                    // feedList.size() is the index the placeholder occupied.
                    if (pageNumber > 1) {
                        feedList.remove(feedList.size() - 1);
                        feedAdapter.notifyItemRemoved(feedList.size());
                    }
                    try {
                        if (!ApiClient.hasError(VideoListByCLActivity.this, response, false)) {

                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            try {
                                ArrayList<Video> tempVideo = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                //If first page then store list size in initial list size
                                if (firstPage) {
                                    // The first page's size becomes the reference for a full page,
                                    // for example 15 if the server returned 15 videos.
                                    initialListSize = tempVideo.size();
                                    firstPage = false;
                                }
                                //Check whether more data can be loaded or not
                                if (tempVideo.size() >= initialListSize) {
                                    // With initialListSize at 15, a later page of 15 keeps paging
                                    // enabled, while a page of 7 leaves canLoadMore false, so
                                    // scrolling to the end requests nothing more.
                                    canLoadMore = true;
                                }
                                if (tempVideo != null) {
                                    feedList.addAll(tempVideo);
                                    feedAdapter.notifyDataSetChanged();
                                }
                                // Only the first page hides the shimmer and decides whether the
                                // empty-state view is shown.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();
                                    if (feedList.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }

                                }

                                Log.e(TAG, "Size " + feedList.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //If first page
                            if (pageNumber == 1) {
                                // Also on an error response, page 1 hides the shimmer and shows
                                // the empty state if nothing has been loaded yet.
                                recyclerListCategory.hideShimmerAdapter();
                                if (feedList.isEmpty()) {
                                    NoDataFound.setVisibility(View.VISIBLE);
                                } else {
                                    NoDataFound.setVisibility(View.GONE);
                                }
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
     * Requests videos related to the entry at position in videos, sending its id, category and
     * language. onStart empties relatedList and shows a loader, and onResponse refills relatedList
     * on success. The entry must be a Video, so position must point at a real item.
     */
    public void loadRelatedVideos(final ArrayList<Object> videos, int position) {
        Log.e(TAG, "position :  " + position);
        try {
            JSONObject parameters = new JSONObject();
            // All three values are read from the entry in the passed list, which may be feedList
            // or relatedList depending on which cell was tapped.
            parameters.put("video_id", ((Video) videos.get(position)).videoId);
            parameters.put("category_id", ((Video) videos.get(position)).categoryId);
            parameters.put("language_id", ((Video) videos.get(position)).languageId);
            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "RelatedVideos.php", parameters.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    // Clearing at request start means a related cell tapped while the request runs
                    // finds an empty list.
                    relatedList.clear();
                    relatedAdapter.notifyDataSetChanged();
                    rrBottomDataCell.setVisibility(View.INVISIBLE);
                    rlRelated.setVisibility(View.INVISIBLE);
                    dataCellLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The bottom cell and loader are updated before parsing, so an error response
                    // still removes the loader.
                    rrBottomDataCell.setVisibility(View.VISIBLE);
                    dataCellLoader.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(VideoListByCLActivity.this, response, false)) {

                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            try {
                                ArrayList<Video> relatedVideos = gson.fromJson(jsonObject.getJSONArray("related_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // rlRelated becomes visible only when parsing returned a list. On
                                // an error response it stays INVISIBLE as set in onStart.
                                if (relatedVideos != null) {
                                    relatedList.addAll(relatedVideos);
                                    rlRelated.setVisibility(View.VISIBLE);
                                } else {
                                    rlRelated.setVisibility(View.INVISIBLE);
                                }
                                relatedAdapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + relatedList.size());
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
     * Sets the download controls for the current filePath. If the file is missing, it resets the
     * controls, clears downloaded and, once storage permissions are granted, binds the download
     * and cancel buttons. If the file exists, it turns filePath into the full path and marks the
     * video as downloaded. In both branches g_2.c is called with the stored downloadId.
     */
    public void setupDownloadButton() {
        // filePath still holds the bare key at this point, because playVideo has just set it.
        // FileUtils.fileExists is given that key, not a full path.
        if (!FileUtils.fileExists(this, filePath)) {
            // this is download case
            g_2.c(downloadId);
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(true);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.download);
            downloaded = false;
            // Both storage permissions are requested together, and the buttons are bound only if
            // both are granted.
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                // Without granted permissions no new listener is attached here, so
                                // the download button keeps whatever listener an earlier call left
                                // on it.
                                imgDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final View view = v;
                                        // Same ad gate as showAdThenShare. startDownload runs
                                        // after the ad closes or fails to load, and the tapped
                                        // view is re-enabled afterwards.
                                        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
                                        interstitialAd.setAdUnitId(getString(R.string.adUnitFullID));
                                        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("10320A15A6A126B7BEF2315871DC3224").build());
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                interstitialAd.show();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                startDownload();
                                                view.setEnabled(true);
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                startDownload();
                                                view.setEnabled(true);
                                            }
                                        });
                                    }
                                });
                                // Calls g_2.c with the downloadId current at tap time, so it acts
                                // on the most recently stored download.
                                imgCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        g_2.c(downloadId);
                                    }
                                });
                            } else {
                                // The message is anchored to the WhatsApp share icon view, as with
                                // the other messages raised from the download controls.
                                AppUtils.showMessage(imgWhatsApp, "Permissions are not granted!");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the permission request without showing the user any
                            // rationale text first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            // this is already downloaded case; a download still running for the previous video
            // is cancelled, as in the download case
            g_2.c(downloadId);
            // Turns the key into the full path used for sharing, for example the key "abc.mp4"
            // becomes downloadDir + "/abc.mp4".
            filePath = downloadDir + "/" + filePath;
            llDownloadCell.setVisibility(View.GONE);
            imgDownload.setEnabled(false);
            imgDownload.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            imgDownload.setImageResource(R.drawable.success);
            // Sharing is enabled right away because the file already exists.
            downloaded = true;
        }
    }

    /**
     * Shows the download cell and then branches on the state that g_2.d reports for downloadId.
     * RUNNING and PAUSED each make one call with the existing id and return. Any other state
     * starts a new request for videoUrl into downloadDir under filePath and stores the returned
     * id. The listeners update the controls only while the current filePath still equals the name
     * captured for this request.
     */
    public void startDownload() {
        // The cell is shown before the state checks, so it is visible for every branch below.
        llDownloadCell.setVisibility(View.VISIBLE);

        // A RUNNING download returns here before the button is disabled or the progress bar is
        // reset.
        if (com.c.k.RUNNING == g_2.d(downloadId)) {
            g_2.a(downloadId);
            return;
        }

        // The button stays disabled until a listener below re-enables it, which prevents a second
        // request for the same file.
        imgDownload.setEnabled(false);
        progressBarFifteen.setIndeterminate(true);
        progressBarFifteen.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        // A PAUSED download is handed back by id, and no new request or listeners are created.
        if (com.c.k.PAUSED == g_2.d(downloadId)) {
            g_2.b(downloadId);
            return;
        }

        // The video this download is for: its listeners leave the controls alone once
        // another video is open.
        final String fileName = filePath;
        // downloadId is replaced by the new id, and that is the id the cancel button and later
        // setupDownloadButton calls pass to g_2.c.
        downloadId = g_2.a(videoUrl, downloadDir, filePath)
                .a()
                .a(new f_2() {
                    @Override
                    public void a() {
                        // Switches the bar from the indeterminate spinner set above to
                        // determinate, so percentages can be shown.
                        progressBarFifteen.setIndeterminate(false);
                    }
                })
                .a(new com.c.d_2() {
                    @Override
                    public void a() {
                    }
                })
                .a(new com.c.b_2() {
                    @Override
                    public void a() {
                        // This guard, repeated in each listener below, ignores callbacks once
                        // another video is open, because playVideo has replaced filePath.
                        if (!fileName.equals(filePath)) {
                            return;
                        }
                        imgCancel.setVisibility(View.GONE);
                        imgDownload.setEnabled(true);
                        imgDownload.setImageResource(R.drawable.download);
                        imgDownload.setVisibility(View.VISIBLE);
                        llDownloadCell.setVisibility(View.GONE);
                        // Resetting to 0 means a later startDownload asks g_2.d about id 0, not
                        // the finished request.
                        downloadId = 0;
                        progressBarFifteen.setProgress(0);
                        textViewProgressFifteen.setText("");
                        progressBarFifteen.setIndeterminate(false);
                    }
                })
                .a(new com.c.e_2() {
                    @Override
                    public void a(com.c.i progress) {
                        if (!fileName.equals(filePath)) {
                            return;
                        }
                        imgDownload.setVisibility(View.GONE);
                        imgCancel.setVisibility(View.VISIBLE);
                        // Progress is taken as a over b, scaled to a percentage. For example, a =
                        // 512 and b = 2048 give 512 * 100 / 2048 = 25. The multiplication is done
                        // before the division so that small fractions do not round to 0.
                        long progressPercent = progress.a * 100 / progress.b;
                        progressBarFifteen.setProgress((int) progressPercent);
                        textViewProgressFifteen.setText("Downloading : " + FileUtils.formatProgress(progress.a, progress.b));
                    }
                })
                .a(new com.c.c_2() {
                    @Override
                    public void a() {
                        if (!fileName.equals(filePath)) {
                            return;
                        }
                        // Leaves the button disabled and showing the success icon, matching the
                        // already-downloaded state set in setupDownloadButton.
                        imgDownload.setEnabled(false);
                        imgDownload.setVisibility(View.VISIBLE);
                        imgCancel.setVisibility(View.GONE);
                        imgDownload.setImageResource(R.drawable.success);
                        llDownloadCell.setVisibility(View.GONE);
                        AppUtils.showMessage(imgWhatsApp, "Complete");
                        downloaded = true;
                        // After this line filePath is the full path, so it no longer equals
                        // fileName and any later callback from this request is ignored by the
                        // guards.
                        filePath = downloadDir + "/" + filePath;
                    }

                    @Override
                    public void a(com.c.a_2 error) {
                        // On failure the button is re-enabled with the download icon, so the user
                        // can start a fresh request.
                        if (!fileName.equals(filePath)) {
                            return;
                        }
                        imgDownload.setEnabled(true);
                        imgDownload.setVisibility(View.VISIBLE);
                        imgCancel.setVisibility(View.GONE);
                        imgDownload.setImageResource(R.drawable.download);

                        llDownloadCell.setVisibility(View.GONE);
                        AppUtils.showMessage(imgWhatsApp, "Error " + error.toString());
                        Log.e(TAG, "Error " + error.toString());
                        textViewProgressFifteen.setText("");
                        progressBarFifteen.setProgress(0);
                        // Cleared so that the next startDownload does not find this failed
                        // request's id.
                        downloadId = 0;
                        progressBarFifteen.setIndeterminate(false);
                    }
                });
    }
}
