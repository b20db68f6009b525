/*
 * Stand-in for the ad-wrapping RecyclerView adapter library the app was built with, under the
 * names its callers use: how a banner is wrapped into a list row. Since no ad is ever loaded here
 * (see com.google.android.gms.ads), no banner row is ever made.
 */
package com.b.a.a;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public abstract class f {

    /** The row that holds a banner. */
    protected abstract ViewGroup a(ViewGroup parent);

    /** Puts the banner into its row. */
    protected abstract void a(ViewGroup wrapper, AdView adView);

    /** Takes the banner out of its row before the row is reused. */
    protected abstract void b(ViewGroup wrapper, AdView adView);
}
