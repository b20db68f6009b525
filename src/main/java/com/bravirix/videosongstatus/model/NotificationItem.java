/*
 * Gson model for one notification: the acting user's id, username and profile image; the
 * notification's category, time and text; a follow status and a video thumbnail; and a list of
 * Video objects parsed from the video_details array.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationItem {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("username")
    public String username;

    @SerializedName("profile_img")
    public String profileImg;

    @SerializedName("notify_category")
    public String notifyCategory;

    @SerializedName("notify_time")
    public String notifyTime;

    @SerializedName("follow_status")
    public String followStatus;

    @SerializedName("video_thumnail")
    public String videoThumbnail;

    @SerializedName("notify_string")
    public String notifyString;

    @SerializedName("video_details")
    public ArrayList<Video> videoDetails;

}
