/*
 * Shows a paged, pull-to-refresh feed of videos fetched from the server in a RecyclerView wrapped
 * with banner ads, and a header that tracks a pending video upload. Feed requests go through
 * loadVideosWithCheck, which checks connectivity before loadVideos posts the current pageNumber
 * and appends the shuffled page to videoList; the scroll listener advances the page near the end
 * and the refresh listener resets to page 1. Uploads start through UploadingService from onResume,
 * the retry icon or the network listener, and the static uploadVideo posts the file and drives the
 * static header views. Those static views, list and adapter are reassigned in initViews, so
 * initViews must have run before uploadVideo touches them. A local broadcast receiver removes a
 * video by id from the list.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.adapter.VideoFeedListAdapter;
import com.bravirix.videosongstatus.fcm.UploadingService;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.viewcomponent.holder.RecyclerViewHeader;
import com.network.monitor.NetworkEvents;
import com.network.monitor.NetworkMonitor;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;
import org.json.JSONObject;

/**
 * Acts as the feed and upload-status screen; the Callback hook onFinished only writes a log line.
 */
public class HomeFragment extends Fragment implements Callback {

    private static final String TAG = "HomeFragment";
    public View rootView;
    /**
     * Static so the static uploadVideo can prepend the uploaded video; initViews replaces both the
     * list and the adapter each time the view is created. Entries are Video objects or a null
     * placeholder for a page being loaded.
     */
    public static ArrayList<Object> videoList;
    public static VideoFeedListAdapter adapter;
    /**
     * These static views are rebound in initViews to the latest inflated layout, so upload
     * progress always lands on the most recently created view.
     */
    public static ProgressBar uploadProgress;
    public static RelativeLayout headerLayout, globalProgress;
    @BindView(R.id.recyclerListCategory)
    ShimmerRecyclerView recyclerListCategory;
    @BindView(R.id.header)
    RecyclerViewHeader recyclerHeader;
    @BindView(R.id.NoDataFound)
    RelativeLayout NoDataFound;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.txtMessages)
    TextView txtMessages;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.imgVideoImage)
    ImageView imgVideoImage;
    public static ImageView retryIcon, cancelIcon;
    public static TextView progressText, remainingText, titleText;
    /**
     * The latest upload request; every path that restarts an upload cancels it first so only one
     * call is live at a time.
     */
    public static Call uploadCall;
    /**
     * Set true by a confirmed cancel and back to false when onResume starts a new upload;
     * onFailure reads it to pick the cancel or retry icon.
     */
    public static boolean uploadCancelled;
    private LinearLayoutManager layoutManager;
    /**
     * Recomputed on each downward scroll from the layout manager, whose counts come from the
     * adapter set on the RecyclerView, the ad wrapper, rather than from videoList directly.
     */
    private int totalItemCount, firstVisiblePosition, visibleItemCount;
    /**
     * Set when a scroll requests the next page and cleared when a response arrives, so repeated
     * scroll events do not request the same page twice.
     */
    private boolean isLoading;
    /**
     * pageNumber is 1-based; initialPageSize holds the size of the first page received and is the
     * threshold for deciding whether more pages exist.
     */
    private int pageNumber = 1, initialPageSize;
    /**
     * Cleared on every response and set again only when the page is at least initialPageSize long.
     * Example: first page of 20 gives a threshold of 20; a later page of 12 leaves this false and
     * paging stops.
     */
    private boolean hasMore = true;
    /**
     * Only the first successful response records initialPageSize; a pull-to-refresh does not reset
     * this, so the threshold from the very first load is kept.
     */
    private boolean isFirstLoad = true;

    // Supplies the banner container layout and adds/removes the ad view in it
    class BannerAdWrappingStrategy extends com.b.a.a.f {
        BannerAdWrappingStrategy() {
        }

        @Override
        protected ViewGroup a(ViewGroup parent) {
            // attachToRoot is false so the container comes back detached and its size rules come
            // from parent.
            return (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
        }

        @Override
        protected void a(ViewGroup parent, AdView bannerAd) {
            ((ViewGroup) parent.findViewById(R.id.ad_container)).addView(bannerAd);
        }

        /**
         * Removes only the first AdView child found; returning right after removeViewAt keeps the
         * loop index from running past the shifted children.
         */
        @Override
        protected void b(ViewGroup parent, AdView bannerAd) {
            ViewGroup adContainer = (ViewGroup) parent.findViewById(R.id.ad_container);
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof AdView) {
                    adContainer.removeViewAt(i);
                    return;
                }
            }
        }
    }

    class PaginationScrollListener extends RecyclerView.OnScrollListener {
        PaginationScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger the next page.
            if (dy > 0) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last visible row reaches the end. Example: 5 visible children
                // starting at position 15 with 20 items gives 20 >= 20, so page 2 is requested if
                // nothing is loading and hasMore is true.
                if (!isLoading && hasMore && visibleItemCount + firstVisiblePosition >= totalItemCount) {
                    // The flag is set before the request so that further scroll events during the
                    // request are ignored; the page is advanced before loadVideos reads it.
                    isLoading = true;
                    pageNumber = pageNumber + 1;
                    loadVideosWithCheck(getActivity());
                }
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        RefreshListener() {
        }

        @Override
        public void onRefresh() {
            // The spinner is stopped at once because loadVideos shows the shimmer for page 1
            // instead; the list is cleared and notified before page 1 is fetched so old rows never
            // mix with the fresh page.
            hasMore = true;
            swipeContainer.setRefreshing(false);
            videoList.clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            loadVideosWithCheck(getActivity());
        }
    }

    class VideoClickListener implements VideoFeedListAdapter.OnCellClickListener {
        VideoClickListener() {
        }

        @Override
        public void onCellClick(int position, boolean isOnLongClick) {
            // getActivity returns null once the fragment is detached, so the click is dropped
            // then; the cast requires a MainActivity host. The position is passed unchanged with
            // the whole list.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.selectVideo(position, videoList);
            }
        }
    }

    class CancelUploadClickListener implements View.OnClickListener {
        CancelUploadClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Not cancelable, so the user must choose OK or Cancel to close it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(R.string.error_delete_upload);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    // Cleared only once the user confirms, so a declined cancel leaves the
                    // running upload alone.
                    Constants.isUploadStarted = false;
                    // The call is cancelled before uploadCancelled is set, but both run on the UI
                    // thread before onFailure's posted runnable can run, so that runnable sees the
                    // flag as true and keeps the cancel icon.
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                    uploadCancelled = true;
                    Constants.isUploading = false;
                    Constants.isUploadVideo = false;
                    // Clearing both flags first means the next onResume hides the header instead
                    // of starting the upload again.
                    getActivity().stopService(new Intent(getActivity(), UploadingService.class));
                    headerLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    class RetryUploadClickListener implements View.OnClickListener {
        RetryUploadClickListener() {
        }

        @Override
        public void onClick(View v) {
            // When online, the header is reset to zero progress with the cancel icon and the
            // upload restarts through the connectivity check; otherwise a dialog offers Retry or
            // Cancel.
            if (AppUtils.isNetworkAvailable(getActivity(), false)) {
                cancelIcon.setVisibility(View.VISIBLE);
                retryIcon.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Uploading1");
                ImageLoader.with(getActivity()).load(Constants.uploadVideoPath).placeholder(R.drawable.holder).into(imgVideoImage);
                uploadProgress.setProgress(0);
                if (uploadCall != null) {
                    uploadCall.cancel();
                }
                startUploadWithCheck(getActivity());
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (AppUtils.isNetworkAvailable(getActivity(), false)) {
                        cancelIcon.setVisibility(View.VISIBLE);
                        retryIcon.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                        Log.e(TAG, "Uploading1");
                        ImageLoader.with(getActivity()).load(Constants.uploadVideoPath).placeholder(R.drawable.holder).into(imgVideoImage);
                        uploadProgress.setProgress(0);
                        if (uploadCall != null) {
                            uploadCall.cancel();
                        }
                        // This Retry path starts the service directly rather than through
                        // startUploadWithCheck, since connectivity was just checked.
                        getActivity().startService(new Intent(getActivity(), UploadingService.class));
                        return;
                    }
                    // create builds a fresh dialog from the same builder, so Retry keeps
                    // re-showing the prompt until the network is back or the user cancels.
                    builder.create().show();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel closes the whole host activity, not just the dialog.
                    getActivity().finish();
                    dialog.dismiss();
                }
            });
            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /**
     * Posts the file at Constants.uploadVideoPath with the user id from preferences and the
     * category, title and description held in Constants to the upload endpoint, asynchronously.
     * Progress and results update the static views, so initViews must have run first; all view
     * changes happen on the UI thread.
     */
    public static void uploadVideo(final Activity activity) {
        File videoFile = new File(Constants.uploadVideoPath);

        String API_BASE_URL = ServerConfig.getUrl(activity, ServerConfig.BASE_URL) + "Upload_Video.php";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(API_BASE_URL);
        // The file part is created with a null media type, so no content type is declared for it.
        RequestBody mMultipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video_file", videoFile.getName(),
                        RequestBody.create(null, videoFile))
                .addFormDataPart("user_id", PrefsHelper.getString(activity, "com.webvedant.video_status.database.user.id"))
                .addFormDataPart("category_id", Constants.VIDEO_CATEGORY_ID)
                .addFormDataPart("title", Constants.VIDEO_TITLE)
                .addFormDataPart("description", Constants.VIDEO_DESCRIPTION).build();
        // Wraps the multipart body so that upload progress is reported to the UI
        RequestBody progressRequestBody = ProgressHelper.withProgress(mMultipartBody, new ProgressUIListener() {
            @Override
            public void onUIProgressChanged(long bytesWritten, long contentLength, float percent, float speed) {
                Log.e(TAG, "=============start===============");
                Log.e(TAG, "numBytes:" + bytesWritten);
                Log.e(TAG, "totalBytes:" + contentLength);
                Log.e(TAG, "percent:" + percent);
                Log.e(TAG, "speed:" + speed);
                Log.e(TAG, "============= end ===============");

                uploadProgress.setProgress((int) (percent * 100));

                // Estimated seconds left are the bytes remaining divided by speed. Example:
                // contentLength 10,000,000, bytesWritten 4,000,000, speed 2,000,000 gives 3. A
                // zero speed would make the float division infinite, so it yields 0.
                long realtime = speed > 0 ? (long) ((contentLength - bytesWritten) / speed) : 0;
                Log.e(TAG, "remainingtime:" + realtime + "s" + " remaining time" + "speed: " + speed + "bytes");

                // percent is a fraction of 1; formatting with Locale.US keeps a dot as the decimal
                // mark so Float.parseFloat can read it on any device locale. Example: 0.4567
                // becomes "0.46", then 46% uploaded.
                String p = String.format(Locale.US, "%.02f", percent);
                float per = Float.parseFloat(p);

                // setSelected is what lets a marquee-ellipsized TextView scroll its text.
                titleText.setSelected(true);
                titleText.setText(Constants.VIDEO_TITLE);
                String percentage = Math.round(per * 100) + "% uploaded";
                progressText.setText(percentage);
                String remain = "About " + realtime + " seconds remaining";
                remainingText.setText(remain);
                uploadProgress.setProgress((int) (percent * 100));
            }

            @Override
            public void onUIProgressFinish() {
                // All bytes have been written, but the server has not answered yet; the header is
                // hidden and the global spinner is shown until onResponse or onFailure hides it.
                Constants.isUploadStarted = false;
                super.onUIProgressFinish();
                headerLayout.setVisibility(View.GONE);
                globalProgress.setVisibility(View.VISIBLE);
                Log.e(TAG, "onUIProgressFinish:");
            }

            @Override
            public void onUIProgressStart(long numBytes) {
                super.onUIProgressStart(numBytes);
                // Marks the upload as running and shows cancel instead of retry once bytes start
                // flowing.
                cancelIcon.setVisibility(View.VISIBLE);
                retryIcon.setVisibility(View.GONE);
                Constants.isUploading = true;
            }
        });
        request.post(progressRequestBody);

        // Kept in the static field so cancel, retry and the network listener can cancel this call.
        uploadCall = mOkHttpClient.newCall(request.build());
        uploadCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own thread; the views are changed on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        globalProgress.setVisibility(View.GONE);
                        try {
                            // A cancelled call also ends here; after a user cancel the cancel icon
                            // stays, while any other failure offers the retry icon.
                            if (uploadCancelled) {
                                cancelIcon.setVisibility(View.VISIBLE);
                                retryIcon.setVisibility(View.GONE);
                            } else {
                                cancelIcon.setVisibility(View.GONE);
                                retryIcon.setVisibility(View.VISIBLE);
                            }
                            Log.e(TAG, "=============onFailure===============");
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "Uploading Response:" + String.valueOf(response));
                        Log.e(TAG, "Uploading Call:" + String.valueOf(call));
                        globalProgress.setVisibility(View.GONE);
                        // Sent before the body is parsed, so the receiver is notified even when
                        // parsing fails; its action differs from the one this fragment registers
                        // for, so this fragment's own receiver does not get it.
                        Intent intent1 = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                        intent1.putExtra(Constants.KEY_VIDEO_ID, "");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
                        try {
                            // The body is read into a string once because an OkHttp response body
                            // can be consumed only once; the same text feeds both parsers below.
                            String string = response.body().string();
                            Log.e(TAG, "response : " + string.trim());
                            headerLayout.setVisibility(View.GONE);
                            Constants.isUploadVideo = false;
                            Constants.isUploading = false;
                            Gson gson = new Gson();
                            // A body that is not JSON throws here and is caught below; the header
                            // is already hidden and the flags cleared by then.
                            final JSONObject jObj = new JSONObject(string.trim());
                            JSONObject mainjObj = ApiClient.parseResponse(string.trim());
                            // Only the first entry of status_video_list is prepended to the feed.
                            // An empty array makes get(0) throw, which the generic catch absorbs,
                            // so nothing is added and the success message below is skipped.
                            if (!ApiClient.hasError(activity, string, false)) {
                                JSONArray resultjArray = mainjObj.getJSONArray("status_video_list");
                                ArrayList<Video> videos = gson.fromJson(resultjArray.toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                Log.e(TAG, "Size1 : " + videoList.size());
                                videoList.add(0, videos.get(0));
                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size2 : " + videoList.size());
                            }
                            // The message appears only when the reply has a success key;
                            // cancelIcon is just the anchor view for it.
                            if (jObj.has("success")) {
                                if (jObj.getBoolean("success")) {
                                    AppUtils.showMessage(cancelIcon, "Video Upload Successfully.");
                                } else {
                                    AppUtils.showMessage(cancelIcon, "Video Upload Failed.Please try Again");
                                }
                            }
                            Log.e(TAG, "isUploadVideo : " + Constants.isUploadVideo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts UploadingService when online; otherwise shows a non-cancelable prompt whose Retry
     * calls this method again once connected and re-shows the prompt while still offline.
     */
    private void startUploadWithCheck(final Context context) {
        if (AppUtils.isNetworkAvailable(context, false)) {
            getActivity().startService(new Intent(getActivity(), UploadingService.class));
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(R.string.error_internet_check);
        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.d(TAG, "onClick");
                if (AppUtils.isNetworkAvailable(context, false)) {
                    startUploadWithCheck(getActivity());
                } else {
                    builder.create().show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((Activity) context).finish();
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Same connectivity gate as startUploadWithCheck but for the feed. While offline after a
     * scroll, isLoading stays true and pageNumber stays advanced until a retry gets through.
     */
    private void loadVideosWithCheck(final Context context) {
        if (AppUtils.isNetworkAvailable(context, false)) {
            loadVideos();
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(R.string.error_internet_check);
        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.d(TAG, "onClick");
                if (AppUtils.isNetworkAvailable(context, false)) {
                    loadVideos();
                } else {
                    builder.create().show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((Activity) context).finish();
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initViews, which uses the bound RecyclerView, header and swipe
        // layout.
        ButterKnife.bind(this, rootView);
        initViews();
        AppUtils.currentActivity = getActivity();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** initViews registered the receiver for this view. */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.removeVideoReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume" + Constants.isUploadVideo);
        // isUploadStarted keeps a resume from starting a second upload while one is already under
        // way; it is set true before the service starts.
        if (!Constants.isUploadStarted) {
            if (Constants.isUploadVideo) {
                uploadCancelled = false;
                headerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Uploading1");
                ImageLoader.with(getActivity()).load(Constants.uploadVideoPath).placeholder(R.drawable.holder).into(imgVideoImage);
                // Any earlier call is cancelled first so only the new upload runs.
                if (uploadCall != null) {
                    uploadCall.cancel();
                }
                Constants.isUploadStarted = true;
                getActivity().startService(new Intent(getActivity(), UploadingService.class));
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    private void initViews() {
        // Each new view overwrites the static references, so the static upload code always updates
        // the current layout.
        retryIcon = (ImageView) this.rootView.findViewById(R.id.imgRetry);
        cancelIcon = (ImageView) this.rootView.findViewById(R.id.imgCancel);
        uploadProgress = (ProgressBar) this.rootView.findViewById(R.id.uploadProgress);
        headerLayout = (RelativeLayout) this.rootView.findViewById(R.id.rrHeader);
        globalProgress = (RelativeLayout) this.rootView.findViewById(R.id.rlvGlobalProgressbar);
        btnRetry = (Button) this.rootView.findViewById(R.id.btnRetry);
        progressText = (TextView) this.rootView.findViewById(R.id.txtProgress);
        remainingText = (TextView) this.rootView.findViewById(R.id.txtRemaining);
        titleText = (TextView) this.rootView.findViewById(R.id.txtTitle);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideosWithCheck(getActivity());
            }
        });

        // Fresh list and adapter per view; the static fields are replaced, so earlier references
        // no longer see updates.
        videoList = new ArrayList<>();
        adapter = new VideoFeedListAdapter(getActivity(), videoList);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerListCategory.setLayoutManager(this.layoutManager);
        this.recyclerHeader.attachTo(this.recyclerListCategory);

        // The RecyclerView gets this wrapper built around adapter, while the list code in this
        // class keeps notifying adapter itself.
        com.b.a.a.a_2 adWrapperAdapter = com.b.a.a.a_2.a(getActivity()).b(10).a(10).a(AdSize.MEDIUM_RECTANGLE).c(10).a(adapter).a(getString(R.string.adUnitID)).a(new BannerAdWrappingStrategy()).a();

        recyclerListCategory.setAdapter(adWrapperAdapter);
        // The first page is requested before the scroll and refresh listeners are attached.
        loadVideosWithCheck(getActivity());

        this.recyclerListCategory.addOnScrollListener(new PaginationScrollListener());
        this.swipeContainer.setOnRefreshListener(new RefreshListener());
        adapter.setListener(new VideoClickListener());
        // Registered for the home-fragment action that removeVideoReceiver checks; onDestroyView
        // unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.removeVideoReceiver, new IntentFilter("com.webvedant.video_status.fragment.home.fragment"));
        cancelIcon.setOnClickListener(new CancelUploadClickListener());
        retryIcon.setOnClickListener(new RetryUploadClickListener());
        // Restarts or pauses the upload when connectivity changes
        NetworkMonitor.with(getActivity()).setListener(new NetworkEvents.Listener() {
            @Override
            public void onNetworkChanged(int connectionType, boolean isConnected, boolean isFast) {
                // Runs on every change to a connected state, whether or not
                // Constants.isUploadVideo is set: the upload UI is reset and the upload restarted;
                // on disconnect the call is cancelled and retry is offered.
                if (isConnected) {
                    cancelIcon.setVisibility(View.VISIBLE);
                    retryIcon.setVisibility(View.GONE);
                    ImageLoader.with(getActivity()).load(Constants.uploadVideoPath).placeholder(R.drawable.holder).into(imgVideoImage);
                    uploadProgress.setProgress(0);
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                    startUploadWithCheck(getActivity());
                } else {
                    cancelIcon.setVisibility(View.GONE);
                    retryIcon.setVisibility(View.VISIBLE);
                    if (uploadCall != null) {
                        uploadCall.cancel();
                    }
                }
                Log.e(TAG, "connectionType : " + connectionType);
                Log.e(TAG, "connectionType : " + isConnected);
                Log.e(TAG, "connectionType : " + isFast);
            }
        });
    }

    /**
     * Does nothing on an empty list.
     */
    public void scrollToTop() {
        if (!videoList.isEmpty()) {
            this.layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Builds a JSON request for the current pageNumber with empty category and language filters
     * and is_popular "0". If the Firebase token is null, JSONObject.put removes the key, so
     * firebase_id is omitted.
     */
    private void loadVideos() {
        try {
            JSONObject request = new JSONObject();
            request.put("page_number", pageNumber);
            request.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            request.put("device_id", DeviceUtils.getDeviceId(getActivity()));
            request.put("category_id", "");
            request.put("language_id", "");
            request.put("is_popular", "0");
            request.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));

            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "AppVideoList.php", request.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onResponse(String result) {
                    Log.e(TAG, "response = " + result);

                    globalProgress.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    try {
                        // hasMore starts false for each response and is set again only when a
                        // full-size page arrives.
                        hasMore = false;
                        isLoading = false;
                        // Remove the loading placeholder added for the next page
                        if (pageNumber > 1) {
                            videoList.remove(videoList.size() - 1);
                            adapter.notifyItemRemoved(videoList.size());
                        }

                        if (!ApiClient.hasError(getActivity(), result, false)) {
                            Gson gson = new Gson();
                            JSONObject mainjObj = ApiClient.parseResponse(result);

                            try {
                                JSONArray resultjArray = mainjObj.getJSONArray("status_video_list");
                                ArrayList<Video> videos = gson.fromJson(resultjArray.toString(), new TypeToken<ArrayList<Video>>() {
                                }.getType());
                                // Example: a first page of 20 sets the threshold to 20 for the
                                // life of this fragment instance.
                                if (isFirstLoad) {
                                    initialPageSize = videos.size();
                                    isFirstLoad = false;
                                }
                                if (videos.size() >= initialPageSize) {
                                    hasMore = true;
                                }
                                if (videos != null) {
                                    // Shuffling happens within each page before appending, so
                                    // pages stay in order but rows inside a page are random.
                                    Collections.shuffle(videos);
                                    videoList.addAll(videos);
                                }
                                adapter.notifyDataSetChanged();
                                Log.e(TAG, "Size " + videoList.size());
                                // Shimmer and the empty-state view are handled only for page 1;
                                // later pages just append.
                                if (pageNumber == 1) {
                                    recyclerListCategory.hideShimmerAdapter();
                                    if (videoList.isEmpty()) {
                                        NoDataFound.setVisibility(View.VISIBLE);
                                    } else {
                                        NoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException pe) {
                                pe.printStackTrace();
                            }
                        } else {
                            if (pageNumber == 1) {
                                if (videoList.isEmpty()) {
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

                @Override
                public void onStart() {
                    // Later pages append a null placeholder row and show the global spinner; page
                    // 1 shows the shimmer instead.
                    if (pageNumber > 1) {
                        videoList.add(null);
                        adapter.notifyItemInserted(videoList.size() - 1);
                        globalProgress.setVisibility(View.VISIBLE);
                    } else {
                        recyclerListCategory.showShimmerAdapter();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every non-null entry is cast to Video, so the list must hold only Video objects besides the
     * loading placeholder.
     */
    private BroadcastReceiver removeVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the first video whose id matches is removed; the method returns after that.
            // When none matches, as for the home tab's empty id, the list scrolls to the top.
            if (action != null && action.equals("com.webvedant.video_status.fragment.home.fragment") && intent.getExtras().getString(Constants.KEY_VIDEO_ID) != null) {
                Log.e(TAG, "video_id" + intent.getStringExtra(Constants.KEY_VIDEO_ID));
                for (int i = 0; i < videoList.size(); i++) {
                    // A later page's loading row is null.
                    if (videoList.get(i) != null && ((Video) videoList.get(i)).videoId.equals(intent.getStringExtra(Constants.KEY_VIDEO_ID))) {
                        videoList.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                scrollToTop();
            }
        }
    };

    /**
     * Only writes a log line.
     */
    @Override
    public void onFinished() {
        Log.e(TAG, "update");
    }
}
