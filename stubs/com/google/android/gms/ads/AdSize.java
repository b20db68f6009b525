/*
 * Stand-in for Google Mobile Ads (play-services-ads), which can't run here: no ad is ever loaded.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
