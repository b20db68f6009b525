/*
 * Signs the user in with Google or Facebook, registers the account with the app's server, and
 * restarts the app once the server accepts it. Google results come from the sign-in intent started
 * with request code 7 or from a silent sign-in tried on every onStart. Facebook results arrive
 * through SocialLoginHelper's callbacks. Both paths build a UserModel, save it in UserPrefs and go
 * through onUserReady to loginToServer, which on success stores the server's profile fields in
 * PrefsHelper.
 */
package com.bravirix.videosongstatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.sociallogin.helper.SocialLoginHelper;
import com.bravirix.videosongstatus.sociallogin.model.UserModel;
import com.bravirix.videosongstatus.sociallogin.prefs.UserPrefs;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, SocialLoginHelper.SocialLoginCallback {

    private static final String TAG = SocialLoginActivity.class.getSimpleName();
    /**
     * Built in setupViews with auto-management tied to this activity; it serves both the sign-in
     * intent and silentSignIn in onStart.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Runs the Facebook flow and reports back through onFacebookResult or onLoginError; it also
     * needs every activity result passed on to it.
     */
    private SocialLoginHelper socialLoginHelper;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * The sign-in layout, hidden while a login runs and shown again on failure.
     */
    @BindView(R.id.activity_sign_in)
    RelativeLayout view;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;

    /**
     * Copies the name, email, id and photo address from the Google account, and a missing photo
     * becomes an empty string. Any exception is only logged, so the caller gets a model filled up
     * to the failing step.
     */
    private UserModel buildUserFromGoogle(GoogleSignInAccount account) {
        Log.i(TAG, "Google Login : True2" +account.getPhotoUrl());
        UserModel user = new UserModel();
        try {
            user.userName = account.getDisplayName();
            user.userEmail = account.getEmail();
            user.userId = account.getId();
            user.userImageUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            Log.i(TAG, "Google Login : True1" +user.userImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Swaps the sign-in layout for the progress bar; showError or a failed server login brings the
     * layout back.
     */
    private void showProgress(final int color) {
        progressBar.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    /**
     * Only a successful result leads anywhere. A failed or cancelled Google result is ignored here
     * and leaves the screen as it is.
     */
    private void handleGoogleSignIn(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                UserModel user = buildUserFromGoogle(result.getSignInAccount());
                if (user != null) {
                    UserPrefs.getInstance().saveUser(user);
                    onUserReady(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single hand-off point that the Google and Facebook paths share before the server call.
     */
    private void onUserReady(UserModel user) {
        loginToServer(user);
    }

    /**
     * Reads name, email and id from the Graph response JSON in that order. If one is missing, the
     * JSONException is logged and the later fields stay unset, including the picture address built
     * from the id.
     */
    private UserModel buildUserFromFacebook(GraphResponse response) {
        UserModel user = new UserModel();
        try {
            JSONObject jsonObject = response.getJSONObject();
            Log.e(TAG, "fb :  "+jsonObject.toString());
            user.userName = jsonObject.getString("name");
            user.userEmail = jsonObject.getString("email");
            user.userId = jsonObject.getString("id");
            user.userImageUrl = "https://graph.facebook.com/" + jsonObject.getString("id") + "/picture?type=large";
            Log.i(TAG, "Facebook Login : True");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Posts the user's email, name, image address, device id and Firebase token to UserLogin.php
     * under the configured base URL. The progress bar shows from onStart until the response
     * arrives.
     */
    private void loginToServer(final UserModel user) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email_id", user.userEmail);
            jsonObject.put("username", user.userName);
            jsonObject.put("profile_img", user.userImageUrl);
            jsonObject.put("device_id", DeviceUtils.getDeviceId(this));
            jsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "UserLogin.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (!ApiClient.hasError(SocialLoginActivity.this, response, true)) {
                            //Parse Response
                            final Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            // Each getString throws if its key is missing. The catch below then
                            // logs it, but the keys written before that point, is_login included,
                            // stay stored and the app is not restarted.
                            PrefsHelper.putBoolean(SocialLoginActivity.this, "is_login", true);
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.id", jsonObject.getString("user_id"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.name.id", jsonObject.getString("username"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.email.id", jsonObject.getString("email_id"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", jsonObject.getString("name"));
                            PrefsHelper.putString(SocialLoginActivity.this,"com.webvedant.video_status.database.user.profile_img.image.id",jsonObject.getString("profile_img"));
                            PrefsHelper.putString(SocialLoginActivity.this,"com.webvedant.video_status.database.user.profile_img.bio.id",jsonObject.getString("bio"));



                            //ParseUser
                            user.userName = jsonObject.getString("username");
                            if (user != null) {
                                UserPrefs.getInstance().saveUser(user);
                            }

                            // Restart the app from its launcher activity
                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                            // FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing
                            // launcher instance, and finish removes this screen either way, so
                            // back does not return to sign-in.
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mStartActivity);
                            finish();
                        } else {
                            // A rejection from the server brings the sign-in layout back, the same
                            // way showError does for provider errors.
                            view.setVisibility(View.VISIBLE);
                            AppUtils.showMessage(progressBar, "Login Failed , Please try again");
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
     * Handles provider errors reported by SocialLoginHelper: it shows the message, hides the
     * progress bar and restores the sign-in layout.
     */
    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        // fromHtml turns the anchor into a link span, and LinkMovementMethod makes that span
        // respond to taps.
        txtPrivacyPolicy.setText(Html.fromHtml("By singing up,you confirm that you agree to our terms and have read and understood our <a href =\"http://privacy.example/utu/terms.html\">Privacy Policy.</a>"));
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // Email is requested because loginToServer sends user.userEmail to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this,this ).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

        // The helper gets this activity as both its host and its SocialLoginCallback.
        socialLoginHelper = new SocialLoginHelper(this, this);

    }


    @Override
    public void onFacebookResult(GraphResponse response) {
        Log.e(TAG, "************  FB  **********" );

        UserModel user = buildUserFromFacebook(response);
        if (user != null) {
            UserPrefs.getInstance().saveUser(user);
            onUserReady(user);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged, and the buttons stay usable.
        Log.d(TAG, "onConnectionFailed:" + connectionResult.getErrorMessage());
    }

    @Override
    public void onLoginError(String error) {
        showError(error);
    }

    @OnClick(R.id.login_facebook)
    public void loginwithFacebook(View view) {
        socialLoginHelper.loginWithFacebook();
        showProgress(R.color.fb_color);
    }

    @OnClick(R.id.login_google)
    public void loginwithGoogle(View view) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code 7 is the value onActivityResult checks to recognise the Google result.
        startActivityForResult(signInIntent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper first so the Facebook flow can pick out its own. The
        // Google result is then handled only when the request code is 7.
        socialLoginHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignIn(result);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);
        ButterKnife.bind(this);
        // saveUser needs the store opened first.
        UserPrefs.getInstance().init(this);
        setupViews();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. A cached Google session is handled at once and goes straight on to
        // the server login; otherwise the progress bar stays up until the result arrives.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleGoogleSignIn(result);
            Log.e(TAG, "************  GMAIL1  **********" );
        } else {
            progressBar.setVisibility(View.VISIBLE);
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult result) {
                    progressBar.setVisibility(View.GONE);
                    handleGoogleSignIn(result);
                }
            });
            Log.e(TAG, "************  GMAIL2  **********" );

        }
    }





}
