/*
 * Gson model for a user: id, username, display name, profile image and follow status, each mapped
 * from its JSON key.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("username")
    public String username;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_img")
    public String profileImg;

    @SerializedName("follow_status")
    public String followStatus;
}
