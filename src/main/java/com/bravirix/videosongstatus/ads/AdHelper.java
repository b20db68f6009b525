/*
 * Static helpers for showing a banner ad and checking connectivity. loadBannerAd requests an ad
 * only when isNetworkAvailable reports a connected network. It sets the given AdView to the
 * standard banner size with the unit id from the adUnitID string resource, and once the ad loads
 * it replaces the container's contents with that AdView.
 */
package com.bravirix.videosongstatus.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bravirix.videosongstatus.R;

public class AdHelper {

    public static String applicationName = "application_name";
    public static String bannerId = "banner_id";
    public static String interstitialId = "interstitial_id";
    public static String interstitialVideoId = "interstitial_video_id";
    public static String rewardedVideoId = "rewarded_video_id";
    public static String nativeAdvancedId = "native_advanced_id";
    public static String nativeAdvancedVideoId = "native_advanced_video_id";
    static boolean adsEnabled = true;
    private static String logTag = "a";
    private static String apiUrl = "http://app-details.example/app_details/app_data.php";
    private static String developerModeKey = "developer_mode";
    private static String packageNameKey = "package_name";

    /**
     * Load Banner Ad
     *
     * @param mContext : Context
     * @param container : LinearLayout
     * @param adView : AdView
     */
    public static void loadBannerAd(final Context mContext, final LinearLayout container, final AdView adView) {
        // When offline, the method returns without doing anything and no retry is scheduled.
        if (isNetworkAvailable(mContext)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(mContext.getString(R.string.adUnitID));
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing the container first means a reload that succeeds again does not try
                    // to add an AdView that already has this container as its parent.
                    container.removeAllViews();
                    container.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Check network available or not
     *
     * @param context : Context
     * @return : boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // All three checks are needed: an active network exists, it is available and it is
        // connected; otherwise the method logs and returns false.
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() &&
                connectivity.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Log.e(logTag, "Internet connection is not available. Please enable wifi or internet data.");
        }

        return false;
    }

}
