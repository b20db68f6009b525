package com.bravirix.videosongstatus.utils;

import android.content.Context;

import com.bravirix.videosongstatus.storage.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored server addresses. The base URL ends in "/"; callers append the endpoint's file name.
 */
public class ServerConfig {

    public static final String BASE_URL = "com.webvedant.video_status.database.server.base_url";

    private static final Map<String, String> urls = new HashMap<>();

    public static void setUrl(Context context, String key, String url) {
        PrefsHelper.putString(context, key, url);
        urls.put(key, url);
    }

    /** Loads the stored base URL, so later reads need not touch the store. */
    public static void init(Context context) {
        urls.put(BASE_URL, PrefsHelper.getString(context, BASE_URL));
    }

    public static String getUrl(Context context, String key) {
        String url = urls.get(key);
        return url != null ? url : PrefsHelper.getString(context, key);
    }
}
