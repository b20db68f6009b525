/*
 * A fragment that shows the signed-in user's profile figures, lets the user pick a video from the
 * device, and uploads it to the server as a multipart form while showing progress. onCreateView
 * binds the views and then calls setupListeners, which registers a local broadcast receiver, wires
 * the pick, retry and cancel controls, loads the profile when the "is_login" preference is set,
 * and starts a background scan of the device's videos into videoList. The pick button copies that
 * list into the static Constants.selectedVideos and opens SelectVideoActivity. The upload itself
 * reads its path, category, title and description from static Constants fields. uploadCall and
 * cancelled are shared between uploadVideo, its callbacks and the cancel dialog, and both a
 * finished and a failed upload end by reloading the profile.
 */
package com.bravirix.videosongstatus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.network.monitor.NetworkEvents;
import com.network.monitor.NetworkMonitor;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.activities.SelectVideoActivity;
import com.bravirix.videosongstatus.callback.Callback;
import com.bravirix.videosongstatus.model.Pair;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Its Callback method onFinished only writes a log line. Every bound view below is null until
 * onCreateView has run ButterKnife.bind.
 */
public class VideoUploadFragment extends Fragment implements Callback {
    private static final String TAG = "VideoUploadFragment";
    @BindView(R.id.llVideoUploadCell)
    LinearLayout llVideoUploadCell;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.txtResult)
    TextView txtResult;
    @BindView(R.id.txtVideoName)
    TextView txtVideoName;
    @BindView(R.id.uploadProgress)
    ProgressBar uploadProgress;
    @BindView(R.id.txtUploadInfo)
    TextView txtUploadInfo;
    @BindView(R.id.txtRetry)
    TextView txtRetry;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.txtPickUpload)
    TextView txtPickUpload;

    /**
     * Holds the request from the latest uploadVideo call so that the cancel dialog can abort it.
     * Each new upload replaces it.
     */
    Call uploadCall;

    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;

    @BindView(R.id.txtProfileBio)
    TextView txtProfileBio;

    @BindView(R.id.txtUserNameMain)
    TextView txtUserName;

    @BindView(R.id.txtDisplayNameMain)
    TextView txtDisplayName;

    @BindView(R.id.txtVideoCount)
    TextView txtVideoCount;

    @BindView(R.id.txtFollowersCount)
    TextView txtFollowersCount;

    @BindView(R.id.txtFollowingCount)
    TextView txtFollowingCount;

    @BindView(R.id.txtViewsCount)
    TextView txtViewsCount;

    @BindView(R.id.llFollowers)
    LinearLayout llFollowers;

    @BindView(R.id.llFollowing)
    LinearLayout llFollowing;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;


    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;

    @BindView(R.id.imgVideoImage)
    ImageView imgVideoImage;


    /**
     * Set to true by the cancel dialog just before it cancels uploadCall, and set back to false at
     * the start of each upload. onFailure reads it to tell a cancel apart from a real failure, so
     * it can choose between showing the pick button and showing retry.
     */
    boolean cancelled = false;
    /**
     * Filled on the UI thread in scanVideos before the scan thread starts, and then read only by
     * that thread.
     */
    String[] videoPaths;
    /**
     * Stays null until scanVideos gets storage permission. Each entry's first is a file path and
     * second is that file's duration string.
     */
    List<Pair> videoList;
    /**
     * Gives the file's duration as the retriever's string, which is in milliseconds for
     * METADATA_KEY_DURATION. It returns null when the file can't be opened or read as media,
     * because any IOException or RuntimeException is caught and the method falls through to the
     * final return. The scan relies on that null to drop files it can't read.
     */
    public static String getVideoDuration(File file) {
        FileInputStream inputStream = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            inputStream = new FileInputStream(file.getAbsolutePath());
            mediaMetadataRetriever.setDataSource(inputStream.getFD());
            // Returning from inside try still runs the finally block, so the retriever is released
            // and the stream closed before the caller gets the value.
            return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on success and failure alike, because it holds native
                // resources.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // the retriever keeps its own copy of the descriptor, so the stream can be closed
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * Queries external video storage for the DATA column alone, so column 0 of each row is a file
     * path. A null cursor yields an empty array, and with no sort order the paths come back in
     * whatever order the provider uses.
     */
    private String[] getVideoPaths(Context context) {
        final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Video.VideoColumns.DATA};
        final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        final List<String> paths = new ArrayList<String>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Paths are copied while the cursor is open, and the cursor is closed only after
                // the last row.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths.toArray(new String[paths.size()]);
    }
    public View rootView;
        /**
         * Listens on the local action that setupListeners registers. Each time it logs the pending
         * upload values from Constants. It reloads the profile only when the intent carries an
         * "update" extra equal to "update_profile", and ignores other extras.
         */
        private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((action != null) && (action.equals("com.webvedant.video_status.fragment.upload.video.fragment"))) {
                Log.e(TAG, "VIDEO PATH           : " + Constants.uploadVideoPath);
                Log.e(TAG, "VIDEO_CATEGORY_ID    : " + Constants.VIDEO_CATEGORY_ID);
                Log.e(TAG, "VIDEO_CATEGORY_NAME  : " + Constants.VIDEO_CATEGORY_NAME);
                Log.e(TAG, "VIDEO_TITLE          : " + Constants.VIDEO_TITLE);
                Log.e(TAG, "VIDEO_DESCRIPTION          : " + Constants.VIDEO_DESCRIPTION);

                if (intent.getStringExtra("update") != null) {
                    Log.e(TAG, "update_profile" + intent.getStringExtra("update"));
                    // getExtras is not null here, since getStringExtra has just found the "update"
                    // key.
                    if (intent.getExtras().getString("update").equals("update_profile")) {
                        Log.e(TAG, "update_profile" + intent.getStringExtra("update"));
                        checkInternetAndLoadProfile(getActivity());
                    }
                }
            }
        }
    };
    /**
     * Uploads at once when the network is up. Otherwise it shows a dialog that the user can't
     * dismiss by tapping outside it. Retry checks again, shows the same builder again if still
     * offline, or uploads. Cancel finishes the host, so the context passed in must be an Activity.
     */
    private void checkInternetAndUpload(final Context context) {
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
                        uploadVideo();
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
            uploadVideo();
        }
    }
    /**
     * Runs from onCreateView after ButterKnife has bound the views, so every bound field used here
     * is set. Each call registers the upload receiver again; onDestroyView unregisters it.
     */
    private void setupListeners() {
        // The matching unregister is in onDestroyView. A second registration without it would
        // deliver each broadcast twice.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.uploadReceiver, new IntentFilter("com.webvedant.video_status.fragment.upload.video.fragment"));
        txtPickUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permission is checked on every tap, because the selection screen works
                // with the paths found by the scan.
                Dexter.withActivity(getActivity()).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(getActivity(), SelectVideoActivity.class);
                            // Clearing first makes the shared static selection a fresh copy of the
                            // scanned list rather than an add to an earlier pick.
                            Constants.selectedVideos.clear();
                            Constants.selectedVideos.addAll(videoList);
                            startActivity(intent);
                        } else {
                            AppUtils.showMessage(txtPickUpload, "Permissions are not granted!");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission prompt go ahead without a custom rationale
                        // screen first.
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through the same network check as a first try, so an offline retry
                // brings back the internet dialog.
                checkInternetAndUpload(getActivity());
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(R.string.error_delete_upload);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Log.d(TAG, "onClick");
                        // The flag must be set before cancel(), because cancelling makes OkHttp
                        // report the call through onFailure, and that callback reads the flag to
                        // decide which controls to show.
                        cancelled = true;
                        llVideoUploadCell.setVisibility(View.GONE);
                        txtPickUpload.setVisibility(View.VISIBLE);
                        txtRetry.setVisibility(View.GONE);
                        uploadCall.cancel();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // A profile is requested only for a logged-in user, so with "is_login" false the header
        // views keep their layout defaults.
        if (PrefsHelper.getBoolean(getActivity(), "is_login")) {
            checkInternetAndLoadProfile(getActivity());
        }
        scanVideos();
        // The network listener only logs the connection type and state, and doesn't start or stop
        // uploads.
        NetworkMonitor.with(getActivity()).setListener(new NetworkEvents.Listener() {
            @Override
            public void onNetworkChanged(int connectionType, boolean isConnected, boolean isFast) {
                Log.e(TAG, "connectionType : " + connectionType);
                Log.e(TAG, "connectionType : " + isConnected);
                Log.e(TAG, "connectionType : " + isFast);
            }
        });
        // The spinner is turned off by the profile reply, or at once when there is no profile.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(true);
                if (PrefsHelper.getBoolean(getActivity(), "is_login")) {
                    checkInternetAndLoadProfile(getActivity());
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Follows the same offline dialog pattern as checkInternetAndUpload, but the retry path loads
     * the profile. Cancel finishes the host activity, so the context must be an Activity.
     */
    private void checkInternetAndLoadProfile(final Context context) {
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
     * After storage permission is granted, it runs the MediaStore query on the calling thread and
     * then reads each file's duration on a new thread, because opening every file can be slow. The
     * list is replaced on each call, so a rescan starts empty.
     */
    private void scanVideos() {
        Dexter.withActivity(getActivity()).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // The scan thread adds to it while the pick button copies it.
                    videoList = Collections.synchronizedList(new ArrayList<Pair>());
                    // videoPaths is filled before the thread starts, so the thread sees the
                    // complete array.
                    videoPaths = getVideoPaths(getActivity());
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Each getVideoDuration call opens the file again. A path is added
                            // only when the check call returns non-null, so files whose duration
                            // can't be read are left out.
                            for (int i = 0; i < videoPaths.length; i++) {
                                Log.e(TAG, "time : path : " + getVideoDuration(new File(videoPaths[i])) + "    :    " + videoPaths[i]);
                                Pair p = new Pair();
                                p.first = videoPaths[i];
                                p.second = getVideoDuration(new File(videoPaths[i]));
                                if (getVideoDuration(new File(videoPaths[i])) != null) {
                                    videoList.add(p);
                                }
                            }
                        }
                    }).start();
                } else {
                    AppUtils.showMessage(txtPickUpload, "Permissions are not granted!");
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Sends the video at Constants.uploadVideoPath, with the stored user id and the static
     * category, title and description, as a multipart POST to the server's Upload_Video.php. The
     * body is wrapped so that progress reaches the UI listener below, and the call is queued
     * asynchronously, so this method returns before any bytes are sent.
     */
    private void uploadVideo() {
        // A cancel of an earlier upload is not this one's.
        cancelled = false;
        File file = new File(Constants.uploadVideoPath);
        String URL = ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "Upload_Video.php";
        // A new client is built for each upload, so nothing is shared with other requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(URL);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("video_file", file.getName(), RequestBody.create(null, file))
                .addFormDataPart("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"))
                .addFormDataPart("category_id", Constants.VIDEO_CATEGORY_ID)
                .addFormDataPart("title", Constants.VIDEO_TITLE)
                .addFormDataPart("description", Constants.VIDEO_DESCRIPTION)
                .build();
        // The wrapper reports progress as bytes of the body are written. onUIProgressStart shows
        // the upload row, onUIProgressChanged updates the percentage, and onUIProgressFinish hides
        // the row again.
        requestBuilder.post(ProgressHelper.withProgress(requestBody, new ProgressUIListener() {
                                                @Override
                                                public void onUIProgressChanged(long bytesRead, long contentLength, float percent, float speed) {
                                                    // percent is treated as a fraction from 0 to 1. For
                                                    // example, 0.4567 becomes 45.67, which the "#"
                                                    // pattern formats with no decimals as "46 %", while
                                                    // the int cast sets the bar to 45.
                                                    DecimalFormat df = new DecimalFormat("#");

                                                    txtResult.setText(df.format(percent * 100) + " %");
                                                    Log.e(TAG, "=============start===============");
                                                    Log.e(TAG, "numBytes:" + bytesRead);
                                                    Log.e(TAG, "totalBytes:" + contentLength);
                                                    Log.e(TAG, "percent:" + percent);
                                                    Log.e(TAG, "speed:" + speed);
                                                    Log.e(TAG, "============= end ===============");
                                                    uploadProgress.setProgress((int) (percent * 100));
                                                    txtUploadInfo.setText(df.format(percent * 100) + " %");
                                                }

                                                // This listener wraps the request body. It reports
                                                // bytes written, so this runs once the file has been
                                                // sent, before onResponse, which tells the user how
                                                // the server took it.
                                                @Override
                                                public void onUIProgressFinish() {
                                                    super.onUIProgressFinish();
                                                    txtResult.setText("onUIProgressFinish");
                                                    llVideoUploadCell.setVisibility(View.GONE);
                                                    txtPickUpload.setVisibility(View.VISIBLE);
                                                    txtRetry.setVisibility(View.GONE);
                                                    Log.e(TAG, "onUIProgressFinish:");
                                                }

                                                @Override
                                                public void onUIProgressStart(long contentLength) {
                                                    super.onUIProgressStart(contentLength);
                                                    txtResult.setText(contentLength + "");
                                                    imgCancel.setVisibility(View.VISIBLE);
                                                    llVideoUploadCell.setVisibility(View.VISIBLE);
                                                    txtPickUpload.setVisibility(View.GONE);
                                                }
                                            }
        ));
        // The call is stored before it is queued, so the cancel dialog can reach it as soon as the
        // upload starts.
        uploadCall = okHttpClient.newCall(requestBuilder.build());
        uploadCall.enqueue(new okhttp3.Callback()

        {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own thread; the views are changed on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtResult.setText("onFailure");
                        try {
                            if (cancelled) {
                                txtRetry.setVisibility(View.GONE);
                                txtPickUpload.setVisibility(View.VISIBLE);
                            } else {
                                txtPickUpload.setVisibility(View.GONE);
                                txtRetry.setVisibility(View.VISIBLE);
                                AppUtils.showMessage(txtRetry, "Upload Failed! ");
                            }
                            imgCancel.setVisibility(View.GONE);
                            Log.e(TAG, "=============onFailure===============");
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The profile reloads after a failure too, so the counts on screen match
                        // the server either way.
                        checkInternetAndLoadProfile(getActivity());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread, before the switch to the UI thread, because
                // reading it is network I/O. string() reads the body through to its end, so it can
                // be read only once.
                final String reply = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtResult.setText("onResponse");
                        Log.e(TAG, "=============onResponse===============   : " + reply);
                        // The server's reply, not the sent body, tells whether the upload worked.
                        if (ApiClient.hasError(getActivity(), reply, false)) {
                            AppUtils.showMessage(txtVideoCount, "Video Upload Failed.Please try Again");
                        } else {
                            AppUtils.showMessage(txtVideoCount, "Video Upload Successfully.");
                        }
                        txtUploadInfo.setVisibility(View.VISIBLE);
                        txtRetry.setVisibility(View.GONE);
                        // Tells other local listeners on this action to refresh, with an empty
                        // video id as the extra.
                        Intent intent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                        intent.putExtra(Constants.KEY_VIDEO_ID, "");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        // The profile reload after success updates figures such as the video count
                        // shown in the header.
                        checkInternetAndLoadProfile(getActivity());
                    }
                });
            }
        });

    }


    /**
     * Posts a JSON object holding only user_id to GetProfile.php and fills the header from the
     * reply. Any reply stops the refresh spinner. If a key is missing, a JSONException skips the
     * remaining fields, and the fields already set keep their new values.
     */
    private void loadUserProfile() {
        Log.e(TAG, "getUserProfile");
        try {
            JSONObject parent = new JSONObject();
            parent.put("user_id", PrefsHelper.getString(getActivity(), "com.webvedant.video_status.database.user.id"));

            ApiClient apiClient = new ApiClient(FacebookSdk.getApplicationContext());
            apiClient.post(ServerConfig.getUrl(getActivity(), ServerConfig.BASE_URL) + "GetProfile.php", parent.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "response = " + response);
                            // The spinner is stopped before the error check, so a pull to refresh
                            // ends even when the server reports an error.
                            swipeContainer.setRefreshing(false);
                            try {
                                if (!ApiClient.hasError(FacebookSdk.getApplicationContext(), response, false)) {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = ApiClient.parseResponse(response);
                                    ImageLoader.with(getActivity()).load(jsonObject.getString("profile_img")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
                                    // An empty bio hides its view, but the text is still set, so
                                    // the view holds the empty string if it is shown later.
                                    if (AppUtils.isEmpty(jsonObject.getString("bio"))) {
                                        txtProfileBio.setVisibility(View.GONE);
                                    } else {
                                        txtProfileBio.setVisibility(View.VISIBLE);
                                    }
                                    txtProfileBio.setText(jsonObject.getString("bio"));
                                    // The username is shown with an "@" in front of it, for
                                    // example "@sam" for "sam".
                                    txtUserName.setText("@" + jsonObject.getString("username"));
                                    txtDisplayName.setText(jsonObject.getString("name"));
                                    txtVideoCount.setText(jsonObject.getString("total_video"));
                                    txtViewsCount.setText(jsonObject.getString("total_view"));
                                    txtFollowersCount.setText(jsonObject.getString("follower"));
                                    txtFollowingCount.setText(jsonObject.getString("following"));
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
    public void onFinished() {
        Log.e(TAG, "update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here: the layout must be inflated and bound before setupListeners,
        // because that method touches the bound views and registers the receiver.
        rootView = inflater.inflate(R.layout.fragment_video_upload, container, false);
        ButterKnife.bind(VideoUploadFragment.this, rootView);
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This undoes the registration made in setupListeners. It runs before the superclass call,
        // while getActivity is still set.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.uploadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Logs the shared Constants.resumeRefresh flag each time the fragment resumes.
        Log.e(TAG, "onResume" + Constants.resumeRefresh);
        boolean resumeRefresh = Constants.resumeRefresh;
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
