/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad is loaded at once
 * unless a test asked for none, and show() counts as shown and closed by the user. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private static boolean servesNoAd;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /* for tests: whether the ad service has no ad to serve */
    public static void setServesNoAd(boolean noAd) {
        servesNoAd = noAd;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
        }
        loaded = !servesNoAd;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub closes the ad at once, unlike the SDK, which calls onAdClosed only when the user
     * dismisses the ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
