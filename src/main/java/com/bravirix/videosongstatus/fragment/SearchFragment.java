/*
 * Shows a paged grid of popular status videos below a horizontal category strip, and plays a
 * chosen video in a full-screen dialog or hands it to the host activity. onCreateView binds the
 * views and runs setupViews, which builds the adapters, listeners, player dialog and a local
 * broadcast receiver, then loads categories. Video pages are fetched by loadVideos through
 * checkConnectionAndLoad. The shared lists items and demoItems grow page by page and are cleared
 * on refresh or category change, while pageNumber, isLoading and canLoadMore decide when the
 * scroll listener asks for the next page. Every fifth item click may show an interstitial ad
 * before playVideo runs.
 */
package com.bravirix.videosongstatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.SearchVideoListByCLActivity;
import com.bravirix.videosongstatus.adapter.MainSearchAdapter;
import com.bravirix.videosongstatus.adapter.SerachCategoryListAdapter;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.Category;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.universalvideoview.UniversalVideoView;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.viewcomponent.strageedview.DemoItem;
import com.bravirix.videosongstatus.viewcomponent.strageedview.DemoItemBuilder;
import com.bravirix.videosongstatus.viewcomponent.strageedview.GridSpacingDecoration;
import com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview.AsymmetricListAdapter;
import com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview.AsymmetricRecyclerView;
import com.bravirix.videosongstatus.viewcomponent.strageedview.asymmetricgridview.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements Callback {
    private static final String TAG = SearchFragment.class.getSimpleName();
    public View rootView;
    /**
     * One layout descriptor per video in items, appended by onResponse in step with the videos;
     * both lists are passed to MainSearchAdapter, so each change to them is followed by an adapter
     * notify.
     */
    List<DemoItem> demoItems;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.catagoryRecycler)
    RecyclerView catagoryRecycler;
    /**
     * The player views below are looked up in the dialog built by createPlayerDialog, not in
     * rootView, so they stay null until setupViews has run.
     */
    UniversalVideoView videoView;
    RelativeLayout videoLoader;
    TextView txtTitle;
    TextView txtCategoryName;
    TextView txtVideoViews;
    View videoLayout;
    View view1;
    View view2;
    Dialog dialog;
    /**
     * Set from the player's fullscreen callback and only logged.
     */
    boolean isFullscreen;
    /**
     * URL of the video to play; playVideo sets it before prepareVideoView reads it.
     */
    private String videoPath;
    private int videoHeight;
    /**
     * Filled by loadCategories and shown in catagoryRecycler; a category click reads the entry at
     * the clicked position.
     */
    private ArrayList<Category> categories;
    private SerachCategoryListAdapter categoryAdapter;
    /**
     * Created and first loaded by initAds, and loaded again after each closed ad.
     */
    InterstitialAd interstitialAd;
    private LinearLayoutManager layoutManager;
    private MainSearchAdapter mainSearchAdapter;
    /**
     * Videos in display order, plus a null placeholder at the end while a later page loads;
     * playVideo casts the entry at a position to Video.
     */
    private ArrayList<Object> items;
    /**
     * Page to request next: reset to 1 on refresh and category change, incremented by the scroll
     * listener.
     */
    private int pageNumber = 1;
    /**
     * Cleared at each response and set again only when the page was at least as large as the first
     * one, so scroll loading stops once a short page arrives.
     */
    private boolean canLoadMore = true;
    /**
     * Lets the first successful page record firstPageSize; nothing here sets it back to true, so
     * that size is kept across refreshes.
     */
    private boolean isFirstPage = true;
    /**
     * Scroll metrics read by the scroll listener, plus the size of the first page received.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount, firstPageSize;
    /**
     * True from the scroll listener's page request until its response, so one burst of scroll
     * events asks for one page only.
     */
    private boolean isLoading;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.txtMessages)
    TextView txtMessages;

    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.recyclerListCategory)
    AsymmetricRecyclerView recyclerListCategory;
    /**
     * Counts clicks in the video grid to pick which of them show the interstitial.
     */
    int clickCount = 0;
    /**
     * Builds the player dialog on a translucent, title-less theme, centered and stretched to match
     * the window, with no dim behind and a transparent background; touching outside it cancels it.
     * The dialog is returned unshown, and the caller looks up the player views in its content.
     */
    @SuppressLint("InflateParams")
    public static Dialog createPlayerDialog(Context context) {
        Log.e(TAG, "createSelectPhotoDialog");

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = android.view.Gravity.CENTER;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationsFromCenter;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_popup_video_view, null));

        return dialog;
    }

    /**
     * Loads videos at once when the network is up. Otherwise it shows a non-cancelable alert:
     * retry checks again and reopens an alert from the same builder while still offline, and
     * cancel finishes the host, which must therefore be an Activity.
     */
    private void checkConnectionAndLoad(final Context context) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false))
                        builder.create().show();
                    else
                        loadVideos();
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
        } else loadVideos();
    }

    /**
     * Runs from onCreateView after ButterKnife binding, so the bound fields are set. It creates
     * fresh lists, adapters, the ad and the player dialog, starts the first video load, and
     * registers the broadcast receiver. The listeners it installs all work on the same items,
     * demoItems and pageNumber fields.
     */
    @SuppressLint("WrongConstant")
    private void setupViews() {
        initAds();
        categories = new ArrayList<>();
        items = new ArrayList<>();
        demoItems = new ArrayList<>();

        categoryAdapter = new SerachCategoryListAdapter(getActivity(), categories);
        // A horizontal, single-row layout for the category strip.
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        catagoryRecycler.setLayoutManager(staggeredGridLayoutManager);
        catagoryRecycler.setAdapter(categoryAdapter);


        categoryAdapter.setListener(new SerachCategoryListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The choice is kept in static Constants fields that loadVideos reads for
                // category_id, and page numbering restarts at 1 for the new category.
                Constants.isCategorySelected = true;
                Constants.selectedCategoryId =  categories.get(position).categoryId;
                pageNumber = 1;
                Log.e(TAG,"Catagory_IDDD1 :"+Constants.selectedCategoryId);
                swipeContainer.setRefreshing(true);
                checkConnectionAndLoad(getActivity());
                // Old results are cleared and the adapter notified, so the grid empties while the
                // new category's page loads.
                demoItems.clear();
                items.clear();
                mainSearchAdapter.notifyDataSetChanged();
            }
        });


        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the overlay progress bar before retrying; onResponse hides it again.
                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                checkConnectionAndLoad(getActivity());
            }
        });


        dialog = createPlayerDialog(getActivity());
        videoView = dialog.findViewById(R.id.videoView);
        videoLayout = dialog.findViewById(R.id.video_layout);
        videoLoader = dialog.findViewById(R.id.videoLoader);
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtCategoryName = dialog.findViewById(R.id.txtCategoryName);
        txtVideoViews = dialog.findViewById(R.id.txtVideoViews);
        view1 = dialog.findViewById(R.id.view1);
        view2 = dialog.findViewById(R.id.view2);


        // Tapping view1 or view2 only dismisses the dialog.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "Click");
                dialog.dismiss();

            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "Click");
                dialog.dismiss();

            }
        });



        // Opens a separate search screen.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchVideoListByCLActivity.class));

            }
        });

        // layoutManager is kept in a field for the scroll listener and scrollToTop. The grid wraps
        // mainSearchAdapter in AsymmetricListAdapter for three columns with 3 dp spacing.
        mainSearchAdapter = new MainSearchAdapter(getActivity(), demoItems, items);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerListCategory.setLayoutManager(layoutManager);
        recyclerListCategory.setRequestedColumnCount(3);
        recyclerListCategory.setDebugging(true);
        recyclerListCategory.setRequestedHorizontalSpacing(DimenUtils.dpToPx(getActivity(), 3.0F));
        recyclerListCategory.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_padding)));
        recyclerListCategory.setAdapter(new AsymmetricListAdapter<>(getActivity(), recyclerListCategory, mainSearchAdapter));
        // First video load, with pageNumber still at 1.
        checkConnectionAndLoad(getActivity());
        recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(TAG, "onScrolled");
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    Log.d(TAG, "dy = " + dy);

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    Log.d(TAG, "isLoading = " + isLoading);
                    Log.d(TAG, "canLoadMore = " + canLoadMore);

                    if (!isLoading && canLoadMore) {
                        Log.d(TAG, "visibleItemCount = " + visibleItemCount);
                        Log.d(TAG, "pastVisibleItems = " + pastVisibleItems);
                        Log.d(TAG, "(visibleItemCount + pastVisibleItems) = " + (visibleItemCount + pastVisibleItems));
                        Log.d(TAG, "totalItemCount = " + totalItemCount);

                        // Fires once the last item is in view. For example, with 6 visible items
                        // starting at position 14 out of 20, 6 + 14 = 20 reaches the total and the
                        // next page is requested. isLoading is set first, so further scroll events
                        // wait for onResponse.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            Log.d(TAG, "Pagination = true ");
                            isLoading = true;
                            pageNumber++;
                            checkConnectionAndLoad(getActivity());
                        }
                    }
                }
            }
        });


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh turns paging back on, empties both lists and restarts at page 1.
                canLoadMore = true;
                swipeContainer.setRefreshing(true);
                demoItems.clear();
                items.clear();
                mainSearchAdapter.notifyDataSetChanged();
                pageNumber = 1;
                checkConnectionAndLoad(getActivity());
            }
        });

        mainSearchAdapter.setOnItemClickListener(new MainSearchAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final boolean openPlayer, final int position) {
                // Counted on every click, whether or not an ad then shows.
                clickCount++;
                // every fifth click shows the interstitial before playing
                if (interstitialAd.isLoaded() && clickCount % 5 == 0) {
                    interstitialAd.show();
                    // The listener is set after show(). onAdClosed plays the clicked video once
                    // the ad is dismissed, and onAdFailedToLoad plays it if a load failure reaches
                    // this listener.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            playVideo(openPlayer, position);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            playVideo(openPlayer, position);
                            // The next ad's load, failed or not, must not play this video again.
                            interstitialAd.setAdListener(new AdListener() {
                            });
                            // Loads the next ad so that a later fifth click can show it.
                            interstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    });
                } else {
                    // Clicks 1 to 4, 6 to 9 and so on play at once. A fifth click also plays at
                    // once when no ad has loaded, and the next chance is then click ten.
                    playVideo(openPlayer, position);
                }
            }


        });


        // The receiver is registered each time views are set up, and unregistered in
        // onDestroyView. The filter's action must match the string checked in onReceive.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("com.webvedant.video_status.fragment.search.fragment");
        localBroadcastManager.registerReceiver(receiver, intentFilter);


    }

    /**
     * Posts to videoLayout so the work runs through the view's message queue rather than
     * immediately. It then sets the path, focuses and starts the view, and reveals the layout that
     * playVideo hid.
     */
    private void prepareVideoView() {
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                // For example, a width of 1080 gives 1080 * 405 / 720 = 607.5, which is truncated
                // to 607.
                int width = videoLayout.getWidth();

                // height of a 720x405 frame scaled to the current width
                videoHeight = (int) ((width * 405f) / 720f);
                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                videoView.start();
                videoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts one page request for pageNumber and the current category, and appends the results to
     * items and demoItems in the callbacks; it never clears them. Exceptions while building or
     * sending the request are only printed.
     */
    private void loadVideos() {
        try {
            Log.e(TAG,"Catagory_IDDD:"+Constants.isCategorySelected);
            Log.e(TAG,"Catagory_IDDD:"+Constants.selectedCategoryId);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("device_id", DeviceUtils.getDeviceId(getActivity()));
            // An empty category_id is sent when no category has been chosen; language_id is always
            // empty and is_popular is always "1".
            jsonObject.put("category_id", !Constants.isCategorySelected ? "" : Constants.selectedCategoryId);
            jsonObject.put("language_id", "");
            jsonObject.put("is_popular", "1");
            // The endpoint path is appended to the configured base URL.
            new ApiClient(getActivity()).post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "SearchViewListDefault.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // Only later pages show the overlay progress bar and a loading row, which
                    // onResponse removes; page 1 shows none here.
                    if (pageNumber != 1) {
                        rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        items.add(null);
                    }
                }

                @Override
                public void onResponse(String result) {
                    Log.e(TAG, "response = " + result);
                    // Progress indicators are hidden first, whatever the outcome.
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    try {
                        // Both flags are reset before parsing, so an error response leaves scroll
                        // paging off until pull-to-refresh sets canLoadMore again.
                        canLoadMore = false;
                        isLoading = false;

                        // Removes the null placeholder added in onStart. After the removal,
                        // items.size() is the placeholder's former index: for example, 21 entries
                        // shrink to 20, and position 20 is reported removed.
                        if (pageNumber > 1) {
                            items.remove(items.size() - 1);
                            mainSearchAdapter.notifyItemRemoved(items.size());
                        }
                        if (!ApiClient.hasError(getActivity(), result, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(result);
                            try {
                                ArrayList<Video> videos = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // The first page fixes the full-page size. A later page smaller
                                // than it, such as 12 after a first page of 20, leaves canLoadMore
                                // false and stops scroll paging.
                                if (isFirstPage) {
                                    firstPageSize = videos.size();
                                    isFirstPage = false;
                                }
                                if (videos.size() >= firstPageSize) canLoadMore = true;

                                if (videos != null) {
                                    // One layout item is built per video so that demoItems and
                                    // items grow by the same count; the videos of a page are
                                    // shuffled before they are appended.
                                    demoItems.addAll(DemoItemBuilder.buildItems(videos.size()));
                                    Collections.shuffle(videos);
                                    items.addAll(videos);
                                }
                                mainSearchAdapter.notifyDataSetChanged();
                                Log.e(TAG, "demoItems :       Size " + items.size());
                                Log.e(TAG, "stringArrayList : Size " + items.size());
                                // The empty-state view is updated only for page 1.
                                if (pageNumber == 1) {
                                    if (items.isEmpty()) NoDataFound.setVisibility(View.VISIBLE);
                                    else NoDataFound.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (pageNumber == 1) {
                                if (items.isEmpty()) NoDataFound.setVisibility(View.VISIBLE);
                                else NoDataFound.setVisibility(View.GONE);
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
     * Requests the category list on each view creation and replaces categories on success;
     * failures are only printed and leave the strip as it was.
     */
    private void loadCategories() {
        try {
            new ApiClient(getActivity()).post("https://videostatus.example/user_video/CategoryList.php", null, new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String result) {
                    Log.e(TAG, "response = " + result);
                    try {

                        if (!ApiClient.hasError(getActivity(), result, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(result);
                            try {
                                ArrayList<Category> categoryList = gson.fromJson(jsonObject.getJSONArray("category_list").toString(), new TypeToken<ArrayList<Category>>() {
                                }.getType());

                                categories.clear();
                                categories.addAll(categoryList);
                                categoryAdapter.notifyDataSetChanged();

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
     * Scrolls the grid back to its first item, and does nothing while the list is empty.
     */
    public void scrollToTop() {
        if (!items.isEmpty())
            layoutManager.scrollToPosition(0);
    }

    /**
     * Calls scrollToTop when a local broadcast with the registered action arrives; other or
     * missing actions are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.webvedant.video_status.fragment.search.fragment")) {

                    scrollToTop();

                }
            }
        }
    };

    /**
     * Notifies the host activity first. It then either plays the Video at position in the dialog,
     * or closes any open dialog and passes the position with the whole items list to
     * MainActivity.selectVideo. Callers must pass a position that holds a Video, not the loading
     * placeholder.
     */
    public void playVideo(boolean openPlayer, int position) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) mainActivity.onVideoSelected();

        if (openPlayer) {
            // Clearing the path and hiding the layout while the loader shows keeps the previous
            // clip out of view until prepareVideoView starts the new one.
            videoView.setVideoPath("");
            videoLoader.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.requestFocus();
            videoPath = ((Video) items.get(position)).videoUrl;
            txtTitle.setText(((Video) items.get(position)).title);
            txtCategoryName.setText(((Video) items.get(position)).categoryName);
            txtVideoViews.setText(((Video) items.get(position)).randomViewVideo + " Views");


            prepareVideoView();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // replay from the start
                    videoView.start();
                }
            });


            // The loader follows buffering: it is shown when buffering starts and hidden on start
            // and when buffering ends.
            videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                @Override
                public void onStart(MediaPlayer mediaPlayer) {
                    videoLoader.setVisibility(View.GONE);

                    Log.e(TAG, "onStart UniversalVideoView callback");
                }

                @Override
                public void onBufferingStart(MediaPlayer mediaPlayer) {
                    videoLoader.setVisibility(View.VISIBLE);

                    Log.e(TAG, "onBufferingStart UniversalVideoView callback");
                }

                @Override
                public void onPause(MediaPlayer mediaPlayer) {
                    Log.e(TAG, "onPause UniversalVideoView callback");

                }

                @Override
                public void onFullscreenChange(boolean fullscreen) {
                    isFullscreen = fullscreen;
                    final ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    // -1 is MATCH_PARENT; it is applied both on entering and on leaving
                    // fullscreen.
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    videoLayout.setLayoutParams(layoutParams);
                    Log.d(TAG, "isFullscreen :  " + isFullscreen);

                }

                @Override
                public void onBufferingEnd(MediaPlayer mediaPlayer) {
                    videoLoader.setVisibility(View.GONE);
                    Log.e(TAG, "onBufferingEnd UniversalVideoView callback");

                }
            });


            dialog.show();
            videoView.setVisibility(View.VISIBLE);


        } else {
            if (dialog != null)
                if (dialog.isShowing()) dialog.dismiss();
            if (mainActivity != null) mainActivity.selectVideo(position, items);
        }
    }

    @Override
    public void onFinished() {
        Log.e(TAG, "update");

    }

    /**
     * Creates the interstitial with the ad unit id from resources and starts loading it; isLoaded
     * stays false until that load completes, so an early fifth click skips the ad.
     */
    public void initAds() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.adUnitFullID));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        loadCategories();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in setupViews, so registrations stay paired when the
        // view is recreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // Pauses playback when the fragment leaves the foreground; onResume restarts it only if
        // the dialog is still open.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && dialog.isShowing()) {
            // Starts again only while the player dialog is open.
            videoView.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


}
