/*
 * Settings screen that shows the app version and the size of the app's video folder, and turns
 * each row into an action: open the gallery, share a store link, open help or privacy pages, clear
 * the folder, or log out. Logout runs as a chain: confirmLogout asks the user, ensureInternet
 * waits for a network, logoutUser calls the server, and only a response without errors reaches
 * logoutAndRestart. That last step signs out of Google and Facebook, clears the session and
 * relaunches the app. Views come from the ButterKnife binding in onCreate, and setupViews reads
 * them, so binding must happen first.
 */
package com.bravirix.videosongstatus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.FileUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.utils.SessionUtils;
import com.bravirix.videosongstatus.sociallogin.helper.SocialLoginHelper;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import java.util.List;

import org.json.JSONObject;

public class UserSettingsActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, SocialLoginHelper.SocialLoginCallback {
    /**
     * Log tag for the network response, connection failure and Facebook messages below.
     */
    private static String TAG = "UserSettingsActivity";
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.rrShareApp)
    RelativeLayout rrShareApp;
    @BindView(R.id.rrHelp)
    RelativeLayout rrHelp;
    @BindView(R.id.rrPrivacy)
    RelativeLayout rrPrivacy;
    @BindView(R.id.rrClear)
    RelativeLayout rrClear;
    @BindView(R.id.rrLogOut)
    RelativeLayout rrLogOut;
    @BindView(R.id.rrVideoFolder)
    RelativeLayout rrVideoFolder;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.txtFolderSize)
    TextView txtFolderSize;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    /**
     * Built with this activity as both context and callback, so its results come back through
     * onFacebookResult and onLoginError.
     */
    private SocialLoginHelper socialLoginHelper;
    /**
     * The only client logoutAndRestart can sign out through; it is null until initSocialLogin runs
     * in onCreate.
     */
    private GoogleApiClient googleApiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because the binding looks the views up in it
        // and throws if any is missing.
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        setupViews();
        // Clicks can only arrive after onCreate returns, so googleApiClient is already set by the
        // time logout can run.
        initSocialLogin();
    }

    private void initSocialLogin() {
        // The Google Sign-In API needs an options object; this one is the default sign-in plus an
        // email request.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // failures to onConnectionFailed. Each instance keeps its own client, and
        // logoutAndRestart signs out through it.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();

        // The helper is created here but not called anywhere else in this class.
        socialLoginHelper = new SocialLoginHelper(this, this);
    }

    private void setupViews() {
        txtTitle.setText("Setting");

        try {
            // Reads the installed version name of this package, so a version name such as "2.1" is
            // shown as "v2.1".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersion.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version label keeps whatever text the layout gave it.
            e.printStackTrace();
        }

        // This is the only place the size is shown at start; the label is refreshed again only
        // after a successful delete.
        txtFolderSize.setText(FileUtils.getFolderSize(this));
        //My Video

        rrVideoFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myGalleryActivity = new Intent(UserSettingsActivity.this, MyGalleryActivity.class);
                startActivity(myGalleryActivity);
            }
        });
        //Share App
        rrShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plain-text share whose body ends with a store URL built from the package
                    // name, for example id=com.bravirix.videosongstatus.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick a target each time; any exception while
                    // building or starting it is swallowed, so a failed share shows no message.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
        //Show Help
        rrHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title travels through a shared static field rather than an Intent extra, so
                // it has to be assigned before startActivity.
                Constants.webPageTitle = "Help";
                Intent webViewActivity = new Intent(UserSettingsActivity.this, WebViewActivity.class);
                startActivity(webViewActivity);

            }
        });
        //Privacy Policy
        rrPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same static field as for Help; whichever row is tapped last sets the value.
                Constants.webPageTitle = "Privacy Policy";
                Intent webViewActivity = new Intent(UserSettingsActivity.this, WebViewActivity.class);
                startActivity(webViewActivity);

            }
        });

        //Clear folder
        rrClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write permission is checked on every tap, and only a full grant leads on to the
                // folder check.
                Dexter.withActivity(UserSettingsActivity.this).withPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(final MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            // An empty folder skips the dialog and only shows "Already Cleared!".
                            if (!FileUtils.getFolderFiles(UserSettingsActivity.this).isEmpty()) {

                                // The dialog is not cancelable, so only Yes or Cancel can close
                                // it.
                                AlertDialog.Builder confimDeleteDialog = new AlertDialog.Builder(UserSettingsActivity.this);
                                confimDeleteDialog
                                        .setTitle(("Delete Folder"))
                                        .setMessage(("Are you sure you want to delete this folder?"))
                                        .setCancelable(false)
                                        .setPositiveButton(("Yes"),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        FileUtils.deleteFolder(UserSettingsActivity.this);
                                                        // The size is recomputed after the delete so the
                                                        // label shows what is left in the folder.
                                                        txtFolderSize.setText(FileUtils.getFolderSize(UserSettingsActivity.this));
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alertDialog = confimDeleteDialog.create();
                                alertDialog.show();

                            } else {
                                AppUtils.showMessage(rrClear, "Already Cleared!");
                            }
                        } else {
                            // This is also reached when the permission is permanently denied,
                            // since no settings redirect is offered.
                            AppUtils.showMessage(rrClear, "Permissions are not granted!");
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues straight to the system prompt, with no custom
                        // rationale shown first.
                        token.continuePermissionRequest();
                    }
                }).check();

            }
        });
        //Logout
        rrLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * With a network present it goes straight to logoutUser. Otherwise it shows a non-cancelable
     * dialog: Retry checks again and shows a fresh dialog from the same builder until a network
     * appears, and Cancel finishes the activity. Because of that cast, the context must be an
     * Activity.
     */
    private void ensureInternet(final Context context) {
        // The second argument is false in both checks here; its meaning is left to AppUtils.
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder
                    .setCancelable(false)
                    .setMessage(R.string.error_internet_check)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onClick");
                            if (!AppUtils.isNetworkAvailable(context, false))
                                alertDialogBuilder.create().show();
                            else
                                logoutUser();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                            dialog.dismiss();
                        }
                    });
            alertDialogBuilder.create().show();
        } else logoutUser();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged, so a client that never connects is not reported to
        // the user.
        Log.d(TAG, "onConnectionFailed:" + connectionResult.getErrorMessage());
    }

    /**
     * Starts the logout chain; choosing "Log out" hands control to ensureInternet, and Cancel
     * leaves the session unchanged.
     */
    public void confirmLogout() {

        AlertDialog.Builder confimDeleteDialog = new AlertDialog.Builder(UserSettingsActivity.this);
        confimDeleteDialog
                .setTitle("LogOut")
                .setMessage("Are you sure you want to logout?")
                .setCancelable(false)
                .setPositiveButton("Log out",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ensureInternet(UserSettingsActivity.this);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = confimDeleteDialog.create();
        alertDialog.show();
    }

    /**
     * Posts {"user_id": <stored id>, "device_id": <device id>} as JSON to UserLogout.php under the
     * configured base URL. The progress overlay is shown in onStart and hidden on any response.
     * Local sign-out happens only when the response has no error; otherwise the user stays logged
     * in on this device.
     */
    private void logoutUser() {

        try {
            JSONObject param = new JSONObject();
            // The user id is read from preferences under this exact key, so the key must match the
            // one used when the id was stored.
            param.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            param.put("device_id", DeviceUtils.getDeviceId(this));

            new ApiClient(getApplicationContext()).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "UserLogout.php", param.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String msg) {
                    Log.e(TAG, "response = " + msg);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try {
                        // Any error reported by hasError stops the chain here; an exception while
                        // parsing is printed and also skips logoutAndRestart.
                        if (!ApiClient.hasError(getApplicationContext(), msg, false)) {
                            new Gson();
                            ApiClient.parseResponse(msg);
                            logoutAndRestart();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // A failure while building the JSON or the request is only printed; the progress
            // overlay is never shown and nothing changes.
            e.printStackTrace();
        }
    }

    /**
     * Google sign-out runs asynchronously, while the Facebook logout and the session clear run
     * immediately. The app's launch activity is then restarted and this screen is finished.
     */
    public void logoutAndRestart() {

        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                // The application context is used because this activity has usually finished by
                // the time the callback fires.
                Toast.makeText(getApplicationContext(), "Logged Out", Toast.LENGTH_SHORT).show();
            }
        });
        LoginManager.getInstance().logOut();

        // The local session is cleared whatever the Google sign-out result turns out to be.
        SessionUtils.clearSession(this);


        PackageManager pm = getBaseContext().getPackageManager();
        // Launch intent for this app's own package, used to restart it from its entry activity.
        Intent intent = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TOP removes any activities above an existing instance of the launch activity, so
        // old screens do not stay on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFacebookResult(GraphResponse response) {
        // Facebook results are only logged here.
        Log.e(TAG, "************  FB  **********");
    }

    @Override
    public void onLoginError(String message) {

    }
}
