/*
 * Shows a paged feed of popular videos from AppVideoList.php. Each page is shuffled and appended
 * to feedItems, and the feed adapter is wrapped by an ad-inserting adapter chain. Loads go through
 * checkInternetAndLoad to fetchVideos: a scroll to the end raises pageNumber, and a swipe refresh
 * resets it and clears the feed. canLoadMore is cleared on every response and set again only when
 * the page is at least as large as the first page received. A local broadcast with a fixed action
 * scrolls the list to the top; initViews registers the receiver and onDestroyView unregisters it.
 * Tapping a cell hands its position and the whole feed to MainActivity.
 */
package com.bravirix.videosongstatus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.adapter.VideoFeedListAdapter;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment implements Callback {

    private static final String TAG = PopularFragment.class.getSimpleName();
    public View rootView;
    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    /**
     * Holds Video objects, plus one null row at the end while a later page is loading, which is
     * why the element type is Object.
     */
    private ArrayList<Object> feedItems;
    private VideoFeedListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int pageNumber = 1;
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Cleared by every response and set again only by a full-sized page, so paging stops after the
     * first short page until a refresh.
     */
    private boolean canLoadMore = true;
    private boolean isLoading;
    /**
     * The size of the first successful page is recorded once per fragment instance; a refresh does
     * not reset it.
     */
    private boolean firstLoad = true;
    private int firstPageSize;
    /**
     * Reacts only to intents with the fixed popular-fragment action, and scrolls the list to the
     * top.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.webvedant.video_status.fragment.popular.fragment")) {
                scrollToTop();
            }
        }
    };

    /**
     * Without a network, a non-cancelable dialog offers retry, which checks again and then fetches
     * or shows the dialog again, or cancel, which finishes the activity that the context is cast
     * to.
     */
    private void checkInternetAndLoad(final Context context) {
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
                        fetchVideos();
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
            return;
        }
        fetchVideos();
    }

    private void initViews() {
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInternetAndLoad(getActivity());
            }
        });
        this.feedItems = new ArrayList<>();
        // A new view starts its new list from page 1, as a refresh does.
        this.pageNumber = 1;
        this.canLoadMore = true;
        this.adapter = new VideoFeedListAdapter(getActivity(), this.feedItems);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerListCategory.setLayoutManager(this.layoutManager);
        // The feed adapter is wrapped by a builder chain, and the anonymous subclass supplies how
        // an ad container is inflated and how an AdView is added to it and removed from it.
        com.b.a.a.a_2 wrappedAdapter = com.b.a.a.a_2.a(getActivity()).b(10).a(10).a(AdSize.MEDIUM_RECTANGLE).c(10).a(this.adapter).a(getString(R.string.adUnitID)).a(new com.b.a.a.f() {
            @Override
            protected ViewGroup a(ViewGroup parent) {
                // The container is inflated without being attached; the parent supplies only the
                // layout parameters.
                return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            }

            @Override
            protected void a(ViewGroup parent, AdView adView) {
                ((ViewGroup) parent.findViewById(R.id.ad_container)).addView(adView);
            }

            @Override
            protected void b(ViewGroup parent, AdView adView) {
                ViewGroup adContainer = (ViewGroup) parent.findViewById(R.id.ad_container);
                // Only the first AdView child is removed; the break stops the loop, because
                // removing a view shifts the later indices.
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    if (adContainer.getChildAt(i) instanceof AdView) {
                        adContainer.removeViewAt(i);
                        break;
                    }
                }
            }
        }).a();
        // The wrapped adapter is set on the list, while feed changes are still reported through
        // the inner adapter.
        this.recyclerListCategory.setAdapter(wrappedAdapter);
        checkInternetAndLoad(getActivity());
        this.recyclerListCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(TAG, "onScrolled");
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
                        // Example: with 4 rows on screen and the first visible at position 16 out
                        // of 20, 4 + 16 >= 20, so the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            isLoading = true;
                            pageNumber++;
                            checkInternetAndLoad(getActivity());
                        }
                    }
                }
            }
        });
        this.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh turns paging back on and resets the page after the list is cleared, so
                // the page-1 response fills an empty list.
                canLoadMore = true;
                swipeContainer.setRefreshing(true);
                feedItems.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                checkInternetAndLoad(getActivity());
            }
        });
        this.adapter.setListener(new VideoFeedListAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(int position, boolean isLiked) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    // The whole feed goes to MainActivity along with the position reported by the
                    // inner adapter.
                    activity.selectVideo(position, feedItems);
                }
            }
        });
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.refreshReceiver, new IntentFilter("com.webvedant.video_status.fragment.popular.fragment"));
    }

    private void fetchVideos() {
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("page_number", this.pageNumber);
            // Each request also sends the Firebase token and the device id, with an empty category
            // and language and is_popular set to "1".
            mJsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            mJsonObject.put("device_id", DeviceUtils.getDeviceId(getActivity()));
            mJsonObject.put("category_id", "");
            mJsonObject.put("language_id", "");
            mJsonObject.put("is_popular", "1");
            ApiClient mClient = new ApiClient(getActivity());
            mClient.post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "AppVideoList.php", mJsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // For later pages, a null row is added at the end as a loading row; onResponse
                    // removes it under the same pageNumber > 1 test.
                    if (pageNumber > 1) {
                        // placeholder row while the next page loads
                        feedItems.add(null);
                        adapter.notifyItemInserted(feedItems.size() - 1);
                        rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        return;
                    }
                    recyclerListCategory.showShimmerAdapter();
                }

                @Override
                public void onResponse(String jsonResponse) {
                    Log.e(TAG, "response = " + jsonResponse);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        // Paging is stopped first, so any failure below leaves it stopped until a
                        // full page or a refresh turns it back on.
                        canLoadMore = false;
                        isLoading = false;
                        swipeContainer.setRefreshing(false);
                        if (pageNumber > 1) {
                            // Removes the loading row added in onStart. After the removal, size()
                            // equals the old index of that row, which is what notifyItemRemoved
                            // needs.
                            feedItems.remove(feedItems.size() - 1);
                            adapter.notifyItemRemoved(feedItems.size());
                        }
                        if (!ApiClient.hasError(getActivity(), jsonResponse, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(jsonResponse);
                            try {
                                ArrayList<Video> videos = gson.fromJson(jsonObject.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // Example: if the first page has 20 videos, a later page with 20
                                // or more turns paging back on, and a page with 12 leaves it off.
                                if (firstLoad) {
                                    firstPageSize = videos.size();
                                    firstLoad = false;
                                }
                                if (videos.size() >= firstPageSize) {
                                    canLoadMore = true;
                                }
                                if (videos != null) {
                                    // Only the new page is shuffled before it is appended, so
                                    // earlier rows keep their places.
                                    Collections.shuffle(videos);
                                    feedItems.addAll(videos);
                                }
                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + feedItems.size());
                                // The shimmer is hidden and the empty state updated only for page
                                // 1, because later pages never show the shimmer.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();
                                    if (feedItems.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (pageNumber == 1) {
                            recyclerListCategory.hideShimmerAdapter();
                            if (feedItems.isEmpty()) {
                                NoDataFound.setVisibility(View.VISIBLE);
                            } else {
                                NoDataFound.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the feed is empty.
     */
    public void scrollToTop() {
        if (!this.feedItems.isEmpty()) {
            this.layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onFinished() {
        // Required by Callback; here it only writes a log line.
        Log.e(TAG, "update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view runs initViews again, which builds new list and adapter objects and
        // registers the receiver once more.
        this.rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        ButterKnife.bind(this, this.rootView);
        initViews();
        return this.rootView;
    }

    /** initViews registered the receiver for this view. */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
