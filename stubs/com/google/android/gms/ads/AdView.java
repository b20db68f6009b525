/*
 * Stand-in for Google Mobile Ads (play-services-ads), which can't run here: a banner view that
 * never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never sends a request; the listener always hears no-fill, where the real SDK fetches an ad
     * over the network.
     */
    public void loadAd(AdRequest request) {
        Ads.reportNoFill(new Ads.ListenerSource() {
            @Override
            public AdListener listener() {
                return listener;
            }
        });
    }
}
