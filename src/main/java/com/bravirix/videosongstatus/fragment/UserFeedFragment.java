/*
 * Shows the logged-in user's profile header and a three-column grid of that user's videos, fetched
 * from the server one page at a time. onCreateView binds the views and calls setupViews, which
 * registers a local broadcast receiver, wires the click, scroll and refresh listeners, and creates
 * the adapter over the shared feedItems list. When the "is_login" preference is set, it then
 * starts the profile load and the first page load. Each load first checks the network and, while
 * it is absent, shows a retry dialog. pageNumber, isLoading, hasMore and feedItems are shared by
 * the scroll listener, the refresh listener, the receiver and the loadVideoList callbacks; a null
 * entry in feedItems is the loading row shown for pages past the first.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.FollowListActivity;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.UserProfileActivity;
import com.bravirix.videosongstatus.activities.UserSettingsActivity;
import com.bravirix.videosongstatus.adapter.UserVideoFeedListAdapter;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.viewcomponent.holder.RecyclerViewHeader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedFragment extends Fragment implements Callback {
    private static final String TAG = "UserFeedFragment";
    public View rootView;
    RecyclerViewHeader header;
    private UserVideoFeedListAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Scroll metrics, recomputed by the scroll listener on each downward scroll and read only
     * there.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set by the scroll listener just before it asks for the next page and cleared when that
     * page's response arrives, so further scroll events do not request the same page again.
     */
    private boolean isLoading;
    /**
     * One-based page sent as "page_number". The scroll listener increments it before a load, and
     * refresh or the broadcast reset it to 1.
     */
    private int pageNumber = 1;
    /**
     * Cleared on every response and set again only when the page held at least initialCount
     * videos. The swipe refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * The adapter is given this same list, so adding, removing or clearing here and then calling a
     * notify method changes the grid. It holds Video objects plus null loading rows.
     */
    private ArrayList<Object> feedItems;
    /**
     * Size of the first page parsed while this instance exists. For example, a first page of 12
     * videos makes this 12; a later page of 12 keeps paging on, and a page of 7 stops it.
     */
    private int initialCount;
    /**
     * True until the first page is parsed. Refresh does not reset it, so initialCount keeps the
     * size of that first page.
     */
    private boolean firstLoad = true;

    /**
     * ButterKnife.bind in onCreateView assigns these fields through the generated binding class,
     * which writes them directly, so they cannot be private.
     */
    @BindView(R.id.recyclerUserFeed)
    RecyclerView recyclerUserFeed;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.txtUserNameMain)
    TextView txtUserName;
    @BindView(R.id.txtDisplayNameMain)
    TextView txtDisplayName;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.txtVideoCount)
    TextView txtVideoCount;
    @BindView(R.id.txtViewsCount)
    TextView txtViewsCount;
    @BindView(R.id.txtFollowersCount)
    TextView txtFollowersCount;
    @BindView(R.id.txtFollowingCount)
    TextView txtFollowingCount;
    @BindView(R.id.textEditProfile)
    TextView textEditProfile;
    @BindView(R.id.imgSetting)
    ImageView imgSetting;
    @BindView(R.id.llFollowers)
    LinearLayout llFollowers;
    @BindView(R.id.llFollowing)
    LinearLayout llFollowing;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.txtProfileBio)
    TextView txtProfileBio;

    /**
     * Calls loadVideoList at once when the network is up. Otherwise it shows a non-cancelable
     * dialog: Retry checks again and either loads or shows a fresh dialog from the same builder,
     * and Cancel finishes the host screen. The context must be an Activity because Cancel casts
     * it.
     */
    private void loadVideosWithRetry(final Context context) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    // Connectivity is still missing, so the builder creates a new dialog with the
                    // same buttons. The loop ends only when the network returns or the user
                    // cancels.
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        builder.create().show();
                    } else {
                        loadVideoList();
                    }
                }
            });
            // Cancel closes the whole host activity, not only the dialog.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity)context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadVideoList();
        }
    }

    /**
     * Works the same way as loadVideosWithRetry, but its success path and Retry both call
     * loadProfile.
     */
    private void loadProfileWithRetry(final Context context) {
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
                        loadProfile();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity)context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadProfile();
        }
    }

    /**
     * Handles the profile-update action registered in setupViews. It always reloads the profile
     * header, then either drops the video named in the KEY_VIDEO_ID extra or rebuilds the feed
     * from page 1.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals("com.webvedant.video_status.fragment.update.profile.video.fragment")) {
                loadProfileWithRetry(getActivity());
                // With a non-empty feed and no KEY_VIDEO_ID extra, only the profile is reloaded
                // and the feed is left as it is.
                if(!feedItems.isEmpty()) {
                    if (intent.getExtras().getString(Constants.KEY_VIDEO_ID) != null && !feedItems.isEmpty()) {
                        Log.e(TAG, "video_id" + intent.getStringExtra(Constants.KEY_VIDEO_ID));
                        // The named video is dropped; when none matches, as for an upload's or an
                        // edit's empty id, the feed restarts from page 1. A loading row is null.
                        for (int j = 0; j < feedItems.size(); j++) {
                            // Non-null entries are cast to Video. For example, with feed [A, B,
                            // null] and id B, B is removed, leaving [A, null].
                            if (feedItems.get(j) != null && ((Video) feedItems.get(j)).videoId.equals(intent.getStringExtra(Constants.KEY_VIDEO_ID))) {
                                feedItems.remove(j);
                                adapter.notifyDataSetChanged();
                                // Returning here skips the reload, so only the first matching
                                // entry is removed.
                                return;
                            }
                        }
                        feedItems.clear();
                        adapter.notifyDataSetChanged();
                        // Unlike the swipe refresh, this path leaves hasMore as it is; it only
                        // clears the list and restarts at page 1.
                        pageNumber = 1;
                        loadVideosWithRetry(getActivity());
                    }
                }
                else{
                        feedItems.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 1;
                        loadVideosWithRetry(getActivity());
                }
            }
        }
    };

    /**
     * Needs the bound views, so onCreateView calls it only after ButterKnife.bind. The adapter and
     * feedItems are created before any load starts, because the load callbacks and the receiver
     * write to them.
     */
    private void setupViews() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("com.webvedant.video_status.fragment.update.profile.video.fragment");
        broadcastManager.registerReceiver(updateReceiver, intentFilter);
        textEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });


        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        feedItems = new ArrayList<>();
        adapter = new UserVideoFeedListAdapter(getActivity(), feedItems);
        // Three columns; the scroll check below works in adapter positions, not rows.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerUserFeed.setLayoutManager(layoutManager);
        recyclerUserFeed.setAdapter(adapter);
        // The header is found on rootView and attached to the recycler so it scrolls with the
        // grid.
        header = (RecyclerViewHeader) rootView.findViewById(R.id.header);
        header.attachTo(recyclerUserFeed);

        Log.e(TAG, "Login : " + PrefsHelper.getBoolean(FacebookSdk.getApplicationContext(), "is_login"));

        // Without the login flag no request is made and the grid stays empty until a refresh or
        // broadcast.
        if(PrefsHelper.getBoolean(getActivity(),"is_login")) {

            loadProfileWithRetry(getActivity());
            loadVideosWithRetry(getContext());
        }

        recyclerUserFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && hasMore) {
                        // Fires when the last laid-out child reaches the end of the data. For
                        // example, with 12 items, firstVisibleItem 6 and 6 visible children, 6 + 6
                        // >= 12, so page 2 is requested.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            isLoading = true;
                            pageNumber++;
                            loadVideosWithRetry(getContext());
                        }
                    }
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so page 1 is fetched again into an empty list. The spinner turned
                // on here is turned off in loadVideoList's onResponse.
                hasMore = true;
                swipeContainer.setRefreshing(true);
                feedItems.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                if(PrefsHelper.getBoolean(getActivity(),"is_login")) {
                    loadProfileWithRetry(getActivity());
                    loadVideosWithRetry(getContext());
                }
            }
        });

        // Passes MainActivity both the clicked position and feedItems itself, so the position
        // indexes that list, including any null loading row. The host must be a MainActivity for
        // the cast to succeed.
        adapter.setListener(new UserVideoFeedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean callback) {
               MainActivity activity = (MainActivity)getActivity();
                if(activity != null) {
                    activity.selectVideo(position,feedItems);
                }
            }
        });


        // FollowListActivity gets its title, list type ("1" for followers, "2" for following) and
        // user id through static Constants fields, so these must be set before startActivity.
        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Constants.listTitle = "Followers";
                Constants.listType = "1";
                Constants.listUserId = PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id");
                Intent intent = new Intent(getActivity(), FollowListActivity.class);
                startActivity(intent);
                v.setEnabled(true);
            }
        });

        llFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Constants.listTitle = "Following";
                Constants.listType = "2";
                Constants.listUserId = PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id");
                Intent intent = new Intent(getActivity(), FollowListActivity.class);
                startActivity(intent);
                v.setEnabled(true);
            }
        });
    }

    /**
     * Posts page_number and user_id as JSON to GetUserVideoList.php. onStart adds a loading row
     * for later pages, and onResponse removes that row, updates the paging flags and appends the
     * parsed videos.
     */
    private void loadVideoList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));

            new ApiClient(getActivity()).post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) +
                    "GetUserVideoList.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    // show a loading row while the next page is fetched
                    if (pageNumber > 1) {
                        // onResponse removes the last element whenever pageNumber > 1, which
                        // relies on this null being the last entry.
                        feedItems.add(null);
                        adapter.notifyItemInserted(feedItems.size() - 1);
                    }
                }

                @Override
                public void onResponse(String response) {

                    Log.e(TAG, "response = " + response);

                    try {
                        // The flags and the spinner are reset before the error check, so a failed
                        // response still ends the loading state; hasMore stays false unless a full
                        // page is parsed.
                        hasMore = false;
                        isLoading = false;
                        swipeContainer.setRefreshing(false);
                        if (pageNumber > 1) {
                            feedItems.remove(feedItems.size() - 1);
                            // After the removal, size() equals the index the row had, so it is
                            // passed as the removed position.
                            adapter.notifyItemRemoved(feedItems.size());
                        }

                        if (!ApiClient.hasError(getActivity(), response, false)) {

                            Gson gson = new Gson();
                            // read response
                            final JSONObject responseObject = ApiClient.parseResponse(response);

                            try {
                                // The "status_video_list" array is deserialized with Gson into
                                // Video objects; a missing key throws JSONException, which the
                                // inner catch handles, leaving the feed unchanged.
                                ArrayList<Video> videoArrayList = gson.fromJson(responseObject.getJSONArray("status_video_list").toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                if (firstLoad) {
                                    initialCount = videoArrayList.size();
                                    firstLoad = false;
                                }
                                // Paging continues only while each page is at least as large as
                                // the first one; a shorter page is taken as the last.
                                if (videoArrayList.size() >= initialCount) {
                                    hasMore = true;
                                }
                                if (videoArrayList != null) {
                                    feedItems.addAll(videoArrayList);
                                }
                                adapter.notifyDataSetChanged();
                                Log.e(TAG , "Size " +feedItems.size());
                            } catch (
                                    JSONException e) {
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
     * Posts user_id to GetProfile.php and fills the header from the response fields profile_img,
     * username, bio, name, total_video, total_view, follower and following.
     */
    private void loadProfile() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id",PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));

            new ApiClient(FacebookSdk.getApplicationContext()).post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "GetProfile.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);

                    try {

                        if (!ApiClient.hasError(FacebookSdk.getApplicationContext(), response, false)) {

                            Gson gson = new Gson();
                            // read response
                            final JSONObject responseObject = ApiClient.parseResponse(response);
                            // Each getString throws JSONException if its key is missing; the outer
                            // catch then skips the views that follow, which keep their earlier
                            // text.
                            ImageLoader.with(getActivity()).load(responseObject.getString("profile_img")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
                            Log.e(TAG, "UserPic  : " + responseObject.getString("profile_img"));
                            txtUserName.setText("@" + responseObject.getString("username"));
                            // The bio view is hidden when the bio is empty, but its text is still
                            // set below, so it is up to date if shown again.
                            if(AppUtils.isEmpty(responseObject.getString("bio"))){
                                txtProfileBio.setVisibility(View.GONE);
                            }else {
                                txtProfileBio.setVisibility(View.VISIBLE);
                            }

                            txtProfileBio.setText(responseObject.getString("bio"));
                            txtDisplayName.setText(responseObject.getString("name"));
                            // The counts are shown exactly as the server's strings, without any
                            // formatting.
                            txtVideoCount.setText(responseObject.getString("total_video"));
                            txtViewsCount.setText(responseObject.getString("total_view"));
                            txtFollowersCount.setText(responseObject.getString("follower"));
                            txtFollowingCount.setText(responseObject.getString("following"));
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
     * The Callback method only logs; nothing in this class depends on it.
     */
    @Override
    public void onFinished() {
        Log.e(TAG, "update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_user_feed, container, false);

        ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    /** setupViews registered the receiver for this view. */
    @Override
    public void onDestroyView() {
        // Called before super, which stops later broadcasts from touching views that are being
        // destroyed. Each new view registers the receiver again in setupViews.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
