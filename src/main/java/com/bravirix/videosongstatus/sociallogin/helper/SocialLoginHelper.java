package com.bravirix.videosongstatus.sociallogin.helper;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Facebook sign-in for a screen: starts the login and hands the profile (id, name, email) or the
 * failure to the screen's callback. The screen forwards its onActivityResult here.
 */
public class SocialLoginHelper {

    public interface SocialLoginCallback {
        void onFacebookResult(GraphResponse response);

        void onLoginError(String error);
    }

    private final Activity activity;
    private final SocialLoginCallback callback;

    public SocialLoginHelper(Activity activity, SocialLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return;
        }
        GraphResponse response = LoginManager.getInstance().onActivityResult(resultCode, data);
        if (response != null) {
            callback.onFacebookResult(response);
        } else {
            callback.onLoginError("Facebook login failed");
        }
    }
}
