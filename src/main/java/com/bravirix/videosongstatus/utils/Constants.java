package com.bravirix.videosongstatus.utils;

import com.bravirix.videosongstatus.model.Pair;

import java.util.ArrayList;

/**
 * State that screens hand to each other through static fields instead of intent extras.
 */
public class Constants {

    public static final String APP_NAME = "Video Song Status";
    /** The broadcast extra that names a video, or "" for a refresh. */
    public static final String KEY_VIDEO_ID = "video_id";

    public static int versionCode;
    public static boolean shouldOpenHome;

    /** The user whose profile or follow list is shown or acted on. */
    public static String selectedUserId;
    public static String listTitle;
    /** "1" followers, "2" following. */
    public static String listType;
    public static String listUserId;

    public static String webPageTitle;

    /** The search tab's category filter. */
    public static boolean isCategorySelected;
    public static String selectedCategoryId;
    public static String selectedCategoryName;

    /** The device's clips offered for upload: path and duration in ms. */
    public static ArrayList<Pair> selectedVideos = new ArrayList<>();
    /** The post made ready by ShareVideoActivity and sent by the upload. */
    public static String uploadVideoPath;
    public static String VIDEO_CATEGORY_ID;
    public static String VIDEO_CATEGORY_NAME;
    public static String VIDEO_TITLE;
    public static String VIDEO_DESCRIPTION;
    public static boolean isUploadVideo;
    public static boolean isUploadStarted;
    public static boolean isUploading;
    public static boolean resumeRefresh;

    /** Starts a run with nothing pending. */
    public static void init() {
        selectedVideos.clear();
        isUploadVideo = false;
        isUploadStarted = false;
        isUploading = false;
        isCategorySelected = false;
    }
}
