/*
 * Shows a paged list of notifications for the signed-in user, which it fetches from the server's
 * NotificationList.php endpoint and appends to the notifications list. Every load goes through
 * checkInternetAndLoad, which either calls fetchNotifications or shows a blocking retry/cancel
 * dialog. pageNumber is shared state: a scroll to the end raises it, a swipe refresh resets it to
 * 1 and clears the list, and each fetch sends it in the request body. isLoading is set before a
 * page request and cleared in the response callback, so a second scroll cannot request another
 * page while one is pending. Tapping a notification that is not a follow notice hands that
 * notification's first video to MainActivity.
 */
package com.bravirix.videosongstatus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.adapter.NotificationListAdapter;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.NotificationItem;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements Callback {

    /**
     * Inflated in onCreateView and returned to the framework as this fragment's view.
     */
    public View rootView;
    private static final String TAG = NotificationFragment.class.getSimpleName();
    /**
     * The bound view fields are assigned by ButterKnife.bind in onCreateView, so they are null
     * until that call and again after the binding's unbind.
     */
    @BindView(R.id.recyclerListFollow)
    ShimmerRecyclerView recyclerListFollow;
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
     * Passed to the adapter when it is built; the code changes this list and then notifies the
     * adapter, which is how new rows appear.
     */
    private ArrayList<NotificationItem> notifications;
    private NotificationListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Sent as page_number on each request. It starts at 1, each scroll to the end adds one, and a
     * refresh sets it back to 1.
     */
    private int pageNumber = 1;
    /**
     * These three counts are rewritten on each downward scroll and read only by the end-of-list
     * test.
     */
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Gates scroll-triggered page loads together with isLoading.
     */
    private boolean canLoadMore = true;
    /**
     * True from the moment a scroll asks for the next page until the response arrives, so a
     * continued scroll does not skip pages.
     */
    private boolean isLoading;
    private boolean firstLoad = true;

    /**
     * The context must be an Activity, because the cancel button casts it to one in order to
     * finish it.
     */
    private void checkInternetAndLoad(final Context context) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Because the dialog is not cancelable, the back key or an outside tap cannot close
            // it, and the user must choose retry or cancel.
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        // The same builder is reused, so while the network is still down the
                        // dialog comes back with the same two buttons.
                        builder.create().show();
                    } else {
                        fetchNotifications();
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
            // Without a network, fetching happens only from the dialog's retry button.
            return;
        }
        fetchNotifications();
    }

    private void initViews() {
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-screen progress bar, which onResponse hides again.
                rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                checkInternetAndLoad(getActivity());
            }
        });
        this.notifications = new ArrayList<>();
        this.adapter = new NotificationListAdapter(getActivity(), this.notifications);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerListFollow.setLayoutManager(this.layoutManager);
        this.recyclerListFollow.setAdapter(this.adapter);
        // The first load runs only when the stored "is_login" flag is true; otherwise the list
        // stays empty until a refresh or a retry.
        if (PrefsHelper.getBoolean(getActivity(), "is_login")) {
            checkInternetAndLoad(getActivity());
        }
        this.adapter.setOnItemClickListener(new NotificationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isFollow) {
                MainActivity activity = (MainActivity) getActivity();
                // A "started following you" notification has no clip to play.
                if (activity != null && !isFollow) {

                    ArrayList<Object> noti = new ArrayList<Object>();

                    // Only the first entry of the notification's videoDetails is used, wrapped in
                    // a one-element list so that selectVideo gets index 0.
                    noti.add(notifications.get(position).videoDetails.get(0));

                    Log.e(TAG, "Size :  "+noti.size());

                    activity.selectVideo(0, noti);
                }
            }
        });
        this.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The page is reset and the list cleared before the fetch, so the page-1 response
                // replaces the old rows instead of being appended to them.
                pageNumber = 1;
                swipeContainer.setRefreshing(true);
                notifications.clear();
                adapter.notifyDataSetChanged();
                checkInternetAndLoad(getActivity());
            }
        });
        this.recyclerListFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger the next page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Example: with 5 rows on screen and the first visible at position 15 out of
                    // 20, 5 + 15 >= 20, so page 2 is requested.
                    if (!isLoading && canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isLoading = true;
                        // The page is raised before the fetch, so the request carries the new page
                        // number.
                        pageNumber++;
                        checkInternetAndLoad(getActivity());
                    }
                }
            }
        });
    }

    private void fetchNotifications() {
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("page_number", this.pageNumber);
            // The user id is read from preferences under this key and goes with every page
            // request.
            mJsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));

            ApiClient mClient = new ApiClient(getActivity());
            mClient.post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "NotificationList.php", mJsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // The shimmer placeholder is shown only for the first page; later pages load
                    // without it.
                    if (pageNumber == 1) {
                        recyclerListFollow.showShimmerAdapter();
                    }
                }

                @Override
                public void onResponse(String jsonResponse) {
                    Log.e(TAG, "response = " + jsonResponse);
                    // Every response first hides all loaders and clears isLoading, so a failed
                    // parse still lets the next scroll try again.
                    recyclerListFollow.hideShimmerAdapter();
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    isLoading = false;
                    try {

                        // When ApiClient.hasError returns false, Gson decodes the
                        // "get_notify_list" array into NotificationItem objects, which are
                        // appended after the rows already shown.
                        if (!ApiClient.hasError(getActivity(), jsonResponse, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(jsonResponse);
                            try {

                                ArrayList<NotificationItem> notiList = gson.fromJson(jsonObject.getJSONArray("get_notify_list").toString(), new TypeToken<ArrayList<NotificationItem>>() {
                                }.getType());
                                if (notiList != null) {
                                    notifications.addAll(notiList);
                                }

                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + notifications.size());
                                // The empty state depends on the whole list, not just this page,
                                // so an empty later page keeps the earlier rows visible.
                                if (notifications.isEmpty()) {
                                    NoDataFound.setVisibility(View.VISIBLE);
                                } else {
                                    NoDataFound.setVisibility(View.GONE);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (notifications.isEmpty()) {
                            NoDataFound.setVisibility(View.VISIBLE);
                        } else {
                            NoDataFound.setVisibility(View.GONE);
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
     * Required by Callback; here it only writes a log line.
     */
    @Override
    public void onFinished() {
        Log.e(TAG, "update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before initViews, which uses the bound views right away.
        ButterKnife.bind(this, this.rootView);
        initViews();

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
