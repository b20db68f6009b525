package com.bravirix.videosongstatus.utils;

import android.content.Context;

import com.bravirix.videosongstatus.storage.PrefsHelper;

public class SessionUtils {

    private static final String[] USER_KEYS = {
            "com.webvedant.video_status.database.user.id",
            "com.webvedant.video_status.database.user.name.id",
            "com.webvedant.video_status.database.user.email.id",
            "com.webvedant.video_status.database.user.profile_img.name.id",
            "com.webvedant.video_status.database.user.profile_img.image.id",
            "com.webvedant.video_status.database.user.profile_img.bio.id"};

    /** Forgets the signed-in user. */
    public static void clearSession(Context context) {
        for (String key : USER_KEYS) {
            PrefsHelper.putString(context, key, "");
        }
        PrefsHelper.putBoolean(context, "is_login", false);
    }
}
