/*
 * Stand-in for Google Mobile Ads (play-services-ads), which can't run here: no ad is ever loaded,
 * so a listener only ever hears onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
