/*
 * Shows a paged list of users fetched from a server endpoint and appends each page to one list
 * behind a shimmer-capable recycler view. initViews wires the back, retry, pull-to-refresh and
 * scroll listeners, then starts the first load. Every load goes through checkConnectionAndLoad,
 * which either offers a retry dialog when offline or calls loadFollowList. loadFollowList posts
 * the page number, the stored user id and the list subject and type read from Constants, and its
 * callback parses the returned users into dataList and toggles the empty-state panel. pageNumber
 * and isLoading are shared between the scroll listener and that callback, so that scrolling does
 * not start a second page request while one is pending.
 */
package com.bravirix.videosongstatus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.adapter.FollowListAdapter;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.model.User;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.viewcomponent.player.PlayerManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListActivity extends BaseActivity{
    /**
     * TAG for LogCat
     */
    private static String TAG = FollowListActivity.class.getSimpleName();
    /**
     * Layout References for binding
     */
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recyclerListFollow)
    ShimmerRecyclerView recyclerListFollow;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Empty-state panel, made visible whenever dataList is still empty after a response, including
     * error responses.
     */
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    /**
     * Overlay progress view shown by the retry button and hidden at the start of every onResponse.
     */
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;

    /**
     * ArrayList of follow list entries
     */
    private ArrayList<Object> dataList;
    /**
     * FollowListAdapter
     */
    private FollowListAdapter adapter;

    /**
     * Kept as a field because the scroll listener reads the child count, item count and first
     * visible position from it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Variable for Paginations
     */
    private int pageNumber = 1;
    /**
     * Refreshed on each downward scroll and used only for the end-of-list check in onScrolled.
     */
    private int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Set true by the scroll listener just before it requests the next page and cleared in
     * onResponse; while true, further scroll events request nothing.
     */
    private boolean isLoading;
    /**
     * Checked together with isLoading before a scroll-triggered load; it starts true.
     */
    private boolean hasNextPage = true;
    private boolean initialLoad = true;

    @Override
    public void onBackPressed() {
        // When PlayerManager.backPress() returns true, the press counts as handled and the
        // activity stays open.
        if (PlayerManager.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        // Must run after setContentView so the views exist, and before initViews, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * Method  for binding Layout and set Adapter
     */
    private void initViews() {

        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is whatever Constants.listTitle holds when the screen is built, so it has to
        // be set before this activity starts.
        txtTitle.setText(Constants.listTitle);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the overlay and reloads the current pageNumber; the overlay is
                // hidden again by onResponse.
                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                checkConnectionAndLoad(FollowListActivity.this);
            }
        });

        //Initialise ArrayList
        dataList = new ArrayList<>();

        //Initialise Adapter
        adapter = new FollowListAdapter(this, dataList);
        layoutManager = new LinearLayoutManager(this);

        //Set RecyclerView Layout Manager
        recyclerListFollow.setLayoutManager(layoutManager);
        // The response callback adds to dataList and then calls notifyDataSetChanged on this
        // adapter, so the list and the adapter must stay paired.
        recyclerListFollow.setAdapter(adapter);

        //Load Data
        checkConnectionAndLoad(this);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and clears the list before loading, so the first
                // page replaces the old rows instead of appending to them; page 1 also makes
                // onStart show the shimmer.
                pageNumber = 1;
                swipeContainer.setRefreshing(true);
                dataList.clear();
                adapter.notifyDataSetChanged();
                checkConnectionAndLoad(FollowListActivity.this);
            }
        });

        recyclerListFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling (dy > 0) can trigger the next page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && hasNextPage) {
                        // Example: 5 visible children starting at position 15 out of 20 items
                        // gives 5 + 15 = 20 >= 20, so the next page is requested.
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                            isLoading = true;
                            // Incremented before the call so that the request body carries the new
                            // page number.
                            pageNumber++;
                            checkConnectionAndLoad(FollowListActivity.this);
                        }
                    }
                }
            }
        });

    }

    /**
     * check internet connection and load Data
     *
     * @param mContext
     */
    private void checkConnectionAndLoad(final Context mContext) {
        if (!AppUtils.isNetworkAvailable(mContext, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The dialog cannot be dismissed by tapping outside it, so the user must choose Retry
            // or Cancel.
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "onClick");
                    // Retry checks the network again; while still offline it shows a fresh dialog
                    // from the same builder, repeating until the device is connected or the user
                    // cancels.
                    if (!AppUtils.isNetworkAvailable(mContext, false)) {
                        builder.create().show();
                    } else {
                        loadFollowList();
                    }
                }
            });
            // Cancel casts mContext to Activity and finishes it, so callers must pass an Activity;
            // both callers here pass this activity.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((Activity) mContext).finish();
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else
            loadFollowList();
    }

    /**
     * Call  API for Load Follower or Following List
     */
    private void loadFollowList() {
        // If building the JSON body or starting the post throws, the exception is only printed, no
        // request goes out and the UI state is left unchanged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            // The caller's own user id is read from preferences under a fixed key, while the
            // profile id and the category come from static Constants.
            jsonObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            jsonObject.put("profile_user_id", Constants.listUserId);
            jsonObject.put("follow_category", Constants.listType);
            ApiClient apiClient = new ApiClient(this);
            // The endpoint URL is the configured base URL plus the FollowList.php script name; the
            // results arrive through the onStart and onResponse callbacks.
            apiClient.post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "FollowList.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // The shimmer placeholder is shown only for page 1, so later pages load below
                    // the rows already visible.
                    if (pageNumber == 1) {
                        recyclerListFollow.showShimmerAdapter();
                    }
                }

                @Override
                public void onResponse(String jsonResponse) {

                    Log.e(TAG, "response = " + jsonResponse);
                    // The loading indicators are reset before the response is parsed, so they stop
                    // even when the server reports an error or parsing throws.
                    recyclerListFollow.hideShimmerAdapter();
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    isLoading = false;
                    try {
                        boolean isError = ApiClient.hasError(FollowListActivity.this, jsonResponse, false);
                        if (!isError) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(jsonResponse);
                            try {
                                // If the get_follow_list key is missing, getJSONArray throws a
                                // JSONException; it is caught here, the list stays unchanged and
                                // the empty panel is not updated.
                                JSONArray jsonArray = jsonObject.getJSONArray("get_follow_list");
                                // Gson uses a TypeToken so that the array is deserialised into
                                // User objects instead of raw maps.
                                ArrayList<User> users = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<User>>() {
                                }.getType());
                                if (users != null) {
                                    // Appends to the accumulated list; after a refresh the list
                                    // was cleared first, so page 1 effectively replaces it.
                                    dataList.addAll(users);
                                }
                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + dataList.size());
                                // The decision uses the accumulated list, not this page: an empty
                                // later page leaves the panel hidden when earlier rows exist.
                                if (dataList.isEmpty()) {
                                    NoDataFound.setVisibility(View.VISIBLE);
                                } else {
                                    NoDataFound.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a server-reported error, nothing is added and the panel follows
                            // the same rule based on the rows already loaded.
                            if (dataList.isEmpty()) {
                                NoDataFound.setVisibility(View.VISIBLE);
                            } else {
                                NoDataFound.setVisibility(View.GONE);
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
     * Only defers to the superclass; no reload happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
