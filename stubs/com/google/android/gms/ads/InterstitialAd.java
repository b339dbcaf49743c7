/*
 * Stand-in for the ad SDK's interstitial: the ad service is not rebuilt here. A load readies an ad
 * at once, and show uses it up; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
        }
        // Ready at once, unlike the SDK's asynchronous network load.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
