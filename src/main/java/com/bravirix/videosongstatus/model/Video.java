/*
 * Gson model for one video post, mapped from JSON with its media, text, counts, category, language
 * and poster details; counts and times are kept as strings. The key field is not parsed and is
 * filled only by buildKey.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("video_id")
    public String videoId;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("video_thumnail")
    public String videoThumbnail;
    @SerializedName("news_posted_time")
    public String postedTime;
    @SerializedName("random_view_video")
    public String randomViewVideo;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("language_id")
    public String languageId;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("profile_img")
    public String profileImg;
    @SerializedName("total_likes")
    public String totalLikes;
    @SerializedName("total_comments")
    public String totalComments;
    @SerializedName("username")
    public String username;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("status_code")
    public String statusCode;

    // internal
    public String key;

    /**
     * Joins the id and video name into key and also stores the result, so id 42 and name clip.mp4
     * give VIDEO_42_clip.mp4; a null field appears as the text null.
     */
    public String buildKey() {
        key = "VIDEO_" + videoId + "_" + videoName;
        return key;
    }

}
