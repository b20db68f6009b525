/*
 * Stand-in for the Facebook SDK, which can't run here. The login screen is not rebuilt:
 * logInWithReadPermissions asks for it with REQUEST_CODE, and the signed-in profile (the Graph
 * "me" answer: id, name, email) comes back as JSON in the "profile" extra of the result Intent
 * that the caller hands on to onActivityResult.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager instance = new LoginManager();
    private GraphResponse profile;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Ignores the permissions and only starts the ACTION_LOGIN activity, while the Facebook
        // SDK runs its own login with them and yields an access token, not profile JSON.
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** The signed-in profile, or null when the login was cancelled or failed. */
    public GraphResponse onActivityResult(int resultCode, Intent data) {
        profile = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("profile") != null) {
            try {
                profile = new GraphResponse(new JSONObject(data.getStringExtra("profile")));
            } catch (JSONException e) {
                profile = null;
            }
        }
        return profile;
    }

    public void logOut() {
        profile = null;
    }
}
