/*
 * Shows and edits the profile of the user whose id is stored in preferences. On create it binds
 * the views and fills them from values cached in preferences. It then checks connectivity and
 * posts the stored user id to the profile endpoint. Saving first validates name and username,
 * checks connectivity again, then sends the fields as a multipart form. On either path a
 * successful reply overwrites the cached values and refills the views from them, and a successful
 * save also sends a local broadcast. Both network paths use the same retry/cancel dialog and the
 * shared progress overlay, which is shown in onStart and hidden when a response arrives.
 */
package com.bravirix.videosongstatus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public class UserProfileActivity extends BaseActivity {

    /**
     * Log tag for the raw server responses and for retry clicks in the connectivity dialogs.
     */
    private static String TAG = "UserProfileActivity";

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgUserProfile)
    CircleImageView imgUserProfile;

    @BindView(R.id.txtUserEmail)
    TextView txtUserEmail;

    @BindView(R.id.txtProfileSave)
    TextView txtProfileSave;

    @BindView(R.id.etxName)
    EditText etxName;

    @BindView(R.id.etxUserName)
    EditText etxUserName;

    @BindView(R.id.etxUserBio)
    EditText etxUserBio;

    /**
     * Overlay shown while a request is in flight; it also serves as the anchor view for the result
     * messages after a save.
     */
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // The layout must already be set, because binding looks each @BindView id up in the
        // content view and assigns the matching field through the generated binding class.
        ButterKnife.bind(this);

        setUpViews();
    }

    private void setUpViews() {

        txtTitle.setText("Profile");

        // Cached values are shown before any network call, so the screen has content offline. The
        // name field reads the key written from the reply's "name", while the username field reads
        // the key written from "username". The image uses the placeholder drawable both while
        // loading and on error.
        ImageLoader.with(getApplicationContext()).load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);
        txtUserEmail.setText(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.email.id"));
        etxName.setText(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.name.id"));
        etxUserName.setText(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.name.id"));
        etxUserBio.setText(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.bio.id"));

        txtProfileSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save goes on only when both required fields are non-empty; the bio may be left
                // blank.
                if (validateInputs()) {
                    checkInternetAndUpdate(UserProfileActivity.this);
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The retry dialog needs an activity context to show and to finish the activity
        checkInternetAndLoad(this);
    }

    /**
     * Old errors are cleared first so a field the user has since filled no longer shows its mark.
     * Name is checked before username, so only the first empty field gets the error and the focus.
     * Example: with both empty, only the name field is flagged and false is returned.
     */
    private boolean validateInputs() {

        etxName.setError(null);
        etxUserName.setError(null);

        if (AppUtils.isEmpty(etxName.getText().toString())) {
            etxName.setError(getString(R.string.error_required));
            etxName.requestFocus();

            return false;
        } else if (AppUtils.isEmpty(etxUserName.getText().toString())) {
            etxUserName.setError(getString(R.string.error_required));
            etxUserName.requestFocus();

            return false;
        }

        return true;
    }


    /**
     * When offline, a dialog offers Retry or Cancel. Retry checks again and either fetches or
     * shows a fresh dialog from the same builder. Cancel finishes the screen, which is why the
     * context is cast to Activity and must be one.
     */
    private void checkInternetAndLoad(final Context context) {

        if (!AppUtils.isNetworkAvailable(context, false)) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Not cancelable, so back or an outside tap cannot close it without choosing Retry or
            // Cancel.
            builder.setCancelable(false);

            builder.setMessage(R.string.error_internet_check);

            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");

                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        // A new dialog is created from the kept builder for each failed retry,
                        // because the clicked dialog closes when its button is pressed.
                        builder.create().show();
                    } else {
                        fetchProfile();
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
            fetchProfile();
        }
    }

    /**
     * Same connectivity check as the load path, but it ends in updateProfile. Cancel here also
     * finishes the screen, so any unsaved edits in the fields are lost.
     */
    private void checkInternetAndUpdate(final Context context) {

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
                        updateProfile();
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
            updateProfile();
        }
    }

    private void fetchProfile() {

        try {

            JSONObject request = new JSONObject();
            // The request body is a JSON object holding only the stored user id.
            request.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));

            new ApiClient(getApplicationContext()).post(ServerConfig.getUrl(this,
                    ServerConfig.BASE_URL) + "GetProfile.php",
                    request.toString(),
                    new ApiClient.ApiCallback() {
                        @Override
                        public void onStart() {

                            rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response) {

                            Log.e(TAG, "response = " + response);

                            // The overlay is hidden before parsing, so it clears even when the
                            // reply is an error or malformed.
                            rlvGlobalProgressbar.setVisibility(View.GONE);

                            try {
                                boolean isError = ApiClient.hasError(getApplicationContext(), response, false);

                                if (!isError) {
                                    new Gson();

                                    JSONObject data = ApiClient.parseResponse(response);

                                    // Each getString throws if its key is missing, and the catch
                                    // below swallows that. Keys written before the missing one
                                    // stay updated, while the rest and all the views keep their
                                    // old values.
                                    PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id", data.getString("username"));
                                    PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id", data.getString("email_id"));
                                    PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", data.getString("name"));
                                    PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id", data.getString("profile_img"));
                                    PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id", data.getString("bio"));

                                    // The views are refilled from the just-written preferences
                                    // rather than from the reply, so the screen matches the cache.
                                    ImageLoader.with(getApplicationContext()).load(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);
                                    txtUserEmail.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id"));
                                    etxName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id"));
                                    etxUserName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id"));
                                    etxUserBio.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id"));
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
     * Builds a multipart form from the current field values. The username is trimmed, but name and
     * bio are sent as typed. "profile_img" goes as an empty text part and no file part is
     * attached.
     */
    private void updateProfile() {

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("profile_img", "")
                    .addFormDataPart("name", etxName.getText().toString())
                    .addFormDataPart("username", etxUserName.getText().toString().trim())
                    .addFormDataPart("user_id", PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.id"))
                    .addFormDataPart("bio", etxUserBio.getText().toString());

            MultipartBody requestBody = builder.build();

            new ApiClient(this).postMultipart(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "ProfileUpdate.php", requestBody, new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(final String result) {
                    Log.e(TAG, "response = " + result);
                    // The overlay is hidden before any parsing, matching the fetch path.
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        // Unlike the fetch path, this passes true as the third argument to
                        // hasError.
                        boolean isError = ApiClient.hasError(UserProfileActivity.this, result, true);

                        if (!isError) {
                            new Gson();

                            JSONObject data = ApiClient.parseResponse(result);

                            // These are the same preference writes as in fetchProfile, so a
                            // missing reply key has the same partial effect. The success message
                            // is then skipped too, since the exception jumps past it.
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id", data.getString("username"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id", data.getString("email_id"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", data.getString("name"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id", data.getString("profile_img"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id", data.getString("bio"));

                            ImageLoader.with(getApplicationContext()).load(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgUserProfile);
                            txtUserEmail.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id"));
                            etxName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id"));
                            etxUserName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id"));
                            etxUserBio.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id"));

                            // Sent only through LocalBroadcastManager, so only receivers in this
                            // process registered for this action string get it; the video id extra
                            // is an empty string.
                            Intent localIntent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                            localIntent.putExtra(Constants.KEY_VIDEO_ID, "");
                            LocalBroadcastManager.getInstance(UserProfileActivity.this).sendBroadcast(localIntent);

                            // The message is anchored on the overlay view, which stays in the
                            // layout after being hidden.
                            AppUtils.showMessage(rlvGlobalProgressbar, "Profile Updated Successfully");
                        } else {
                            // Shown when hasError reports an error. A parsing exception instead
                            // only prints a stack trace and shows no message.
                            AppUtils.showMessage(rlvGlobalProgressbar, "Profile Update Failed , Please try again");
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
}
