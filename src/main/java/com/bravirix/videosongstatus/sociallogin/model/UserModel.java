package com.bravirix.videosongstatus.sociallogin.model;

/**
 * The signed-in user as UserPrefs saves it.
 */
public class UserModel {

    public String userName;
    public String userEmail;
    public String userImageUrl;
    public String userId;
    public String userBio;
}
