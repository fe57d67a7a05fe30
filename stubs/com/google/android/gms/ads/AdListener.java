package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service client, not rebuilt here): ad events.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
