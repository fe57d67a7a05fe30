package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK: InterstitialAd under its short name.
 */
public class h extends InterstitialAd {

    public h(Context context) {
        super(context);
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    /** Listener. */
    public void a(a_2 listener) {
        setAdListener(listener);
    }

    /** Load. */
    public void a(c_2 request) {
        loadAd(request);
    }
}
