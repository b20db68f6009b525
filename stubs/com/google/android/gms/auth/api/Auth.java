/*
 * Stand-in for Google Sign-In (play-services-auth), which can't run here. The sign-in screen is
 * not rebuilt: the account comes back in the result Intent that the caller hands to
 * onActivityResult (see GoogleSignInApi), and the silent sign-in has no cached account.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {

    /**
     * A plain string here, where Play services has an Api object.
     */
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
