/*
 * Stores the signed-in user's profile in one app-wide SharedPreferences file named after the app.
 * getInstance lazily creates the single shared object. init opens the file and must run before
 * saveUser, which uses the prefs field. clearAll reopens the same file itself.
 */
package com.bravirix.videosongstatus.sociallogin.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.sociallogin.keys.LoginKeys;
import com.bravirix.videosongstatus.sociallogin.model.UserModel;

public class UserPrefs {

    private static UserPrefs instance;
    private SharedPreferences prefs;

    private UserPrefs() {
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * Mode 0 is the private mode; the file name comes from the app_name string resource.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    }

    /**
     * commit writes synchronously and returns whether it succeeded; saveUser ignores that result.
     */
    private boolean saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Null users are ignored; each field is committed separately, so a failure can leave a partial
     * record.
     */
    public void saveUser(UserModel user) {
        if (user == null)
            return;

        saveString(LoginKeys.UserField.USER_NAME.getValue(), user.userName);
        saveString(LoginKeys.UserField.USER_EMAIL.getValue(), user.userEmail);
        saveString(LoginKeys.UserField.USER_IMAGE_URL.getValue(), user.userImageUrl);
        saveString(LoginKeys.UserField.USER_ID.getValue(), user.userId);
        saveString(LoginKeys.UserField.USER_BIO.getValue(), user.userBio);

    }

    //clear ALL SharedPreferences
    public void clearAll(Context context) {
        // Reopens the file from the passed context, so it works without init, and wipes every key
        // in it.
        context.getSharedPreferences(context.getResources().getString(R.string.app_name), 0).edit().clear().commit();
    }
}
