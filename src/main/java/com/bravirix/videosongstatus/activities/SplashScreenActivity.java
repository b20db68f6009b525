/*
 * Runs the launch screen, which checks the network, reports this user and the app's version code
 * to a suspension endpoint, and then either shows an update panel, shows a suspension notice, or
 * asks a redirect endpoint what to do next. onCreate makes the window full screen and calls setUp,
 * which fills in the config that later requests read, starts the network check and wires the
 * update panel's buttons. Each server reply arrives in an ApiClient callback that picks the next
 * step. The message field links the suspension reply to its dialog. The screen leaves for
 * MainActivity only after a "no redirect" reply, or when the user taps "not now".
 */
package com.bravirix.videosongstatus.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.bravirix.videosongstatus.sociallogin.prefs.UserPrefs;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    @BindView(R.id.btnUpdate)
    TextView btnUpdate;
    @BindView(R.id.btnNotnow)
    TextView btnNotnow;
    @BindView(R.id.relativeUpdate)
    RelativeLayout relativeUpdate;
    /**
     * The splash pause is this factor times 750 ms, so at 1 the pause is 750 ms; nothing in this
     * class changes it.
     */
    private static long delayMultiplier = 1;
    /**
     * Holds the "msg" text from the last suspension reply. It is set before any branch is taken,
     * so showSuspendDialog always shows the latest text.
     */
    String message;

    /**
     * The order matters: views must be bound before the button listeners use them, and the base
     * URL and version code must be set before checkNetwork, because checkAccountSuspend reads both
     * when it builds its request.
     */
    private void setUp() {
        ButterKnife.bind(this);
        Log.e(TAG, "Url ID:" + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
        ServerConfig.setUrl(SplashScreenActivity.this, ServerConfig.BASE_URL, "https://backend.example/user_video/");
        readVersionCode();
        checkNetwork();
        DeviceUtils.registerDevice(this);
        // The push token is only logged here; it is not stored or sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
            }
        });
        printHashKey();

        // Opens this package's store listing. The splash is not finished, so going back returns to
        // the update panel.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);

            }
        });
        btnUpdate.setBackgroundResource(R.color.colorAccent);
        // This path goes straight to MainActivity. It skips the redirect check and startApp, so
        // user prefs are not cleared and Constants and ServerConfig are not set up again here.
        btnNotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                relativeUpdate.setVisibility(View.GONE);
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();

            }
        });
    }

    /**
     * Runs only after the redirect endpoint answers "false". It clears the saved user prefs and
     * sets up the shared config before the delay thread moves on to MainActivity.
     */
    private void startApp() {
        UserPrefs.getInstance().clearAll(SplashScreenActivity.this);
        Constants.init();
        ServerConfig.init(this);

        SplashDelayThread splashDelayThread = new SplashDelayThread();
        splashDelayThread.start();

    }

    /**
     * Without a network, the dialog can't be dismissed by back or an outside tap. Retry loops
     * until a network is found, and Cancel closes the splash, so checkAccountSuspend runs only
     * once a network is seen.
     */
    private void checkNetwork() {
        if (!AppUtils.isNetworkAvailable(SplashScreenActivity.this, false)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreenActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(R.string.error_internet_check);
            alertDialog.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(SplashScreenActivity.this, false)) {
                        // Pressing a button closes the dialog, so another dialog is built from the
                        // same builder each time the retry check still fails.
                        alertDialog.create().show();
                    } else {
                        checkAccountSuspend();
                    }
                }
            });

            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.create().show();
        } else {
            checkAccountSuspend();
        }
    }

    /**
     * The dialog has no buttons and can't be cancelled, so a suspended user stays on it with no
     * way forward from this screen.
     */
    private void showSuspendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

        builder.setMessage(message);

        AlertDialog alertDialog=builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Susspend");
        alertDialog.show();
    }

    /**
     * Sleeps off the main thread so the splash stays drawn during the pause. An interrupted sleep
     * is only logged, and the move to MainActivity still happens.
     */
    private class SplashDelayThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(delayMultiplier * 750);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent mainActivityIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(mainActivityIntent);
            finish();
        }
    }

    /**
     * If the package lookup fails, Constants.versionCode keeps whatever value it already had, and
     * checkAccountSuspend sends that value.
     */
    private void readVersionCode() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager()
                    .getPackageInfo(
                            getPackageName(), 0);
            Constants.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        setUp();
    }

    /** Logs the Base64 SHA hash of each signing certificate of this app. */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is made for each signature so each hash covers one certificate
                // only.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, whose output can end with a line break, so the logged
                // key may carry a trailing newline.
                String hashKey = new String(Base64.encode(messageDigest.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (final Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

    /**
     * Posts {user_id, version} to the base URL plus "Account_Suspend.php". In the reply's "data"
     * object, update "false" with suspended "false" goes on to checkRedirectUrl, and suspended
     * "true" shows the dialog. Any update value other than "false" shows the update panel. For
     * example, {"data":{"msg":"Blocked","update":"false","suspended":"true"}} shows a dialog
     * reading "Blocked". A suspended value that is neither string does nothing.
     */
    public void checkAccountSuspend() {
        try {
            final JSONObject params = new JSONObject();

            if (PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id") == "") {
                params.put("user_id", 0);

            } else {

                params.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            }
            // The version sent is the code read in readVersionCode, which lets the server decide
            // whether to ask for an update.
            params.put("version", Constants.versionCode);


            final String url = ServerConfig.getUrl(SplashScreenActivity.this, ServerConfig.BASE_URL) + "Account_Suspend.php";
            ApiClient apiClient = new ApiClient(SplashScreenActivity.this);
            apiClient.post(url, params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    Log.e(TAG, "Url suspend:" + url);
                    Log.e(TAG, "Url suspend ID:" + PrefsHelper.getString(SplashScreenActivity.this, "com.webvedant.video_status.database.user.id"));
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "responseSuspend = " + response);


                    try {
                        JSONObject data = new JSONObject(response).getJSONObject("data");

                        // getString throws when "msg" is missing, so such a reply ends in the
                        // catch and the splash stays up with nothing more happening.
                        message = data.getString("msg");
                        // org.json's getString turns a JSON boolean into its text, so both "false"
                        // and false match here.
                        if ("false".equals(data.getString("update"))) {
                            if ("false".equals(data.getString("suspended"))) {
                                checkRedirectUrl();
                            } else if ("true".equals(data.getString("suspended"))) {
                                Log.e(TAG, "Account Susspend");
                                showSuspendDialog();
                            }
                        } else {
                            // The panel's Update and Not now buttons were wired in setUp, so the
                            // user's choice decides what happens next.
                            relativeUpdate.setVisibility(View.VISIBLE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends this app's package name to a fixed redirect endpoint. A "redirect" of "false" starts
     * the app normally. Any other value opens "redirect_url" in whatever app handles it, and the
     * splash is left open.
     */
    public void checkRedirectUrl() {
        try {

            final JSONObject params = new JSONObject();

            params.put("package_name", getApplication().getPackageName());


            ApiClient apiClient = new ApiClient(SplashScreenActivity.this);
            apiClient.post("https://redirect.example/video/AppUserUrl.php", params.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        // When hasError flags the reply, the callback returns without moving on,
                        // so the splash stays up.
                        if (ApiClient.hasError(SplashScreenActivity.this,
                                response, false)) {
                            return;
                        }
                        new Gson();
                        JSONObject jsonObject = ApiClient.parseResponse(response);

                        // redirect_url may be absent when no redirect is wanted.
                        Log.e(TAG, "redirect_url" + jsonObject.optString("redirect_url"));
                        // A missing "redirect" key throws and lands in the outer catch, so no
                        // navigation happens.
                        if (jsonObject.getString("redirect").equals("false")) {
                            Log.e(TAG, "RedirectStartApp");
                            startApp();

                        } else {
                            try {
                                // A missing redirect_url or a URL no app can open throws and ends
                                // the callback quietly, and the splash stays up.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("redirect_url"))));


                            } catch (Exception e) {
                                return;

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
}
