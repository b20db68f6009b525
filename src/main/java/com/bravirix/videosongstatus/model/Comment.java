/*
 * Gson model for one comment: its id, text and time, plus the author's user id, username and
 * profile image, each mapped from its snake_case JSON key.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("username")
    public String username;

    @SerializedName("profile_img")
    public String profileImg;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("comment_text")
    public String commentText;

    @SerializedName("comment_time")
    public String commentTime;

}
