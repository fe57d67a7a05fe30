package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's native content ad: empty texts, no images, no logo.
 */
public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public CharSequence getHeadline() {
        return "";
    }

    public List<NativeAd.Image> getImages() {
        return new ArrayList<>();
    }

    public CharSequence getBody() {
        return "";
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public CharSequence getAdvertiser() {
        return "";
    }
}
