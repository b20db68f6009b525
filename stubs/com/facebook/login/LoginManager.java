/*
 * Stand-in for the Facebook SDK, which can't run here: the Facebook login session.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private boolean loggedIn;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        loggedIn = false;
    }
}
